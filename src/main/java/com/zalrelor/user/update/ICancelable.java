/*
 * Single-method contract for stopping an operation already under way.
 */
package com.zalrelor.user.update;

/**
 * 可取消接口
 */
public interface ICancelable {
    void cancel();
}
