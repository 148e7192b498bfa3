/*
 * Shows one row per forecast day with a weekday name, the high and low temperature in the user's
 * unit, and a phenomenon label with an icon above it. Rows cache their views in a
 * DayForecastViewHolder kept in the view tag, and populateView does all the binding. Every row
 * reports itself disabled, so the list offers no selection or clicks.
 */
package net.dradevo.android.pme.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.DayForecast;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.UnitsUtil;

public class FiveDaysForecastListAdapter extends BaseAdapter {

    private List<DayForecast> forecastList;

    public FiveDaysForecastListAdapter(List<DayForecast> forecastList) {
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

        DayForecastViewHolder viewHolder = null;

        if (view == null) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_day_forecast, null);
            viewHolder = new DayForecastViewHolder(view);
            view.setTag(viewHolder);

        } else {

            viewHolder = (DayForecastViewHolder) view.getTag();
        }

        viewHolder.populateView(viewGroup.getContext(), forecastList.get(i));

        UiUtils.overrideFonts(viewGroup.getContext(), view);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class DayForecastViewHolder {

        TextView mDayName;
        TextView mMaxTemp;
        TextView mMaxTempUnit;
        TextView mMinTemp;
        TextView mMinTempUnit;
        TextView mPhenomena;

        public DayForecastViewHolder(View view) {
            mDayName = (TextView) view.findViewById(R.id.day_name);
            mMaxTemp = (TextView) view.findViewById(R.id.temp_max);
            mMaxTempUnit = (TextView) view.findViewById(R.id.temp_max_unit);
            mMinTemp = (TextView) view.findViewById(R.id.temp_min);
            mMinTempUnit = (TextView) view.findViewById(R.id.temp_min_unit);
            mPhenomena = (TextView) view.findViewById(R.id.day_phenomena);
        }

        public void populateView(Context context, DayForecast dayForecast) {

            Calendar calendar = Calendar.getInstance();

            // The day label index is today's Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday)
            // plus the forecast's day offset minus one, wrapped back by 7 when above 6, into
            // days_tr. For example, on Friday (6) with day "2", 6+2-1 = 7 is above 6, so index 0
            // is used; on Wednesday (4) with day "1", index 4 is used. getDay must parse as an
            // integer, or Integer.valueOf throws NumberFormatException. The index stays within
            // 0..6 only while the unwrapped sum lies within 0..13.
            if (calendar.get(Calendar.DAY_OF_WEEK) + Integer.valueOf(dayForecast.getDay()) - 1 <= 6) {

                mDayName.setText(context.getResources().getStringArray(R.array.days_tr)[calendar.get(Calendar.DAY_OF_WEEK) + Integer.valueOf(dayForecast.getDay()) - 1]);
            } else {

                mDayName.setText(context.getResources().getStringArray(R.array.days_tr)[calendar.get(Calendar.DAY_OF_WEEK) + Integer.valueOf(dayForecast.getDay()) - 8]);
            }

            // Both values and both unit labels switch together on the Celsius preference; the
            // Fahrenheit branch converts each value through UnitsUtil.
            if (PMEPreferences.isCelsius()) {
                mMaxTemp.setText(dayForecast.getMaxTemp());
                mMaxTempUnit.setText("\u2103");
                mMinTemp.setText(dayForecast.getMinTemp());
                mMinTempUnit.setText("\u2103");

            } else {

                mMaxTemp.setText(UnitsUtil.getFahernheitFromCelsius(dayForecast.getMaxTemp()));
                mMaxTempUnit.setText("\u2109");

                mMinTemp.setText(UnitsUtil.getFahernheitFromCelsius(dayForecast.getMinTemp()));
                mMinTempUnit.setText("\u2109");

            }

            if(LocaleUtils.isArabic()){
               mPhenomena.setText(dayForecast.getPhenomenaAr());
            }

            else {
               mPhenomena.setText(dayForecast.getPhenomena());
            }
            // The icon name comes from the English phenomenon even in Arabic. Dashes and spaces
            // become underscores, the text is lowercased and "_3" is added, so "Light Rain" gives
            // @drawable/light_rain_3. A name with no matching drawable yields 0, and then no icon
            // is set.
            String uri = "@drawable/" + dayForecast.getPhenomena().replace("-", "_").replace(" ", "_").toLowerCase() + "_3";


            int imageResource = context.getResources().getIdentifier(uri, null, context.getPackageName());

            if (imageResource != 0) {
                // The icon goes above the text unless both phenomenon texts are exactly "-".
                if(!dayForecast.getPhenomenaAr().equals("-") || !dayForecast.getPhenomena().equals("-"))
                    mPhenomena.setCompoundDrawablesWithIntrinsicBounds(0, imageResource, 0, 0);
            }
        }
    }
}
