// Stands in for SmartRefreshLayout 1.0's RefreshLayout (com.scwang.smartrefresh.layout.api). Working replacement: the
// layout handed to the listeners and the header (SmartRefreshLayout); the project calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
