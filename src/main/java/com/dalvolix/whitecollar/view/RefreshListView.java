/*
 * Drives a header row and a footer row from touch and scroll events. onTouchEvent tracks a pull
 * from the top of the list, moves the header by changing its top padding, and steps mState through
 * pull, release and refreshing. onScrollStateChanged starts a load-more when the last data row
 * shows. setState keeps the header text in step with mState, while mLoading and the footer's
 * visibility track a load-more. Both end only through onRefreshComplete; until a refresh ends,
 * touches pass straight to the list, and until a load-more ends, no other one starts.
 */
package com.dalvolix.whitecollar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top of the list down past the
 * header's height and letting go calls OnRefreshListener.onRefresh(); a scroll that ends with the
 * last row in view calls onLoadMore(). Either way the list shows a progress row until
 * onRefreshComplete(boolean).
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header's states: pulled less than its height, pulled far enough that letting go
     * refreshes, and refreshing.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private View mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    /**
     * A top padding of minus this hides the header, and zero shows it fully.
     */
    private int mHeaderHeight;
    private View mFooterContent;

    private int mState = STATE_PULL;
    private boolean mLoading;
    /**
     * Y of the touch the pull is measured from, or -1 when no start is known yet.
     */
    private float mStartY = -1;
    /**
     * Set once a move has pulled the header, so the release that follows is turned into a cancel.
     */
    private boolean mPulling;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /**
     * Time of the last successful refresh, added to the pull text; null until one succeeds.
     */
    private String mLastRefresh;
    private OnRefreshListener mListener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = View.inflate(context, R.layout.refresh_list_header, null);
        mHeaderText = (TextView) mHeader.findViewById(R.id.refresh_header_text);
        mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.refresh_header_progress);
        // Measured with no limits because the view is not laid out yet, which gives the header's
        // own height.
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
        setHeaderTop(-mHeaderHeight);
        // Added as not selectable, so the header row is never clicked as an item; the footer is
        // added the same way.
        addHeaderView(mHeader, null, false);

        View footer = View.inflate(context, R.layout.refresh_list_footer, null);
        mFooterContent = footer.findViewById(R.id.refresh_footer_content);
        addFooterView(footer, null, false);

        // The list reports its own scroll states here to trigger load-more; a later
        // setOnScrollListener would replace this listener.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The listener gets the row's place in the adapter's data, as the callers index their lists: the header row is not
     * counted.
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one header, a tap on the first data row arrives as position 1 and
                // is passed on as 0.
                listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    /**
     * Ends a refresh or a load-more in progress; after a successful one the header shows its
     * time.
     */
    public void onRefreshComplete(boolean success) {
        // Both run so callers need not know which one was in progress; each does nothing if its
        // own one is not active.
        finishRefresh(success);
        finishLoadMore();
    }

    protected void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Turning load-more off also hides a footer that is already showing.
        if (!enabled) {
            finishLoadMore();
        }
    }

    protected void finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            if (success) {
                // Set before setState so the pull text shown next carries the new time.
                mLastRefresh = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            }
            mHeaderProgress.setVisibility(View.GONE);
            setState(STATE_PULL);
            setHeaderTop(-mHeaderHeight);
        }
    }

    protected void finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterContent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshEnabled && mState != STATE_REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move with no start known, as when the down event was not seen here, starts
                    // the pull from this point.
                    if (mStartY < 0) {
                        mStartY = ev.getY();
                    }
                    float dy = ev.getY() - mStartY;
                    if (getFirstVisiblePosition() == 0 && dy > 0) {
                        // The header follows the finger at half its speed.
                        int top = (int) (dy / 2) - mHeaderHeight;
                        setHeaderTop(top);
                        // Example with a 100-pixel header: a 300-pixel drag gives top 50 and the
                        // release state, and a 100-pixel drag gives top -50 and stays in pull.
                        setState(top >= 0 ? STATE_RELEASE : STATE_PULL);
                        mPulling = true;
                        // Consuming the move keeps the list from scrolling while the header is
                        // being pulled.
                        return true;
                    } else if (mHeader.getPaddingTop() > -mHeaderHeight) {
                        setState(STATE_PULL);
                        setHeaderTop(-mHeaderHeight);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    // Only a release past the header's height refreshes; any shorter pull springs
                    // back hidden.
                    if (mState == STATE_RELEASE) {
                        startRefresh();
                    } else {
                        setHeaderTop(-mHeaderHeight);
                    }
                    if (mPulling) {
                        // The list saw no move, so it would take the release for a tap on a row.
                        mPulling = false;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
                default:
                    break;
            }
        }
        // Events not consumed above, the rewritten cancel included, reach the list here.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // Setting refreshing first makes onTouchEvent skip pulling until finishRefresh resets the
        // state.
        setState(STATE_REFRESHING);
        setHeaderTop(0);
        mHeaderProgress.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_PULL:
                mHeaderText.setText(mLastRefresh == null ? "下拉刷新" : "下拉刷新  上次刷新 " + mLastRefresh);
                break;
            case STATE_RELEASE:
                mHeaderText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    private void setHeaderTop(int top) {
        // Only the top padding changes; the header's other paddings are kept.
        mHeader.setPadding(mHeader.getPaddingLeft(), top, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs when scrolling stops or a fling starts, not during a finger drag. Example: one
        // header, one footer and ten items give getCount 12, so the last data row is at 10 and
        // load-more starts once it is visible; the count check keeps an empty list from loading.
        if (scrollState != SCROLL_STATE_TOUCH_SCROLL && mLoadMoreEnabled && !mLoading
                && mState != STATE_REFRESHING && mListener != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            mLoading = true;
            mFooterContent.setVisibility(View.VISIBLE);
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
