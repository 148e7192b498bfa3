/*
 * Shows cities grouped under category headers in an expandable list and lets the user star or
 * unstar each city as a favorite. The constructor copies the given map into an insertion-ordered
 * map and snapshots its keys into a list. A group position indexes that key list, and the key then
 * selects the group's city list; every group and child lookup goes through this same two-step
 * path. Header rows show the key and expand their group. City rows are bound by ChildViewHolder,
 * whose click handler asks CityController to toggle the favorite and, once the controller reports
 * back, refreshes the list on the UI thread.
 */
package net.dradevo.android.pme.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

public class CitiesListAdapter extends BaseExpandableListAdapter {

    /**
     * Category name mapped to its cities, kept in the order the caller's map iterated; keysList
     * holds the same keys by position.
     */
    private Map<String, List<CityModel>> categoriesMap;
    private List<String> keysList;

    public CitiesListAdapter() {
    }


    public CitiesListAdapter(Map<String, List<CityModel>> mData) {
        setData(mData);

    }

    /**
     * Rebuilds both structures from mData: an existing map is reused and cleared, then refilled,
     * and the key list is rebuilt from it so positions line up with the map's order. An empty map
     * gives zero groups. Being private, it runs only from the second constructor.
     */
    private void setData(Map<String, List<CityModel>> mData) {

        if (categoriesMap == null) {

            categoriesMap = new LinkedHashMap<String, List<CityModel>>();

        } else {

            categoriesMap.clear();
        }

        categoriesMap.putAll(mData);
        keysList = new ArrayList<String>(categoriesMap.keySet());

        notifyDataSetChanged();


    }

    @Override
    public int getGroupCount() {

        return categoriesMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return categoriesMap.get(keysList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoriesMap.get(keysList.get(groupPosition));
    }

    @Override
    public CityModel getChild(int groupPosition, int childPosition) {

        return categoriesMap.get(keysList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds a header row, reusing the holder stored in the view's tag when the list hands back a
     * recycled row. It also expands the group every time the header is bound, so groups appear
     * expanded. The cast requires the parent to be an ExpandableListView.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HeaderViewHolder viewHolder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_categories, null);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text is the map key itself.
        viewHolder.categoryName.setText(keysList.get(groupPosition));

        UiUtils.overrideFonts(parent.getContext(), convertView);


        ((ExpandableListView) parent).expandGroup(groupPosition);

        return convertView;
    }


    /**
     * Binds one city row through the holder cached in the view's tag, creating a holder only for a
     * newly inflated row.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CityModel cityModel = categoriesMap.get(keysList.get(groupPosition)).get(childPosition);

        ChildViewHolder viewHolder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cities_list, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        viewHolder.populateView(cityModel);

        // The divider is hidden only under the last city of a group. For example, with three
        // cities it is hidden at child position 2 and shown at 0 and 1. The VISIBLE branch matters
        // because a recycled row may still carry GONE from a last position.
        if (childPosition == categoriesMap.get(keysList.get(groupPosition)).size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);

        }

        UiUtils.overrideFonts(parent.getContext(), convertView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a city row's views and binds its name, its favorite icon and its click handler.
     */
    class ChildViewHolder {

        TextView mCityName;
        ImageView mFavoriteBtn;
        View mFavoriteLayout;
        View divider;

        public ChildViewHolder(View view) {
            mCityName = (TextView) view.findViewById(R.id.city_name);
            mFavoriteLayout = view.findViewById(R.id.city_fav_layout);
            mFavoriteBtn = (ImageView) view.findViewById(R.id.city_fav);

            divider = view.findViewById(R.id.divider);
        }


        public void populateView(final CityModel cityModel) {

            // The name field follows the locale: the Arabic name when LocaleUtils reports Arabic,
            // otherwise the default name.
            if (LocaleUtils.isArabic()) {
                mCityName.setText(cityModel.getNameAr());
            } else {

                mCityName.setText(cityModel.getName());
            }


            if (cityModel.isFavorite()) {

                mFavoriteBtn.setImageDrawable(mFavoriteBtn.getContext().getResources().getDrawable(R.drawable.city_fav_active));

            } else {
                mFavoriteBtn.setImageDrawable(mFavoriteBtn.getContext().getResources().getDrawable(R.drawable.city_fav));
            }

            // A fresh listener is attached on every bind, replacing the one from the city this row
            // showed before, so a click always acts on the currently bound cityModel.
            mFavoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a connection nothing is sent and only a toast is shown, so the icon
                    // stays as it was.
                    if (NetworkingUtils.isNetworkConnected()) {

                        toggleFavoriteCity(cityModel);

                        // The icon is flipped right away, choosing the image opposite to what
                        // isFavorite reports at this point; the later notifyDataSetChanged rebinds
                        // the row from the model.
                        if (!cityModel.isFavorite()) {

                            mFavoriteBtn.setImageDrawable(mFavoriteBtn.getContext().getResources().getDrawable(R.drawable.city_fav_active));
                        } else {

                            mFavoriteBtn.setImageDrawable(mFavoriteBtn.getContext().getResources().getDrawable(R.drawable.city_fav));
                        }

                    } else {

                        UiUtils.showToast(mFavoriteBtn.getContext(), mFavoriteBtn.getContext().getString(R.string.no_internet));
                    }
                }
            });


        }

        /**
         * Sends the toggle through the CityController singleton. Both outcomes only refresh the
         * list, posted to the UI thread through AppController so that the adapter is notified
         * there; the refresh redraws rows from whatever the models then hold.
         */
        private void toggleFavoriteCity(CityModel cityModel) {

            CityController.getInstance().toggleFavoriteCity(cityModel, new BaseResultListener() {
                @Override
                public void onError(Object result) {


                    AppController.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            notifyDataSetChanged();
                        }
                    });


                }

                @Override
                public void onSuccess(Object result) {


                    AppController.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            notifyDataSetChanged();
                        }
                    });


                }
            });
        }
    }


    /**
     * Holds the title view of a category header, found once per inflated header.
     */
    class HeaderViewHolder {


        TextView categoryName;

        public HeaderViewHolder(View view) {
            categoryName = (TextView) view.findViewById(R.id.category_title);
        }

    }
}
