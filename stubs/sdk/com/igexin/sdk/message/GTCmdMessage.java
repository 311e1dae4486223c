// Stands in for Getui push's GTCmdMessage (com.igexin.sdk.message). Plain stand-in: the result of a push command, by
// action code.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
