/*
 * Shows a picture that the user can drag and pinch-zoom under a fixed square crop frame. The
 * layout holds one ZoomImageView that fills it; after the child draws, the layout shades
 * everything outside the frame and outlines the frame. ZoomImageView keeps its own Matrix: it fits
 * the picture in the centre whenever the picture or the view size changes, then adds each drag and
 * pinch to that matrix. getZoomImageView lets callers set the picture on the child.
 */
package com.dalvolix.whitecollar.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Picture cropping area: the picture can be moved with one finger and zoomed with two, under a
 * square frame that marks the part to keep.
 */
public class ClipImageLayout extends RelativeLayout {

    private ZoomImageView mZoomImageView;
    private Paint mFramePaint;
    private Paint mShadePaint;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ZoomImageView(context);
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // The frame line is 2dp wide, converted to pixels by the screen density.
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mShadePaint = new Paint();
        // Semi-transparent black for the area outside the frame.
        mShadePaint.setColor(0x88000000);
        setWillNotDraw(false);
    }

    public ImageView getZoomImageView() {
        return mZoomImageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the shade and the frame lie over the picture.
        super.dispatchDraw(canvas);
        // The frame is the largest centred square, less a 20dp margin on each side.
        int margin = (int) (20 * getResources().getDisplayMetrics().density);
        // For example, a 1080×1920 view at density 3 has a 60px margin, a size of 1080 - 120 =
        // 960, a left of 60 and a top of 480.
        int size = Math.min(getWidth(), getHeight()) - 2 * margin;
        // A view too small for both margins draws no frame or shade.
        if (size <= 0) {
            return;
        }
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        // Four bands cover the outside: full-width bands above and below the frame, then the left
        // and right strips beside it.
        canvas.drawRect(0, 0, getWidth(), top, mShadePaint);
        canvas.drawRect(0, top + size, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, top, left, top + size, mShadePaint);
        canvas.drawRect(left + size, top, getWidth(), top + size, mShadePaint);
        canvas.drawRect(left, top, left + size, top + size, mFramePaint);
    }

    /**
     * An ImageView whose picture is fitted in the centre when set, then follows drag and pinch.
     */
    private static class ZoomImageView extends ImageView {

        private final Matrix mMatrix = new Matrix();
        private final ScaleGestureDetector mScaleDetector;
        private float mLastX;
        private float mLastY;
        /**
         * Stays true until a fit succeeds, so a fit asked for before layout or before a picture is
         * set waits for the next chance.
         */
        private boolean mNeedsFit = true;

        ZoomImageView(Context context) {
            super(context);
            // The MATRIX scale type makes the view draw the picture through mMatrix alone.
            setScaleType(ScaleType.MATRIX);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each scale event multiplies the matrix around the fingers' focus point, so
                    // the zoom compounds over the pinch.
                    mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            mNeedsFit = true;
            fitCenter();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mNeedsFit = true;
            // A new size refits the picture, which drops any drag or zoom done before.
            fitCenter();
        }

        private void fitCenter() {
            Drawable d = getDrawable();
            // There is nothing to fit without a picture, a laid-out view and a picture with a
            // known size.
            if (!mNeedsFit || d == null || getWidth() == 0 || getHeight() == 0
                    || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                return;
            }
            // For example, a 1000×800 view and a 2000×1000 picture give a scale of min(0.5, 0.8) =
            // 0.5, a 1000×500 image, and an offset of (0, 150) to centre it.
            float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            mMatrix.reset();
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(mMatrix);
            mNeedsFit = false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees every event, so pinches are tracked before the drag handling
            // below runs.
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The picture moves only with one finger down and no pinch in progress, so a
                    // pinch doesn't also pan it.
                    if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        setImageMatrix(mMatrix);
                    }
                    // The last point updates on every move, so the picture doesn't jump when a
                    // pinch ends and a drag resumes.
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Continue dragging from the finger that stays down.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                    break;
            }
            // Returning true keeps the rest of each gesture coming to this view.
            return true;
        }
    }
}
