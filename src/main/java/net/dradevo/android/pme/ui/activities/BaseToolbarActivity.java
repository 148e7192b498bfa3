/*
 * Adds a toolbar reference and a text action to the base activity; initToolbar looks up
 * R.id.toolbar, so it must follow setContentView, and getToolbar returns null until it runs.
 */
package net.dradevo.android.pme.ui.activities;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import net.dradevo.android.pme.R;

public abstract class BaseToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;

    protected View mMainContentView;

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The layout must contain R.id.action_text; this method does no null check.
     */
    public void setActionText(String text, View.OnClickListener onClickListener) {
        TextView mActionText = (TextView) findViewById(R.id.action_text);
        mActionText.setText(text);
        mActionText.setOnClickListener(onClickListener);
    }
}
