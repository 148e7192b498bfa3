package net.dradevo.android.pme.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Counts the screen going on and off and tells UpdateService: "screen_state" is true when the
 * screen went off, so the widget is refreshed only when the screen comes on (or a call is answered).
 */
public class ScreenOnBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        if (screenOff) {
            UpdateService.countOff++;
        } else {
            UpdateService.countOn++;
        }
        context.startService(new Intent(context, UpdateService.class).putExtra("screen_state", screenOff));
    }
}
