/*
 * Stores the activity, then builds the page's view through initViews into mRootView, before any
 * subclass field initializers run.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.view.View;

public abstract class BasePager {
    /**
     * 本类被外界访问的入口
     */
    public View mRootView;
    public Activity mActivity;

    public BasePager(Activity activity) {
        mActivity = activity;
        mRootView = initViews();
    }

    public abstract View initViews();


    public abstract void initData();


}
