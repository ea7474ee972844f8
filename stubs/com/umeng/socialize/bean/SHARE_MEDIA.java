// Stand-in for Umeng's share and sign-in SDK (a sign-in service, not rebuilt): the platforms the
// app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
