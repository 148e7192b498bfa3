// Stand-in for Aspsine's SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no registry
// serves. Only what the app calls: pull-to-refresh over its one content child, done by AndroidX's
// SwipeRefreshLayout: setOnRefreshListener(OnRefreshListener) and setRefreshing(boolean) are its own.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToLoadLayout extends SwipeRefreshLayout {

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
