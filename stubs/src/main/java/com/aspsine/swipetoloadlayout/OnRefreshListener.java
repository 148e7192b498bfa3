// Stand-in for Aspsine's SwipeToLoadLayout refresh listener (com.aspsine.swipetoloadlayout),
// which no registry serves. It is a SwipeRefreshLayout listener, so one onRefresh() serves both
// when a caller implements both interfaces.
package com.aspsine.swipetoloadlayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
