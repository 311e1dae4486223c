// Stands in for SmartRefreshLayout 1.0's OnLoadmoreListener (com.scwang.smartrefresh.layout.listener).
// Working replacement: called when a load-more starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
