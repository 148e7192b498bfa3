/*
 * Shows cities in a RecyclerView, each with a colour marker, two temperatures and a weather icon,
 * and filters them by name. The full list is stored through setWeatherList, but setWeatherList
 * alone does not change what is shown; the rows come only from submitList. The filter builds a
 * subset of the full list and submits it, and DiffCallback matches rows by city name so only
 * changed rows update.
 */
package com.weldenex.pme.features.cities

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldenex.pme.R
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.utils.useArabicNumbersPostFix
import kotlinx.android.synthetic.main.city_item.view.*

class CitiesAdapter(private val onItemClicked: OnItemClicked) : ListAdapter<WeatherModel, CitiesAdapter.ItemViewHolder>(DiffCallback()), Filterable {

    // This is the full list that filtering searches, and it stays null until setWeatherList is
    // called.
    private var weatherList: List<WeatherModel>? = null
    // Holds the last filter result, which is also what publishResults submits.
    private var weatherSearchList: List<WeatherModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.city_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(getItem(position), onItemClicked)

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Filter runs this off the main thread. An empty query restores the full list; any
             * other query needs setWeatherList to have been called first because of the !!.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val filteredList: MutableList<WeatherModel> = mutableListOf()
                val charString = charSequence.toString()
                if (charString.isEmpty()) {
                    weatherSearchList = weatherList
                } else {
                    weatherList!!.forEach {
                        // This is a case-insensitive substring match: the query "par" keeps a city
                        // named "Paris" because both sides are lowercased.
                        if (it.city.name.toLowerCase().contains(charString.toLowerCase()) || it.city.name.contains(charSequence)) filteredList.add(it)
                    }
                    weatherSearchList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = weatherSearchList
                return filterResults
            }

            /**
             * Runs on the main thread with the result; submitting null clears the rows shown.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                weatherSearchList = filterResults.values as List<WeatherModel>?
                submitList(weatherSearchList)
            }
        }
    }

    fun setWeatherList(weatherList: List<WeatherModel>) {
        this.weatherList = weatherList
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: WeatherModel, onItemClicked: OnItemClicked) = with(itemView) {
            city_name.text = item.city.name
            // A null or empty color hides the marker; otherwise the string goes through
            // Color.parseColor, so it must be a format that method accepts, such as "#RRGGBB".
            if (item.city.color.isNullOrEmpty()) city_indicator.visibility = View.GONE
            else {
                city_indicator.setColorFilter(Color.parseColor(item.city.color), PorterDuff.Mode.SRC_IN)
                city_indicator.visibility = View.VISIBLE
            }

            forecast_day_temp.useArabicNumbersPostFix(item.maxTemperature, "°")
            forecast_night_temp.useArabicNumbersPostFix(item.minTemperature, "°")

            // Weather icons are drawables named "g_<icon>", with "g_03" as the fallback
            if (item.icon != null) {
                // For example, icon "01" resolves to the drawable g_01. getIdentifier returns 0
                // when no such drawable exists, and g_03 is used then.
                val resource = resources.getIdentifier("g_${item.icon}", "drawable", context.packageName)
                    .takeIf { it != 0 } ?: resources.getIdentifier("g_03", "drawable", context.packageName)
                forecast_icon.setImageDrawable(resources.getDrawable(resource))
            } else {
                val resource = resources.getIdentifier("g_03", "drawable", context.packageName)
                forecast_icon.setImageDrawable(resources.getDrawable(resource))
            }
            // The listener captures this item, so each rebind replaces it with the current one.
            setOnClickListener { onItemClicked.onItemClicked(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<WeatherModel>() {

        /**
         * Rows count as the same item when their city names match, so two cities sharing a name
         * are treated as one row during diffing.
         */
        override fun areItemsTheSame(oldItem: WeatherModel, newItem: WeatherModel): Boolean = oldItem.city.name == newItem.city.name

        /**
         * Uses WeatherModel's equals; when it returns false, the row is rebound.
         */
        override fun areContentsTheSame(oldItem: WeatherModel, newItem: WeatherModel): Boolean = oldItem == newItem

    }

    interface OnItemClicked {
        fun onItemClicked(weatherModel: WeatherModel)
    }
}
