// Stand-in for com.gc.flashview.FlashView of the FlashView banner library, which no registry serves. Written from
// this app's callers: only the members they use.
package com.gc.flashview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gc.flashview.listener.FlashViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages through the images at the given URLs, turning to the next page every few seconds while it
 * is on screen, and reports the position of a clicked image. setEffect picks how pages turn:
 * 0 slide (the default), 1 fade, 2 zoom, 3 depth (the next page slides over the old one as it fades and shrinks).
 * The layout gives the view its height.
 */
public class FlashView extends FrameLayout {

    private static final long PAGE_DELAY = 3000;

    private ViewPager mViewPager;
    private ImageAdapter mAdapter = new ImageAdapter();
    private List<String> mImageUris = new ArrayList<String>();
    private FlashViewListener mListener;
    private Handler mHandler = new Handler();
    private Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mImageUris.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUris.size(), true);
            }
            mHandler.postDelayed(this, PAGE_DELAY);
        }
    };

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(mAdapter);
    }

    public void setImageUris(List<String> imageUris) {
        mImageUris = new ArrayList<String>(imageUris);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        mHandler.removeCallbacks(mNextPage);
        if (getWindowToken() != null) {
            mHandler.postDelayed(mNextPage, PAGE_DELAY);
        }
    }

    public void setEffect(int effect) {
        mViewPager.setPageTransformer(false, effect == 0 ? null : new EffectTransformer(effect));
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, PAGE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(mImageUris.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static class EffectTransformer implements ViewPager.PageTransformer {

        private final int mEffect;

        EffectTransformer(int effect) {
            mEffect = effect;
        }

        @Override
        public void transformPage(View page, float position) {
            // position: 0 is the page in view, -1 one page to the left, 1 one page to the right.
            float away = Math.min(Math.abs(position), 1f);
            page.setTranslationX(0f);
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            if (mEffect == 1) {
                page.setAlpha(1f - away);
            } else if (mEffect == 2) {
                float scale = 1f - 0.15f * away;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - 0.5f * away);
            } else if (mEffect == 3 && position <= 0) {
                // The page going out stays in place, fading and shrinking, while the next slides over it.
                float scale = 1f - 0.25f * away;
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - away);
            }
        }
    }
}
