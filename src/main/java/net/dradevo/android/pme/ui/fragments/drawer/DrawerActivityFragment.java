package net.dradevo.android.pme.ui.fragments.drawer;

import android.app.Dialog;

import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.fragments.BaseFragment;
import net.dradevo.android.pme.util.UiUtils;

/**
 * Base class for the pages of the navigation drawer (DrawerActivity's content).
 */
public abstract class DrawerActivityFragment extends BaseFragment {

    /**
     * The app's progress dialog, sized from the host's screen.
     */
    @Override
    public Dialog getProgressDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        return UiUtils.getProgressDialog(activity, false, activity.width, activity.height);
    }

    /**
     * Tries again what the page could not load: the host's offline footer goes; a page that loads
     * from the network asks again.
     */
    public void reload() {
        ((BaseActivity) getActivity()).hideOfflineFooterView();
    }
}
