/*
 * Shows a two-tab header made of the tongzhi and pinglun rows. Tapping the inactive tab highlights
 * its icon and label in colorBlue and resets the other row to its plain icon and c20 colour. Which
 * tab is active is held only in the two rows' view tags, 1 for active and 0 for inactive. Each
 * switch rewrites both tags together, so after any switch one tag is 1 and the other 0. The back
 * row finishes the activity.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.message_back)
    RelativeLayout back;

    @ViewInject(R.id.message_tongzhi_img)
    ImageView tongzhi_img;

    @ViewInject(R.id.message_tongzhi_tv)
    TextView tongzhi_tv;

    @ViewInject(R.id.message_tongzhi_lin)
    LinearLayout tongzhi_lin;

    @ViewInject(R.id.message_pinglun_img)
    ImageView pinglun_img;

    @ViewInject(R.id.message_pinglun_tv)
    TextView pinglun_tv;

    @ViewInject(R.id.message_pinglun_lin)
    LinearLayout pinglun_lin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        x.view().inject(this);
        initView();
    }

    /**
     * Must run after x.view().inject, which fills these fields; before that they are null.
     */
    private void initView() {
        tongzhi_lin.setOnClickListener(this);
        pinglun_lin.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击通知图标
            case R.id.message_tongzhi_lin:
                // Parses the tag's text as an int, so the tag has to be numeric. Until a tab has
                // been switched, this is whatever tag the view already carries. A value of 1 means
                // the tab is already active, and the tap is ignored.
                int tongzhi_select=Integer.parseInt(tongzhi_lin.getTag().toString().trim());
                if(tongzhi_select==0){
                    tongzhi_img.setImageResource(R.drawable.notice_ico_h);
                    tongzhi_tv.setTextColor(getResources().getColor(R.color.colorBlue));
                    pinglun_img.setImageResource(R.drawable.notice_comment);
                    pinglun_tv.setTextColor(getResources().getColor(R.color.c20));
                    tongzhi_lin.setTag(1);//通知被选中
                    pinglun_lin.setTag(0);//评论未被选中
                }
                break;
            case R.id.message_pinglun_lin:
                int pinglun_select=Integer.parseInt(pinglun_lin.getTag().toString().trim());
                if(pinglun_select==0){
                    pinglun_img.setImageResource(R.drawable.notice_comment_h);
                    pinglun_tv.setTextColor(getResources().getColor(R.color.colorBlue));
                    tongzhi_img.setImageResource(R.drawable.notice_ico);
                    tongzhi_tv.setTextColor(getResources().getColor(R.color.c20));
                    pinglun_lin.setTag(1);//评论被选中
                    tongzhi_lin.setTag(0);//通知未被选中
                }
                break;
            case R.id.message_back:
                finish();
                break;
        }
    }
}
