/*
 * Feeds a plain list with one DailyFeedsRow per KingdomWeather entry, working directly on the list
 * the caller passed in. A null list counts as empty. clear() empties that same list, so the caller
 * also sees the change, and it refreshes the view only when something was removed.
 */
package net.dradevo.android.pme.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dradevo.android.pme.data.models.KingdomWeather;
import net.dradevo.android.pme.ui.views.DailyFeedsRow;

public class DailyFeedsAdapter extends BaseAdapter {

    private List<KingdomWeather> kingdomWeather;

    public DailyFeedsAdapter(List<KingdomWeather> kingdomWeather) {
        this.kingdomWeather = kingdomWeather;
    }

    @Override
    public int getCount() {
        return kingdomWeather == null ? 0 : kingdomWeather.size();
    }

    @Override
    public Object getItem(int position) {
        return kingdomWeather == null ? null : kingdomWeather.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {

        if (kingdomWeather.size() > 0){

            kingdomWeather.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Every row this adapter creates is a DailyFeedsRow, so a recycled convertView can be cast
     * back and refilled with setData instead of a new row being built.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyFeedsRow dailyFeedsRow;
        if (convertView == null) {
            dailyFeedsRow = new DailyFeedsRow(parent.getContext());
        } else {
            dailyFeedsRow = (DailyFeedsRow) convertView;
        }

        dailyFeedsRow.setData(kingdomWeather.get(position));
        return dailyFeedsRow;
    }
}
