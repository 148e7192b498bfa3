/*
 * Plays one media-center video that is fetched by id through the MediaCenterController singleton.
 * onCreate registers the activity as listener, requests the video using the id in the VIDEO_URI
 * extra and shows a progress dialog. onSuccess stores the VideoModel result, and populateView
 * points the VideoView at its media URL. The dialog stays up until the player is prepared, when
 * playback starts, or until an error arrives.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.MediaCenterController;
import net.dradevo.android.pme.data.models.responses.media.video.VideoModel;
import net.dradevo.android.pme.interfaces.listeners.MediaCenterListener;
import net.dradevo.android.pme.util.UiUtils;

/**
 * This activity represents the single video view in media center
 */
public class OneVideoViewActivity extends ToolbarActivity implements MediaCenterListener {

    /**
     * Extra key holding the id that getActivityIntent(Context, String) stores and that onCreate
     * passes to getOneVideo.
     */
    public static String VIDEO_URI = "VIDEO_URI";
    VideoView videoView;
    TextView videoDetails;
    Dialog mProgressDialog;
    VideoModel oneVideoResponse;
    private int width;
    private int height;

    @Override
    protected Dialog getProgressDialog() {
        // Built lazily from the screen size read in onCreate, then reused.
        if (mProgressDialog == null) {
            mProgressDialog = UiUtils.getProgressDialog(this, true, width, height);
        }

        return mProgressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_video_view);
        hideUpdateIcon();
        // The screen size is read before the dialog is needed, because getProgressDialog builds
        // the dialog from width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        initViews();
        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MediaCenterController.getInstance().addListener(this);
        MediaCenterController.getInstance().getOneVideo(getIntent().getStringExtra(VIDEO_URI));
        // The dialog appears after the request is sent. It is hidden in onPrepared once the video
        // can play, or in onError.
        showProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaCenterController.getInstance().removeListener(this);
    }

    private void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        videoDetails = (TextView) findViewById(R.id.video_details);
        // The playback bar is anchored to the video view so its controls appear over it.
        MediaController vidControl = new MediaController(this);
        vidControl.setAnchorView(videoView);
        videoView.setMediaController(vidControl);

    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, OneVideoViewActivity.class);
    }

    public static Intent getActivityIntent(Context context, String video_id) {
        return OneVideoViewActivity.getActivityIntent(context).putExtra(VIDEO_URI, video_id);
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    public void populateView() {
        videoView.setVideoURI(Uri.parse(oneVideoResponse.getMedia().getMediaUrl()));
        videoView.requestFocus();
        // The dialog stays until the player reports it is prepared, and then playback starts
        // without a tap.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                hideProgressDialog();
                videoView.start();
            }
        });
        videoDetails.setText(oneVideoResponse.getMedia().getDescription());
    }

    @Override
    public void onSuccess(Object result) {
        // Only VideoModel results are used, and other results from the shared controller are
        // ignored.
        if (result instanceof VideoModel) {
            oneVideoResponse = (VideoModel) result;
            populateView();

        }
    }

    @Override
    public void onError(Object result) {
        super.onError(result);
        hideProgressDialog();
    }
}
