package net.dradevo.android.pme.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import net.dradevo.android.pme.R;

/**
 * Helpers the screens share: the progress dialog, toasts, the app's font, screen size and warning
 * colours.
 */
public class UiUtils {

    private static final String APP_FONT = "neo_sans_arabic.ttf";
    private static Typeface appTypeface;

    /**
     * The app's animated logo in a window of its own, sized from the screen's width and height.
     */
    public static Dialog getProgressDialog(Context context, boolean cancelable, int width, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = new ImageView(context);
        try {
            imageView.setImageDrawable(new pl.droidsonroids.gif.GifDrawable(context.getAssets(), "logo.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(width * 400 / 1080, height * 200 / 1920));

        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the app's font on every text of the view and of all views inside it, keeping their style.
     */
    public static void overrideFonts(Context context, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int style = textView.getTypeface() != null ? textView.getTypeface().getStyle() : Typeface.NORMAL;
            textView.setTypeface(getAppTypeFace(context), style);
        }
    }

    public static synchronized Typeface getAppTypeFace(Context context) {
        if (appTypeface == null) {
            appTypeface = Typeface.createFromAsset(context.getAssets(), APP_FONT);
        }
        return appTypeface;
    }

    public static boolean isLargeScreen(Context context) {
        return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLargeScreen(Context context) {
        return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    private static int screenSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * The colour of a warning by its (Arabic) type: notice yellow, alert orange, advanced alert red;
     * any other warning the notification colour.
     */
    public static int getWarningColor(Context context, String warningType) {
        if (context.getString(R.string.warrning_notice).equals(warningType)) {
            return Color.parseColor("#F9A825");
        } else if (context.getString(R.string.warrning_alert).equals(warningType)) {
            return Color.parseColor("#EF6C00");
        } else if (context.getString(R.string.warrning_advanced_alert).equals(warningType)) {
            return Color.parseColor("#B71C1C");
        }
        return context.getResources().getColor(R.color.foreground_notification_color);
    }
}
