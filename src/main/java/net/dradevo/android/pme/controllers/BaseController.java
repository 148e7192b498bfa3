package net.dradevo.android.pme.controllers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.interfaces.listeners.BaseInterface;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.util.LocaleUtils;

/**
 * Keeps each controller's listeners and tells them the results of its requests on the UI thread.
 */
public abstract class BaseController {

    /**
     * Copied on write, so a listener may add or remove listeners while being told a result.
     */
    private final List<BaseInterface> listeners = new CopyOnWriteArrayList<>();

    public void addListener(BaseInterface listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BaseInterface listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the result to every listener that is an instance of listenerType.
     */
    protected void notifySuccess(final Object result, final Class<?> listenerType) {
        AppController.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BaseInterface listener : listeners) {
                    if (listenerType.isInstance(listener)) {
                        ((BaseResultListener) listener).onSuccess(result);
                    }
                }
            }
        });
    }

    protected void notifyError(final Object error, final Class<?> listenerType) {
        AppController.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (BaseInterface listener : listeners) {
                    if (listenerType.isInstance(listener)) {
                        ((BaseListener) listener).onError(error);
                    }
                }
            }
        });
    }

    /**
     * A new map on every call with the parameters that every request carries: the language, the
     * user id and the device type (1).
     */
    protected HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Config.PARAMS.DEFAULT_PARAMS.LANGUAGE, LocaleUtils.getCurrentLang());
        params.put("userid", PmeController.getInstance().getCurrentUserId());
        params.put("type", "1");
        return params;
    }
}
