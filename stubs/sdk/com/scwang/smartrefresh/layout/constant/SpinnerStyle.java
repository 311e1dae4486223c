// Stands in for SmartRefreshLayout 1.0's SpinnerStyle (com.scwang.smartrefresh.layout.constant). Working replacement:
// how a header moves; SmartRefreshLayout moves every header with the content (Translate).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
