// Stands in for the view accessors that kotlin-android-extensions generated from
// res/layout/city_item.xml (only the ids CitiesAdapter reads).
package kotlinx.android.synthetic.main.city_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldenex.pme.R

val View.city_name: TextView get() = findViewById(R.id.city_name)
val View.city_indicator: ImageView get() = findViewById(R.id.city_indicator)
val View.forecast_day_temp: TextView get() = findViewById(R.id.forecast_day_temp)
val View.forecast_night_temp: TextView get() = findViewById(R.id.forecast_night_temp)
val View.forecast_icon: ImageView get() = findViewById(R.id.forecast_icon)
