/*
 * Shows a grid of YouTube video thumbnails in a RecyclerView, one cell per Media item, and opens a
 * single-item screen when a thumbnail is tapped. Items are appended by insertItems and emptied
 * only by clear or clearWithNotify. onBindViewHolder derives each thumbnail address from the
 * item's media URL and loads it with Picasso.
 */
package net.dradevo.android.pme.ui.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.responses.media.video.Media;
import net.dradevo.android.pme.ui.activities.OneImageViewActivity;

public class MediaCenterVideoAdapter extends RecyclerView.Adapter<MediaCenterVideoAdapter.ImageViewHolder> {
    private List<Media> items;
    private Context context;

    public MediaCenterVideoAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void insertItems(List<Media> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
            notifyItemRangeChanged(0, newItems.size());
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller must notify the adapter
     * before the view reads it again; clearWithNotify does both.
     */
    public void clear() {
        items.clear();
    }

    public void clearWithNotify() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count of rows
        // that were removed.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_grid_cell, parent, false);
        return new ImageViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The video id is the text after the last '=' of the trimmed URL, so one ending in
        // watch?v=abc123 yields abc123 and the path /vi/abc123/0.jpg. With no '=', lastIndexOf
        // gives -1, so the whole trimmed URL is used.
        Picasso.with(context)
                .load("http://img.youtube.com/vi/" + items.get(position).getMediaUrl().trim().substring(items.get(position).getMediaUrl().trim().lastIndexOf("=") + 1) + "/0.jpg")
                .fit()
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind time, so the item opened
                // matches the holder's current place in the list.
                context.startActivity(OneImageViewActivity.getActivityIntent(context,items.get(holder.getAdapterPosition())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.item);
        }
    }
}
