package com.dalvolix.whitecollar.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: start() calls onTicker(seconds) at once, then
 * once a second with one less, and onFinish() a second after onTicker(1). Calling start() again
 * restarts the count.
 */
public abstract class SecondTimer {

    private final int mSeconds;
    private int mLeft;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeft <= 0) {
                onFinish();
                return;
            }
            onTicker(mLeft);
            mLeft--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public SecondTimer(int seconds) {
        mSeconds = seconds;
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mLeft = mSeconds;
        mTick.run();
    }

    public abstract void onTicker(long secondsLeft);

    public abstract void onFinish();
}
