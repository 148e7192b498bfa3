/*
 * setViewPager builds one 8 dp dot for each page of the adapter, with 4 dp on each side. It marks
 * the page now shown and adds a page-change listener that marks each new page. The number of dots
 * is fixed when setViewPager is called.
 */
package net.dradevo.android.pme.ui.views.pager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.dradevo.android.pme.R;

/**
 * One dot for each page of a pager; the dot of the page shown is bright, the others faded.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * Dots of pages not shown are drawn at 40% opacity.
     */
    private static final float UNSELECTED_ALPHA = 0.4f;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Call after the pager has its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Dots from an earlier call are removed before the new ones are built.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // dp to pixels: at density 2 a dot is 16 px wide, with 8 px of margin on each side.
        int size = Math.round(8 * density);
        int margin = Math.round(4 * density);
        // The count is read once; pages added to the adapter later get no dot.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // onPageSelected does not fire for the page already shown, so the first dot is marked
        // here.
        selectDot(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position with no dot leaves every dot faded.
            getChildAt(i).setAlpha(i == position ? 1f : UNSELECTED_ALPHA);
        }
    }
}
