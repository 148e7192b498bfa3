// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose served artifact
// needs a native library built only for Android devices. The app uses it from its layouts as the
// ImageView that Glide loads the radar and satellite GIFs into (Glide plays them itself), so it is
// an ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
