// Stands in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean). Plain stand-in: the platforms the project names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    SMS
}
