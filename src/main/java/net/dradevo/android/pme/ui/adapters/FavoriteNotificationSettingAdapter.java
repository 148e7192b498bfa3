/*
 * Supplies one FavNotificationSettingRow per favorite city, drawing straight from the caller's
 * list, and treats a null list as empty. Each row is built as a FavNotificationSettingRow, so a
 * recycled convertView is cast back and filled again with setData for its new position.
 */
package net.dradevo.android.pme.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.ui.views.FavNotificationSettingRow;

public class FavoriteNotificationSettingAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, not copied.
     */
    private List<CityModel> favoriteList;

    public FavoriteNotificationSettingAdapter(List<CityModel> favoriteList) {
        this.favoriteList = favoriteList;
    }

    @Override
    public int getCount() {
        return favoriteList == null ? 0 : favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return favoriteList == null ? null : favoriteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavNotificationSettingRow favNotificationSettingRow;
        if (convertView == null) {
            favNotificationSettingRow = new FavNotificationSettingRow(parent.getContext());
        } else {
            favNotificationSettingRow = (FavNotificationSettingRow) convertView;
        }

        favNotificationSettingRow.setData(favoriteList.get(position));
        return favNotificationSettingRow;
    }
}
