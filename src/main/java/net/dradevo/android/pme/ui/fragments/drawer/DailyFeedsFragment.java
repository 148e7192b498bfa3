/*
 * Shows a list of weather feed entries for one month at a time, chosen from the previous twelve
 * months, with all data fetched through the shared DailyFeedsController singleton.
 * currentMonthIndex indexes the parallel monthsName and monthsNumber lists; the prev arrow moves
 * to larger indexes (earlier months) and the next arrow moves back toward index 0. A month with no
 * entry in the controller's map is loaded asynchronously: a progress dialog is shown and the list
 * is hidden until onSuccess fills it or onError reveals the offline view. The fragment listens
 * only between onCreateView and onDestroyView.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.DailyFeedsController;
import net.dradevo.android.pme.data.models.KingdomWeather;
import net.dradevo.android.pme.interfaces.listeners.DailyFeedsListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.adapters.DailyFeedsAdapter;
import net.dradevo.android.pme.util.UiUtils;

public class DailyFeedsFragment extends DrawerActivityFragment implements DailyFeedsListener {

    private TextView yearAndMonth;
    private DailyFeedsAdapter dailyFeedsAdapter;
    private ImageView prev, next;
    private ListView mDailyFeedsList;
    private View mEmptyView;
    private List<KingdomWeather> kingdomWeather;
    /**
     * Year shown beside the month name; it changes only when navigation crosses the
     * January/December boundary.
     */
    private int year;
    private int month;
    private ArrayList<String> monthsName;
    private ArrayList<String> monthsNumber;
    /**
     * Index 0 is the month shown on open; the valid range is 0 to monthsName.size() - 1.
     */
    private int currentMonthIndex = 0;
    private ImageView mFavoriteBtn;
    private View offLine;
    /**
     * Holds the last list capture handed to the share action.
     */
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.daily_feeds_fragment, container, false);
        getActivity().setTitle(getString(R.string.daily_feeds));
        // The calendar is refreshed for the device locale before the year, month and month lists
        // are read from the controller below.
        DailyFeedsController.getInstance().updateCalendar(Locale.getDefault());
        // Pairs with removeListener in onDestroyView, so feed callbacks reach the fragment only
        // while its views exist.
        DailyFeedsController.getInstance().addListener(this);
        ((BaseActivity) getActivity())
                .showShareActionIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared bitmap is a copy of the list's drawing cache, so caching is on
                        // only while the capture is taken.
                        mDailyFeedsList.setDrawingCacheEnabled(true);
                        bitmap = mDailyFeedsList.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                        ((BaseActivity) getActivity()).saveBitmapAndShare(bitmap);
                        mDailyFeedsList.setDrawingCacheEnabled(false);
                    }
                });
        // Must run before the lines below, which use yearAndMonth and mDailyFeedsList assigned in
        // initView.
        initView(rootView);
        year = DailyFeedsController.getInstance().getCurrentYear();
        month = DailyFeedsController.getInstance().getCurrentMonth();
        monthsName = DailyFeedsController.getInstance().getPrevTwelveMonthsNames();
        monthsNumber = DailyFeedsController.getInstance().getPrevTwelveMonthsNumbers();
        // When the controller's map has no key for the month number, a progress dialog is shown;
        // onSuccess or onError hides it.
        if (!DailyFeedsController.getInstance().ifMapContainKey(monthsNumber.get(currentMonthIndex) + ""))
            showProgressDialog();

        yearAndMonth.setText(monthsName.get(currentMonthIndex) + " " + year);
        // Month and year go in as strings, e.g. month number "5" in 2020 requests ("5", "2020").
        kingdomWeather = DailyFeedsController.getInstance().getDailyFeed(monthsNumber.get(currentMonthIndex) + "", year + "");
        // A null or empty result leaves the list as inflated; the listener callback fills it
        // later.
        if (kingdomWeather != null && !kingdomWeather.isEmpty())
            populateView(kingdomWeather);
        UiUtils.overrideFonts(getActivity(), rootView);
        return rootView;
    }

    private void initView(View rootView) {
        yearAndMonth = (TextView) rootView.findViewById(R.id.year_and_month);
        prev = (ImageView) rootView.findViewById(R.id.prev);
        next = (ImageView) rootView.findViewById(R.id.next);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        offLine = rootView.findViewById(R.id.offline_view);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moving back always makes a forward move possible again, so the next arrow is
                // re-enabled first.
                next.setImageResource(R.drawable.active);
                // At the last index the click changes only arrow images.
                if (currentMonthIndex < monthsName.size() - 1) {
                    // Leaving January for the month before crosses into the prior year, so year
                    // drops by one; any other month keeps the year.
                    if (!monthsNumber.get(currentMonthIndex).equalsIgnoreCase("1"))
                        ;

                    else {
                        year--;
                    }
                    if (dailyFeedsAdapter != null)
                        dailyFeedsAdapter.notifyDataSetChanged();

                    currentMonthIndex++;
                    // populateView(null) hides both the list and the empty view while the uncached
                    // month loads.
                    if (!DailyFeedsController.getInstance().ifMapContainKey(monthsNumber.get(currentMonthIndex) + "")) {
                        showProgressDialog();
                        populateView(null);
                    }
                    yearAndMonth.setText(monthsName.get(currentMonthIndex) + " " + year);
                    kingdomWeather = DailyFeedsController.getInstance().getDailyFeed(monthsNumber.get(currentMonthIndex) + "", year + "");
                    // Only a month already in the map is shown directly; otherwise display waits
                    // for onSuccess.
                    if (DailyFeedsController.getInstance().ifMapContainKey(monthsNumber.get(currentMonthIndex) + ""))
                        populateView(kingdomWeather);
                    Log.v("currentMonth", monthsNumber.get(currentMonthIndex) + " " + year);
                }
                // Dims the prev arrow once no earlier month remains, e.g. with 12 names, when the
                // index reaches 11.
                if ((currentMonthIndex + 1) > monthsName.size() - 1)
                    prev.setImageResource(R.drawable.unactive);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving forward always re-enables the prev arrow.
                prev.setImageResource(R.drawable.active_left);
                // Requires index > 0, so nothing happens at the newest month.
                if (currentMonthIndex < monthsName.size() && currentMonthIndex > 0) {
                    // Leaving December for the month after moves to January of the next year.
                    if (!monthsNumber.get(currentMonthIndex).equalsIgnoreCase("12"))
                        ;

                    else {
                        year++;
                    }
                    if (dailyFeedsAdapter != null)
                        dailyFeedsAdapter.notifyDataSetChanged();

                    currentMonthIndex--;
                    if (!DailyFeedsController.getInstance().ifMapContainKey(monthsNumber.get(currentMonthIndex) + "")) {
                        showProgressDialog();
                        populateView(null);
                    }
                    yearAndMonth.setText(monthsName.get(currentMonthIndex) + " " + year);
                    kingdomWeather = DailyFeedsController.getInstance().getDailyFeed(monthsNumber.get(currentMonthIndex) + "", year + "");
                    if (DailyFeedsController.getInstance().ifMapContainKey(monthsNumber.get(currentMonthIndex) + ""))
                        populateView(kingdomWeather);
                }
                // At index 0 no later month remains, so the next arrow is dimmed.
                if (currentMonthIndex == 0)
                    next.setImageResource(R.drawable.unactive_right);
            }
        });
        mDailyFeedsList = (ListView) rootView.findViewById(R.id.daily_feeds_list);

        offLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the offline view requests the current month again; the returned list is
                // stored but only onSuccess puts data on screen from this path.
                if (!DailyFeedsController.getInstance().ifMapContainKey(monthsNumber.get(currentMonthIndex) + ""))
                    showProgressDialog();
                kingdomWeather = DailyFeedsController.getInstance().getDailyFeed(monthsNumber.get(currentMonthIndex) + "", year + "");
            }
        });
        googleAnalytics("Daily News");
    }

    /**
     * A null result means loading and hides both list and empty view. A non-null result always
     * gets a new adapter; an empty list shows the empty view, and a non-empty one also hides the
     * offline view.
     */
    private void populateView(List<KingdomWeather> result) {
        if (result != null) {
            dailyFeedsAdapter = new DailyFeedsAdapter(result);
            mDailyFeedsList.setAdapter(dailyFeedsAdapter);
            dailyFeedsAdapter.notifyDataSetChanged();
            if (result.size() == 0) {
                mDailyFeedsList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mDailyFeedsList.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                offLine.setVisibility(View.GONE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            mDailyFeedsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result is copied into a new list; the cast requires an ArrayList of KingdomWeather.
        // The first entry is expanded so the newest item opens visibly.
        kingdomWeather = new ArrayList<>((ArrayList<KingdomWeather>) result);
        if (kingdomWeather.size() > 0)
            kingdomWeather.get(0).setIsExpand(true);
        populateView(kingdomWeather);
        hideProgressDialog();
        offLine.setVisibility(View.GONE);
    }

    @Override
    public void onError(Object result) {
        hideProgressDialog();
        // The offline view appears only when no entries are already held, so stale data stays on
        // screen after a failed refresh.
        if (kingdomWeather != null && !kingdomWeather.isEmpty())
            offLine.setVisibility(View.GONE);
        else
            offLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DailyFeedsController.getInstance().removeListener(this);
    }

    public static Fragment newInstance(){
        return new DailyFeedsFragment();
    }
}
