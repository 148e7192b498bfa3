/*
 * Hosts a CitiesFragment and a toolbar search field, and sends the field's trimmed text to
 * CityController.searchCities after every edit. The watcher must exist before showSearchEditText
 * receives it, so initTextWatcher runs first in onCreate.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.ui.fragments.CitiesFragment;

public class SearchCitiesActivity extends ToolbarActivity {
    private TextWatcher searchTxtWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cities);
        hideUpdateIcon();
        showBackBtn();
        initTextWatcher();
        // A recreated screen gets its CitiesFragment back from the saved state.
        if (savedInstanceState == null) {
            inflateCitiesFragment();
        }
        showSearchEditText(searchTxtWatcher);
    }

    private void inflateCitiesFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the fragment_cities container; commit schedules the transaction
        // rather than running it at once.
        ft.add(R.id.fragment_cities, CitiesFragment.newInstance(true)).commit();
    }

    private void initTextWatcher() {
        searchTxtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after each edit, so typing three letters sends three searches. Leading and
                // trailing spaces are dropped; for example, " ab " becomes "ab".
                CityController.getInstance().searchCities(editable.toString().trim());
            }
        };
    }

    @Override
    protected Dialog getProgressDialog() {
        // Returning null means this screen has no progress dialog.
        return null;
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, SearchCitiesActivity.class);
    }

}
