/*
 * Builds the profile page: a header showing the signed-in user's name and avatar, and a set of
 * rows that each open another screen. initViews inflates the layout and makes this pager the click
 * listener for every row and for the header. initData runs only when Preferences holds both an
 * account and a token. It then rebuilds the current user from the values in AppSharedPreferences,
 * shows the name and avatar, and logs in to NIM in the background. A successful login stores the
 * account, reapplies the notification settings and starts building the data cache.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.nim.imuikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.CollectActivity;
import com.dalvolix.whitecollar.activity.FriendListActivity;
import com.dalvolix.whitecollar.activity.MyActActivity;
import com.dalvolix.whitecollar.activity.MyCardActivity;
import com.dalvolix.whitecollar.activity.MyCourseActivity;
import com.dalvolix.whitecollar.activity.MyDetailActivity;
import com.dalvolix.whitecollar.activity.PersonGroupActivity;
import com.dalvolix.whitecollar.activity.PersonNoMemberActivity;
import com.dalvolix.whitecollar.activity.SeeMemberActivity;
import com.dalvolix.whitecollar.activity.SeeNoMemberActivity;
import com.dalvolix.whitecollar.activity.SettingActivity;
import com.dalvolix.whitecollar.bean.User;
import com.dalvolix.whitecollar.nim.DemoCache;
import com.dalvolix.whitecollar.nim.config.preference.Preferences;
import com.dalvolix.whitecollar.nim.config.preference.UserPreferences;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.DatasUtil;

public class PersonPager extends BasePager implements View.OnClickListener{

    /**
     * initViews assigns these views, so they stay null until it has run; initData writes to
     * username and iv_head and must come after it.
     */
    public ImageView iv_head;
    public LinearLayout login_success;
    public TextView tv_collect,username;
    private TextView add_friends,add_club,tv_act;
    private TextView tvsee,tv_member,tv_course,tv_card,tv_setting;
    /**
     * Holds the pending NIM login started by login(); each call replaces it with a new future.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    public PersonPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        // Inflated without a parent; every view lookup below searches this returned tree.
        View view = View.inflate(mActivity, R.layout.activity_person, null);

        iv_head = (ImageView) view.findViewById(R.id.iv_head);

        login_success = (LinearLayout) view.findViewById(R.id.login_success);

        username = (TextView) view.findViewById(R.id.username);;

        tv_collect = (TextView) view.findViewById(R.id.tv_collect);

        tv_collect.setOnClickListener(this);

        add_friends = (TextView) view.findViewById(R.id.add_friends);
        add_friends.setOnClickListener(this);

        add_club = (TextView) view.findViewById(R.id.add_club);
        add_club.setOnClickListener(this);

        tv_act = (TextView) view.findViewById(R.id.tv_act);
        tv_act.setOnClickListener(this);


        tvsee = (TextView) view.findViewById(R.id.tvsee);
        tvsee.setOnClickListener(this);

        tv_member = (TextView) view.findViewById(R.id.tv_member);
        tv_member.setOnClickListener(this);

        tv_course = (TextView) view.findViewById(R.id.tv_course);
        tv_course.setOnClickListener(this);

        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_card.setOnClickListener(this);

        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);

        // The whole signed-in header area is clickable and opens the detail screen.
        login_success.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Picks a target screen by view id; a view id not listed here does nothing.
        switch(v.getId()){
            case R.id.tv_act:{
                Intent intent = new Intent(mActivity, MyActActivity.class);
                mActivity.startActivity(intent);
            }
            break;
            case R.id.tv_member:{

                Intent intent = new Intent(mActivity, PersonNoMemberActivity.class);
                // The three values are read from the store on each click, so the next screen gets
                // whatever was last saved, not values cached in this pager.
                String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
                String name = AppSharedPreferences.getInstance(mActivity).get("username");
                String imgurl = AppSharedPreferences.getInstance(mActivity).get("img");
                intent.putExtra("uid",uid);
                intent.putExtra("username",name);
                intent.putExtra("img",imgurl);
                // Request code 0 delivers the result to mActivity's onActivityResult; the friends,
                // VIP and course rows use the same code.
                mActivity.startActivityForResult(intent,0);
            }
            break;
            case R.id.tv_card:{
                Intent intent = new Intent(mActivity, MyCardActivity.class);
                String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
                intent.putExtra("uid",uid);
                mActivity.startActivity(intent);
            }
                break;
            case R.id.login_success:{
                Intent intent = new Intent(mActivity, MyDetailActivity.class);
                mActivity.startActivity(intent);
            }
            break;
            case R.id.add_friends:{
                Intent intent = new Intent(mActivity, FriendListActivity.class);
                mActivity.startActivityForResult(intent, 0);
            }
            break;
            case R.id.add_club:{
                Intent intent = new Intent(mActivity, PersonGroupActivity.class);
                mActivity.startActivity(intent);
            }
            break;
            case R.id.tvsee:
            {
                //判断该用户是不是vip/

                if(AppSharedPreferences.getInstance(mActivity).get("is_vip").equals("1")){
                    Intent intent = new Intent(mActivity, SeeMemberActivity.class);
                    mActivity.startActivityForResult(intent, 0);
                }else{
                    //不是会员
                    Intent intent = new Intent(mActivity, SeeNoMemberActivity.class);
                    mActivity.startActivityForResult(intent, 0);
                }
            }
            break;
            case R.id.tv_course:
            {
                Intent intent = new Intent(mActivity, MyCourseActivity.class);
                mActivity.startActivityForResult(intent, 0);
            }
            break;
            case R.id.tv_collect:
            {
                Intent intent = new Intent(mActivity, CollectActivity.class);
                mActivity.startActivity(intent);
            }
            break;
            case R.id.tv_setting:
            {
                Intent intent = new Intent(mActivity, SettingActivity.class);
                // Settings alone uses request code 666, so its result can be told apart from the
                // screens started with 0.
                mActivity.startActivityForResult(intent, 666);
            }
                break;
        }
    }

    @Override
    public void initData() {
        // With no stored account or token, the header is left as inflated and no login is tried.
        if (canAutoLogin()) {
            String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
            String username = AppSharedPreferences.getInstance(mActivity).get("username");
            String headUrl = AppSharedPreferences.getInstance(mActivity).get("img");
            // The DatasUtil singleton's curUser is rebuilt from the same three stored values that
            // fill the header.
            DatasUtil.getInstance().curUser = new User(uid,username,headUrl);
            this.username.setText(username);
            // Glide loads the avatar asynchronously, so the image can appear after login() has
            // already been called.
            Glide.with(mActivity).load(headUrl).into(iv_head);
            login();
        }
    }

    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        // TextUtils.isEmpty treats both null and "" as empty, so either case blocks auto-login.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    private void login() {
        final String account = Preferences.getUserAccount();
        final String token = Preferences.getUserToken();
        // The login call returns immediately; exactly one of the three callback methods below
        // reports how it ended.
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Steps on success: cache the account, write the credentials back, set the
                // notification switch, seed the status-bar config if none is stored and apply it,
                // then build the cache.
                DemoCache.setAccount(account);

                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化状态栏通知配置
                if (UserPreferences.getStatusConfig() == null) {
                    // A default config from DemoCache is saved only when none is stored, so later
                    // logins keep the user's own setting.
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                // Applied after every successful login, whether the config was already stored or
                // was seeded just above.
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 show the fixed login_failed text; any other code is appended
                // to the message, e.g. 500 shows "登录失败: 500".
                if (code == 302 || code == 404) {
                    Toast.makeText(mActivity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception gets a long toast, unlike the short toasts used for failure codes.
                Toast.makeText(mActivity, R.string.login_exception, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes back the same account and token that login() read from Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }
}
