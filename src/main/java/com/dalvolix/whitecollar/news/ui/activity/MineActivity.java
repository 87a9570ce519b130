/*
 * Serves as a profile hub: most rows open another activity, and the night row switches between two
 * themes. intiTheme reads the current mode from the shared static NewsApplication.isNight, picks
 * the night row's top icon, and stores 1 or 0 in that row's tag. onClick later reads the tag to
 * choose which way to switch and writes the new mode back to isNight. Fields and the click handler
 * are bound by xUtils, so inject must follow setContentView.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;
import com.dalvolix.whitecollar.news.common.NewsApplication;
import com.dalvolix.whitecollar.news.utils.ThemeUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心
 */

public class MineActivity extends BaseActivity {

    @ViewInject(R.id.mine_login)
    LinearLayout login;

    @ViewInject(R.id.profile_collection)
    RadioButton shoucang;

    @ViewInject(R.id.profile_message)
    RadioButton xiaoxi;

    @ViewInject(R.id.profile_feedback)
    RadioButton mTvpFeedBack;

    @ViewInject(R.id.profile_night)
    RadioButton mTvpNight;

    @ViewInject(R.id.profile_pushnews)
    LinearLayout pushnews;

    @ViewInject(R.id.profile_history)
    LinearLayout history;

    @ViewInject(R.id.profile_setting)
    LinearLayout setting;

    @ViewInject(R.id.profile_sale)
    LinearLayout mTvpSale;

    @ViewInject(R.id.profile_activity)
    LinearLayout mTvpNewActivity;

    private int theme = R.style.AppTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, so any theme it applies is
        // already in place when the layout is inflated.
        ThemeUtils.onActivityCreateSetTheme(MineActivity.this);
        setContentView(R.layout.activity_mine);
        // Binds the @ViewInject fields and registers onClick for every id in its @Event list.
        // intiTheme below depends on mTvpNight being set here.
        x.view().inject(this);
        intiTheme();
    }

    /**
     * Tag 1 means night mode is on, so the row offers the day icon. Tag 0 means day mode, so it
     * shows the night icon. The drawable goes in the top slot of the compound drawables, and the
     * other three slots are cleared.
     */
    private void intiTheme() {

        if ((NewsApplication.isNight == "NIGHT")) {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.profile_day);
            mTvpNight.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    drawable, null, null);
            mTvpNight.setTag(1);
        } else {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.profile_night);
            mTvpNight.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    drawable, null, null);
            mTvpNight.setTag(0);
        }
    }

    /**
     * xUtils invokes this for each listed id. An id without a case below falls to default and does
     * nothing.
     */
    @Event({R.id.mine_login, R.id.profile_collection, R.id.profile_message, R.id.profile_pushnews, R.id.profile_history
            , R.id.profile_setting, R.id.profile_feedback, R.id.profile_night, R.id.profile_sale, R.id.profile_activity})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_login:
                Intent mineIntent = new Intent(MineActivity.this, LoginActivity.class);
                startActivity(mineIntent);
                break;
            case R.id.profile_collection:
                Intent collectionIntent = new Intent(MineActivity.this, CollectionActivity.class);
                startActivity(collectionIntent);
                break;
            case R.id.profile_message:
                Intent messageIntent = new Intent(MineActivity.this, MessageActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.profile_feedback:
                Intent feedBackIntent = new Intent(MineActivity.this, FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.profile_night:
                // Example: with night mode off, intiTheme stored tag 0, so this branch calls
                // changeToTheme with 1 and records "NIGHT". With tag 1 it passes 2 and records
                // "DAY". The tag is not rewritten here, so it reflects the mode as it was when
                // intiTheme last ran.
                int nightSelect = Integer.parseInt(mTvpNight.getTag().toString().trim());
                if (nightSelect == 0) {
                    ThemeUtils.changeToTheme(MineActivity.this, 1);
                    NewsApplication.isNight = "NIGHT";
                } else {
                    ThemeUtils.changeToTheme(MineActivity.this, 2);
                    NewsApplication.isNight = "DAY";
                }
                break;
            case R.id.profile_pushnews:
                Intent pushnewsIntent = new Intent(MineActivity.this, PushNewsActivity.class);
                startActivity(pushnewsIntent);
                break;
            case R.id.profile_history:
                Intent historyIntent = new Intent(MineActivity.this, HistoryActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.profile_sale:
                Intent saleIntent = new Intent(MineActivity.this, SaleActivity.class);
                startActivity(saleIntent);
                break;
            case R.id.profile_setting:
                Intent settingIntent = new Intent(MineActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                break;
            default:
                break;
        }
        
    }
}
