// Stand-in for com.netease.nimlib.sdk.AbortableFuture of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had. Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The answer to one request. The callback is called on the main thread, after the caller has returned.
 */
public class AbortableFuture<T> {

    private final T mResult;
    private final int mCode;

    /** code 200 answers onSuccess(result); any other code answers onFailed(code). */
    public AbortableFuture(T result, int code) {
        mResult = result;
        mCode = code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCode == 200) {
                    callback.onSuccess(mResult);
                } else {
                    callback.onFailed(mCode);
                }
            }
        });
    }
}
