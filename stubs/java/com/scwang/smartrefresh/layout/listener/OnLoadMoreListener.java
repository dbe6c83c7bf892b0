/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener, which no registry serves: told when the user pulls
 * the end of the list up far enough to load the next page.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
