/*
 * Base for screens with a toolbar. onCreate installs the shared activity_toolbar layout and finds
 * its main_content container. setContentView then inflates each subclass layout into that
 * container, sets the title from getScreenTitle and applies overrideFonts. Subclasses must call
 * setContentView after super.onCreate, once the container exists.
 */
package net.dradevo.android.pme.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dradevo.android.pme.R;

/**
 * Provide base Activity that have {@code Toolbar} by default (no need to add layout).
 */
public abstract class ToolbarActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.setContentView bypasses the override below, so the frame itself is installed
        // directly.
        super.setContentView(R.layout.activity_toolbar);
        initToolbar();

        this.mMainContentView = findViewById(R.id.main_content);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with the container as parent but unattached gives the view the container's
        // layout params; addView then attaches it.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) mMainContentView, false);
        ((ViewGroup) mMainContentView).addView(contentView);
        setTitle(getScreenTitle());
        overrideFonts(findViewById(android.R.id.content).getRootView());

    }


}
