/*
 * Lists news items in a RecyclerView and opens a details screen for the tapped item. The nested
 * NewsViewHolder inflates each row and fills in the title, formatted publish date, description and
 * a Picasso-loaded image. The adapter gives it a click callback that stores the chosen news in the
 * NewsController singleton and then starts NewsDetailsActivity. Items are appended by insertItems
 * and removed only by the two clear methods.
 */
package net.dradevo.android.pme.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.NewsController;
import net.dradevo.android.pme.data.models.NewsModel;
import net.dradevo.android.pme.ui.activities.NewsDetailsActivity;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.UiUtils;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsModel> items;
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void insertItems(List<NewsModel> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
            notifyItemRangeChanged(0, newItems.size());
        }
    }

    /**
     * Leaves the RecyclerView unnotified; use clearWithNotify when the list is already on screen.
     */
    public void clear() {
        items.clear();
    }

    public void clearWithNotify() {
        // Captured before clearing, since notifyItemRangeRemoved needs the count that was removed.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The temporary holder wraps the parent itself and serves only to reach the inflating
        // factory. The holder returned wraps the freshly inflated list_item_news row.
        return new NewsViewHolder(parent).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((NewsViewHolder) holder).bindHolder(items.get(position), new OnItemClickListener() {
            @Override
            public void onItemClickListener(NewsModel newsModel) {
                // The details intent is built from a context alone, so the chosen news reaches the
                // next screen through the controller. It must be set before startActivity.
                NewsController.getInstance().setSelectedNews(newsModel);
                ((NewsViewHolder) holder).newsBody.getContext().startActivity(NewsDetailsActivity.getActivityIntent(((NewsViewHolder) holder).newsBody.getContext()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        View newsBody;
        TextView newsTitle, newsDesc, newsDate;
        ImageView newsImg;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.newsBody = itemView.findViewById(R.id.news_body);
            this.newsTitle = (TextView) itemView.findViewById(R.id.news_title_txt);
            this.newsDesc = (TextView) itemView.findViewById(R.id.news_desc_txt);
            this.newsImg = (ImageView) itemView.findViewById(R.id.news_img);
            this.newsDate = (TextView) itemView.findViewById(R.id.news_time_txt);

        }

        /**
         * Inflates the row without attaching it to the parent, as RecyclerView requires. The app
         * fonts are applied once per created row rather than on every bind.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false);
            UiUtils.overrideFonts(parent.getContext(), contentView);
            return new NewsViewHolder(contentView);
        }

        public void bindHolder(final NewsModel newsModel, final OnItemClickListener onItemClickListener) {
            newsTitle.setText(newsModel.getNewsTitle());
            newsDate.setText(DateTimeUtil.getLastUpdatedDateFormatter(newsModel.getPublishDate()));
            newsDesc.setText(newsModel.getDescription());
            // Picasso shows the placeholder while the image loads, and fit() scales the image to
            // the view's measured size.
            Picasso.with(newsImg.getContext()).load(newsModel.getImageUrl()).placeholder(R.drawable.news_default).fit().into(newsImg);
            // The listener is replaced on each bind, so a recycled row opens the news it currently
            // shows, not one it showed earlier.
            newsBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(newsModel);
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClickListener(NewsModel newsModel);
    }

    public interface OnActionClickListener {
        void onClickListener(View view, NewsModel newsModel);
    }
}
