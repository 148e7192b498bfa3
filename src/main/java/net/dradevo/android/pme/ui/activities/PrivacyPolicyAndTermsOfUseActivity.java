/*
 * Shows either the terms-of-use or the privacy-policy text, chosen by the boolean "is_terms" extra
 * that getActivityIntent puts in the intent. init fills a title and a scrollable body from string
 * resources in a bundled font, and getScreenTitle reads the same extra for the toolbar title.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import net.dradevo.android.pme.R;

public class PrivacyPolicyAndTermsOfUseActivity extends ToolbarActivity {
    private TextView title;
    private TextView details;

    /**
     * Callers should build the intent here, because init and getScreenTitle read "is_terms"
     * through getExtras, and this method always attaches a bundle.
     */
    public static Intent getActivityIntent(Context context, boolean isTerms) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_terms", isTerms);
        Intent intent = new Intent(context, PrivacyPolicyAndTermsOfUseActivity.class);
        intent.putExtras(bundle);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        showBackBtn();
        hideUpdateIcon();
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.static_page_title);
        details = (TextView) findViewById(R.id.static_page_details);
        // ScrollingMovementMethod lets the TextView itself scroll long text.
        details.setMovementMethod(new ScrollingMovementMethod());
        if (getIntent().getExtras().getBoolean("is_terms")) {
            title.setText(getResources().getString(R.string.app_terms_page_title));
            details.setText(getResources().getString(R.string.app_terms_page_details));

        } else {
            title.setText(getResources().getString(R.string.app_privacy_page_title));
            details.setText(getResources().getString(R.string.app_privacy_page_details));
        }

        // The font is loaded from the app's assets for each view, and the title also gets the bold
        // style.
        title.setTypeface(Typeface.createFromAsset(getAssets(), "neo_sans_arabic.ttf"), Typeface.BOLD);
        details.setTypeface(Typeface.createFromAsset(getAssets(), "neo_sans_arabic.ttf"));


    }

    @Override
    protected Dialog getProgressDialog() {
        // Returning null means this screen has no progress dialog.
        return null;
    }

    @Override
    public String getScreenTitle() {
        // Also called from ToolbarActivity.setContentView, so the extra is read there, before init
        // runs.
        return getIntent().getExtras().getBoolean("is_terms") ? this.getResources().getString(R.string.terms_of_us) : this.getResources().getString(R.string.privacy_policy);
    }
}
