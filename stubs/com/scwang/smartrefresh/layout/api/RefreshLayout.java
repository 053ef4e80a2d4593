// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api),
// which no registry serves here. Written from the app's calls: the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load-more and refuses further ones until the next refresh starts. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
