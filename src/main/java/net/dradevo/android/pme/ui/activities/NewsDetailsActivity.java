package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.NewsController;
import net.dradevo.android.pme.data.models.NewsModel;
import net.dradevo.android.pme.util.DateTimeUtil;

/**
 * Shows the news item selected in NewsController. No intent extras are read, so the selection must
 * be set before launching.
 */
public class NewsDetailsActivity extends ToolbarActivity {

    private ImageView mNewsImg;
    private TextView mNewsTxt;
    private TextView mNewsTitle;
    private NewsModel newsModel;
    private TextView mNewsDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        showBackBtn();
        hideUpdateIcon();
        initView();
        // Read after initView so that populateView can fill the views. A selected item is
        // required.
        newsModel = NewsController.getInstance().getSelectedNews();
        populateView();
    }

    private void populateView() {
        // fit() scales the image to the ImageView bounds and waits until the view has been
        // measured.
        Picasso.with(this)
                .load(newsModel.getImageUrl())
                .fit()
                .into(mNewsImg);
        mNewsTxt.setText(newsModel.getDescription());
        mNewsTitle.setText(newsModel.getNewsTitle());
        mNewsDate.setText(DateTimeUtil.getLastUpdatedDateFormatter(newsModel.getPublishDate()));
    }

    private void initView() {
        mNewsImg = (ImageView) findViewById(R.id.news_img);
        mNewsTxt = (TextView) findViewById(R.id.news_desc_txt);
        mNewsTitle = (TextView) findViewById(R.id.news_title_txt);
        mNewsDate = (TextView) findViewById(R.id.news_time_txt);
    }


    /**
     * This screen has no progress dialog.
     */
    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.news_details);
    }

    public static Intent getActivityIntent(final Context context) {

        return new Intent(context, NewsDetailsActivity.class);
    }
}
