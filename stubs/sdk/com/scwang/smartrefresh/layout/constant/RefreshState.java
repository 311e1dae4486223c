// Stands in for SmartRefreshLayout 1.0's RefreshState (com.scwang.smartrefresh.layout.constant). Working replacement:
// the states a SmartRefreshLayout's header goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
