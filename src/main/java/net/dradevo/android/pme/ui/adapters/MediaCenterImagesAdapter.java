/*
 * Shows media center images in a RecyclerView grid, loading each URL with Picasso and opening
 * OneImageViewActivity when a cell is tapped. The adapter owns its list: insertItems appends
 * batches of items, and clear and clearWithNotify empty it. Only clearWithNotify also reports the
 * removal to the RecyclerView.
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
import net.dradevo.android.pme.data.models.ImageModel;
import net.dradevo.android.pme.ui.activities.OneImageViewActivity;

public class MediaCenterImagesAdapter extends RecyclerView.Adapter<MediaCenterImagesAdapter.ImageViewHolder> {

    private List<ImageModel> items;
    private Context context;


    public MediaCenterImagesAdapter(Context context) {

        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null batch is ignored. New items are added after the existing ones, and then the whole
     * list is redrawn.
     */
    public void insertItems(List<ImageModel> newItems) {

        if (newItems != null) {

            items.addAll(newItems);
            notifyDataSetChanged();
            notifyItemRangeChanged(0, newItems.size());
        }

    }


    /**
     * Empties the list without telling the RecyclerView, so the view stays out of step with the
     * data until the next notify, such as the one insertItems sends.
     */
    public void clear() {

        items.clear();
    }

    public void clearWithNotify() {

        // The size is read before clearing so that the removed range can be reported.
        int size = items.size();

        items.clear();
        notifyItemRangeRemoved(0, size);
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cellView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_center_grid_cell, parent, false);

        return new ImageViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {

        // fit() resizes the image to the ImageView's measured bounds.
        Picasso.with(context)
               .load(items.get(position).getMediaUrl())
               .fit()
               .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read from the holder at click time, so the item opened matches
                // the cell's current place even if items moved after binding.
                context.startActivity(OneImageViewActivity.getActivityIntent(context, items.get(holder.getAdapterPosition())));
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

            image = (ImageView) itemView.findViewById(R.id.item);
        }
    }
}
