/*
 * Lists the selected city's forecast for the coming days and supports pull-to-refresh. On view
 * creation it registers with WeatherController and asks for the future weather. If a list comes
 * back at once it is shown; otherwise a progress dialog waits for onSuccess. Pull-to-refresh
 * checks connectivity before asking again, and a Refresh event from EventBus stops the spinner.
 * isAttached and the EventBus registration are both kept by onAttach and onDetach, and the list is
 * filled only while attached.
 */
package net.dradevo.android.pme.ui.fragments.drawer.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.WeatherController;
import net.dradevo.android.pme.data.models.DayForecast;
import net.dradevo.android.pme.interfaces.listeners.NextDaysForecastResponseListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.adapters.FiveDaysForecastListAdapter;
import net.dradevo.android.pme.ui.fragments.BaseFragment;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.events.Event;
import net.dradevo.android.pme.util.events.Refresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NextDaysForecastFragment extends BaseFragment implements NextDaysForecastResponseListener, OnRefreshListener {

    private ListView mForecastList;
    /**
     * Latest forecast, taken either from the direct return of getCityFutureWeather or from
     * onSuccess.
     */
    private List<DayForecast> futureWeather;
    /**
     * Starts true and is then kept by onAttach and onDetach; populateView is called only while it
     * is true.
     */
    private boolean isAttached =true;
    private SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_five_days_forecast, container, false);
        UiUtils.overrideFonts(getActivity(), rootView);

        WeatherController.getInstance().addListener(this);
        initView(rootView);

        // A null return means no forecast is available yet. In that case the list is filled later
        // from onSuccess, and the progress dialog covers the wait.
        futureWeather = WeatherController.getInstance().getCityFutureWeather(CityController.getInstance().getSelectedCity());
        if (futureWeather != null && isAttached)
            populateView();
        else
            showProgressDialog();
        return rootView;
    }

    private void populateView() {
        mForecastList.setAdapter(new FiveDaysForecastListAdapter(futureWeather));
    }

    private void initView(View rootView) {
        mForecastList = (ListView) rootView.findViewById(R.id.next_days_forecast_list);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);

    }

    @Override
    public Dialog getProgressDialog() {
        return null;
    }

    public static NextDaysForecastFragment newInstance() {
        return new NextDaysForecastFragment();
    }

    @Override
    public void onSuccess(Object result) {

        // getActivity() can be null when a result arrives after the fragment has detached, so the
        // title is set only when an activity is present.
        if (getActivity() != null) {
            if (LocaleUtils.isArabic())
                ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getSelectedCity().getNameAr());
            else
                ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getSelectedCity().getName());
        }
        // A result that is not a List only updates the title and stops the spinner; the current
        // list stays as it is.
        if (result instanceof List) {
            futureWeather = (List<DayForecast>) result;
            if (isAttached)
                populateView();
        }
        // The spinner is stopped for every result type, including ones that leave the list
        // unchanged.
        swipeToLoadLayout.setRefreshing(false);

        hideProgressDialog();
    }

    @Override
    public void onError(Object result) {
        swipeToLoadLayout.setRefreshing(false);
        hideProgressDialog();

    }

    @Override
    public void onRefresh() {
        ((BaseActivity)getActivity()).hideOfflineFooterView();
        // The offline footer is hidden first and shown again only when there is no connection. In
        // that case the spinner stops and no request is made; otherwise the fresh result arrives
        // through onSuccess or onError.
        if (!NetworkingUtils.isNetworkConnected()) {
            ((BaseActivity)getActivity()).showOfflineFooterView();
            swipeToLoadLayout.setRefreshing(false);
        }else {
            hideProgressDialog();
            WeatherController.getInstance().getCityFutureWeather(CityController.getInstance().getSelectedCity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener added in onCreateView is removed only here, in onDestroy, later than
        // HomeFragment removes its own listener.
        WeatherController.getInstance().removeListener(this);
    }

    /**
     * Refresh is posted by HomeFragment's share action; any other Event type is ignored here.
     */
    @Subscribe
    public void onEvent(Event event){
        if (event instanceof Refresh){
            swipeToLoadLayout.setRefreshing(false);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached =true;
        // Registering here and unregistering in onDetach keeps the EventBus subscription to the
        // time the fragment is attached.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
        EventBus.getDefault().unregister(this);
    }


}
