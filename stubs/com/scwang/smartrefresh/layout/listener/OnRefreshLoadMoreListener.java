// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener, which no registry serves here.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
