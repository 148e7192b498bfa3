/*
 * Shows an animated satellite GIF and cycles a radar image index on a timer. onCreateView
 * registers with PmeController, requests the images and shows a progress dialog. onSuccess keeps
 * the SataliteModel, loads its GIF with Glide and starts the loop once the GIF is ready. start()
 * posts the runnable after a delay taken from the model. Each run re-posts itself through start()
 * while started is true, so stop(), called from onStop, ends the loop. The share icon snapshots
 * the image view, adds a background and a watermark, and passes the bitmap to the activity to
 * share.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.app.Dialog;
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
import net.dradevo.android.pme.controllers.PmeController;
import net.dradevo.android.pme.data.models.responses.SataliteModel;
import net.dradevo.android.pme.interfaces.listeners.OnSatelliteImgsReceivedListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.util.BitmapManipulationUtil;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

import pl.droidsonroids.gif.GifImageView;

public class SatelliteFragment extends DrawerActivityFragment implements OnSatelliteImgsReceivedListener {
    /**
     * True while the loop should keep going; start() sets it, stop() clears it, and the runnable
     * checks it before scheduling the next step.
     */
    private boolean started = false;
    public SatelliteFragment() {
    }

    private Handler handler = new Handler();
    /**
     * Position in the radar image list; it wraps to 0 after the last entry and is reset when a new
     * model arrives.
     */
    private int imageIndex = 0;
    // Steps through the radar image list and re-schedules itself while started
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no model or an empty list the run does nothing and posts nothing, so the loop
            // ends until start() is called again.
            if (sataliteModel != null && !sataliteModel.getRadarImages().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(sataliteModel.getRadarImages().get(imageIndex).getDate());

            // The model is non-null here, so start() always takes its posting branch and queues
            // the next step before the index moves.
            if (started)
                start();

            // With three images the index goes 0, 1, 2, 0, and so on.
            if (imageIndex == sataliteModel.getRadarImages().size()-1)
                imageIndex = 0;
            else
                imageIndex++;
            }
        }
    };
    GifImageView gifImageView;
    @Override
    public Dialog getProgressDialog() {
        // The dialog is sized from the width and height fields kept by the hosting BaseActivity.
        return UiUtils.getProgressDialog(getActivity(), false ,  ((BaseActivity)getActivity()).width,((BaseActivity)getActivity()).height);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_satellite,
                container, false);

        getActivity().setTitle(getResources().getString(R.string.satellite));
        // The listener is registered before the request so the response reaches onSuccess;
        // onDestroy removes it again.
        PmeController.getInstance().addListener(this);
        initView(rootView);
        PmeController.getInstance().requestSatelliteImgs();
        // The dialog stays up until the Glide load of the GIF finishes, either way.
        showProgressDialog();

        ((BaseActivity)getActivity()).showShareActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turning the drawing cache on lets getDrawingCache return a snapshot of the view;
                // it is turned off again after sharing.
                mImageView.setDrawingCacheEnabled(true);
                Bitmap bitmap = mImageView.getDrawingCache();
                // A blank bitmap of the same size is filled with a solid color, the snapshot is
                // overlaid on it, and the stamp drawable is overlaid as a watermark.
                Bitmap background = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(background);
                canvas.drawColor(144467);
                canvas.save();
                bitmap = BitmapManipulationUtil.overlay(background, bitmap);
                bitmap = BitmapManipulationUtil.overlayWaterMark(bitmap, BitmapManipulationUtil.drawableToBitmap(getResources().getDrawable(R.drawable.transparent_stamp)));

                ((BaseActivity) getActivity()).saveBitmapAndShare(bitmap);
                mImageView.setDrawingCacheEnabled(false);

            }
        });

        googleAnalytics("Satellite View");
        return rootView;
    }

    private View mImageView;
    private void initView(View rootView) {
        gifImageView = (GifImageView) rootView.findViewById(R.id.gifImageView);

        offlineView = rootView.findViewById(R.id.offline_view);
        mImageView = rootView.findViewById(R.id.imgView);
        UiUtils.overrideFonts(getActivity(),rootView);
    }
    /**
     * Clearing started first means a run already in progress will not queue another step.
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(runnable);

    }


    public void start() {
        started = true;
        if(!NetworkingUtils.isNetworkConnected() && sataliteModel==null)
            showOfflineView();
        else {
            // A run already pending is replaced, so a second start keeps a single loop.
            handler.removeCallbacks(runnable);
            // The delay in milliseconds is the GIF speed times 10; a speed of 50 gives 500 ms
            // between steps.
            handler.postDelayed(runnable, sataliteModel.getGif().getSpeed() * 10);
        }
    }


    /**
     * The fragment gets an empty arguments bundle; nothing in it is read here.
     */
    public static SatelliteFragment newInstance() {
        Bundle args = new Bundle();
        SatelliteFragment fragment = new SatelliteFragment();
        fragment.setArguments(args);
        return fragment;
    }
    SataliteModel sataliteModel;
    @Override
    public void onSuccess(Object result) {
        if(result instanceof SataliteModel){
            sataliteModel = (SataliteModel) result;
            // The new model may hold fewer images, so the loop starts again at the first one.
            imageIndex = 0;
            // The GIF URL comes from the model's Gif object and is shown in gifImageView.
            Glide.with(getActivity()).load(sataliteModel.getGif().getGif())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning true marks the failure as handled by this listener.
                            hideProgressDialog();
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            hideProgressDialog();
                            // The index loop starts only after the GIF is displayed.
                            start();

                            // Returning false lets Glide go on and set the drawable into the
                            // target view.
                            return false;
                        }
                    }).into(gifImageView);
        }
    }

    @Override
    public void onError(Object result) {
    }


    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PmeController.getInstance().removeListener(this);
    }


    @Override
    public void reload() {
        super.reload();
        // With no network and no model loaded the offline view is shown; otherwise it is hidden
        // and the images are requested again.
        if(!NetworkingUtils.isNetworkConnected() && sataliteModel==null)
                showOfflineView();
            else {
                hideOfflineView();
                PmeController.getInstance().requestSatelliteImgs();
            }
    }


    private View offlineView;
    private void showOfflineView(){
        offlineView.setVisibility(View.VISIBLE);
    }

    private void hideOfflineView(){
        offlineView.setVisibility(View.GONE);
    }
}
