package net.dradevo.android.pme.ui.fragments;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.dradevo.android.pme.app.AppController;

/**
 * Base class for the fragments: the progress dialog and the screen views sent to analytics.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The dialog shown, kept so that hiding it reaches it even where getProgressDialog builds a new
     * dialog on every call.
     */
    private Dialog progressDialog;

    public abstract Dialog getProgressDialog();

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = getProgressDialog();
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void googleAnalytics(String screenName) {
        Tracker tracker = AppController.getInstance().getDefaultTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
