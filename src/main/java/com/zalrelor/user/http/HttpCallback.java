/*
 * Callback pair receiving a failure text or a response body from HttpBase.
 */
package com.zalrelor.user.http;

public interface HttpCallback {

    /**
     * 失败回调
     */
    void onFailure(String errorInfo);

    /**
     * 成功回调
     */
    void onResponse(String response);


}
