/*
 * Stores the activity and current before calling initViews, so a subclass's initViews can read
 * both; the result becomes mRootView.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.view.View;

public abstract class BasePager2 {
    /**
     * 本类被外界访问的入口
     */
    public View mRootView;
    public Activity mActivity;
    public int current;

    public BasePager2(Activity activity, int current) {
        mActivity = activity;
        this.current = current;
        mRootView = initViews();
    }

    public abstract View initViews();


    public abstract void initData();


}
