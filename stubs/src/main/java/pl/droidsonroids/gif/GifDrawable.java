// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose served artifact
// decodes in a native library built only for Android devices, so it cannot load on this host.
// Only what the app calls: new GifDrawable(AssetManager, String) and drawing. The frames are
// decoded with Android's own Movie and played in a loop; where the platform's Movie cannot decode
// them (as under Robolectric), the first frame from BitmapFactory is drawn.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole asset into memory, decodes it both as a Movie and as a bitmap, and starts
 * playing at once; each draw shows the frame at the time since start() modulo the duration, so
 * 2500 ms into a 1000 ms GIF shows the 500 ms frame, and playback loops forever.
 */
public class GifDrawable extends Drawable implements Animatable {

    private final Movie movie;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private long startTime;
    private boolean running;

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        byte[] bytes;
        try (InputStream in = assets.open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        }
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        firstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (movie == null && firstFrame == null) {
            throw new IOException("Not a GIF: " + assetName);
        }
        start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
            float scaleX = bounds.width() / (float) movie.width();
            float scaleY = bounds.height() / (float) movie.height();
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(scaleX, scaleY);
            movie.draw(canvas, 0, 0, paint);
            canvas.restore();
            if (running && duration > 0) {
                invalidateSelf();
            }
        } else if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // This only stops redrawing, while time still counts from startTime, so a later draw jumps
        // ahead and start() replays from the first frame; the library's stop() instead pauses, and
        // its start() resumes.
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
