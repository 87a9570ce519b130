/*
 * Builds a full-width bottom popup from pop_bottom_show once, in the constructor, and routes taps
 * on its three rows to a MyPopWindowListener. The caller then shows and hides it through the
 * wrapper methods. Every tap first dismisses the popup, then at most one listener callback runs.
 */
package com.dalvolix.whitecollar.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

/**
 * Bottom sheet for choosing a picture: 拍照 calls firstItem, 从相册选择 calls secondItem, and
 * 取消 only closes it. It shows a PopupWindow; showAtLocation takes only a View, so a
 * findViewById result can be passed straight in.
 */
public class MyPopWindowBottomShow implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private MyPopWindowListener mListener;

    public MyPopWindowBottomShow(Activity activity, MyPopWindowListener listener) {
        mListener = listener;
        View view = View.inflate(activity, R.layout.pop_bottom_show, null);
        TextView first = (TextView) view.findViewById(R.id.pop_bottom_first);
        TextView second = (TextView) view.findViewById(R.id.pop_bottom_second);
        TextView cancel = (TextView) view.findViewById(R.id.pop_bottom_cancel);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Full width and the content's height, so the sheet spans edge to edge when it is shown at
        // the bottom.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, so the back key dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_pop_anim);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x22000000));
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the sheet is already gone when the listener opens
        // the camera or the gallery. The cancel row falls through to default and so only
        // dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.pop_bottom_first:
                mListener.firstItem();
                break;
            case R.id.pop_bottom_second:
                mListener.secondItem();
                break;
            default:
                break;
        }
    }
}
