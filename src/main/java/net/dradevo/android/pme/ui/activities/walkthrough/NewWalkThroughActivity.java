/*
 * Each slide's button is wired from the activity, through fragment lifecycle callbacks, whenever a
 * slide's view is created. The slide's "position" argument tells the callback which slide it has.
 * A tap moves the pager one page on. On the last page, the tap turns the walkthrough preference
 * off, starts LoadingActivity and finishes.
 */
package net.dradevo.android.pme.ui.activities.walkthrough;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.activities.LoadingActivity;
import net.dradevo.android.pme.ui.views.pager.indicator.CircleIndicator;

/**
 * The introduction shown on the first start: five slides in a pager, to swipe or to go through with
 * each slide's button. The last slide's button ends it for good and goes on to LoadingActivity.
 */
public class NewWalkThroughActivity extends BaseActivity {

    private ViewPager mPager;

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, NewWalkThroughActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_walk_through);

        // Each slide (WalkThroughFragment) has a button of its own; it is wired as its view is made.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Runs every time a slide's view is made, including when the pager makes it again.
                // Each slide must carry an int "position" argument. The false limits the callback
                // to this manager's own fragments, not their children. It is registered before the
                // adapter is set, so the first slides are caught too.
                wireNextButton(v, f.getArguments().getInt("position"));
            }
        }, false);

        mPager = (ViewPager) findViewById(R.id.walkthrough_pager);
        mPager.setAdapter(new WalkThroughPagerAdapter(getSupportFragmentManager()));
        ((CircleIndicator) findViewById(R.id.indicator)).setViewPager(mPager);
    }

    private void wireNextButton(View slide, int position) {
        // With five pages, the slide at position 4 gets the start label.
        if (position == mPager.getAdapter().getCount() - 1) {
            ((TextView) slide.findViewById(R.id.next_txt)).setText(getString(R.string.start));
        }
        slide.findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the pager's current page rather than the slide's position; on a tap the
                // two match, because the tapped button belongs to the slide shown.
                if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1) {
                    // The flag is stored off before leaving.
                    PMEPreferences.setWalkThroughEnabled(false);
                    startActivity(LoadingActivity.getActivityIntent(NewWalkThroughActivity.this));
                    // Finished so that Back does not return to the walkthrough.
                    finish();
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        });
    }

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        // The screen has no title.
        return null;
    }
}
