/*
 * setCustomTabView, and if needed setTabsNumber and setOnPageChangeListener, are called before
 * setViewPager, which builds one tab for each page of the adapter. The strip's weight sum is
 * mTabsNumber and each tab has weight 1, so the tabs fill the width only when the two counts
 * match. A tap on a tab moves the pager. A wrapper listener on the pager marks the selected tab
 * and then forwards every event to the outside listener.
 */
package net.dradevo.android.pme.ui.views.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.dradevo.android.pme.R;

/**
 * The tabs over a pager: one tab for each page, titled by the adapter's page titles, sharing the
 * width equally; a tap on a tab shows its page, and the tab of the page shown is marked.
 */
public class PortalsSlidingTabLayout extends LinearLayout {

    private static final float UNSELECTED_ALPHA = 0.6f;

    /**
     * The strip's weight sum. With three tabs, 3 gives each tab a third of the width, and 4 gives
     * each a quarter and leaves a quarter empty.
     */
    private int mTabsNumber = 1;
    /**
     * Must be set by setCustomTabView before setViewPager inflates the tabs.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;
    /**
     * Optional; while null, page events only update the tabs.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public PortalsSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.primary_blue));
    }

    /**
     * How many tabs share the width.
     */
    public void setTabsNumber(int tabsNumber) {
        // Read when the tabs are built, so it must be set before setViewPager.
        mTabsNumber = tabsNumber;
    }

    /**
     * The layout of one tab and the id of its title's TextView.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * Told of the pager's page changes after the tabs are.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // May also be set after setViewPager, since the wrapper reads this field on each event.
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs from an earlier call are removed before the new ones are built.
        removeAllViews();
        mViewPager = viewPager;
        // Added rather than set, so other listeners on the pager keep working.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tabs are marked before the outside listener hears of the change.
                selectTab(position);
                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The pager must already have its adapter.
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        setWeightSum(mTabsNumber);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing this as the parent, without attaching, lets the tab layout's own attributes
            // take effect; the strip's weighted params replace them when the tab is added.
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, this, false);
            ((TextView) tabView.findViewById(mTabViewTextViewId)).setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tab keeps its own index in the final copy position.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 makes each tab take one share of the weight sum.
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // onPageSelected does not fire for the page already shown, so the first tab is marked
        // here.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // setSelected lets the tab layout's selected-state drawables mark the tab; the other
            // tabs are faded to 60%.
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : UNSELECTED_ALPHA);
        }
    }
}
