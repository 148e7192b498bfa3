/*
 * Shows the current weather of the selected city and refreshes it on request. onCreateView
 * registers with WeatherController and shows cached data at once if getCityWeather returns any.
 * Later WeatherStatus results arrive through onSuccess and are drawn by populateView, but only
 * while isAttached is true. Pull-to-refresh asks the controller for a new reading. The update icon
 * gets the device location and sends it to CityController. A success there replaces the shown
 * weather, while an error saves the coordinates in preferences. onAttach and onDetach register and
 * unregister with EventBus, so a Refresh event can stop the refresh spinner.
 */
package net.dradevo.android.pme.ui.fragments.drawer.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.WeatherController;
import net.dradevo.android.pme.data.models.WeatherStatus;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.interfaces.listeners.RightNowResponseListener;
import net.dradevo.android.pme.location.LocationService;
import net.dradevo.android.pme.location.LocationUtil;
import net.dradevo.android.pme.location.OnLocationResultListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.fragments.BaseFragment;
import net.dradevo.android.pme.ui.views.ForecastItemView;
import net.dradevo.android.pme.util.DateHigri;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.UnitsUtil;
import net.dradevo.android.pme.util.events.Event;
import net.dradevo.android.pme.util.events.Refresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForecastFragment extends BaseFragment implements RightNowResponseListener, OnRefreshListener {

	public static ForecastFragment newInstance() {
		return new ForecastFragment();
	}

	private TextView mTempTxt;
	private TextView mTempUnit;
	private TextView mUpdatedTxt;
	private TextView mTodayPhenomenaTxt;
	private SimpleDraweeView mPhenomenaImg;
	private WeatherStatus weatherStatus;
	private ForecastItemView mWindSpeedView;
	private ForecastItemView mDewPointView;
	private ForecastItemView mHumidityView;
	private ForecastItemView mVisibilityView;
	private ForecastItemView mCloudConditionView;
	private ForecastItemView mPressureView;
	private ForecastItemView mWindDirectionView;
	private SwipeToLoadLayout swipeToLoadLayout;

	/**
	 * The listener is added here and removed in onDestroyView, so results only arrive while the
	 * view exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_forecast, container,
				false);
		UiUtils.overrideFonts(getActivity(), rootView);


		WeatherController.getInstance().addListener(this);
		initView(rootView);
		// This call passes false as the second argument, while onRefresh passes true. A null
		// return leaves the views empty until onSuccess delivers data.
		weatherStatus = WeatherController.getInstance().getCityWeather(CityController.getInstance().getSelectedCity(),false, true);
		if (weatherStatus != null)
			populateView();

			((BaseActivity)getActivity()).showUpdateIcon(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When location is turned off the tap does nothing. Otherwise LocationService
					// is started and a single location is requested.
					if(LocationUtil.isLocationEnabled(getContext())) {
						getActivity().startService(new Intent(getContext(), LocationService.class));
						LocationUtil.getInstance().getLocation(getContext(), new OnLocationResultListener() {
							@Override
							public void onLocationResultReceived(final Location location) {
								// A null location ends the lookup without sending anything.
								if (location != null) {

									CityController.getInstance().sendUserCoordinates(location, new BaseResultListener() {
										@Override
										public void onError(Object result) {

											// When the coordinate request fails, the coordinates
											// are still saved to preferences.
											PMEPreferences.setLatitude(location.getLatitude());
											PMEPreferences.setLongitude(location.getLongitude());
										}

										@Override
										public void onSuccess(Object result) {
											CityController.getInstance().getCities();
											// The success result is cast straight to WeatherStatus
											// and shown only if the fragment is still attached.
											weatherStatus = (WeatherStatus) result;
											if(isAttached)
												populateView();
										}
									});
								}

							}
						});
					}
				}
			});
		return rootView;
	}

	private void populateView() {
		Log.v("success","success");
		// Temperatures arrive in Celsius. Fahrenheit is worked out with UnitsUtil when the
		// preference is off.
		if (PMEPreferences.isCelsius()) {
			mTempTxt.setText(weatherStatus.getTemperature());
			mTempUnit.setText("℃");
		} else {
			mTempTxt.setText(UnitsUtil.getFahernheitFromCelsius(weatherStatus
					.getTemperature()));
			mTempUnit.setText("℉");
		}

		// In Arabic locales the Ar variants of direction, cloud cover and phenomena text are
		// shown.
		if (LocaleUtils.isArabic()) {
			mWindDirectionView
					.setValue(weatherStatus.getWindDirectionAr());
			mCloudConditionView.setValue(weatherStatus.getCloudCoverageAr());
			mTodayPhenomenaTxt.setText(weatherStatus.getPhenomenaAr());
		} else {
			mWindDirectionView.setValue(weatherStatus.getWindDirection());
			mCloudConditionView.setValue(weatherStatus.getCloudCoverage());
			mTodayPhenomenaTxt.setText(weatherStatus.getPhenomena());
		}

		// The wind speed arrives in knots. "--" is shown as it is; "10" becomes "18.52 km/h".
		mWindSpeedView.setValue(weatherStatus.getWindSpeed().equals("--") ?  weatherStatus.getWindSpeed() : knotsToKmh(Double.parseDouble(weatherStatus.getWindSpeed())) + " km/h");

		if (PMEPreferences.isCelsius()) {
			mDewPointView.setValue(weatherStatus.getDewPoint() + "℃");
		} else {
			mDewPointView.setValue(UnitsUtil
					.getFahernheitFromCelsius(weatherStatus.getDewPoint())
					+ "℉");
		}
		mHumidityView.setValue(weatherStatus.getHumidity() + " %");
		// The kilometre branch also takes "--", so that placeholder is never parsed as a number.
		if(PMEPreferences.isKm()|| weatherStatus.getVisibility().equals("--"))
		{
			// Visibility arrives in metres. 9999 gives 9.999 km and shows the clear-vision string,
			// while 5000 shows "5.0 Km".
			if(!weatherStatus.getVisibility().equals("--"))
				mVisibilityView.setValue((Double.parseDouble(weatherStatus.getVisibility())/1000) == 9.999 ? getResources().getString(R.string.app_clear_vision) : (Double.parseDouble(weatherStatus.getVisibility())/1000)+" Km");
			else
				mVisibilityView.setValue(weatherStatus.getVisibility());
		}else {
		 // In metres, 9999 shows the clear-vision string and any other value gets an " M" suffix.
		 mVisibilityView.setValue(Double.parseDouble(weatherStatus.getVisibility()) == 9999.0 ?  getResources().getString(R.string.app_clear_vision) : (weatherStatus.getVisibility())+" M");

		}
		mPressureView.setValue(weatherStatus.getPressure() + " hPa");
		Calendar calendar = WeatherController.getInstance().getLastUpdatedTime();
		// The update time is shown only after the controller has a last-update time. Validity is
		// read as epoch milliseconds.
		if (calendar != null) {

				try {
					Date date = new Date(Long.parseLong(weatherStatus.getValidity()));
					SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

					// Arabic shows an Islamic date plus the HH:mm time written in Eastern Arabic
					// digits; other locales use DateTimeUtil's formatter.
					if(LocaleUtils.isArabic())
						mUpdatedTxt.setText(DateHigri.writeIslamicDate(Long.parseLong(weatherStatus.getValidity()),true)+getArabicChar(df.format(date)));
					else
						mUpdatedTxt
								.setText(" "+DateTimeUtil.getLastUpdatedDateFormatter(Long.parseLong(weatherStatus.getValidity())));

				} catch (NumberFormatException e) {
					// A validity that is not a number leaves the update text unchanged.
					e.printStackTrace();
				}


		}

		populatePhenomenaImg();

	}

	private void populatePhenomenaImg() {
		String imageName;
		// The phenomena text becomes a drawable name. For example, "Light-Rain" gives
		// "drawable/light_rain_gif" by day and "drawable/light_rain_night" by night.
		if(DateTimeUtil.isDay())
			imageName = "drawable/" + weatherStatus.getPhenomena().replace("-","_").replace(" ","_").toLowerCase() + "_gif";
		else
			imageName = "drawable/" + weatherStatus.getPhenomena().replace("-","_").replace(" ","_").toLowerCase() + "_night";
		int imageResource = getActivity().getResources().getIdentifier(imageName, null, getActivity().getPackageName());

		// getIdentifier returns 0 when no drawable has that name, and then the image is left as it
		// was.
		if(imageResource != 0) {

			// Fresco loads app resources through a res: URI whose path is the resource id.
			Uri uri = new Uri.Builder()
					.scheme("res")
					.path(String.valueOf(imageResource))
					.build();

			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri(uri)
					.setAutoPlayAnimations(true)
					.build();
			mPhenomenaImg.setController(controller);
		}
	}

	private int height,width;
	/**
	 * The screen size is stored for getProgressDialog; the rest caches the views that populateView
	 * fills.
	 */
	private void initView(View rootView) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
		mTempTxt = (TextView) rootView.findViewById(R.id.temp);
		mTempUnit = (TextView) rootView.findViewById(R.id.temp_unit);
		mUpdatedTxt = (TextView) rootView
				.findViewById(R.id.forecast_updated_time);
		mTodayPhenomenaTxt = (TextView) rootView
				.findViewById(R.id.today_phenomena);
		mPhenomenaImg = (SimpleDraweeView) rootView.findViewById(R.id.phenomina_img);
		mWindDirectionView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_windDirection);
		mWindSpeedView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_windSpeed);
		mDewPointView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_dewPoint);
		mHumidityView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_humidity);
		mVisibilityView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_visibility);
		mCloudConditionView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_cloudCondition);
		mPressureView = (ForecastItemView) rootView
				.findViewById(R.id.forecast_pressure);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        // A pull on the layout calls onRefresh.
        swipeToLoadLayout.setOnRefreshListener(this);


	}

	@Override
	public Dialog getProgressDialog() {
		return UiUtils.getProgressDialog(getActivity(), false,width,height);
	}

	@Override
	public void onSuccess(Object result) {
		// Only WeatherStatus results change the view, but the spinner and dialog are stopped for
		// any result.
		if (result instanceof WeatherStatus){
			weatherStatus = (WeatherStatus) result;
			if(isAttached)
		populateView();
		}
		swipeToLoadLayout.setRefreshing(false);
		hideProgressDialog();
	}

	@Override
	public void onError(Object result) {

		// On error the current values stay, and only the spinner and dialog are cleared.
		swipeToLoadLayout.setRefreshing(false);
		hideProgressDialog();
	}

	@Override
	public void onRefresh() {
        ((BaseActivity)getActivity()).hideOfflineFooterView();
		if(!NetworkingUtils.isNetworkConnected()) {
            ((BaseActivity)getActivity()).showOfflineFooterView();
			swipeToLoadLayout.setRefreshing(false);
        }
		else {
			hideProgressDialog();
			// The result comes back through onSuccess or onError, which stop the spinner.
			WeatherController.getInstance().getCityWeather(CityController.getInstance().getSelectedCity(), true, true);
		}
	}


	
	// 1 knot = 1.852 km/h
	public String knotsToKmh(double speed){
		// The value is formatted to two decimals in an English locale, so 10 knots gives "18.52"
		// with a dot separator.
		return String.format(Locale.ENGLISH, "%.2f", speed*1.852);
	}


	@Subscribe
	public void onEvent(Event event) {
		if (event instanceof Refresh) {
			// A Refresh event only stops the spinner; it loads no data.
			swipeToLoadLayout.setRefreshing(false);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		WeatherController.getInstance().removeListener(this);
	}

	boolean isAttached = false;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// populateView checks isAttached, so callbacks that arrive after onDetach don't touch the
		// views.
		isAttached = true;
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		isAttached = false;
		EventBus.getDefault().unregister(this);
	}
	// Replaces Western digits with Eastern Arabic digits
	private String getArabicChar(String text) {
		// Index i holds the Eastern Arabic digit for i.
		char[] eastern_chars = new char[]{'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if(Character.isDigit(text.charAt(i))) {
				// Subtracting 48, the code of '0', turns the digit character into an index;
				// "14:05" becomes "١٤:٠٥" and the colon is copied as is.
				sb.append(eastern_chars[text.charAt(i)-48]);
			}
			else
			{
				sb.append(text.charAt(i));
			}
		}

		return sb.toString();
	}


}
