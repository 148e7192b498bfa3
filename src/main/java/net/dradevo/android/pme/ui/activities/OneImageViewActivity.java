/*
 * Shows one media item, an image or a video, with its city, description and upload date, and lets
 * the user share it. The item comes from one of three intent extras built by the getActivityIntent
 * overloads. Two of them carry an image model or a video model as Gson JSON, which initViews fills
 * in directly. The third carries a media id, which is fetched through the MediaCenterController
 * singleton and shown by populateViews when onSuccess receives a OneMediaResponse. A progress
 * dialog, sized from the screen metrics read in onCreate, covers the id fetch and is hidden on
 * success or error.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Date;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.controllers.MediaCenterController;
import net.dradevo.android.pme.data.models.ImageModel;
import net.dradevo.android.pme.data.models.responses.media.image.OneMediaResponse;
import net.dradevo.android.pme.data.models.responses.media.video.Media;
import net.dradevo.android.pme.interfaces.listeners.MediaCenterListener;
import net.dradevo.android.pme.util.BitmapManipulationUtil;
import net.dradevo.android.pme.util.UiUtils;

/**
 * This activity represents the single image/video view in media center
 */
public class OneImageViewActivity extends ToolbarActivity implements MediaCenterListener {
    /**
     * initViews checks these extras in the order IMAGE_URL, then VIDEO_MODEL. If neither is
     * present, the screen waits for the IMAGE_ID fetch.
     */
    public static String IMAGE_URL = "IMAGE_URL";
    public static String VIDEO_MODEL = "video_model";
    public static String IMAGE_ID = "IMAGE_ID";
    ImageView oneImage;
    TextView imageDetails;
    TextView cityName;
    TextView time;
    Dialog mProgressDialog;
    /**
     * Set only by onSuccess in the id form, and read by populateViews.
     */
    OneMediaResponse oneMediaResponse;
    /**
     * Bitmap copied for sharing, replaced on each share click of the image form.
     */
    Bitmap bitmap;
    /**
     * Set in initViews for the IMAGE_URL form. The share click checks it first to choose bitmap
     * sharing over URL sharing.
     */
    private ImageModel imageModel;
    /**
     * Set for the VIDEO_MODEL form. The share click shares it by its media URL, and the thumbnail
     * click opens a player for it.
     */
    private Media videoModel;
    /**
     * Screen size in pixels, read in onCreate and passed to UiUtils when the dialog is first
     * built.
     */
    private int width;
    private int height;

