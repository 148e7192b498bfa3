package net.dradevo.android.pme.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A space of 4dp on every side of each item of a grid.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int PADDING_DP = 4;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int padding = Math.round(PADDING_DP * parent.getResources().getDisplayMetrics().density);
        outRect.set(padding, padding, padding, padding);
    }
}
