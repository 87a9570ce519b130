// Stand-in for com.netease.nimlib.sdk.RequestCallback of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had. Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
