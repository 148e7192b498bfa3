package com.weldenex.pme;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.res.Resources;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Two things Android does that Robolectric, the host of these runs, does not, both met by the
 * older generation's home-screen widget. Use with
 * {@code @Config(shadows = {AndroidHost.Widgets.class, AndroidHost.ResourceNames.class})}.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    /** An update by provider goes to every widget of that provider (Robolectric drops it). */
    @Implements(AppWidgetManager.class)
    public static class Widgets extends ShadowAppWidgetManager {

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** getIdentifier takes a name written as in XML, "@drawable/rain_1" (Robolectric's answer is 0). */
    @Implements(Resources.class)
    public static class ResourceNames extends ShadowResources {

        @RealObject
        private Resources resources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            return reflector(ResourcesReflector.class, resources)
                    .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            int getIdentifier(String name, String defType, String defPackage);
        }
    }
}