    @Override
    protected Dialog getProgressDialog() {
        // The dialog is created on the first request and the same instance is returned afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = UiUtils.getProgressDialog(this, true, width, height);
        }
        return mProgressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_image_2);

        // Read the screen size before initViews, because initViews may call showProgressDialog,
        // which builds the dialog from width and height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        hideUpdateIcon();
        overrideFonts(findViewById(android.R.id.content).getRootView());

        initViews();
        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showShareActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the id form neither model is set, so the share click does nothing there.
                if (imageModel != null) {
                    // The drawing cache is enabled only long enough to capture the rendered image;
                    // a copy is shared, since turning the cache off recycles its bitmap.
                    oneImage.setDrawingCacheEnabled(true);
                    bitmap = oneImage.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                    saveBitmapAndShare(bitmap);
                    oneImage.setDrawingCacheEnabled(false);
                } else if (videoModel != null) {
                    shareUrl(videoModel.getMediaUrl());
                }
            }
        });


        // Only the id form fetches from the server. The model forms were already filled in by
        // initViews.
        if (getIntent().getExtras().containsKey(IMAGE_ID)) {
            // The listener is registered only for the id form, while onDestroy calls
            // removeListener in every form.
            MediaCenterController.getInstance().addListener(this);
            MediaCenterController.getInstance().getOneMedia(getIntent().getExtras().getString(IMAGE_ID));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaCenterController.getInstance().removeListener(this);
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, OneImageViewActivity.class);
    }

    /**
     * Each of the three overloads that carry a payload puts exactly one of the three extras.
     */
    public static Intent getActivityIntent(Context context, ImageModel imageModel) {
        Bundle bundle = new Bundle();
        // The model travels as Gson JSON and is parsed back in initViews.
        bundle.putString(IMAGE_URL, new Gson().toJson(imageModel));
        return OneImageViewActivity.getActivityIntent(context).putExtras(bundle);
    }

    public static Intent getActivityIntent(Context context, Media imageModel) {
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_MODEL, new Gson().toJson(imageModel));

        return OneImageViewActivity.getActivityIntent(context).putExtras(bundle);
    }

    /**
     * The id form leaves both models null, and the content arrives later through onSuccess.
     */
    public static Intent getActivityIntent(Context context, String imageId) {
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_ID, imageId);
        return OneImageViewActivity.getActivityIntent(context).putExtras(bundle);
    }

    private void initViews() {
        oneImage = (ImageView) findViewById(R.id.one_image);
        imageDetails = (TextView) findViewById(R.id.image_details);
        imageDetails.setMovementMethod(new ScrollingMovementMethod());
        cityName = (TextView) findViewById(R.id.city_name);
        time = (TextView) findViewById(R.id.time);
        // The image form loads the picture with Picasso straight from the model's media URL and
        // fills the texts without any server call.
        if (getIntent().getExtras().containsKey(IMAGE_URL)) {

            imageModel = new Gson().fromJson(getIntent().getExtras().getString(IMAGE_URL), ImageModel.class);
            Picasso.with(getBaseContext()).load(imageModel.getMediaUrl()).into(oneImage);
            cityName.setText(imageModel.getCityName());
            imageDetails.setText(imageModel.getMediaDescription());
            // Here the upload time is a string of epoch milliseconds. Long.parseLong throws on
            // text that is not numeric, and zero or a negative value leaves the time view
            // unchanged.
            if (Long.parseLong(imageModel.getUploadeAt()) > 0) {
                String date = DateFormat.getDateFormat(this).format(new Date(Long.parseLong(imageModel.getUploadeAt())));
                time.setText(date);
            }
        } else if (getIntent().getExtras().containsKey(VIDEO_MODEL)) {
            videoModel = new Gson().fromJson(getIntent().getExtras().getString(VIDEO_MODEL), Media.class);
            // An isYoutube value of "1" marks a YouTube video. Its id is the text after the last
            // "=" in the trimmed URL, so a URL ending in v=abc123 gives the thumbnail path
            // vi/abc123/0.jpg. Without any "=", lastIndexOf returns -1 and the whole trimmed URL
            // is used.
            if (videoModel.getIsYoutube().equals("1")) {
                Picasso.with(getBaseContext()).load("http://img.youtube.com/vi/" + videoModel.getMediaUrl().trim().substring(videoModel.getMediaUrl().trim().lastIndexOf("=") + 1) + "/0.jpg").into(oneImage);
            } else {
                try {
                    // grab a frame of the video off the UI thread to use as thumbnail
                    AppController.getInstance().runInBackground(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Any failure while reading the frame is printed, and the image
                                // view keeps whatever it showed before.
                                final Bitmap thumbnail = BitmapManipulationUtil.retrieveVideoFrameFromVideo(videoModel.getMediaUrl());
                                AppController.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bitmap is set only on the UI thread, through
                                        // AppController.runOnUiThread.
                                        oneImage.setImageBitmap(thumbnail);
                                    }
                                });

                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                        }
                    });
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            oneImage.setOnTouchListener(null);
            oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Videos that are not on YouTube open OneVideoViewActivity by media id, and
                    // that screen fetches the video again. YouTube videos open
                    // YoutubeVideoActivity with the text after the last "=" in the URL.
                    if (!videoModel.getIsYoutube().equals("1")) {
                        startActivity(OneVideoViewActivity.getActivityIntent(getBaseContext(), videoModel.getMediaId()));
                    } else {
                        startActivity(YoutubeVideoActivity.getActivityIntent(getBaseContext(),
                                videoModel.getMediaUrl().substring(videoModel.getMediaUrl().lastIndexOf("=") + 1)));
                    }
                }
            });

            cityName.setText((String) videoModel.getCityName());
            imageDetails.setText(videoModel.getDescription());
            // Here the upload time is already a Long. It is formatted with the device's date
            // format only when positive.
            if (videoModel.getUploadeAt() > 0) {
                String date = DateFormat.getDateFormat(this).format(new Date(videoModel.getUploadeAt().longValue()));
                time.setText(date);
            }
        } else {
            // No model extra matched, so the dialog stays until onSuccess or onError hides it.
            showProgressDialog();
        }
    }

    private void populateViews() {


        imageDetails.setText(oneMediaResponse.getMedia().getDescription());
        // Glide loads the media URL only when no IMAGE_URL extra is present. populateViews runs
        // only for the id form, where that extra is absent.
        if (!getIntent().getExtras().containsKey(IMAGE_URL)) {
            Glide.with(getBaseContext()).load(oneMediaResponse.getMedia().getMediaUrl()).into(oneImage);
        }

        cityName.setText(oneMediaResponse.getMedia().getCityName());
        Long timeStamp = oneMediaResponse.getMedia().getUploadeAt();
        if ( timeStamp > 0) {
            String date = DateFormat.getDateFormat(this).format(new Date(timeStamp));
            time.setText(date);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The controller is shared, so results of other types are ignored and the dialog stays up.
        if (result instanceof OneMediaResponse) {
            oneMediaResponse = (OneMediaResponse) result;
            populateViews();
            hideProgressDialog();
        }
    }

    @Override
    public void onError(Object result) {
        // Besides the base handling, the dialog is closed so the screen is not left blocked.
        super.onError(result);
        hideProgressDialog();
    }


}
