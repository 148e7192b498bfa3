/*
 * Provides the shared activity base for screen metrics, a progress dialog, toolbar icon toggling,
 * offline views, image and URL sharing, widget refresh and locale checks. onCreate records the
 * display size, builds the progress dialog from it, registers a local receiver for warning
 * broadcasts, and reports a screen view named from the subclass's getScreenTitle; onDestroy
 * unregisters that receiver. Most show and hide helpers look their view up by resource id on each
 * call and do nothing when the current layout lacks that id, so they only take effect after
 * setContentView. Image sharing keeps the bitmap in a field across a storage-permission request so
 * onRequestPermissionsResult can finish the save and share. Each resume compares the language
 * captured at construction with the current one and recreates the activity when they differ.
 */
package net.dradevo.android.pme.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.ui.activities.warning.WarningActivity;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.widget.WeatherWidget;

/**
 * Base class for the activities
 * it is useful for managing common stuff like progress dialog and toolbar Views
 */
public abstract class BaseActivity extends FragmentActivity implements BaseListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both places must use this same constant.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 12;
    /**
     * Built by createProgressDialog during onCreate and null before that, which is why
     * hideProgressDialog and showProgressDialog check for null.
     */
    private Dialog pd;
    /**
     * Screen size in pixels, filled in onCreate before the progress dialog is created; zero until
     * then.
     */
    public int height;
    public int width;
    /**
     * Language captured when the instance is constructed; checkLang compares it with the current
     * language on every resume.
     */
    private String language = LocaleUtils.getCurrentLang();

    /**
     * Holds the bitmap while a storage-permission request is pending; each saveBitmapAndShare call
     * overwrites it.
     */
    private Bitmap bitmap;
    /**
     * Handles local broadcasts whose action is the WarningActivity class name by showing a
     * one-minute snackbar that summarises the warning and opens WarningActivity when tapped.
     */
    private BroadcastReceiver breakingNewsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(WarningActivity.class.getName())) {
                // Broadcasts with a missing or empty warningId are ignored; a non-numeric
                // warningId makes Integer.valueOf throw NumberFormatException inside onReceive.
                if (intent.getStringExtra("warningId") != null && !intent.getStringExtra("warningId").isEmpty()) {
                    final int id = Integer.valueOf(intent.getStringExtra("warningId"));
                    String message = intent.getStringExtra("message");
                    String title = "";
                    String region = "";

                    // The title joins four extras with " | ", using the unsuffixed keys for Arabic
                    // and the "_en" keys otherwise; for example region "North", type "Rain",
                    // status "Orange" and description "Heavy" give "North | Rain | Orange |
                    // Heavy", and a missing extra appears as "null" through string concatenation.
                    if (LocaleUtils.isArabic()) {
                        title = intent.getStringExtra("region") + " | "
                                + intent.getStringExtra("type") + " | "
                                + intent.getStringExtra("status") + " | "
                                + intent.getStringExtra("statusDescription");
                        region = intent.getStringExtra("region");
                    } else {
                        title = intent.getStringExtra("region_en") + " | "
                                + intent.getStringExtra("type_en") + " | "
                                + intent.getStringExtra("status_en") + " | "
                                + intent.getStringExtra("statusDescription_en");
                        region = intent.getStringExtra("region_en");
                    }

                    // Copied into a final local so the anonymous click listener below can capture
                    // it.
                    final String city = region;
                    // Anchored to the R.id.snackbarPosition view of the current window, so every
                    // layout that can receive this broadcast needs that view.
                    final Snackbar snackbar = Snackbar
                            .make(getWindow().findViewById(R.id.snackbarPosition),
                                    title,
                                    Snackbar.LENGTH_LONG);

                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.foreground_notification_color));
                    // R.id.snackbar_text is the message view inside the Material snackbar layout;
                    // it is recoloured white to stand out on the notification background.
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);

                    // Tapping the snackbar dismisses it first, then opens WarningActivity for this
                    // warning id and region.
                    snackbar.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                            startActivity(WarningActivity.getIntent(BaseActivity.this, id, city));
                        }
                    });
                    // Replaces LENGTH_LONG with an explicit 60 000 ms, so the snackbar stays for
                    // one minute unless tapped.
                    snackbar.setDuration(60 * 1000);

                    // Fonts are applied before show so the snackbar never appears with the default
                    // typeface.
                    UiUtils.overrideFonts(BaseActivity.this, snackbar.getView());
                    snackbar.show();
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returning to an activity already in the back stack, so
        // each visible transition fades.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Paired with onEndSession in onStop, so a Flurry session spans exactly the time the
        // activity is started.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured before createProgressDialog, which receives width and height and would
        // otherwise see zeros.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        createProgressDialog();

        // Registered here and unregistered in onDestroy, so warning snackbars can arrive for the
        // activity's whole lifetime, including while it is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(breakingNewsReceiver, new IntentFilter(WarningActivity.class.getName()));

        // The screen name is "Image~" plus getScreenTitle(), which runs inside this base onCreate
        // before a subclass's own onCreate code after super, so an override must not rely on
        // fields that code sets.
        Tracker mTracker = AppController.getInstance().getDefaultTracker();
        if (mTracker != null) {
            // Set screen name.
            mTracker.setScreenName("Image~" + getScreenTitle());
            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(breakingNewsReceiver);
    }

    /**
     * Supplies the analytics screen name reported from onCreate.
     */
    public abstract String getScreenTitle();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected abstract Dialog getProgressDialog();

    /**
     * Returns true only when result is an ApplicationException of the network or timeout type,
     * after showing the matching toast; every other input, including null, returns false so the
     * caller handles it.
     */
    public boolean onBaseError(Object result) {
        if (result instanceof ApplicationException) {
            ApplicationException exception = (ApplicationException) result;
            // 1: no internet connection, 26: timeout
            if (exception.getType() == ApplicationException.NETWORK_EXCEPTION) {
                UiUtils.showToast(this, this.getString(R.string.no_internet));
            } else if (exception.getType() == ApplicationException.TIMEOUT_EXCEPTION) {
                UiUtils.showToast(this, this.getString(R.string.timeout));
            } else {
                return false;
            }

            return true;
        }
        return false;
    }

    public void overrideFonts(View view) {
        UiUtils.overrideFonts(this, view);
    }

    public void removeToolbarPlaceholder() {
    }

    public void showToolbarPlaceholder() {
    }

    /**
     * set the toolbar color with transparent background
     *
     * @param toolbar
     */
    public void setToolbarColor(Toolbar toolbar, boolean setTransparent) {
        if (setTransparent) {
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_gradient_top_bottom));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.primary_blue));
        }
    }

    /**
     * set the toolbar background color from a color resource
     *
     * @param toolbar
     */
    public void setToolbarColor(Toolbar toolbar, int color) {
        toolbar.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Each call replaces pd, so hideProgressDialog and showProgressDialog act only on the dialog
     * created last.
     */
    public Dialog createProgressDialog() {
        pd = UiUtils.getProgressDialog(this, false, width, height);
        return pd;
    }

    public void hideProgressDialog() {
        if (pd != null)
            pd.dismiss();
    }

    public void showProgressDialog() {
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (pd != null && !pd.isShowing())
            pd.show();
    }

    public void requestBannerAd(View adView) {
    }

    /**
     * Writes the system auto-rotate setting (1 follows the sensor, 0 locks rotation); writing
     * Settings.System requires the WRITE_SETTINGS permission for the app.
     */
    public static void setAutoOrientationEnabled(Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        }
    }

    /**
     * Called when either offline view is tapped; subclasses can override it to reload their data,
     * while the base only hides the full-screen offline view and leaves the footer view visible.
     */
    protected void reload() {
        hideOfflineView();
    }

    public void showOfflineView() {
        View offlineView = findViewById(R.id.offline_view);
        if (offlineView != null) {
            offlineView.setVisibility(View.VISIBLE);
            // A click listener is attached on every show, so tapping the offline view retries
            // through reload.
            offlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reload();
                }
            });
        }
    }

    public void hideOfflineView() {
        View offlineView = findViewById(R.id.offline_view);
        if (offlineView != null) {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so surrounding
            // views do not shift.
            offlineView.setVisibility(View.INVISIBLE);
        }
    }

    public void showOfflineFooterView() {
        View offlineView = findViewById(R.id.offline_footer_view);
        if (offlineView != null) {
            offlineView.setVisibility(View.VISIBLE);
            offlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reload();
                }
            });
        }
    }

    public void hideOfflineFooterView() {
        View offlineView = findViewById(R.id.offline_footer_view);
        if (offlineView != null) {
            offlineView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(Object result) {
    }

    /**
     * Picks the day or night drawable from DateTimeUtil.isDay at call time; the background does
     * not change again until this is called again.
     */
    public void updateBackground() {
        View background = findViewById(R.id.background);
        if (background != null) {
            if (DateTimeUtil.isDay())
                background.setBackground(getResources().getDrawable(R.drawable.daybg));
            else
                background.setBackground(getResources().getDrawable(R.drawable.nightbg));
        }
    }

    /**
     * set the default title for all activities
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {

        // Writes the title into the layout's main_title TextView instead of calling super, so the
        // window's own title is left unchanged; layouts without main_title ignore the call.
        if (findViewById(R.id.main_title) != null) {
            ((TextView) findViewById(R.id.main_title)).setText(title);
        }
    }

    /**
     * show the share action icon
     *
     * @param onClickListener share onClickListener
     */
    public void showShareActionIcon(View.OnClickListener onClickListener) {
        View shareImg = findViewById(R.id.action_share);
        if (shareImg != null) {
            shareImg.setVisibility(View.VISIBLE);
            shareImg.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same as showShareActionIcon but for the action_share_behind view.
     */
    public void showShareActionIconBehind(View.OnClickListener onClickListener) {
        View shareImg = findViewById(R.id.action_share_behind);
        if (shareImg != null) {
            shareImg.setVisibility(View.VISIBLE);
            shareImg.setOnClickListener(onClickListener);
        }
    }

    /**
     * show the search action icon
     *
     * @param onClickListener search onClickListener
     */
    public void showSearchActionIcon(View.OnClickListener onClickListener) {
        ImageView searchImg = (ImageView) findViewById(R.id.action_search);
        if (searchImg != null) {

            searchImg.setVisibility(View.VISIBLE);
            searchImg.setOnClickListener(onClickListener);
        }
    }

    /**
     * show the add action icon
     *
     * @param onClickListener add onClickListener
     */
    public void showAddActionIcon(View.OnClickListener onClickListener) {
        ImageView addImage = (ImageView) findViewById(R.id.action_add);
        if (addImage != null) {
            addImage.setVisibility(View.VISIBLE);
            addImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * show the back button, which hides the keyboard and goes back
     */
    public void showBackBtn() {

        RelativeLayout backImg = (RelativeLayout) findViewById(R.id.back_btn);
        if (backImg != null) {
            backImg.setVisibility(View.VISIBLE);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The keyboard is hidden using the clicked view's window token before going
                    // back, so it does not stay open over the previous screen.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // onBackPressed here also dismisses the progress dialog and finishes the
                    // activity.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * show the back button with a custom click listener
     */
    public void showBackBtn(View.OnClickListener onClickListener) {
        // The given listener replaces the default one, so the keyboard is not hidden and the
        // activity is not finished unless the listener does so.
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * show the close icon in place of the back icon
     */
    public void showCloseBtn(View.OnClickListener onClickListener) {

        // Swaps the icon inside the same back_btn container: back becomes GONE and close VISIBLE;
        // only back_btn is null-checked, so a layout that has it must also contain the close and
        // back views.
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        ImageView closeImg = (ImageView) findViewById(R.id.close);
        ImageView backImg = (ImageView) findViewById(R.id.back);

        if (backBtn != null) {
            backImg.setVisibility(View.GONE);
            closeImg.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * show the search edit text
     *
     * @param textWatcher
     */
    public void showSearchEditText(TextWatcher textWatcher) {
        // Final so the editor-action listener can read its window token.
        final EditText searchET = (EditText) findViewById(R.id.search_edit_text);
        if (searchET != null) {
            searchET.setVisibility(View.VISIBLE);
            // Each call adds another TextWatcher, so calling this twice makes both watchers fire
            // on every change.
            searchET.addTextChangedListener(textWatcher);
            searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // The search key on the keyboard hides the keyboard and consumes the action;
                    // any other action returns false so the default handling applies.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchET.getWindowToken(), 0);
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * show the favorite action icon
     */
    public ImageView showFavoriteActionIcon(View.OnClickListener onClickListener, boolean isFavorite) {
        // Returns the view so the caller can swap the icon when the favourite state toggles;
        // returns null when the layout has no action_favorite.
        ImageView favoriteImg = (ImageView) findViewById(R.id.action_favorite);
        if (favoriteImg != null) {
            if (isFavorite) {
                favoriteImg.setImageDrawable(getResources().getDrawable(R.drawable.toolbar_favactive));
            } else {
                favoriteImg.setImageDrawable(getResources().getDrawable(R.drawable.toolbar_fav));

            }
            favoriteImg.setVisibility(View.VISIBLE);
            favoriteImg.setOnClickListener(onClickListener);
        }

        return favoriteImg;
    }

    /**
     * hide the favorite action icon
     */
    public void hideFavoriteActionIcon() {
        ImageView favoriteImg = (ImageView) findViewById(R.id.action_favorite);
        if (favoriteImg != null) {
            favoriteImg.setVisibility(View.GONE);
        }
    }

    /**
     * hide the search action icon
     */
    public void hideSearchActionIcon() {
        ImageView searchIcon = (ImageView) findViewById(R.id.action_search);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * hide the add action icon
     */
    public void hideAddActionIcon() {
        ImageView addIcon = (ImageView) findViewById(R.id.action_add);
        if (addIcon != null) {
            addIcon.setVisibility(View.GONE);
        }
    }

    /**
     * hide the share action icon
     */
    public void hideShareActionIcon() {
        View shareIcon = findViewById(R.id.action_share);
        if (shareIcon != null) {
            shareIcon.setVisibility(View.GONE);
        }
    }

    /**
     * hide the update location icon
     */
    public void hideUpdateIcon() {
        View updateIcon = findViewById(R.id.update_location);
        if (updateIcon != null) {
            updateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * show the update location icon
     */
    public void showUpdateIcon(View.OnClickListener onClickListener) {
        View updateIcon = findViewById(R.id.update_location);
        if (updateIcon != null) {
            updateIcon.setVisibility(View.VISIBLE);
            updateIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * hide the share behind action icon
     */
    public void hideShareBehindActionIcon() {
        View shareIcon = findViewById(R.id.action_share_behind);
        if (shareIcon != null) {
            shareIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so a language change made on another screen takes effect when
        // the user returns here.
        checkLang();

    }

    /**
     * force the activity to recreate in case locale changed
     */
    public void checkLang() {
        // For example, an activity created while the language was "en" resumes after the user
        // chose "ar": the values differ, the field becomes "ar" and the activity recreates; the
        // new instance captures "ar" at construction, so it does not recreate again.
        if (!language.equals(LocaleUtils.getCurrentLang())) {
            language = LocaleUtils.getCurrentLang();
            recreate();
        }
    }

    /**
     * show the done action icon
     *
     * @param onClickListener done onClickListener
     */
    public void showDoneActionIcon(View.OnClickListener onClickListener) {
        ImageView doneImage = (ImageView) findViewById(R.id.action_done);
        if (doneImage != null) {
            doneImage.setVisibility(View.VISIBLE);
            doneImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * hide the done action icon
     */
    public void hideDoneActionIcon() {
        ImageView doneIcon = (ImageView) findViewById(R.id.action_done);
        if (doneIcon != null) {
            doneIcon.setVisibility(View.GONE);
        }
    }

    public void saveBitmapAndShare(Bitmap bitmap) {
        // Stored before the permission check because, when permission is missing,
        // onRequestPermissionsResult finishes the work and has only this field to read.
        this.bitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // The bitmap is saved and shared from onRequestPermissionsResult
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERMISSION);
        } else {
            // Permission has already been granted
            saveAndShare(bitmap);
        }
    }

    private void saveAndShare(Bitmap bitmap) {

        // insertImage stores the bitmap in MediaStore and returns its content URI as a string, or
        // null when the insert fails, in which case nothing is shared.
        String pathOfBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        if (pathOfBmp != null) {
            Uri bmpUri = Uri.parse(pathOfBmp);
            shareCachedImage(bmpUri);

            File file = new File(pathOfBmp);
            file.delete();
        }
    }

    public void shareCachedImage(Uri bmpUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The read grant lets the app chosen in the chooser open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share image"));
    }

    public void shareUrl(String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The URL travels as plain text in EXTRA_TEXT, not as a stream.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(shareIntent, "Sharing URL"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERMISSION:
                // Only the first result is checked because one permission was requested; on denial
                // nothing happens and the bitmap stays in the field.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveAndShare(bitmap);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends an explicit APPWIDGET_UPDATE broadcast to WeatherWidget carrying the ids of all its
     * currently placed instances; with none placed, the id array is empty.
     */
    public void updateWidget() {
        Intent intent = new Intent(this, WeatherWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        int[] ids = AppWidgetManager.getInstance(getApplication())
                .getAppWidgetIds(new ComponentName(getApplication(), WeatherWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // If super only popped a fragment back-stack entry, the finish call below still closes the
        // activity, so back always leaves this screen.
        super.onBackPressed();
        // Dismisses the progress dialog so it does not outlive the finishing activity.
        hideProgressDialog();
        finish();
    }
}
