/*
 * Shows the static About text in the layout shared with the privacy policy page, with a back
 * button and without the update icon. The details text scrolls inside its own TextView.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import net.dradevo.android.pme.R;

/**
 * The "About" screen of the settings: what the app offers.
 */
public class AboutPmeActivity extends ToolbarActivity {

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, AboutPmeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout shared with the privacy policy page; its title and details are filled in
        // below.
        setContentView(R.layout.activity_privacy_policy);
        showBackBtn();
        hideUpdateIcon();
        ((TextView) findViewById(R.id.static_page_title)).setText(R.string.about);
        TextView details = (TextView) findViewById(R.id.static_page_details);
        details.setText(R.string.about_pme_details);
        // Lets the TextView scroll its own text, which is longer than the screen.
        details.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * No progress dialog is used on this static screen.
     */
    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.about);
    }
}
