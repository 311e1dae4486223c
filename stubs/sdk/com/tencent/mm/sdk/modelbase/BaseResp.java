// Stands in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase). Plain stand-in: WeChat's answer, with its
// error code, error text and type (5 is a payment answer, as the callers read it).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
