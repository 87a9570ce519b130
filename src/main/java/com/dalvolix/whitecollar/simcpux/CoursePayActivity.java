package com.dalvolix.whitecollar.simcpux;

import android.content.Intent;

import com.dalvolix.whitecollar.R;

/**
 * Course payment. Course pages pass "eventid", the membership tier page passes "id". A confirmed
 * payment sends the "COURSE_UPDATE" broadcast the course pages listen for.
 */
public class CoursePayActivity extends PayActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay;
    }

    @Override
    protected String getDefaultTitle() {
        return "课程";
    }

    @Override
    protected String getId() {
        String eventid = extra("eventid");
        return eventid.length() > 0 ? eventid : extra("id");
    }

    @Override
    protected void onPaid() {
        sendBroadcast(new Intent("COURSE_UPDATE"));
    }
}
