/*
 * Hosts the city list for the kingdom as a child CitiesFragment, sets the screen title, and puts a
 * search icon in the activity's action bar that opens SearchCitiesActivity.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.activities.SearchCitiesActivity;
import net.dradevo.android.pme.ui.fragments.CitiesFragment;

public class KSACitiesFragment extends DrawerActivityFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ksa_cities, container, false);
        // A restored child fragment is kept rather than covered by a second one.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_cities) == null)
            inflateCitiesFragment();
        getActivity().setTitle(getString(R.string.ksa_cities));
        ((BaseActivity) getActivity()).showSearchActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchCitiesActivity.getActivityIntent(getActivity()));
            }
        });
        googleAnalytics("KSA Cities");
        return rootView;
    }

    /**
     * Adds CitiesFragment into the fragment_cities container using the child fragment manager, so
     * the child's lifecycle follows this fragment; the false argument is passed to
     * CitiesFragment.newInstance as it stands.
     */
    private void inflateCitiesFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fragment_cities,
                CitiesFragment.newInstance(false)).commit();
    }

    public static Fragment newInstance() {
        return  new KSACitiesFragment();
    }
}
