package com.dalvolix.whitecollar.simcpux;

import com.dalvolix.whitecollar.R;

/**
 * Membership payment: the tier chosen in CreateChatMemberActivity (or none, from the college
 * club lists) goes to pay/dopay the same way as an event sign-up.
 */
public class MemberPayActivity extends PayActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_pay;
    }

    @Override
    protected String getDefaultTitle() {
        return "开通会员";
    }
}
