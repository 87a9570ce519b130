/*
 * Entry screen after sign-in: without a stored uid it opens the login screen and closes itself.
 * Otherwise it builds four pagers, keeps the pager and the radio tabs in step, listens for profile
 * updates, starts the push connection with its keep-alive alarm, and may check for a newer
 * version. Coming back from the settings screen with request code 666 and RESULT_OK logs the user
 * out. Logout undoes those steps and reopens login.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.boyaa.push.lib.service.Client;
import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;
import com.dalvolix.whitecollar.news.ui.activity.LoginActivity;
import com.dalvolix.whitecollar.nim.config.preference.Preferences;
import com.dalvolix.whitecollar.page.AboutusPager;
import com.dalvolix.whitecollar.page.BasePager;
import com.dalvolix.whitecollar.page.HomePager;
import com.dalvolix.whitecollar.page.NearPager;
import com.dalvolix.whitecollar.page.PagerListAdapter;
import com.dalvolix.whitecollar.page.PersonPager;
import com.dalvolix.whitecollar.receiver.AlarmReceiver;
import com.dalvolix.whitecollar.service.LongRunningService;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主页：首页、消息、人脉、我的四个标签
 */
public class MainActivity extends Activity {

    //推送长连接，LongRunningService和AlarmReceiver使用
    public static Client user;

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ArrayList<BasePager> mPagerList = new ArrayList<BasePager>();
    private PersonPager mPersonPager;
    private int[] tabIds = {R.id.rb_home, R.id.rb_near, R.id.rb_aboutus, R.id.rb_person};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //没有登录先去登录
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        if (TextUtils.isEmpty(uid)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning here skips setContentView, the receiver registration and the push start,
            // and onDestroy relies on this to skip unregistering.
            return;
        }

        setContentView(R.layout.activity_main_tabs);
        mViewPager = (ViewPager) findViewById(R.id.main_pager);
        mRadioGroup = (RadioGroup) findViewById(R.id.main_tabs);

        mPagerList.add(new HomePager(this));
        mPagerList.add(new NearPager(this));
        mPagerList.add(new AboutusPager(this));
        mPersonPager = new PersonPager(this);
        // mPersonPager is kept so the update receiver can reach its name and head views. Being
        // non-null also marks that onCreate got past the login check.
        mPagerList.add(mPersonPager);
        for (int i = 0; i < mPagerList.size(); i++) {
            mPagerList.get(i).initData();
        }

        // With four pages, a limit of 3 keeps every page alive while off screen, so none is
        // rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new PagerListAdapter(mPagerList, null));
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // tabIds is indexed by page position, so its order must follow mPagerList: home,
                // near, aboutus, person.
                mRadioGroup.check(tabIds[position]);
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Recolours every tab, red for the checked one and grey for the rest, and moves
                // the pager without animation; checking rb_aboutus, for example, selects page 2.
                for (int i = 0; i < tabIds.length; i++) {
                    RadioButton rb = (RadioButton) findViewById(tabIds[i]);
                    if (tabIds[i] == checkedId) {
                        rb.setTextColor(Color.parseColor("#E0393E"));
                        mViewPager.setCurrentItem(i, false);
                    } else {
                        rb.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
        ((RadioButton) findViewById(R.id.rb_home)).setTextColor(Color.parseColor("#E0393E"));

        registerReceiver(mUpdateReceiver, new IntentFilter(ConstantManager.ACTION_UPDATE));
        startPush();
        checkUpdate();
    }

    //编辑资料后更新"我的"页的昵称和头像
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each extra is optional: only what is present is saved and shown, so a broadcast
            // carrying just "img" leaves the name as it was.
            String username = intent.getStringExtra("username");
            String img = intent.getStringExtra("img");
            if (username != null) {
                AppSharedPreferences.getInstance(MainActivity.this).set("username", username);
                mPersonPager.username.setText(username);
            }
            if (img != null) {
                AppSharedPreferences.getInstance(MainActivity.this).set("img", img);
                Glide.with(MainActivity.this).load(img).into(mPersonPager.iv_head);
            }
        }
    };

    //登录后开启推送心跳，闹钟定时让AlarmReceiver重连
    private void startPush() {
        // The client is static, so a later MainActivity reuses the open connection instead of
        // creating another.
        if (user == null) {
            user = new Client(getApplicationContext(), null);
        }
        // After the service starts, an alarm is set to fire a minute from now and every minute
        // after that, waking the device if needed.
        startService(new Intent(this, LongRunningService.class));
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 60 * 1000, 60 * 1000, alarmIntent());
    }

    /**
     * The PendingIntent is built the same way each time, so the one passed to cancel at logout
     * matches the one set in startPush.
     */
    private PendingIntent alarmIntent() {
        return PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    }

    //设置里开启了检查更新：启动时检查，有新版本弹出升级提示
    private void checkUpdate() {
        String is_update = AppSharedPreferences.getInstance(this).get("is_update");
        // Update checks are on by default: an unset preference counts the same as "1".
        if (TextUtils.isEmpty(is_update) || is_update.equals("1")) {
            Request request = new Request.Builder().url(SettingActivity.VERSION_URL).build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A null result means no dialog is shown. The dialog is posted to the UI
                    // thread because this callback runs on an OkHttp worker thread.
                    final String vercode = SettingActivity.newVersion(response.body().string());
                    if (vercode != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SettingActivity.showDialog(MainActivity.this, vercode);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPersonPager is null only when onCreate left for login before the receiver was
        // registered.
        if (mPersonPager != null) {
            unregisterReceiver(mUpdateReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置页退出登录
        if (requestCode == 666 && resultCode == RESULT_OK) {
            // Stored credentials and profile values are blanked, so the next launch stops at the
            // login check in onCreate.
            AppSharedPreferences.getInstance(this).set("uid", "");
            AppSharedPreferences.getInstance(this).set("username", "");
            AppSharedPreferences.getInstance(this).set("img", "");
            AppSharedPreferences.getInstance(this).set("is_vip", "");
            AppSharedPreferences.getInstance(this).set("token", "");
            Preferences.saveUserAccount("");
            Preferences.saveUserToken("");
            // Push is torn down in the reverse order of startPush: the service is stopped, the
            // alarm cancelled, and the client closed and cleared so a later sign-in creates a new
            // one.
            stopService(new Intent(this, LongRunningService.class));
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent());
            if (user != null) {
                user.close();
                user = null;
            }
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
