/*
 * Shows cities on a Google map as pins labelled with temperature, each pin drawn to match the
 * city's warning level. The fragment starts with a copy of the controller's cities and asks for a
 * refresh; onSuccess swaps in the new list and redraws markers once the map exists. onMapReady
 * stores the map, draws the markers and zooms to the selected city. Both the action-bar share icon
 * and a ShowShare event lead to the same sharing path. That path takes a map snapshot, writes it
 * as a private JPEG, adds a watermark and hands the result to the activity.
 */
package net.dradevo.android.pme.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.OnCitiesResponseListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.util.BitmapManipulationUtil;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.UnitsUtil;
import net.dradevo.android.pme.util.events.Event;
import net.dradevo.android.pme.util.events.ShowShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KSAMapFragment extends BaseFragment implements OnMapReadyCallback, OnCitiesResponseListener {

    /**
     * Child map fragment in the mapwhere container; looked up first so a recreated view reuses it.
     */
    private SupportMapFragment mSupportMapFragment;

    /**
     * Null until onMapReady; populateMap and getScreenShot depend on it.
     */
    private GoogleMap mMap;

    /**
     * Own copy of the cities, so later changes to the controller's list don't alter what
     * populateMap iterates.
     */
    private List<CityModel> cities;
    RelativeLayout mapLayout;
    /**
     * Last shared image, replaced with the watermarked version before sharing.
     */
    Bitmap bitmap;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_ksamap, container, false);
        // The copy shows cached cities at once; addListener then requestCities bring a fresh list
        // through onSuccess.
        cities = new ArrayList<>(CityController.getInstance().getCities());
        CityController.getInstance().addListener(this);
        CityController.getInstance().requestCities();
        initMap();
        googleAnalytics("Map View");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click takes a map snapshot and writes it under a name built from the current time in
        // milliseconds. A failed write is only logged and sharing continues. The file holds the
        // snapshot without the watermark.
        mapLayout = (RelativeLayout) view.findViewById(R.id.map);
        ((BaseActivity) getActivity()).showShareActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getScreenShot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap snapshot) {
                        bitmap = snapshot;
                        String mPath = System.currentTimeMillis() + ".jpeg";
                        OutputStream fout = null;
                        try {
                            fout = getContext().openFileOutput(mPath,
                                    Context.MODE_PRIVATE);
                            // JPEG at quality 90 out of 100.
                            snapshot.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                            fout.flush();
                            fout.close();
                        } catch (FileNotFoundException e) {
                            Log.d("ImageCapture", "FileNotFoundException");
                            Log.d("ImageCapture", e.getMessage());

                        } catch (IOException e) {
                            Log.d("ImageCapture", "IOException");
                            Log.d("ImageCapture", e.getMessage());

                        }

                        // Overlays the transparent_stamp drawable on the snapshot and passes that
                        // bitmap, not the saved file, to saveBitmapAndShare.
                        bitmap = BitmapManipulationUtil.overlayWaterMark(snapshot, BitmapManipulationUtil.drawableToBitmap(getResources().getDrawable(R.drawable.transparent_stamp)));
                        ((BaseActivity) getActivity()).saveBitmapAndShare(bitmap);
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onCreateView.
        CityController.getInstance().removeListener(this);
    }

    @Override
    public Dialog getProgressDialog() {
        return null;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertToPixels(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 7 dp at
        // density 2.0 gives 14.5, then 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initMap() {
        // Reusing a map fragment already in the child manager avoids stacking a second map when
        // the view is recreated.
        mSupportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapwhere);
        if (mSupportMapFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mSupportMapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.mapwhere, mSupportMapFragment).commit();
        }

        if (mSupportMapFragment != null) {
            // onMapReady is called once the map is available, and markers are placed there first.
            mSupportMapFragment.getMapAsync(this);
        }

        // Shown while offline; onSuccess hides it once cities arrive.
        if (!NetworkingUtils.isNetworkConnected()) {
            ((BaseActivity) getActivity()).showOfflineFooterView();
        }
    }

    /**
     * Draws the label onto a copy of the drawable; decoded resources are immutable, so the
     * ARGB_8888 mutable copy is needed for Canvas. The text is centred horizontally, offset 2 px
     * left, and placed about one third down the image. Text too wide for the image is redrawn at a
     * fixed 7 dp.
     */
    private Bitmap writeTextOnDrawable(int drawableId, String text) {

        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);

        Typeface tf = UiUtils.getAppTypeFace(getActivity());

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.primary_blue));
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER); // Align center
        paint.setTextSize(convertToPixels(getActivity(), getResources().getInteger(R.integer.map_pin_text_size)));

        Rect textRect = new Rect();
        // The width is measured at the configured size. After the fallback it is not measured
        // again, so text that is still wide can overflow.
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);

        //If the text is bigger than the canvas , reduce the font size
        if (textRect.width() >= (canvas.getWidth() - 4))     // the padding on either sides is considered as 4, so as to appropriately fit in the text
            paint.setTextSize(convertToPixels(getActivity(), 7));        // Scaling needs to be used for different dpi's

        // Calculate the positions


        int xPos = (canvas.getWidth() / 2) - 2;     // -2 is for regulating the x position offset

        // "- ((paint.descent() + paint.ascent()) / 2)" is the distance from the baseline to the center.
        int yPos = (int) (canvas.getHeight() / 3 - ((paint.descent() + paint.ascent()) / 2));


        canvas.drawText(text, xPos, yPos, paint);

        return bm;
    }


    public static KSAMapFragment newInstance() {
        Bundle args = new Bundle();

        KSAMapFragment fragment = new KSAMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // A response can arrive after detach, when getActivity returns null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideOfflineFooterView();
        }

        // Results that aren't a List are ignored. The list is stored even before the map is ready,
        // so onMapReady later draws the new cities.
        if (result instanceof List) {
            // Markers already on the map are redrawn from the new list; the camera stays.
            cities = new ArrayList<>((List<CityModel>) result);
            if (mMap != null) {
                mMap.clear();
                populateMap();
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera moves, to zoom level 10, only if populateMap found the selected city among
        // the markers drawn.
        mMap = googleMap;
        LatLng selectedLatLng = populateMap();
        if (selectedLatLng != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 10));
        }
    }

    private LatLng populateMap() {
        LatLng selected = null;
        // The marker bitmaps and warning strings need resources, which are only available while
        // the fragment is added.
        if (!isAdded()) {
            return null;
        }

        for (CityModel cityModel : cities) {


            // Type "2" cities are left off when mashaaer are disabled; all other types are always
            // drawn.
            if (cityModel.getType().equals("2") && !PMEPreferences.isMashaarEnabled()) {
                continue;
            }
            LatLng cityLatLong = new LatLng(cityModel.getLatitude(), cityModel.getLongitude());
            // If several cities equal the selected one, the last one drawn wins.
            if (cityModel.equals(CityController.getInstance().getSelectedCity())) {
                selected = cityLatLong;
            }


            // A city without weather or temperature gets a pin with an empty label.
            String temperature = "";
            String unit = "";
            if (cityModel.getWeather() != null && cityModel.getWeather().getTemperature() != null) {
                if (PMEPreferences.isCelsius()) {
                    temperature = cityModel.getWeather().getTemperature();
                    // Temperatures are assumed to arrive in Celsius; the Fahrenheit label is
                    // converted from that value.
                    unit = "\u2103";
                } else {
                    temperature = UnitsUtil.getFahernheitFromCelsius(cityModel.getWeather().getTemperature());
                    unit = "\u2109";
                }
            }

            mMap.addMarker(new MarkerOptions()
                    .position(cityLatLong)
                    .icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(getWarningType(cityModel), temperature + unit)))
                    .anchor(0.5f, 1.0f)); // Anchors the marker on the bottom center
        }

        return selected;
    }

    /**
     * Picks the pin image by comparing the warning type with localized strings, so the type must
     * match the current language's text. An unknown type gives dev_warning, and a city with no
     * warning or no warning data gets the plain pin.
     */
    private int getWarningType(CityModel cityModel) {
        if (cityModel.isWarning() && cityModel.getWarningData() != null) {
            if (cityModel.getWarningData().getType().equals(getString(R.string.warrning_notice))) {
                return R.drawable.warning_notice;
            } else if (cityModel.getWarningData().getType().equals(getString(R.string.warrning_alert))) {
                return R.drawable.warning_alert;
            } else if (cityModel.getWarningData().getType().equals(getString(R.string.warrning_advanced_alert))) {
                return R.drawable.warning_advanced_alert;
            } else {
                return R.drawable.dev_warning;
            }
        } else {
            return R.drawable.map_pin;
        }
    }

    @Override
    public void onError(Object result) {

    }

    /**
     * Does nothing until onMapReady has set mMap; the callback runs only if a snapshot is taken.
     */
    public void getScreenShot(GoogleMap.SnapshotReadyCallback callback) {
        // mMap is set only in onMapReady; before the map is ready there is nothing to share.
        if (mMap != null) {
            mMap.snapshot(callback);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, so events reach the fragment only while it is
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a ShowShare event, replaces the share icon's handler. Clicking it shares only when the
     * event's isShow() is false, using the same snapshot, save and watermark steps as the handler
     * set in onViewCreated. The progress dialog is requested as soon as the event arrives, before
     * any click.
     */
    @Subscribe
    public void onEvent(final Event event) {

        if (event instanceof ShowShare) {
            ((BaseActivity) getActivity()).showShareActionIcon(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is captured when it arrives, so the click checks that event's
                    // flag, not a later one.
                    ShowShare showShare = (ShowShare) event;
                    if (!showShare.isShow()) {
                        getScreenShot(new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap snapshot) {
                                bitmap = snapshot;
                                String mPath = System.currentTimeMillis() + ".jpeg";
                                OutputStream fout = null;
                                try {
                                    fout = getContext().openFileOutput(mPath,
                                            Context.MODE_PRIVATE);
                                    snapshot.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                                    fout.flush();
                                    fout.close();
                                } catch (FileNotFoundException e) {
                                    Log.d("ImageCapture", "FileNotFoundException");
                                    Log.d("ImageCapture", e.getMessage());

                                } catch (IOException e) {
                                    Log.d("ImageCapture", "IOException");
                                    Log.d("ImageCapture", e.getMessage());

                                }

                                bitmap = BitmapManipulationUtil.overlayWaterMark(snapshot, BitmapManipulationUtil.drawableToBitmap(getResources().getDrawable(R.drawable.transparent_stamp)));
                                ((BaseActivity) getActivity()).saveBitmapAndShare(bitmap);
                            }
                        });
                    }
                }
            });
            showProgressDialog();
        }


    }
}
