/*
 * Fills the shared static page layout with the About title and text, and sets the host activity's
 * title. It then applies the app's fonts to the whole view tree and reports the screen "About" to
 * analytics each time the view is created.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.util.UiUtils;

/**
 * The drawer's "About" page: what the app offers.
 */
public class PMEDetailsFragment extends DrawerActivityFragment {

    public static Fragment newInstance() {
        return new PMEDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_privacy_policy, container, false);
        // The host's title changes each time this view is created.
        getActivity().setTitle(getString(R.string.about));
        ((TextView) rootView.findViewById(R.id.static_page_title)).setText(R.string.about);
        ((TextView) rootView.findViewById(R.id.static_page_details)).setText(R.string.about_pme_details);
        // Applied after the texts are set, across every view under rootView.
        UiUtils.overrideFonts(getActivity(), rootView);
        // Sent on each view creation, so coming back to the page counts again.
        googleAnalytics("About");
        return rootView;
    }
}
