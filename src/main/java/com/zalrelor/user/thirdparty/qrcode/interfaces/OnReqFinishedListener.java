/*
 * Callback taking the raw response text of a finished request; CodemessageActivity implements it
 * and parses that text.
 */
package com.zalrelor.user.thirdparty.qrcode.interfaces;

public interface OnReqFinishedListener {
    public void onReqFinished(String ret);
}
