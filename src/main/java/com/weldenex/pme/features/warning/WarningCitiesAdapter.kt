/*
 * Lists alert regions in a RecyclerView, one warning_city_item row each, showing name, title and a
 * colour swatch, and reports a tapped region through onWarningSelected. onCreateViewHolder always
 * returns a WarningViewHolder, which is why onBindViewHolder casts every holder to that type.
 */
package com.weldenex.pme.features.warning

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldenex.pme.R
import com.weldenex.pme.features.warning.model.AlertRegion

class WarningCitiesAdapter(private val warnings: List<AlertRegion>, val onWarningSelected: (AlertRegion) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.warning_city_item, parent, false)
        return WarningViewHolder(view)
    }

    override fun getItemCount(): Int {
        return warnings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WarningViewHolder).bind(warnings[position])
    }

    inner class WarningViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: AlertRegion) {
            view.findViewById<TextView>(R.id.city_name).text = item.name
            // Color.parseColor throws IllegalArgumentException if the region's colour string
            // cannot be parsed.
            view.findViewById<View>(R.id.city_warning_color).setBackgroundColor(Color.parseColor(item.color))
            view.findViewById<TextView>(R.id.city_warning_type).text = item.title
            // The listener is set on every bind, so a recycled row reports the item it currently
            // shows.
            view.setOnClickListener {
                onWarningSelected.invoke(item)
            }
        }

    }

}
