/*
 * Shows the current weather for the selected city: the temperature in Celsius or Fahrenheit, the
 * max/min pair, humidity, a phenomenon caption and animated image, Gregorian and Hijri dates,
 * sunrise and sunset, and a tappable warning banner. When the view is created, the fragment
 * registers with WeatherController and asks for the selected city's weather. A status returned at
 * once is shown immediately; otherwise the data arrives later through onSuccess. Pull-to-refresh
 * asks for a new fetch. onSuccess, onError and an EventBus Refresh event stop the refresh
 * indicator. The isAttached flag, set in onAttach and onDetach, decides whether a late callback
 * may fill the views.
 */
package net.dradevo.android.pme.ui.fragments.drawer.home;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.WeatherController;
import net.dradevo.android.pme.data.models.WeatherStatus;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.RightNowResponseListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.activities.MapRadarActivity;
import net.dradevo.android.pme.ui.activities.warning.WarningActivity;
import net.dradevo.android.pme.ui.fragments.BaseFragment;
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

/**
 * One onRefresh method satisfies both refresh-listener interfaces. Only the SwipeToLoadLayout is
 * wired to it, in initView.
 */
public class RightNowFragment extends BaseFragment implements RightNowResponseListener, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener {

    SwipeToLoadLayout swipeToLoadLayout;
    private TextView mTempNowTxt;
    private TextView mTempTxt;
    private TextView mHumidityTxt;
    private TextView mDayNumTxt;
    private TextView mDayTxt;
    private TextView mDayNumTxtEn;
    private TextView mDayTxtEn;
    private TextView mMonthTxt;
    private TextView mWarningTxt;
    private TextView mMonthTxtEn;
    private TextView mPhenomenaTxt;
    private SimpleDraweeView mPhenomenaImg;
    private int height;
    private int width;
    private WeatherStatus weatherStatus;
    private TextView sunrise, sunset;
    private TextView mTempUnit;
    /**
     * Starts true and is kept by onAttach and onDetach. onSuccess checks it before populating, so
     * a response that arrives after detach only stores the data.
     */
    private boolean isAttached = true;
    private Animation animZoomOut, animZoomIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_right_now, container, false);

        UiUtils.overrideFonts(getActivity(),rootView);
        // The listener is registered before the request, so a callback triggered by getCityWeather
        // reaches this fragment. It is removed again in onDestroyView and onDestroy.
        WeatherController.getInstance().addListener(this);
        initView(rootView);
        // A non-null result is data available right away. When it is null, the result comes
        // through onSuccess once the controller delivers it.
        weatherStatus = WeatherController.getInstance().getCityWeather(CityController.getInstance()
                .getSelectedCity(), false, true);
        if (weatherStatus != null) {
            populateView();
        } else {
            // When offline with no data, no dialog is shown and the views stay empty. onResume
            // then shows the offline footer.
            if (NetworkingUtils.isNetworkConnected()) {
                showProgressDialog();
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so returning to the screen while offline shows the footer
        // again.
        if(!NetworkingUtils.isNetworkConnected()) {
            ((BaseActivity) getActivity()).showOfflineFooterView();
        }
    }



    /**
     * isAdded guards against callbacks that arrive after the fragment has left its activity,
     * because the helper methods below call getActivity.
     */
    private void populateView() {
        if (isAdded()) {
            if (weatherStatus != null) {
                // In Fahrenheit mode each value is converted on its own, so the max/min pair reads
                // as converted max, then "/", then converted min.
                if (PMEPreferences.isCelsius()) {
                    mTempNowTxt.setText(weatherStatus.getTemperature());
                    mTempUnit.setText("℃");
                    mTempTxt.setText(weatherStatus.getMaxTemp() + "/" + weatherStatus.getMinTemp());
                } else {
                    mTempNowTxt.setText(UnitsUtil.getFahernheitFromCelsius(weatherStatus.getTemperature()));
                    mTempUnit.setText("℉");
                    mTempTxt.setText(UnitsUtil.getFahernheitFromCelsius(weatherStatus.getMaxTemp()) + "/"
                            + UnitsUtil.getFahernheitFromCelsius(weatherStatus.
                            getMinTemp()));
                }
                mHumidityTxt.setText(weatherStatus.getHumidity() + " %");
                if (LocaleUtils.isArabic()) {
                    mPhenomenaTxt.setText(weatherStatus.getPhenomenaAr());
                } else {
                    mPhenomenaTxt.setText(weatherStatus.getPhenomena());
                }
                populateDateTxt();
                populatePhenomenaImg();
                // Sunrise, sunset and the warning are read from the selected city, not from
                // weatherStatus, so they follow whichever city is selected when this runs.
                sunrise.setText(CityController.getInstance().getSelectedCity().getSunrise());
                sunset.setText(CityController.getInstance().getSelectedCity().getSunset());
                // The banner shows only when the city's warning flag is set and warning data
                // exists. Otherwise it is hidden, so a stale banner from an earlier city does not
                // remain.
                if (CityController.getInstance().getSelectedCity().isWarning() &&
                        CityController.getInstance().getSelectedCity().getWarningData() != null) {
                    mWarningTxt.setVisibility(View.VISIBLE);
                    if(LocaleUtils.isArabic()) {
                        mWarningTxt.setText(CityController.getInstance().getSelectedCity().getWarningData().getType());
                    } else {
                        mWarningTxt.setText(CityController.getInstance().getSelectedCity().getWarningData().getTypeEn());
                    }
                    mWarningTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The city and its warning data are read again at click time. The
                            // English name is passed when the current language is "en", and the
                            // Arabic name otherwise.
                            startActivity(WarningActivity.getIntent(getActivity(), CityController.getInstance().getSelectedCity().getWarningData(),
                                    LocaleUtils.getCurrentLang().equals("en") ? CityController.getInstance().getSelectedCity().getName() : CityController.getInstance().getSelectedCity().getNameAr()));
                        }
                    });

                } else {
                    mWarningTxt.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Builds a drawable name from the English phenomenon: hyphens and spaces become underscores
     * and the text is lowercased. For example, "Partly Cloudy" by day becomes
     * "drawable/partly_cloudy_gif", and at night "drawable/partly_cloudy_night".
     */
    private void populatePhenomenaImg() {
        String imageName;

        if(DateTimeUtil.isDay()) {
            imageName = "drawable/" + weatherStatus.getPhenomena().replace("-", "_").replace(" ", "_").toLowerCase() + "_gif";
        } else {
            imageName = "drawable/" + weatherStatus.getPhenomena().replace("-", "_").replace(" ", "_").toLowerCase() + "_night";
        }
        Log.v("phonomena", weatherStatus.getPhenomena() + " " + weatherStatus.getPhenomenaAr());
        int imageResource = getActivity().getResources().getIdentifier(imageName,
                null, getActivity().getPackageName());
        // getIdentifier returns 0 when no drawable has that name. In that case the image keeps
        // whatever it showed before.
        if (imageResource != 0) {
            // A res scheme URI whose path is the resource id lets Fresco load a local drawable.
            // Auto-play starts any animation in it.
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

    private void populateDateTxt() {
        if (getActivity() != null) {
            Calendar date = Calendar.getInstance();
            mDayTxtEn.setText(DateHigri.writeIslamicDate(date.getTimeInMillis(), true));
            // Calendar.MONTH is zero-based and matches the months array directly. DAY_OF_WEEK runs
            // from 1 for Sunday, so subtracting 1 indexes days_sunday_first; Sunday maps to index
            // 0.
            mMonthTxt.setText(getActivity().getResources().getStringArray(R.array
                    .months)[date.get(Calendar.MONTH)] + " ");
            mDayTxt.setText(getActivity().getResources().getStringArray(R.array.days_sunday_first)[date.get(Calendar.DAY_OF_WEEK) - 1]);
            mDayNumTxt.setText(" " + String.valueOf(date.get(Calendar.DAY_OF_MONTH)) + " ");
        }
    }


    private void initView(View rootView) {
        // The screen size captured here is later passed to the progress dialog. That makes
        // initView a precondition for getProgressDialog.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        mTempNowTxt = (TextView) rootView.findViewById(R.id.temp);
        mTempUnit = (TextView) rootView.findViewById(R.id.temp_unit);
        mTempTxt = (TextView) rootView.findViewById(R.id.tmp_txt);
        mHumidityTxt = (TextView) rootView.findViewById(R.id.humidity_txt);
        mDayTxt = (TextView) rootView.findViewById(R.id.day_name);
        mDayNumTxt = (TextView) rootView.findViewById(R.id.day_number);
        mMonthTxt = (TextView) rootView.findViewById(R.id.day_month);

        mDayNumTxtEn = (TextView) rootView.findViewById(R.id.day_number_en);
        mDayTxtEn = (TextView) rootView.findViewById(R.id.day_name_en);
        mMonthTxtEn = (TextView) rootView.findViewById(R.id.day_month_en);
        mPhenomenaTxt = (TextView) rootView.findViewById(R.id.phenomina_txt);
        mPhenomenaImg = (SimpleDraweeView) rootView.findViewById(R.id.phenomina_img);
        mWarningTxt = (TextView) rootView.findViewById(R.id.warning);
        sunrise = (TextView) rootView.findViewById(R.id.sunrise);
        sunset = (TextView) rootView.findViewById(R.id.sunset);
        // Registering this fragment lets a pull gesture reach onRefresh.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        rootView.findViewById(R.id.ksa_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MapRadarActivity.getActivityIntent(getActivity()));
            }
        });
    }

    @Override
    public Dialog getProgressDialog() {
        // Builds the dialog from the width and height captured in initView.
        return UiUtils.getProgressDialog(getActivity(), false, width, height);
    }

    public static RightNowFragment newInstance() {
        return new RightNowFragment();
    }

    @Override
    public void onSuccess(Object result) {
        // The title is updated from the selected city on every success, even when the result is
        // not a WeatherStatus.
        if (LocaleUtils.isArabic()) {
            ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getSelectedCity().getNameAr());
        } else {
            ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getSelectedCity().getName());
        }
        hideProgressDialog();
        // Other result types only dismiss the dialog and stop the refresh indicator. The displayed
        // data stays as it was.
        if (result instanceof WeatherStatus) {
            weatherStatus = (WeatherStatus) result;
            if (isAttached) {
                populateView();
            }
        }
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * On error, the previously shown data is kept. Only the dialog and the refresh indicator are
     * cleared.
     */
    @Override
    public void onError(Object result) {
        hideProgressDialog();
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeatherController.getInstance().removeListener(this);
    }

    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).hideOfflineFooterView();

        if(!NetworkingUtils.isNetworkConnected()) {
            ((BaseActivity) getActivity()).showOfflineFooterView();
            swipeToLoadLayout.setRefreshing(false);
        }
        else {
            hideProgressDialog();
            // Unlike the first load, the first flag is true here. The indicator keeps spinning
            // until onSuccess, onError or a Refresh event stops it.
            WeatherController.getInstance().getCityWeather(CityController.getInstance().getSelectedCity(), true, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WeatherController.getInstance().removeListener(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Any other event type is ignored.
        if (event instanceof Refresh) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
        // Registration follows the attach/detach pair. EventBus rejects a second registration of
        // the same subscriber, so each onAttach must be matched by an onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
        EventBus.getDefault().unregister(this);

    }

}
