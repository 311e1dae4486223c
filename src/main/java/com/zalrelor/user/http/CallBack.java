/*
 * Callback pair receiving either a failure message or a successful response string.
 */
package com.zalrelor.user.http;

public interface CallBack {
    /**
     * 错误回调
     */
    void onFailure(String errorInfo);

    /**
     * 正确回调
     */
    void onResponse(String response);
}
