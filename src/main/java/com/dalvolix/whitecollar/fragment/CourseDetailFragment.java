/*
 * Displays the course description stored under the coursedetail preference key in one TextView,
 * with no network request.
 */
package com.dalvolix.whitecollar.fragment;

import android.view.View;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

public class CourseDetailFragment extends BaseFragment {
    private TextView tv_course_detail;
    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.course_detail,null);
        tv_course_detail = (TextView) view.findViewById(R.id.tv_course_detail);
        // Read once while the view is built, so later preference changes need a new view.
        tv_course_detail.setText(AppSharedPreferences.getInstance(getActivity()).get("coursedetail"));
        return view;
    }

    @Override
    public void initData() {

    }

}
