// Stand-in for com.netease.nimlib.sdk.msg.constant.SessionTypeEnum of the NetEase IM SDK, which no registry here
// serves. Written from this app's callers: only the members they use, and P2P for one-to-one sessions.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
