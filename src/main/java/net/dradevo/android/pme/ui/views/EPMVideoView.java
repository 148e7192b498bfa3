/*
 * A VideoView that always measures itself to the full display width and height, whatever the
 * parent's measure specs say, so the video surface covers the screen.
 */
package net.dradevo.android.pme.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

public class EPMVideoView extends VideoView {


    public EPMVideoView(Context context) {
        super(context);
    }

    public EPMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EPMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the width of the screen
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        int height = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        // The parent's specs are ignored, so a layout cannot shrink this view.
        setMeasuredDimension(width, height);
    }
}
