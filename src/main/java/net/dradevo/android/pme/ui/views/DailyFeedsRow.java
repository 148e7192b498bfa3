/*
 * A list row for one day's kingdom-wide forecast. It shows a day-of-month badge, a title with the
 * day name, a date and a body text that can be collapsed. Arabic locales get the Arabic day name,
 * Arabic text and a Hijri date; other locales get English text and a Gregorian date. The expanded
 * state is stored on the KingdomWeather model, so rebinding a recycled row restores it. A click
 * toggles both the view and the model.
 */
package net.dradevo.android.pme.ui.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.KingdomWeather;
import net.dradevo.android.pme.util.DateHigri;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;

public class DailyFeedsRow extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;

    TextView dateTv, bodyTv;
    TextView titleTv, dayNumber;
    ImageView currentDayImage;


    public DailyFeedsRow(Context context) {
        super(context);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this RelativeLayout the parent of the layout's
        // views, so findViewById below finds them.
        inflater.inflate(R.layout.list_item_daily_feeds, this, true);

        dayNumber = (TextView) findViewById(R.id.day_number);
        titleTv = (TextView) findViewById(R.id.title);
        dateTv = (TextView) findViewById(R.id.date);
        bodyTv = (TextView) findViewById(R.id.body);
        currentDayImage = (ImageView) findViewById(R.id.current_day_image);
    }

    public void setData(final KingdomWeather kingdomWeather) {

        UiUtils.overrideFonts(getContext(),this);
        if (LocaleUtils.isArabic()) {
            dayNumber.setText(getDayOfMonth(kingdomWeather.getDate()));
            // Clearing the typeface in Arabic removes the font that overrideFonts just applied to
            // the day number.
            dayNumber.setTypeface(null);
            titleTv.setText(getResources().getString(R.string.daily_feeds_title) + " " + kingdomWeather.getDayNameAr().trim());
            bodyTv.setText(kingdomWeather.getWeatherAr());
            dateTv.setText(DateHigri.writeIslamicDate(kingdomWeather.getDate(), true));
        } else {
            dayNumber.setText(getDayOfMonth(kingdomWeather.getDate()));
            titleTv.setText(getResources().getString(R.string.daily_feeds_title) + " " + kingdomWeather.getDayName().trim());
            bodyTv.setText(kingdomWeather.getWeather());
            dateTv.setText(getDate(kingdomWeather.getDate()));
        }

        // The model's flag decides the initial look. The expanded style uses primary_green and the
        // current image; the collapsed style uses secondary_blue_25 and the inactive image.
        if (kingdomWeather.isExpand()) {
            bodyTv.setVisibility(View.VISIBLE);
            dayNumber.setBackgroundResource(R.color.primary_green);
            currentDayImage.setImageResource(R.drawable.current);
        } else {
            bodyTv.setVisibility(GONE);
            dayNumber.setBackgroundResource(R.color.secondary_blue_25);
            currentDayImage.setImageResource(R.drawable.daily_feeds_unactive);
        }




        // The toggle checks whether the body is actually shown rather than reading the model flag.
        // It then writes the new state back to the model so a later setData matches.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bodyTv.isShown()) {
                    kingdomWeather.setIsExpand(false);
                    bodyTv.setVisibility(View.GONE);
                    dayNumber.setBackgroundResource(R.color.secondary_blue_25);
                    currentDayImage.setImageResource(R.drawable.daily_feeds_unactive);
                } else {
                    kingdomWeather.setIsExpand(true);
                    bodyTv.setVisibility(View.VISIBLE);
                    dayNumber.setBackgroundResource(R.color.primary_green);
                    currentDayImage.setImageResource(R.drawable.current);
                }
            }
        });



    }


    /**
     * java.sql.Date renders as yyyy-mm-dd in the default time zone. For example, a timestamp at
     * noon UTC on the fifth of a month prints that date with the day as "05".
     */
    private String getDate(long timeStamp){

        Timestamp stamp = new Timestamp(timeStamp);
        Date date = new Date(stamp.getTime());
        Log.v("date", String.valueOf(date));
        return String.valueOf(date);
    }

    /**
     * Returns the day of month as plain digits, for example "5" rather than "05", using the
     * default time zone.
     */
    private String getDayOfMonth(long timeStamp) {
        Date date = new Date(timeStamp);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH) + "";
    }

}
