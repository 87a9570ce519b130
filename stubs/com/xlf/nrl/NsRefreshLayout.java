// Stand-in for com.xlf.nrl.NsRefreshLayout of the NsRefreshLayout library, which no registry serves. Written from
// this app's callers: only the members they use.
package com.xlf.nrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one scrolling child. Pulling the child down from its top asks the listener to refresh, pulling it up
 * from its end asks for more, each when the controller allows it. The child stays pulled aside until
 * finishPullRefresh or finishPullLoad is called.
 */
public class NsRefreshLayout extends FrameLayout {

    private static final int TRIGGER_DP = 60;

    private NsRefreshLayoutController mController;
    private NsRefreshLayoutListener mListener;
    private int mTouchSlop;
    private float mTrigger;
    private float mDownY;
    private boolean mDragging;
    private boolean mBusy;

    public NsRefreshLayout(Context context) {
        this(context, null);
    }

    public NsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshLayoutController(NsRefreshLayoutController controller) {
        mController = controller;
    }

    public void setRefreshLayoutListener(NsRefreshLayoutListener listener) {
        mListener = listener;
    }

    public void finishPullRefresh() {
        finishPull();
    }

    public void finishPullLoad() {
        finishPull();
    }

    private void finishPull() {
        mBusy = false;
        if (getChildCount() > 0) {
            getChildAt(0).animate().translationY(0).start();
        }
    }

    private boolean refreshEnabled() {
        return mController == null || mController.isPullRefreshEnable();
    }

    private boolean loadEnabled() {
        return mController == null || mController.isPullLoadEnable();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mBusy || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && refreshEnabled() && !content.canScrollVertically(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && loadEnabled() && !content.canScrollVertically(1)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mBusy || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - mDownY) / 2;
                if ((dy > 0 && refreshEnabled()) || (dy < 0 && loadEnabled())) {
                    content.setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                float pulled = content.getTranslationY();
                if (pulled >= mTrigger && refreshEnabled()) {
                    mBusy = true;
                    content.animate().translationY(mTrigger).start();
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (pulled <= -mTrigger && loadEnabled()) {
                    mBusy = true;
                    content.animate().translationY(-mTrigger).start();
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                } else {
                    content.animate().translationY(0).start();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface NsRefreshLayoutController {
        boolean isPullRefreshEnable();

        boolean isPullLoadEnable();
    }

    public interface NsRefreshLayoutListener {
        void onRefresh();

        void onLoadMore();
    }
}
