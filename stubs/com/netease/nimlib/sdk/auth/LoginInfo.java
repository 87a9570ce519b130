// Stand-in for com.netease.nimlib.sdk.auth.LoginInfo of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had. Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private String account;
    private String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
