/*
 * Makes a WebView the whole content and loads YouTube's embed page for the id passed in the
 * intent, with autoplay. JavaScript is on, and playback needs no tap. The WebView follows the
 * activity's pause, resume and destroy.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dradevo.android.pme.R;

/**
 * Plays a video of the media centre that lives on YouTube, in YouTube's embedded player.
 */
public class YoutubeVideoActivity extends BaseActivity {

    private static final String YOUTUBE_ID = "youtube_id";
    private static final String EMBED_URL = "https://www.youtube.com/embed/";
    private WebView mPlayer;

    public static Intent getActivityIntent(Context context, String youtubeId) {
        return new Intent(context, YoutubeVideoActivity.class).putExtra(YOUTUBE_ID, youtubeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = new WebView(this);
        mPlayer.getSettings().setJavaScriptEnabled(true);
        // Together with autoplay=1, this lets the video start without a tap.
        mPlayer.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Needed for the player's full screen and playback.
        mPlayer.setWebChromeClient(new WebChromeClient());
        setContentView(mPlayer);
        // Without the extra, the text "null" ends up in the URL.
        mPlayer.loadUrl(EMBED_URL + getIntent().getStringExtra(YOUTUBE_ID) + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the WebView pause what it can while the screen is hidden.
        mPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity is torn down.
        mPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.videos);
    }
}
