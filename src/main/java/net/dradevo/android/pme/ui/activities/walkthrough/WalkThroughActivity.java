/*
 * Steps through five onboarding slides on one screen. Each press of Next changes the image, the
 * dot indicator and the caption. slideIndex is the only state: the click handler advances it and
 * populateView redraws from it. On the last slide the button reads start, and pressing it turns
 * the walkthrough preference off, opens LoadingActivity and finishes this screen. A
 * GoogleApiClient with the AppIndex API is built at the end of onCreate.
 */
package net.dradevo.android.pme.ui.activities.walkthrough;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.activities.LoadingActivity;
import net.dradevo.android.pme.util.UiUtils;

public class WalkThroughActivity extends BaseActivity {

    private ImageView slide;
    private TextView txt;
    private ImageView dots;
    private View mNextBtn;

    /**
     * Index of the slide shown, 0 to 4. It starts at 0, so the first populateView shows slide_1.
     */
    private int slideIndex = 0;

    private GoogleApiClient client;
    private TextView mNextTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through);
        // Runs after setContentView, so the inflated views exist when the fonts are applied.
        UiUtils.overrideFonts(this, findViewById(android.R.id.content));

        slide = (ImageView) findViewById(R.id.walkthrough_slider);
        dots = (ImageView) findViewById(R.id.dots);
        txt = (TextView) findViewById(R.id.walk_through_txt);
        mNextBtn = findViewById(R.id.next_btn);
        mNextTxt = (TextView) findViewById(R.id.next_txt);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing Next on slide 0 moves slideIndex to 1, and populateView shows slide_2.
                // At index 4 the handler leaves for LoadingActivity but still increments to 5.
                // populateView then matches no branch, so the views stay as they were.
                if (slideIndex==4) {
                    // The preference is turned off before LoadingActivity starts.
                    PMEPreferences.setWalkThroughEnabled(false);
                    startActivity(LoadingActivity.getActivityIntent(WalkThroughActivity.this));
                    finish();
                }
                slideIndex++;
                populateView();
            }
        });

        populateView();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Chooses the image, the dot strip and the caption by slideIndex. Only index 4 changes the
     * button text to start. Nothing sets it back, because the index never decreases.
     */
    private void populateView() {
        if (slideIndex == 0) {
            slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_1));
            dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_1));
            txt.setText(getResources().getString(R.string.walk_through_1));
        } else if (slideIndex == 1) {
            slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_2));
            dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_2));
            txt.setText(getResources().getString(R.string.walk_through_2));
        } else if (slideIndex == 2) {
            slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_3));
            dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_3));
            txt.setText(getResources().getString(R.string.walk_through_3));
        } else if (slideIndex == 3) {
            slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_4));
            dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_4));
            txt.setText(getResources().getString(R.string.walk_through_4));
        } else if (slideIndex == 4) {
            mNextTxt.setText(getString(R.string.start));
            slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_5));
            dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_5));
            txt.setText(getResources().getString(R.string.walk_through_5));
        }
    }

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, WalkThroughActivity.class);
    }
}
