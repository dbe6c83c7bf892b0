/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener, which no registry serves: told when the user pulls
 * the list down far enough to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
