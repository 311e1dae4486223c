// Stands in for SmartRefreshLayout 1.0's RefreshKernel (com.scwang.smartrefresh.layout.api). Working replacement: the
// handle a header gets in onInitialized; the project calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
