/*
 * Shows five daily forecast rows. Each row has the maximum and minimum temperature, a weekday
 * label and a date chosen by row position, and an icon looked up by name among the app's
 * drawables. Row backgrounds alternate between transparent and a rounded drawable.
 */
package com.weldenex.pme.features.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldenex.pme.R
import com.weldenex.pme.data.model.ForcastDays
import com.weldenex.pme.utils.DateUtils
import com.weldenex.pme.utils.useArabicNumbersPostFix
import kotlinx.android.synthetic.main.five_days_forecast_layout.view.*

class NextDaysForecastAdapter(
        val forcastDays: List<ForcastDays>
) : RecyclerView.Adapter<NextDaysForecastAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.five_days_forecast_layout, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = forcastDays.getOrNull(position)
        holder.bind(item, position)


    }

    // The count stays five whatever the list size, so rows past the end of forcastDays get a null
    // item from getOrNull and receive only their background.
    override fun getItemCount() = 5

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The weekday and date come from DateUtils indexed by position, not from the item, so row
         * 0 is labelled as the first day.
         */
        fun bind(item: ForcastDays?, position: Int) {
            itemView.run {
                item?.let {
                    context.run {
                        forecast_day_temp.useArabicNumbersPostFix(it.maxTemperature, "°")
                        forecast_night_temp.useArabicNumbersPostFix(it.minTemperature, "°")
                        forecast_day.text = DateUtils.getCurrentDay(context)[position]
                        forecast_date.text = DateUtils.getCurrentFormatDate(position)
                        // The drawable is found by name, so icon "01" resolves to s_01.
                        // getIdentifier returns 0 when no such drawable exists, and then the image
                        // is not set.
                        it.icon?.let { icon ->
                            val drawableResourceId =
                                    resources.getIdentifier(
                                            "s_" + icon,
                                            "drawable",
                                            packageName
                                    )
                            if (drawableResourceId != 0) {
                                forecast_icon.setImageDrawable(resources.getDrawable(drawableResourceId))
                            }
                        }
                                ?: run {
                                    // This runs only when icon is null, because the let block
                                    // yields Unit rather than null. The fallback s_03 is resolved
                                    // the same way.
                                    val drawableResourceId =
                                            resources.getIdentifier(
                                                    "s_03",
                                                    "drawable",
                                                    packageName
                                            )
                                    if (drawableResourceId != 0) {
                                        forecast_icon.setImageDrawable(resources.getDrawable(drawableResourceId))
                                    }
                                }
                    }
                }
                // Rows 0, 2 and 4 get a transparent background, and rows 1 and 3 get the rounded
                // drawable.
                if (position % 2 == 0) {
                    five_days_forecast.setBackgroundResource(android.R.color.transparent)
                } else {
                    five_days_forecast.setBackgroundResource(
                            R.drawable.forecast_rounded
                    )
                }
            }
        }
    }
}
