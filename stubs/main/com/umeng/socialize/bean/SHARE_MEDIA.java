// Stand-in for the share/sign-in SDK's platform enum (com.umeng.socialize), which no registry serves.
// Only the platforms this app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
