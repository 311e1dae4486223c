// Stands in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase). Plain stand-in: a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
