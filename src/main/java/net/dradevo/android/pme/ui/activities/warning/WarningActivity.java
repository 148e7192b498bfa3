/*
 * Shows the details of one warning for a city, taken either from a WarningModel passed in the
 * intent as Gson JSON or fetched by id through the shared WarningController. onCreate binds the
 * views, then either decodes the model and fills them at once, or shows a progress dialog,
 * registers as a listener and requests the warning. onSuccess later fills the views from the
 * returned WarningNotificationModel, and onError only hides the dialog. Both fill paths choose
 * Arabic or English fields by LocaleUtils.isArabic(): Arabic shows Hijri dates with Arabic-Indic
 * digits, and English shows month, weekday and day number. onDestroy unregisters from the
 * controller.
 */
package net.dradevo.android.pme.ui.activities.warning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.models.WarningNotificationModel;
import net.dradevo.android.pme.ui.activities.ToolbarActivity;
import net.dradevo.android.pme.util.DateHigri;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;

public class WarningActivity extends ToolbarActivity implements WarningResponseListener {

    private TextView warningTitleText;
    private TextView announcementText;
    private TextView regionText;
    private TextView statusText;
    private TextView statusDescriptionText;
    TextView dayNameEnd;
    TextView dayNumberEnd;
    TextView dayMonthEnd;
    Dialog mProgressDialog;
    TextView dayMonth;
    TextView dayNumber;
    TextView dayName;
    /**
     * Screen size in pixels, read in onCreate and passed to UiUtils.getProgressDialog when the
     * dialog is first built.
     */
    int height;
    int width;
    TextView warning_details;
    /**
     * Set only when the warning arrives in the intent as JSON; it stays null on the fetch-by-id
     * path.
     */
    private WarningModel warningModel;

    /**
     * Set in onSuccess on the fetch-by-id path.
     */
    WarningNotificationModel warningNotificationModel;


