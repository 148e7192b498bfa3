/*
 * Shows the selected city's weather pages in a swipeable pager over a day or night background
 * image, with toolbar actions to favourite the city and to share a snapshot of it. onCreateView
 * inflates the layout and looks up the views. It then installs both toolbar actions, registers
 * this fragment with WeatherController, asks for current and future weather for the selected city,
 * and fills the pager, title and background. Weather results come back through onSuccess and
 * onError, which hide the progress dialog and set the title. The registration is dropped in
 * onDestroyView.
 */
package net.dradevo.android.pme.ui.fragments.drawer.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.WeatherController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.adapters.HomePagerAdapter;
import net.dradevo.android.pme.ui.fragments.drawer.DrawerActivityFragment;
import net.dradevo.android.pme.ui.views.pager.indicator.CircleIndicator;
import net.dradevo.android.pme.util.BitmapManipulationUtil;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.events.Refresh;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends DrawerActivityFragment implements BaseResultListener {

    private ViewPager mPager;
    private ImageView mBackground;
    /**
     * Screen size in pixels, filled in initView and used only to size the progress dialog.
     */
    int width;
    int height;
    private CircleIndicator circleIndicator;
    private ImageView mFavoriteBtn;
    /**
     * Holds the image built by the latest share click; each click replaces it.
     */
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drawer_fragment_home, container, false);
        UiUtils.overrideFonts(getActivity(), rootView);

        initView(rootView);
        // The last argument gives the starting favourite state. The returned icon view is kept so
        // the click handler can swap its drawable.
        mFavoriteBtn = ((BaseActivity) getActivity()).showFavoriteActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the click only shows a toast and the favourite state is not
                // toggled.
                if (NetworkingUtils.isNetworkConnected()) {
                    CityModel cityModel = CityController.getInstance().getSelectedCity();
                    toggleFavoriteCity(cityModel);
                    // The icon is chosen from isFavorite() as it reads right after the toggle
                    // request, with no wait for the request's result.
                    if (cityModel.isFavorite())
                        mFavoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.toolbar_fav));
                    else
                        mFavoriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.toolbar_favactive));
                } else
                    UiUtils.showToast(getActivity(), mFavoriteBtn.getContext().getString(R.string.no_internet));
            }
        }, CityController.getInstance().getSelectedCity().isFavorite());
        ((BaseActivity) getActivity()).showShareActionIconBehind(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted as sticky, so EventBus keeps the latest Refresh. NextDaysForecastFragment
                // stops its swipe-refresh spinner when it receives one.
                EventBus.getDefault().postSticky(new Refresh());
                Log.d("current item", " " + mPager.getCurrentItem());
                // Pages are found by the tag "page_" plus the one-based position. For example,
                // current item 0 looks up "page_1", so each page view must carry a tag in that
                // form.
                bitmap = BitmapManipulationUtil.getInstance(getContext()).getBitmapFromView(mPager.findViewWithTag("page_"+(mPager.getCurrentItem()+1)));
                // With no image set by Glide, only the default or fallback background drawable is
                // present, so that drawable becomes the bottom layer. Otherwise the loaded city
                // image is used.
                if (mBackground.getDrawable() == null)
                    bitmap = BitmapManipulationUtil.overlay(BitmapManipulationUtil.drawableToBitmap(mBackground.getBackground()), bitmap);
                else
                    bitmap = BitmapManipulationUtil.overlay(BitmapManipulationUtil.drawableToBitmap(mBackground.getDrawable()), bitmap);
                // The stamp is drawn last so it sits above both the page and the background.
                bitmap = BitmapManipulationUtil.overlayWaterMark(bitmap, BitmapManipulationUtil.drawableToBitmap(getResources().getDrawable(R.drawable.transparent_stamp)));

                ((BaseActivity) getActivity()).saveBitmapAndShare(bitmap);

            }
        });

        // The listener is added before the weather requests are made and is removed again in
        // onDestroyView.
        WeatherController.getInstance().addListener(this);
        // The third argument comes from the activity's intent extra IS_SEARCH_RESULT and is false
        // when the extra is absent.
        WeatherController.getInstance().getCityWeather(CityController.getInstance().getSelectedCity(), true,getActivity().getIntent().getBooleanExtra("IS_SEARCH_RESULT", false));
        // The returned forecast is ignored here; this call only starts the fetch.
        WeatherController.getInstance().getCityFutureWeather(CityController.getInstance().getSelectedCity());

        populateView();

        return rootView;
    }

    /**
     * The adapter is set before circleIndicator is bound to the pager. The title uses the Arabic
     * city name when the locale is Arabic.
     */
    private void populateView() {
        mPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));

        if (LocaleUtils.isArabic())
            ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getSelectedCity().getNameAr());
        else
            ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getSelectedCity().getName());

        // The built-in day or night picture is set as the view background first, so something is
        // shown while Glide loads or if it fails.
        setEmptyBackGround();
        updateBackground(CityController.getInstance().getSelectedCity());
        circleIndicator.setViewPager(mPager);
        googleAnalytics("Main View");
    }

    private void setEmptyBackGround() {
        if (DateTimeUtil.isDay())
            mBackground.setBackground(getResources().getDrawable(R.drawable.daybg));
        else
            mBackground.setBackground(getResources().getDrawable(R.drawable.nightbg));
    }

    /**
     * Loads the city's day or night image URL, chosen by DateTimeUtil.isDay(), center-cropped into
     * mBackground.
     */
    private void updateBackground(CityModel cityModel) {

        if(DateTimeUtil.isDay()) {
            Glide.with(this).load(cityModel.getCityImgUrl()).centerCrop().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                    // Returning true marks the failure as handled, so Glide does not apply its own
                    // failure handling; the matching built-in background is shown instead.
                    mBackground.setBackground(getResources().getDrawable(R.drawable.daybg));
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide place the loaded image into mBackground as usual.
                    return false;
                }
            }).into(mBackground);
        }else{
            Glide.with(this).load(cityModel.getCityImgNightUrl()).centerCrop().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                    mBackground.setBackground(getResources().getDrawable(R.drawable.nightbg));
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(mBackground);
        }

    }

    /**
     * Must run before populateView and before either toolbar handler fires, since they all read
     * the fields set here.
     */
    private void initView(View rootView) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        mPager = (ViewPager) rootView.findViewById(R.id.home_pager);
        mBackground = (ImageView) rootView.findViewById(R.id.background);
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
    }

    @Override
    public Dialog getProgressDialog() {
        return UiUtils.getProgressDialog(getActivity(), false, width, height);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The title here comes from getCurrentCity(), while populateView uses getSelectedCity().
     */
    @Override
    public void onSuccess(Object result) {
        hideProgressDialog();

        if (LocaleUtils.isArabic())
            ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getCurrentCity().getNameAr());
        else
            ((BaseActivity) getActivity()).setTitle(CityController.getInstance().getCurrentCity().getName());
    }

    @Override
    public void onError(Object result) {
        hideProgressDialog();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops WeatherController from calling back into this fragment once its views are gone.
        WeatherController.getInstance().removeListener(this);
    }

    /**
     * Neither callback changes the UI; the icon has already been swapped by the click handler.
     */
    private void toggleFavoriteCity(CityModel cityModel) {
        CityController.getInstance().toggleFavoriteCity(cityModel, new BaseResultListener() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Object result) {
                AppController.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

}
