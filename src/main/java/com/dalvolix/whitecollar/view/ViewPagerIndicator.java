/*
 * Keeps a row of equal-width tab views in step with a ViewPager. setTabItemTitles builds the tabs
 * from the width divided by the visible count. setViewPager hooks the pager's page events, so that
 * scroll moves the underline and slides the row, and highlight recolors the tabs. dispatchDraw
 * paints the underline from mLineOffset after the tabs. Tab clicks go to the pager, whose events
 * then reach the caller's listener, so the view follows the pager and keeps no selected index of
 * its own.
 */
package com.dalvolix.whitecollar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles over a ViewPager. setVisibleTabCount tabs share the screen width; with more
 * titles the row slides along as the pages change. The current tab is shown in red with a line
 * under it that follows the swipe. A tapped tab selects its page, and the pager's page events are
 * passed on to the listener set with setViewPagerOnPageChangeListener.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFE53935;

    /**
     * The same three callbacks as the pager's own listener, so callers get its events passed on
     * unchanged.
     */
    public interface PageOnChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Read only when titles are set, so a change takes effect from the next setTabItemTitles.
     */
    private int mVisibleTabCount = 4;
    /**
     * Width of each tab in pixels; it is 0 until titles are set, and drawing skips the line while
     * it is 0.
     */
    private int mTabWidth;
    /**
     * Left edge of the line in pixels from the first tab's left edge, fractional while swiping.
     */
    private float mLineOffset;
    private final Paint mLinePaint;
    private ViewPager mViewPager;
    private PageOnChangeListener mListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ViewGroups start marked as not drawing; clearing the mark lets the view draw itself on
        // each invalidate.
        setWillNotDraw(false);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(COLOR_SELECTED);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    public void setVisibleTabCount(int count) {
        mVisibleTabCount = count;
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        // Before layout the width is 0, so the screen width is used. Example: a 1080-pixel width
        // with four visible tabs gives 270-pixel tabs; Math.max keeps a count of 0 from dividing
        // by zero.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mTabWidth = width / Math.max(1, mVisibleTabCount);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(COLOR_NORMAL);
            tab.setSingleLine(true);
            // Fixed width and full height; with more titles than visible tabs, the row runs past
            // the edge and scroll slides it.
            LayoutParams lp = new LayoutParams(mTabWidth, LayoutParams.MATCH_PARENT);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            addView(tab, lp);
        }
        // Colors the pager's current page, or the first tab when no pager is set yet.
        highlight(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    public void setViewPagerOnPageChangeListener(PageOnChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        // Each callback updates this view before passing the event on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Places the highlight and the line at once rather than waiting for the pager's events;
        // the line lands right only if titles were set before, since scroll needs mTabWidth.
        viewPager.setCurrentItem(position);
        highlight(position);
        scroll(position, 0);
    }

    /**
     * Moves the line under the tab being swiped to, and slides the row once the current tab
     * passes the second-to-last visible place.
     */
    private void scroll(int position, float offset) {
        // Example with 270-pixel tabs: halfway from page 1 to page 2 gives (1 + 0.5) * 270 = 405.
        mLineOffset = (position + offset) * mTabWidth;
        int tabCount = getChildCount();
        // Sliding applies only when the tabs overflow the visible count, and never with a single
        // visible tab.
        if (tabCount > mVisibleTabCount && mVisibleTabCount > 1) {
            // Example with six tabs, four visible and 270-pixel tabs: max is 540; page 2 gives 0
            // and no slide, page 3 gives 270, and page 5 gives 810, clamped to 540 so the last tab
            // ends at the right edge.
            float first = position + offset - (mVisibleTabCount - 2);
            int max = (tabCount - mVisibleTabCount) * mTabWidth;
            int x = (int) (first * mTabWidth);
            scrollTo(Math.max(0, Math.min(max, x)), 0);
        }
        // Redraws the line, which moves without any child changing.
        invalidate();
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextViews are recolored: the tab at the page's index gets the selected color
            // and every other tab the normal one.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so it lies over the tabs' bottom edge.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0 || mTabWidth == 0) {
            return;
        }
        // The line is three density-independent pixels tall, inset a sixth of a tab on each side:
        // 270-pixel tabs give a 180-pixel line.
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        float margin = mTabWidth / 6f;
        canvas.drawRect(mLineOffset + margin, getHeight() - lineHeight,
                mLineOffset + mTabWidth - margin, getHeight(), mLinePaint);
    }
}
