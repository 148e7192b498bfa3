package net.dradevo.android.pme.app;

import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.weldenex.pme.application.PmeApp;

import io.paperdb.Paper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dradevo.android.pme.util.BasePreferencesUtil;

/**
 * The application of both generations: PmeApp's start-up (Dagger, Fresco, Timber) runs first, then
 * what the older generation needs before any of its screens or controllers runs.
 */
public class AppController extends PmeApp {

    private static AppController instance;
    /**
     * Requests are synchronous, so every controller call runs here, off the main thread.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Tracker defaultTracker;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        BasePreferencesUtil.init(this);
        Paper.init(this);
        new FlurryAgent.Builder().build(this, Config.FLURRY_API_KEY);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    public void runInBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * The tracker for screen views, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = GoogleAnalytics.getInstance(this).newTracker(Config.GA_TRACKING_ID);
        }
        return defaultTracker;
    }
}
