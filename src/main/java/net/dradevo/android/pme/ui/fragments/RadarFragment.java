/*
 * Shows an animated radar GIF for the selected city and lets the user share a watermarked snapshot
 * of it. onCreateView registers with PmeController and requests radar data; onSuccess keeps the
 * RadarModel and loads its GIF into the view with Glide, whose ready callback starts a handler
 * loop. The loop steps imageIndex through the model's radar images, reposting while started is
 * true, and onStop cancels it. With no network and no data an offline view appears and a tap on it
 * reloads. EventBus ShowShare events install the share action and show a progress dialog until
 * loading finishes.
 */
package net.dradevo.android.pme.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Calendar;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.PmeController;
import net.dradevo.android.pme.data.models.responses.RadarModel;
import net.dradevo.android.pme.interfaces.listeners.OnRadarImgsReceivedListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.fragments.drawer.DrawerActivityFragment;
import net.dradevo.android.pme.util.BitmapManipulationUtil;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.events.Event;
import net.dradevo.android.pme.util.events.ShowShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RadarFragment extends DrawerActivityFragment implements OnRadarImgsReceivedListener {

    GifDrawable gifFromServer;
    GifImageView gifImageView;
    private View offlineView;
    /**
     * Gate for the loop: the runnable reschedules itself only while this is true.
     */
    private boolean started = false;
    /**
     * Null until the first successful reply; the offline checks test it to see whether any data
     * exists.
     */
    RadarModel radarModel;
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment, so
     * the runnable runs there.
     */
    private Handler handler = new Handler();
    private Bitmap bitmap;
    /**
     * Position in radarModel's radar images, wrapping to 0 after the last.
     */
    private int imageIndex = 0;
    /**
     * Set on every outcome (GIF shown, Glide failure, controller error) so later ShowShare events
     * stop opening the progress dialog.
     */
    private boolean isImageLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_radar, container, false);
        // Registered before the request so the reply reaches onSuccess or onError.
        PmeController.getInstance().addListener(this);

        initView(rootView);

        PmeController.getInstance().requestRadarImgs(CityController.getInstance().getSelectedCity());

        googleAnalytics("Radar View");
        return rootView;
    }

    /**
     * Sized from the width and height fields of the hosting BaseActivity.
     */
    @Override
    public Dialog getProgressDialog() {
        return UiUtils.getProgressDialog(getActivity(), false, ((BaseActivity) getActivity()).width, ((BaseActivity) getActivity()).height);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View rootView) {

        gifImageView = (GifImageView) rootView.findViewById(R.id.gifImageView);

        offlineView = rootView.findViewById(R.id.offline_view);
        offlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    /**
     * Clearing the flag and the queued posts ends the loop even if a run is already pending.
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(runnable);
    }

    /**
     * Interval is the GIF speed times 10 ms; a speed of 50 gives 500 ms between steps. Offline
     * with no data shows the offline view and posts nothing.
     */
    public void start() {
        started = true;
        // One loop at a time: a reload or a new image starts it again rather than beside it.
        handler.removeCallbacks(runnable);
        if (!NetworkingUtils.isNetworkConnected() && radarModel == null) {
            showOfflineView();
        } else handler.postDelayed(runnable, radarModel.getGif().getSpeed().intValue() * 10);
    }


    private void showOfflineView() {
        offlineView.setVisibility(View.VISIBLE);
    }

    private void hideOfflineView() {
        offlineView.setVisibility(View.GONE);
    }

    public static RadarFragment newInstance() {

        Bundle args = new Bundle();

        RadarFragment fragment = new RadarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Results of other types are ignored. Returning true from onException marks the failure as
     * handled by the listener, while false from onResourceReady lets Glide still put the drawable
     * into the view.
     */
    @Override
    public void onSuccess(Object result) {

        if (result instanceof RadarModel) {
            radarModel = (RadarModel) result;
            // The new loop can have fewer frames, so it plays from its first.
            imageIndex = 0;
            Glide.with(getActivity()).load(radarModel.getGif().getGif()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    isImageLoaded = true;
                    hideProgressDialog();
                    return true;

                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    isImageLoaded = true;
                    hideProgressDialog();
                    // The loop begins only once the GIF is in the view.
                    start();
                    return false;
                }
            }).into(gifImageView);
        }
    }

    /**
     * A failed request hides the dialog and marks loading done, but the loop is not started.
     */
    @Override
    public void onError(Object result) {
        hideProgressDialog();
        isImageLoaded = true;
    }

    /**
     * EventBus registration spans attach to detach, so onEvent is delivered only while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancelling here keeps the handler from stepping frames while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pairs with the addListener call in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PmeController.getInstance().removeListener(this);
    }

    @Override
    public void reload() {
        super.reload();
        if (!NetworkingUtils.isNetworkConnected() && radarModel == null) {
            showOfflineView();
        } else {
            hideOfflineView();
            PmeController.getInstance().getRadarImgs(CityController.getInstance().getCurrentCity());
            handler.postDelayed(runnable, 5000);
        }
    }

    /**
     * Only ShowShare events act: with isShow true, a share icon is installed on the activity, and
     * while loading is unfinished the progress dialog is shown whatever isShow holds.
     */
    @Subscribe
    public void onEvent(Event event) {

        if (event instanceof ShowShare) {
            ShowShare showShare = (ShowShare) event;
            if (showShare.isShow()) {

                ((BaseActivity) getActivity()).showShareActionIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // get the bitmap from the image view
                        gifImageView.setDrawingCacheEnabled(true);
                        bitmap = gifImageView.getDrawingCache();
                        if (bitmap != null) {
                            // A blank bitmap the frame's size is filled with an opaque colour (the
                            // OR sets the alpha byte to 0xFF), the frame is overlaid on it so
                            // transparent areas get a solid backdrop, and the stamp drawable is
                            // overlaid as a watermark.
                            Bitmap empty = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(empty);
                            canvas.drawColor(0xFF000000 | 144467);
                            canvas.save();
                            bitmap = BitmapManipulationUtil.overlay(empty, bitmap);
                            bitmap = BitmapManipulationUtil.overlayWaterMark(bitmap, BitmapManipulationUtil.drawableToBitmap(getResources().getDrawable(R.drawable.transparent_stamp)));
                            ((BaseActivity) getActivity()).saveBitmapAndShare(bitmap);
                            gifImageView.setDrawingCacheEnabled(false);
                        }

                    }
                });

            }
            if (!isImageLoaded)
                showProgressDialog();

        }

    }

    /**
     * While data exists, each run calls start again when started is true, which queues the next
     * run after the interval, then advances imageIndex.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (radarModel != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(radarModel.getRadarImages().get(imageIndex).getDate());
                if (started) {
                    start();
                }
                // With three images the index goes 0, 1, 2, then back to 0.
                if (imageIndex == radarModel.getRadarImages().size() - 1)
                    imageIndex = 0;
                else
                    imageIndex++;
            }
        }
    };


}
