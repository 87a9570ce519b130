/*
 * Runs the settings screen, where xUtils fills the @ViewInject fields and sends clicks on the
 * listed ids to onClick. The about, app and recommend rows add or show a fragment in
 * R.id.setting_lin and change the title. Each of them also stores a number in the back button's
 * tag, and initBack reads that number to decide what to hide. The on-screen back button and the
 * system back key both go through initBack. It hides the open page and restores the title, or
 * closes the activity once the settings list itself is showing.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;
import com.dalvolix.whitecollar.news.ui.fragment.AboutFragment;
import com.dalvolix.whitecollar.news.ui.fragment.AppFragment;
import com.dalvolix.whitecollar.news.ui.fragment.RecommendFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.setting_back)
    RelativeLayout back;
    @ViewInject(R.id.setting_title)
    TextView mTvpSettingTitle;
    @ViewInject(R.id.setting_login)
    LinearLayout mTvpSettingLogin;
    @ViewInject(R.id.setting_img)
    LinearLayout mTvpSettingImg;
    @ViewInject(R.id.setting_size)
    LinearLayout mTvpSettingSize;
    @ViewInject(R.id.setting_update)
    LinearLayout mTvpUpdate;
    @ViewInject(R.id.setting_recommend)
    LinearLayout mTvpRecommend;
    @ViewInject(R.id.setting_app)
    LinearLayout mTvpApp;
    @ViewInject(R.id.setting_about)
    LinearLayout mTvpAbout;

    /**
     * Replaced on every initFragment call, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction transaction;
    private FragmentManager mManager;
    /**
     * Each page fragment is null until its first visit; after that the same instance is shown
     * again rather than re-added.
     */
    private AboutFragment mTvpAboutFragment;
    private AppFragment mTvpAppFragment;
    private RecommendFragment mTvpRecommendFragment;

    /**
     * These values only select a branch in hasFragment; the back button's tag uses 3, 4 and 5 for
     * the same pages.
     */
    public static final int TAG_ABOUT = 1;
    public static final int TAG_APP = 2;
    public static final int TAG_RECOMMEND = 3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_setting);
        // Injection looks views up in the content view, so it has to come after setContentView.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        // Must be set before any click reaches initFragment, which begins its transactions on this
        // manager.
        mManager = getSupportFragmentManager();
    }

    @Event({R.id.setting_back, R.id.setting_about, R.id.setting_app, R.id.setting_update, R.id.setting_recommend,
            R.id.setting_size, R.id.setting_img, R.id.setting_login})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_login:
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                break;
            case R.id.setting_back:
                initBack();
                break;
            case R.id.setting_img:
                // The dialog's rows come from the string-array resource, and tapping any row
                // dismisses the dialog.
                String[] img = getResources().getStringArray(R.array.setting_img);
                AlertDialog.Builder img_dialog = new AlertDialog.Builder(this);
                img_dialog.setItems(img, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.setting_size:
                String[] size = getResources().getStringArray(R.array.setting_size);
                AlertDialog.Builder size_dialog = new AlertDialog.Builder(this);
                size_dialog.setItems(size, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.setting_about:
                // The title is set before the fragment appears; initBack sets it back to "设置" when
                // the page is hidden.
                mTvpSettingTitle.setText("关于");
                // The name passed here becomes the fragment tag that initBack later finds with
                // findFragmentByTag, so the two strings must match.
                initFragment(TAG_ABOUT, "about");
                break;
            case R.id.setting_recommend:
                mTvpSettingTitle.setText("告诉朋友");
                initFragment(TAG_RECOMMEND, "recommend");
                break;
            case R.id.setting_app:
                mTvpSettingTitle.setText("应用推荐");
                initFragment(TAG_APP, "app");
                break;
            case R.id.setting_update:
                Toast.makeText(SettingActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void initFragment(int tag, String name) {
        // Whatever hasFragment queues (an add or a show) is applied by the commit that follows.
        transaction = mManager.beginTransaction();
        hasFragment(transaction, tag, name);
        transaction.commit();
    }

    private void hasFragment(FragmentTransaction transaction, int tag, String name) {
        switch (tag) {
            case TAG_ABOUT:
                // On the first tap the fragment is created and added under its tag; on a later
                // tap, after back has hidden it, the stored instance is only shown.
                if (mTvpAboutFragment == null) {
                    mTvpAboutFragment = AboutFragment.newInstance();
                    transaction.add(R.id.setting_lin, mTvpAboutFragment, name);
                } else {
                    transaction.show(mTvpAboutFragment);
                }
                // Marks the about page as visible; initBack hides it only while the tag still
                // reads 3.
                back.setTag(3);
                break;
            case TAG_APP:
                if (mTvpAppFragment == null) {
                    mTvpAppFragment = AppFragment.newInstance();
                    transaction.add(R.id.setting_lin, mTvpAppFragment, name);
                } else {
                    transaction.show(mTvpAppFragment);
                }
                back.setTag(4);
                break;
            case TAG_RECOMMEND:
                if (mTvpRecommendFragment == null) {
                    mTvpRecommendFragment = RecommendFragment.newInstance();
                    transaction.add(R.id.setting_lin, mTvpRecommendFragment, name);
                } else {
                    transaction.show(mTvpRecommendFragment);
                }
                back.setTag(5);
                break;
        }
    }

    // The back button's tag marks the visible page: 3 about, 4 app, 5 recommend, 0 the settings list
    private void initBack() {
        // A fresh transaction is needed on each call because a committed one cannot be reused.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        // The tag holds a boxed Integer, so it is turned into a String and parsed back into an
        // int.
        int backTag = Integer.parseInt(back.getTag().toString());
        Fragment fragment = manager.findFragmentByTag("about");
        // Both the fragment and the matching tag are required. For example, tag 4 with the about
        // fragment present skips this branch and goes on to the app check.
        if (fragment != null && backTag == 3) {
            trans.hide(fragment);
            trans.commit();
            mTvpSettingTitle.setText("设置");
            back.setTag(0);
        } else {
            fragment = manager.findFragmentByTag("app");
            if (fragment != null && backTag == 4) {
                trans.hide(fragment);
                trans.commit();
                mTvpSettingTitle.setText("设置");
                back.setTag(0);
            } else {
                fragment = manager.findFragmentByTag("recommend");
                if (fragment != null && backTag == 5) {
                    trans.hide(fragment);
                    trans.commit();
                    mTvpSettingTitle.setText("设置");
                    back.setTag(0);
                } else {
                    // Only tag 0, the settings list, closes the activity; a page tag whose
                    // fragment is not found leaves everything as it is.
                    if (backTag == 0) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        initBack();
    }
}
