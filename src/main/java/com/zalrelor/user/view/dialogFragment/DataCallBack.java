/*
 * Receives the value a dialog fragment hands back to its Activity.
 */
package com.zalrelor.user.view.dialogFragment;

public interface DataCallBack {

    public void getData(String string);

}
