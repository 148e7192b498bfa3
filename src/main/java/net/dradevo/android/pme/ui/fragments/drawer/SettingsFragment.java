/*
 * Settings menu for the drawer. initView finds each row in the layout and sets this fragment as
 * its click listener, so every tap ends up in onClick. onClick picks the action from the clicked
 * view's id. Most rows open an activity through that activity's getActivityIntent factory. The
 * rate row opens the app's store page, and the share row sends a plain-text message about the app.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.ui.activities.AboutPmeActivity;
import net.dradevo.android.pme.ui.activities.ChangeLanguageActivity;
import net.dradevo.android.pme.ui.activities.NotificationSettingActivity;
import net.dradevo.android.pme.ui.activities.PollsActivity;
import net.dradevo.android.pme.ui.activities.PrivacyPolicyAndTermsOfUseActivity;
import net.dradevo.android.pme.ui.activities.UnitConversionActivity;
import net.dradevo.android.pme.util.UiUtils;

public class SettingsFragment extends DrawerActivityFragment implements View.OnClickListener {
  
  /**
   * These row views are kept only so initView can attach the click listener to each one.
   */
  private View mChangeLanguageView;
  private View mUnitConversionView;
  private View mRateView;
  private View mShareView;
  private View mAboutView;
  private View mNotificationsView;
  private View mPollsView;
  private View termsOfUse;
  private View privacyAndPolicy;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.drawer_fragment_settings, container, false);
    
    getActivity().setTitle(getString(R.string.settings));

    initView(rootView);

    UiUtils.overrideFonts(getActivity(), rootView);

    googleAnalytics("Settings View");

    return rootView;
  }

  /**
   * Each findViewById must find its id in drawer_fragment_settings, or the following
   * setOnClickListener call throws a NullPointerException.
   */
  private void initView(View rootView) {
    mChangeLanguageView = rootView.findViewById(R.id.settings_change_langauge);
    mChangeLanguageView.setOnClickListener(this);

    mUnitConversionView = rootView.findViewById(R.id.settings_unit_conv);
    mUnitConversionView.setOnClickListener(this);

    mPollsView = rootView.findViewById(R.id.settings_polls);
    mPollsView.setOnClickListener(this);

    mNotificationsView = rootView.findViewById(R.id.settins_notifications);
    mNotificationsView.setOnClickListener(this);

    mShareView = rootView.findViewById(R.id.settins_share_app);
    mShareView.setOnClickListener(this);

    mAboutView = rootView.findViewById(R.id.settins_about_app);
    mAboutView.setOnClickListener(this);

    mRateView = rootView.findViewById(R.id.settins_rate_us);
    mRateView.setOnClickListener(this);

    termsOfUse = rootView.findViewById(R.id.settins_terms);
    termsOfUse.setOnClickListener(this);

    privacyAndPolicy = rootView.findViewById(R.id.settings_privacy_policy);
    privacyAndPolicy.setOnClickListener(this);
  }

  /**
   * No arguments bundle is set; onCreateView reads none.
   */
  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  public void onClick(View view) {
    // Clicks from any view whose id is not listed fall through the switch and do nothing.
    switch (view.getId()){
      case R.id.settings_change_langauge:
        startActivity(ChangeLanguageActivity.getActivityIntent(getActivity()));
        break;
      case R.id.settings_unit_conv:
        startActivity(UnitConversionActivity.getActivityIntent(getActivity()));
        break;
      case R.id.settings_polls:
        startActivity(PollsActivity.getActivityIntent(getActivity()));
        break;
      case R.id.settins_rate_us:
        rateApp();
        break;
      case R.id.settins_terms:
        // Terms and privacy open the same activity; true selects the terms of use and false the
        // privacy policy.
        startActivity(PrivacyPolicyAndTermsOfUseActivity.getActivityIntent(getActivity(), true));
        break;
      case R.id.settings_privacy_policy:
        startActivity(PrivacyPolicyAndTermsOfUseActivity.getActivityIntent(getActivity(), false));
        break;
      case R.id.settins_share_app:
        shareApp();
        break;
      case R.id.settins_about_app:
        startActivity(AboutPmeActivity.getActivityIntent(getActivity()));
        break;
      case R.id.settins_notifications:
        startActivity(NotificationSettingActivity.getActivityIntent(getActivity()));
        break;
    }
  }
  
  private void rateApp() {
    // The store link is built from the running app's package name, so it always points at this
    // app's own listing.
    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
    // open it in a separate task.
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    try {
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      // No market app installed, fall back to the browser
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
    }
  }

  private void shareApp() {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    // The shared text is the share prefix, a space, the app name, and then the link.
    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_prefix) + " " + getResources().getString(R.string.app_name ) + " share.example/app" );
    // The text/plain type lets any app that accepts shared text receive the message.
    sendIntent.setType("text/plain");
    startActivity(sendIntent);

  }

}
