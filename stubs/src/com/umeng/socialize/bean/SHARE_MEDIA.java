/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA (the SDK is served by no registry): the share
 * platforms the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
