// Stands in for Getui push's SetTagCmdMessage (com.igexin.sdk.message). Plain stand-in: the result of setting tags.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
