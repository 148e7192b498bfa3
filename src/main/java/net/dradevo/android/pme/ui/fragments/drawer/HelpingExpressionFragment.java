/*
 * Shows a static helping-expressions layout, setting the screen title and applying the app's fonts
 * to the inflated views.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.util.UiUtils;

public class HelpingExpressionFragment extends DrawerActivityFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_helping_expressions, container, false);
        getActivity().setTitle(getString(R.string.helping_expressions));
        init(rootView);
        return rootView;
    }

    /**
     * Applies the app's font overrides to every view under the inflated root.
     */
    private void init(View view) {
        UiUtils.overrideFonts(getActivity(), view);
    }

    public static HelpingExpressionFragment newInstance() {
        return new HelpingExpressionFragment();
    }

}
