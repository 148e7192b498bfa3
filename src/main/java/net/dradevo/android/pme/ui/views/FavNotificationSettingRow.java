/*
 * A settings row for one favourite city with two switches, one for forecast pushes and one for
 * warning pushes. setData shows the city name in the current locale and sets both switches from
 * the model's flags. On a click while offline, it shows a no-internet toast and flips the switch
 * back. Otherwise it stores the new flag on the model and reports it through
 * PushNotificationSettingControl. The last argument is true for the forecast switch and false for
 * the warning switch.
 */
package net.dradevo.android.pme.ui.views;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.PushNotificationSettingControl;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

public class FavNotificationSettingRow extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;



    TextView cityName;
    SwitchCompat locationsForecastsSwitch, locationsWarningSwitch;


    public FavNotificationSettingRow(Context context) {
        super(context);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fav_setting_row, this, true);

        cityName = (TextView) findViewById(R.id.city_name);
        locationsForecastsSwitch = (SwitchCompat) findViewById(R.id.locations_forecasts_switch);
        locationsWarningSwitch = (SwitchCompat) findViewById(R.id.locations_warning_switch);


    }

    public void setData(final CityModel cityModel) {

        UiUtils.overrideFonts(getContext(),this);

        if(LocaleUtils.isArabic()) {
            cityName.setText(cityModel.getNameAr());
        }
        else {
            cityName.setText(cityModel.getName());
        }

        locationsForecastsSwitch.setChecked(cityModel.getForcastPushFlag());
        locationsWarningSwitch.setChecked(cityModel.getWarningPushFlag());

        // A click listener, not a change listener, so the setChecked calls in setData and the
        // revert below do not trigger a request.
        locationsForecastsSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkingUtils.isNetworkConnected()) {
                    UiUtils.showToast(locationsForecastsSwitch.getContext(), locationsForecastsSwitch.getContext().getString(R.string.no_internet));
                    // The click has already toggled the switch, so inverting it restores the state
                    // from before the click. The model is not touched on this path.
                    locationsForecastsSwitch.setChecked(!locationsForecastsSwitch.isChecked());
                }
                else {
                    boolean flag = locationsForecastsSwitch.isChecked();
                    cityModel.setForcastPushFlag(flag);
                    // Both branches pass the switch's new state as the second argument. The third
                    // argument, true, marks the forecast setting.
                    if (flag) {
                        PushNotificationSettingControl.getInstance()
                                .favPushNotificationSetting(cityModel, true, true);
                    } else {
                        PushNotificationSettingControl.getInstance()
                                .favPushNotificationSetting(cityModel, false, true);
                    }
                }
            }
        });

        locationsWarningSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkingUtils.isNetworkConnected()) {
                    // The toast uses the forecast switch's context. Both switches sit in this row
                    // and share the same context.
                    UiUtils.showToast(locationsForecastsSwitch.getContext(), locationsForecastsSwitch.getContext().getString(R.string.no_internet));
                    locationsWarningSwitch.setChecked(!locationsWarningSwitch.isChecked());
                }
                else {
                    boolean flag = locationsWarningSwitch.isChecked();
                    cityModel.setWarningPushFlag(flag);
                    if (flag) {
                        PushNotificationSettingControl.getInstance()
                                .favPushNotificationSetting(cityModel, true, false);
                    } else {
                        // The third argument, false, marks the warning setting, in contrast with
                        // the forecast switch above.
                        PushNotificationSettingControl.getInstance()
                                .favPushNotificationSetting(cityModel, false, false);
                    }
                }
            }
        });


    }






}
