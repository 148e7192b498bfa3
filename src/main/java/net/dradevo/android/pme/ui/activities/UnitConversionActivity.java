/*
 * Lets the user pick kilometres or metres for visibility and Celsius or Fahrenheit for
 * temperature, and marks the active choice with a check icon. onCreate calls initView to bind the
 * views and click listeners. It then calls populateView, which reads the two stored flags from
 * PMEPreferences to set the icons. After that, each tap in onClick switches the icons itself and
 * writes the new flag back. initView must run before populateView, because populateView uses the
 * check fields it fills. In each pair, exactly one icon is VISIBLE and the other is GONE.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;

public class UnitConversionActivity extends ToolbarActivity implements View.OnClickListener {

    private ImageView mKiloMeterCheck;
    private ImageView mMeterCheck;

    private ImageView mCelsuisCheck;
    private ImageView mFahrenheitCheck;

    private View mMeterView;
    private View mKiloMeterView;
    private View mCelsuisView;
    private View mFahrenheitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_conversion);
        initView();
        hideUpdateIcon();
        populateView();
        showBackBtn();
    }

    /**
     * Only reads preferences: a false isCelsius shows the Fahrenheit check and a false isKm shows
     * the metre check. GONE rather than INVISIBLE, so the hidden icon takes no layout space.
     */
    private void populateView() {
        if (PMEPreferences.isCelsius()) {
            mCelsuisCheck.setVisibility(View.VISIBLE);
            mFahrenheitCheck.setVisibility(View.GONE);
        } else {
            mCelsuisCheck.setVisibility(View.GONE);
            mFahrenheitCheck.setVisibility(View.VISIBLE);
        }
        if (PMEPreferences.isKm()) {
            mKiloMeterCheck.setVisibility(View.VISIBLE);
            mMeterCheck.setVisibility(View.GONE);
        } else {
            mKiloMeterCheck.setVisibility(View.GONE);
            mMeterCheck.setVisibility(View.VISIBLE);
        }
    }


    /**
     * No progress dialog is supplied for this screen.
     */
    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.unit_conversion);
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, UnitConversionActivity.class);
    }


    /**
     * Registers this activity as the listener on all four rows, so every tap is handled by the
     * single onClick below.
     */
    private void initView() {
        mMeterCheck = (ImageView) findViewById(R.id.visibility_meter_check);
        mKiloMeterCheck = (ImageView) findViewById(R.id.visibility_km_check);

        mCelsuisCheck = (ImageView) findViewById(R.id.temp_celsuis_check);
        mFahrenheitCheck = (ImageView) findViewById(R.id.temp_fahrenheit_check);

        mMeterView = findViewById(R.id.settings_meter);
        mMeterView.setOnClickListener(this);

        mKiloMeterView = findViewById(R.id.settings_km);
        mKiloMeterView.setOnClickListener(this);

        mCelsuisView = findViewById(R.id.celsuis_degree);
        mCelsuisView.setOnClickListener(this);

        mFahrenheitView = findViewById(R.id.settings_fahrenheit);
        mFahrenheitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case updates both icons first, then stores the flag. Tapping the row that is
        // already selected just writes the same value again. Ids other than the four rows match no
        // case and do nothing.
        switch (v.getId()) {
            case R.id.settings_meter:
                mMeterCheck.setVisibility(View.VISIBLE);
                mKiloMeterCheck.setVisibility(View.GONE);
                PMEPreferences.setKm(false);
                break;
            case R.id.settings_km:
                mKiloMeterCheck.setVisibility(View.VISIBLE);
                mMeterCheck.setVisibility(View.GONE);
                PMEPreferences.setKm(true);
                break;
            case R.id.celsuis_degree:
                mFahrenheitCheck.setVisibility(View.GONE);
                mCelsuisCheck.setVisibility(View.VISIBLE);
                PMEPreferences.setCelsius(true);
                break;
            case R.id.settings_fahrenheit:
                mFahrenheitCheck.setVisibility(View.VISIBLE);
                mCelsuisCheck.setVisibility(View.GONE);
                PMEPreferences.setCelsius(false);
                break;
        }
    }
}
