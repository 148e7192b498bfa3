// Stands in for the view accessors that kotlin-android-extensions generated from
// res/layout/fragment_home.xml (only the ids HomeFragment reads).
package kotlinx.android.synthetic.main.fragment_home.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.weldenex.pme.R

/**
 * Each of these properties calls findViewById on every read, searching the receiver and its
 * descendants. The receiver must therefore be the inflated Home layout or a view above it. Where a
 * view is used repeatedly, read it once and keep the result.
 */
val View.home_five_days_recycler: RecyclerView get() = findViewById(R.id.home_five_days_recycler)
/**
 * Typed as plain View, so a widget of any class under this id satisfies it.
 */
val View.home_share: View get() = findViewById(R.id.home_share)
/**
 * The generic view type is inferred from the declared property type, so if the view under this id
 * is of another class, the read throws ClassCastException.
 */
val View.home_add_to_fav: ImageView get() = findViewById(R.id.home_add_to_fav)
val View.home_kingdom_cities: View get() = findViewById(R.id.home_kingdom_cities)
val View.home_daily_report: View get() = findViewById(R.id.home_daily_report)
val View.home_refresh_location: View get() = findViewById(R.id.home_refresh_location)
/**
 * Typed as the Fresco view, so the layout must hold a SimpleDraweeView, or a subclass of it, under
 * this id.
 */
val View.weather_background: SimpleDraweeView get() = findViewById(R.id.weather_background)
val View.home_current_city: TextView get() = findViewById(R.id.home_current_city)
val View.weather_status: TextView get() = findViewById(R.id.weather_status)
val View.weather_now: TextView get() = findViewById(R.id.weather_now)
val View.night_weather: TextView get() = findViewById(R.id.night_weather)
val View.day_weather: TextView get() = findViewById(R.id.day_weather)
val View.current_date: TextView get() = findViewById(R.id.current_date)
val View.home_humidity_value: TextView get() = findViewById(R.id.home_humidity_value)
val View.home_dewy_value: TextView get() = findViewById(R.id.home_dewy_value)
val View.home_wind_direction_value: TextView get() = findViewById(R.id.home_wind_direction_value)
val View.home_wind_speed_value: TextView get() = findViewById(R.id.home_wind_speed_value)
val View.home_vision_value: TextView get() = findViewById(R.id.home_vision_value)
val View.home_last_update: TextView get() = findViewById(R.id.home_last_update)
val View.weather_now_image: ImageView get() = findViewById(R.id.weather_now_image)
val View.home_pressure_value: TextView get() = findViewById(R.id.home_pressure_value)
val View.home_sunrise_time: TextView get() = findViewById(R.id.home_sunrise_time)
val View.home_sunset_time: TextView get() = findViewById(R.id.home_sunset_time)
val View.sunrise_progress: ProgressBar get() = findViewById(R.id.sunrise_progress)
