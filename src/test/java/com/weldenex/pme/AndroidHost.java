package com.weldenex.pme;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.content.res.Resources;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.OutputStream;

/**
 * Things Android does that Robolectric, the host of these runs, does not: two met by the older
 * generation's home-screen widget, used with
 * {@code @Config(shadows = {AndroidHost.Widgets.class, AndroidHost.ResourceNames.class})}, and one
 * met by its image sharing, {@code @Config(shadows = AndroidHost.RecycledBitmaps.class)}.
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

    /** A recycled bitmap can't be compressed (Robolectric compresses it anyway). */
    @Implements(Bitmap.class)
    public static class RecycledBitmaps extends ShadowLegacyBitmap {

        @Implementation
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            if (isRecycled()) {
                throw new IllegalStateException("Can't compress a recycled bitmap");
            }
            return super.compress(format, quality, stream);
        }
    }
}