    /**
     * Builds an intent that makes the activity fetch the warning by id; city_name becomes the
     * screen title.
     */
    public static Intent getIntent(Context context, int warningID, String cityName) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("warning_id", warningID);
        mBundle.putString("city_name", cityName);
        Intent mIntent = new Intent(context, WarningActivity.class);
        mIntent.putExtras(mBundle);
        return mIntent;
    }

    /**
     * Builds an intent that carries the whole model as a Gson JSON string, so onCreate can show it
     * without a network request.
     */
    public static Intent getIntent(Context context, WarningModel warningModel, String cityName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("warning_model", new Gson().toJson(warningModel));
        mBundle.putString("city_name", cityName);
        Intent mIntent = new Intent(context, WarningActivity.class);
        mIntent.putExtras(mBundle);
        return mIntent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_details);
        hideUpdateIcon();
        // The screen size must be known before showProgressDialog runs, because getProgressDialog
        // sizes the dialog from width and height.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        showBackBtn();
        initView();

        // The presence of warning_model decides the path. getExtras() must be non-null, which
        // holds when the intent comes from either getIntent factory.
        if (getIntent().getExtras().containsKey("warning_model")) {
            warningModel = new Gson().fromJson(getIntent().getExtras().getString("warning_model"), WarningModel.class);
            populateView();
        } else {
            showProgressDialog();
            // Registering before the request starts means a result from the background request
            // cannot arrive before this activity is listening.
            WarningController.getInstance().addListener(this);
            WarningController.getInstance().requestWarning(getIntent().getExtras().getInt("warning_id"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the long-lived singleton so that it no longer holds or notifies this
        // activity after destruction.
        WarningController.getInstance().removeListener(this);
    }

    private void initView() {
        warningTitleText = (TextView) findViewById(R.id.warning_title);
        announcementText = (TextView) findViewById(R.id.value_1);
        regionText = (TextView) findViewById(R.id.value_2);
        statusText = (TextView) findViewById(R.id.value_3);
        statusDescriptionText = (TextView) findViewById(R.id.value_4);
        dayNameEnd = (TextView) findViewById(R.id.day_name_end);
        dayNumberEnd = (TextView) findViewById(R.id.day_number_end);
        dayMonthEnd = (TextView) findViewById(R.id.day_month_end);
        dayMonth = (TextView) findViewById(R.id.day_month);
        dayNumber = (TextView) findViewById(R.id.day_number);
        dayName = (TextView) findViewById(R.id.day_name);
        warning_details = (TextView) findViewById(R.id.warning_details);
    }


    /**
     * Start and end dates are epoch milliseconds stored as strings, and Long.parseLong throws
     * NumberFormatException on anything else. Only the English branch sets dayMonth, dayNumber and
     * their end counterparts; the Arabic branch puts the whole date and time into dayName and
     * dayNameEnd.
     */
    private void populateView() {
        warningTitleText.setBackgroundColor(UiUtils.getWarningColor(this, warningModel.getType()));
        if (LocaleUtils.isArabic()) {
            warningTitleText.setText(warningModel.getType());
            announcementText.setText(warningModel.getAnnouncementLocation());
            regionText.setText(warningModel.getRegion());
            statusText.setText(warningModel.getStatus());
            statusDescriptionText.setText(warningModel.getStatusDescription());
            Date startDate = new Date((Long.parseLong(warningModel.getStartingDate())));
            // Formats a 24-hour time with ASCII digits under Locale.ENGLISH and then converts the
            // digits, so 14:05 becomes ١٤:٠٥.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            dayName.setText(DateHigri.writeIslamicDate(Long.parseLong(warningModel.getStartingDate()), true) + " " + getArabicChar(df.format(startDate)));
            Date endDate = new Date((Long.parseLong(warningModel.getEndingDate())));
            dayNameEnd.setText(DateHigri.writeIslamicDate(Long.parseLong(warningModel.getEndingDate()), true) + " " + getArabicChar(df.format(endDate)));

        } else {
            warningTitleText.setText(warningModel.getTypeEn());
            announcementText.setText(warningModel.getAnnouncementLocationEn());
            regionText.setText(warningModel.getRegionEn());
            statusText.setText(warningModel.getStatusEn());
            statusDescriptionText.setText(warningModel.getStatusDescriptionEn());

            //starting time
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(Long.parseLong(warningModel.getStartingDate()));
            Date startDate = new Date((Long.parseLong(warningModel.getStartingDate())));
            // Uses a 12-hour clock with an AM/PM marker, so 14:05 formats as 02:05 PM.
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            // Calendar.MONTH is zero-based, so January (0) selects the first entry of the months
            // array.
            dayMonth.setText(getResources().getStringArray(R.array.months)[startCalendar.get(Calendar.MONTH)] + " " + df.format(startDate));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 indexes the
            // Sunday-first array, so Wednesday (4) selects entry 3.
            dayName.setText(getResources().getStringArray(R.array.days_sunday_first)[startCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
            dayNumber.setText(" " + String.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)) + " ");

            //ending time
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(Long.parseLong(warningModel.getEndingDate()));
            Date endDate = new Date((Long.parseLong(warningModel.getEndingDate())));
            dayMonthEnd.setText(getResources().getStringArray(R.array.months)[endCalendar.get(Calendar.MONTH)] + " " + df.format(endDate));
            dayNameEnd.setText(getResources().getStringArray(R.array.days_sunday_first)[endCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
            dayNumberEnd.setText(" " + String.valueOf(endCalendar.get(Calendar.DAY_OF_MONTH)) + " ");

        }
    }


    /**
     * Fills the views the same way as populateView, but from the warning nested in a notification
     * response, and adds a colour fallback for a missing Arabic type.
     */
    private void populateViewFromNotification(WarningNotificationModel warningNotificationModel) {
        String type = warningNotificationModel.getWarning().getType();
        // When the Arabic type is null, the English type is mapped to a string resource so
        // UiUtils.getWarningColor still gets a type to colour by. An unrecognised English type
        // falls back to the literal warning. The mapped value sets only the colour and is never
        // used as the title text.
        if (warningNotificationModel.getWarning().getType() == null) {
            if (warningNotificationModel.getWarning().getTypeEn().equals("Advanced Alert"))
                type = getString(R.string.warrning_advanced_alert);
            else if (warningNotificationModel.getWarning().getTypeEn().equals("Alert"))
                type = getString(R.string.warrning_alert);
            else if (warningNotificationModel.getWarning().getTypeEn().equals("Notice"))
                type = getString(R.string.warrning_notice);
            else
                type = "warning";
        }

        warningTitleText.setBackgroundColor(UiUtils.getWarningColor(this, type));
        if (LocaleUtils.isArabic()) {
            warningTitleText.setText(warningNotificationModel.getWarning().getType());
            announcementText.setText(warningNotificationModel.getWarning().getAnnouncementLocation());
            regionText.setText(warningNotificationModel.getWarning().getRegion());
            statusText.setText(warningNotificationModel.getWarning().getStatus());
            statusDescriptionText.setText(warningNotificationModel.getWarning().getStatusDescription());
            Date startDate = new Date((Long.parseLong(warningNotificationModel.getWarning().getStartingDate())));
            SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            dayName.setText(DateHigri.writeIslamicDate(Long.parseLong(warningNotificationModel.getWarning().getStartingDate()), true) + " " + getArabicChar(df.format(startDate)));
            Date endDate = new Date((Long.parseLong(warningNotificationModel.getWarning().getEndingDate())));
            dayNameEnd.setText(DateHigri.writeIslamicDate(Long.parseLong(warningNotificationModel.getWarning().getEndingDate()), true) + " " + getArabicChar(df.format(endDate)));

        } else {
            warningTitleText.setText(warningNotificationModel.getWarning().getTypeEn());
            announcementText.setText(warningNotificationModel.getWarning().getAnnouncementLocationEn());
            regionText.setText(warningNotificationModel.getWarning().getRegionEn());
            statusText.setText(warningNotificationModel.getWarning().getStatusEn());
            statusDescriptionText.setText(warningNotificationModel.getWarning().getStatusDescriptionEn());

            //starting time
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(Long.parseLong(warningNotificationModel.getWarning().getStartingDate()));
            Date startDate = new Date((Long.parseLong(warningNotificationModel.getWarning().getStartingDate())));
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            dayMonth.setText(getResources().getStringArray(R.array.months)[startCalendar.get(Calendar.MONTH)] + " " + df.format(startDate));
            dayName.setText(getResources().getStringArray(R.array.days_sunday_first)[startCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
            dayNumber.setText(" " + String.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)) + " ");

            //ending time
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(Long.parseLong(warningNotificationModel.getWarning().getEndingDate()));
            Date endDate = new Date((Long.parseLong(warningNotificationModel.getWarning().getEndingDate())));
            dayMonthEnd.setText(getResources().getStringArray(R.array.months)[endCalendar.get(Calendar.MONTH)] + " " + df.format(endDate));
            dayNameEnd.setText(getResources().getStringArray(R.array.days_sunday_first)[endCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
            dayNumberEnd.setText(" " + String.valueOf(endCalendar.get(Calendar.DAY_OF_MONTH)) + " ");

        }
    }

    @Override
    protected Dialog getProgressDialog() {
        // The dialog is created once and then reused; width and height must already be set, which
        // onCreate does before showing it.
        if (mProgressDialog == null) {
            mProgressDialog = UiUtils.getProgressDialog(this, true, width, height);
        }
        return mProgressDialog;
    }

    @Override
    public String getScreenTitle() {
        // The city name from the launching intent serves as the toolbar title.
        return getIntent().getExtras().getString("city_name");
    }

    @Override
    public void onSuccess(Object result) {

        // Only a WarningNotificationModel result is handled; a result of any other type leaves the
        // dialog showing and the views empty.
        if (result instanceof WarningNotificationModel) {
            hideProgressDialog();
            warningNotificationModel = (WarningNotificationModel) result;
            populateViewFromNotification(warningNotificationModel);
        }


    }

    @Override
    public void onError(Object result) {
        // A failure only dismisses the dialog and leaves the views unfilled.
        hideProgressDialog();
    }

    /**
     * Replaces each digit with its Arabic-Indic counterpart and keeps other characters, so 09:30
     * becomes ٠٩:٣٠. Callers pass SimpleDateFormat output under Locale.ENGLISH, whose digits are
     * ASCII, so subtracting '0' yields an index from 0 to 9.
     */
    private String getArabicChar(String text) {
        char[] arChars = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder arabicText = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                arabicText.append(arChars[text.charAt(i) - '0']);
            } else {
                arabicText.append(text.charAt(i));
            }
        }
        return arabicText.toString();
    }
}
