// Stands in for the view accessors that kotlin-android-extensions generated from
// res/layout/five_days_forecast_layout.xml (only the ids NextDaysForecastAdapter reads).
package kotlinx.android.synthetic.main.five_days_forecast_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldenex.pme.R

val View.five_days_forecast: View get() = findViewById(R.id.five_days_forecast)
val View.forecast_day_temp: TextView get() = findViewById(R.id.forecast_day_temp)
val View.forecast_night_temp: TextView get() = findViewById(R.id.forecast_night_temp)
val View.forecast_day: TextView get() = findViewById(R.id.forecast_day)
val View.forecast_date: TextView get() = findViewById(R.id.forecast_date)
val View.forecast_icon: ImageView get() = findViewById(R.id.forecast_icon)
