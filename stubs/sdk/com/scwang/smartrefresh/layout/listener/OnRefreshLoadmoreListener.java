// Stands in for SmartRefreshLayout 1.0's OnRefreshLoadmoreListener (com.scwang.smartrefresh.layout.listener).
// Working replacement: both listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
