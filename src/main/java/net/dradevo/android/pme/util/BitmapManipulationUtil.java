package net.dradevo.android.pme.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.HashMap;

/**
 * Pictures for sharing: a view drawn to a bitmap, one bitmap over another, the app's stamp over a
 * picture, and a frame of a video.
 */
public class BitmapManipulationUtil {

    private static BitmapManipulationUtil instance;
    private final Context context;

    private BitmapManipulationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BitmapManipulationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapManipulationUtil(context);
        }
        return instance;
    }

    /**
     * The view as it shows on screen; a view not laid out yet is laid out at the screen's size.
     */
    public Bitmap getBitmapFromView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The top bitmap over the base one stretched to its size.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, null, new Rect(0, 0, top.getWidth(), top.getHeight()), null);
        canvas.drawBitmap(top, 0, 0, null);
        return result;
    }

    /**
     * The stamp in the bitmap's bottom right corner.
     */
    public static Bitmap overlayWaterMark(Bitmap bitmap, Bitmap waterMark) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int margin = result.getWidth() / 40;
        canvas.drawBitmap(waterMark, result.getWidth() - waterMark.getWidth() - margin,
                result.getHeight() - waterMark.getHeight() - margin, null);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The first frame of the video at the url.
     */
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            throw new Throwable("The video's frame could not be read: " + videoPath, e);
        } finally {
            retriever.release();
        }
    }
}
