/*
 * Volley error listener that, when given a context, shows a MessageDialog describing the error and
 * then always hands the error to the subclass's onGsonErrorRespinse.
 */
package com.zalrelor.user.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.util.Util;

/**
 * 网络请求错误监听
 */
abstract public class GsonErrorListener implements Response.ErrorListener {
    
    private Context mContext = null;
    private MessageDialog messageDialog = null;
    /**
     * Without a context no dialog is ever shown, and errors go straight to onGsonErrorRespinse.
     */
    public GsonErrorListener(){
        
    }
    
    public GsonErrorListener(Context context){
        this.mContext = context;
        messageDialog = new MessageDialog(mContext);
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mContext != null && Util.isShowVollyErrorToast(mContext)) {
            // A parse error whose message equals "SSO" in any case shows nothing, and it does not
            // fall through to the status-code branches.
            if (error instanceof GsonParseError && error.getMessage() != null) {
                if(!GsonRequest.SSOMARK.equalsIgnoreCase(error
                        .getMessage()))
                    messageDialog.showDialogMessage(error.getMessage()
                            + "statusCode=200");
            } else if (error.networkResponse != null) {
                messageDialog.showDialogMessage("服务器错误statusCode="
                        + error.networkResponse.statusCode);
            } else {
                // Reached when the error carries neither a parse message nor a network response.
                messageDialog.showDialogMessage(2);
            }
        }
        onGsonErrorRespinse (error);
    }
    
    abstract public void onGsonErrorRespinse(VolleyError error);

}
