/*
 * Shows the static course_join layout with no data loading or event handling.
 */
package com.dalvolix.whitecollar.fragment;

import android.view.View;

import com.dalvolix.whitecollar.R;

public class CourseJoinFragment extends BaseFragment {

    @Override
    public View initViews() {

        View view = View.inflate(mActivity, R.layout.course_join, null);
        return view;
    }

    @Override
    public void initData() {

    }
}
