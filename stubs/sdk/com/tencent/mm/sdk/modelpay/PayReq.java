// Stands in for the old WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay). Plain stand-in: the fields of a payment
// request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
