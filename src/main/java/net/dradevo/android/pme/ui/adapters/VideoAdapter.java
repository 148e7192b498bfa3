/*
 * Fills a grid with one center-cropped YouTube thumbnail per Media item, loaded through Glide. The
 * list starts with the constructor's items, or stays empty for null. setData appends further items
 * and redraws. getView reuses recycled cells and derives each thumbnail address from the item's
 * media URL.
 */
package net.dradevo.android.pme.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.responses.media.video.Media;

public class VideoAdapter extends BaseAdapter {

    /**
     * getVideoModels hands out this same list, so changes made through it appear in the grid after
     * a notify.
     */
    private List<Media> videoModels = new ArrayList<>();

    int image_w_h  ;

    public VideoAdapter(List<Media> videoModelList,int height) {

        image_w_h = (height * 105) / 567 ;

        this.setData(videoModelList == null ? new ArrayList<Media>() : videoModelList);
    }

    /**
     * Appends rather than replaces, so calling it twice shows both lists.
     */
    public void setData(List<Media> videoModels) {
        this.videoModels.addAll(videoModels);
        this.notifyDataSetChanged();
    }

    public List<Media> getVideoModels() {
        return videoModels;
    }

    @Override
    public int getCount() {
        return videoModels == null ? 0 : videoModels.size();
    }

    @Override
    public Object getItem(int position) {
        return videoModels == null ? null : videoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater gridInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;

        // Scale type and default background are set once when a cell is created, since recycled
        // cells already carry them.
        if (convertView == null) {

            gridView = gridInflater.inflate(R.layout.grid_view_single_image, parent, false);
            ImageView imageView = (ImageView) gridView
                    .findViewById(R.id.grid_image);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


            imageView.setBackgroundResource(R.drawable.deault_img);


        } else {
            gridView = convertView;
        }

        // Load the thumbnail for this position, also into recycled views
        ImageView thumbnailView = (ImageView) gridView.findViewById(R.id.grid_image);
        // The id is the text after the last '=' of the trimmed URL, so watch?v=abc123 gives
        // abc123. With no '=', the whole trimmed URL is used.
        Glide.with(parent.getContext())
                .load("http://img.youtube.com/vi/" + videoModels.get(position).getMediaUrl().trim().substring(videoModels.get(position).getMediaUrl().trim().lastIndexOf("=") + 1) + "/0.jpg")
                .centerCrop()
                .into(thumbnailView);


        return gridView;
    }

}
