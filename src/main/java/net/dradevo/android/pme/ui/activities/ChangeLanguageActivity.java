/*
 * Lets the user switch the app between Arabic and English. onCreate inflates the layout, wires
 * both language rows to onClick, shows a check beside the current language, and replaces the back
 * button so it opens DrawerActivity. Tapping the language not in use changes the locale through
 * LocaleUtils, tells PmeController, and recreates the screen so the checks and text reload;
 * tapping the current language does nothing.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.PmeController;
import net.dradevo.android.pme.util.LocaleUtils;

public class ChangeLanguageActivity extends ToolbarActivity implements View.OnClickListener {


    private ImageView mArabicCheck;
    private ImageView mEnglishCheck;
    private View mEnglishView;
    private View mArabicView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        initView();
        populateView();
        // This listener replaces the base back behaviour, so tapping back_btn starts
        // DrawerActivity instead of finishing this screen.
        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DrawerActivity.getActivityIntent(ChangeLanguageActivity.this, true));
            }
        });
    }

    private void populateView() {
        // Exactly one check is visible at a time, chosen from the current locale.
        if (LocaleUtils.isArabic()) {
            mArabicCheck.setVisibility(View.VISIBLE);
            mEnglishCheck.setVisibility((View.GONE));
        } else {
            mArabicCheck.setVisibility(View.GONE);
            mEnglishCheck.setVisibility((View.VISIBLE));
        }
    }

    private void initView() {
        mArabicCheck = (ImageView) findViewById(R.id.arabic_check);
        mEnglishCheck = (ImageView) findViewById(R.id.english_check);
        mEnglishView = findViewById(R.id.settings_english);
        mEnglishView.setOnClickListener(this);

        mArabicView = findViewById(R.id.settings_arabic);
        mArabicView.setOnClickListener(this);

    }

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.language_settings);
    }

    public static Intent getActivityIntent(Context mContext) {
        return new Intent(mContext, ChangeLanguageActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_arabic:
                // The guard skips a locale change and recreate when Arabic is already active.
                if (!LocaleUtils.isArabic()) {
                    LocaleUtils.changeLang(this, "ar");
                    sendChangeLanguage();
                    // Recreating reloads resources in the new locale; the new instance captures
                    // the new language at construction, so BaseActivity.checkLang does not
                    // recreate it again.
                    recreate();
                }
                break;
            case R.id.settings_english:
                if (LocaleUtils.isArabic()) {
                    LocaleUtils.changeLang(this, "en");
                    sendChangeLanguage();
                    recreate();
                }
                break;
        }
    }

    private void sendChangeLanguage() {
        (PmeController.getInstance()).setAppLanguage();
    }

}
