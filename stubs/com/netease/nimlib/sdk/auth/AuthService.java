// Stand-in for com.netease.nimlib.sdk.auth.AuthService of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had: a plain in-memory stand-in. Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {

    private LoginInfo mLoginInfo;

    /**
     * Signs in with the account and token. With no IM cloud to ask, any non-empty pair is taken and kept as the
     * signed-in account; an empty one is refused with 302 (wrong account or token).
     */
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return new AbortableFuture<LoginInfo>(null, 302);
        }
        mLoginInfo = info;
        return new AbortableFuture<LoginInfo>(info, 200);
    }

    /** The account signed in, or null; the stand-in's MsgService keeps recent contacts per account. */
    public synchronized String getAccount() {
        return mLoginInfo == null ? null : mLoginInfo.getAccount();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
