/*
 * Lists favorite cities with each one's current temperature and a weather icon. Rows are inflated
 * once and their views cached in a FavoriteCityModelViewHolder kept in the view tag. populateView
 * then fills the name, temperature and icon from the CityModel. removeItem and insert change the
 * caller's list in place and refresh the list right after.
 */
package net.dradevo.android.pme.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.UnitsUtil;

public class FavoriteLocationsListAdapter extends BaseAdapter {

    /**
     * Held by reference as passed to the constructor, not copied.
     */
    private List<CityModel> forecastList;

    public FavoriteLocationsListAdapter(List<CityModel> forecastList) {
        this.forecastList = forecastList;
    }

    @Override
    public int getCount() {
        return forecastList == null ? 0 : forecastList.size();
    }

    @Override
    public Object getItem(int i) {
        return forecastList == null ? null : forecastList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        FavoriteCityModelViewHolder viewHolder = null;

        if (view == null) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_favorite_location, null);
            viewHolder = new FavoriteCityModelViewHolder(view);
            view.setTag(viewHolder);

        } else {

            viewHolder = (FavoriteCityModelViewHolder) view.getTag();
        }

        viewHolder.populateView(viewGroup.getContext(), forecastList.get(i));

        UiUtils.overrideFonts(viewGroup.getContext(), view);
        return view;
    }


    /**
     * Both mutators edit the constructor's list, so the caller's list changes too. Positions
     * follow List.remove and List.add, which shift the later items.
     */
    public void removeItem(int position) {

        forecastList.remove(position);
        notifyDataSetChanged();
    }

    public void insert(int position, CityModel cityModel) {
        forecastList.add(position, cityModel);
        notifyDataSetChanged();
    }

    /**
     * Views of one favorite row, found once per inflated row and reused when the row is recycled.
     */
    class FavoriteCityModelViewHolder {

        TextView mCityName;
        TextView mMaxTemp;
        TextView mMaxTempUnit;
        ImageView mPhenomena;

        public FavoriteCityModelViewHolder(View view) {
            mCityName = (TextView) view.findViewById(R.id.city_name);
            mMaxTemp = (TextView) view.findViewById(R.id.temp_max);
            mMaxTempUnit = (TextView) view.findViewById(R.id.temp_max_unit);
            mPhenomena = (ImageView) view.findViewById(R.id.day_phenomena);
        }

        public void populateView(Context context, CityModel cityModel) {
            if (LocaleUtils.isArabic()) {
                mCityName.setText(cityModel.getNameAr());
            } else {
                mCityName.setText(cityModel.getName());
            }
            // In Celsius a missing temperature shows as "--". The Fahrenheit branch passes the
            // value to UnitsUtil unchecked. The unit label is switched together with the value so
            // it matches the branch.
            if (PMEPreferences.isCelsius()) {
                mMaxTemp.setText(cityModel.getWeather().getTemperature() != null ? cityModel.getWeather().getTemperature() : "--");

                mMaxTempUnit.setText("\u2103");

            } else {
                mMaxTemp.setText(UnitsUtil.getFahernheitFromCelsius(cityModel.getWeather().getTemperature()));
                mMaxTempUnit.setText("\u2109");
            }
            // A recycled row drops the icon of the city it showed before.
            mPhenomena.setImageDrawable(null);
            // The icon is looked up only when phenomena is set, but its name is built from the
            // cloud coverage. Dashes and spaces become underscores, the text is lowercased and
            // "_4" is appended. "_night" goes before that suffix when DateTimeUtil says it is not
            // day and the coverage is not "cloudy", ignoring case. For example, "Partly Cloudy" at
            // night gives @drawable/partly_cloudy_night_4, and by day @drawable/partly_cloudy_4.
            if (cityModel.getWeather().getPhenomena() != null) {
                String uri = "";

                if (!DateTimeUtil.isDay() && !cityModel.getWeather().getCloudCoverage().toLowerCase().equals("cloudy")) {
                    uri = "@drawable/" + cityModel.getWeather().getCloudCoverage().replace("-", "_").replace(" ", "_").toLowerCase() + "_night" + "_4";
                } else {

                    uri = "@drawable/" + cityModel.getWeather().getCloudCoverage().replace("-", "_").replace(" ", "_").toLowerCase() + "_4";
                }


                // getIdentifier returns 0 when no drawable has that name; the row then shows no
                // icon.
                int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());

                if (imageResource != 0) {
                    mPhenomena.setImageResource(imageResource);
                }
            }
        }
    }
}
