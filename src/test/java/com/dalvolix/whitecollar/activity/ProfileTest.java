package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.ui.activity.LoginActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me: my profile and editing it, friend requests, another's profile, log-out. */
@Config(qualifiers = "w360dp-h2400dp")
public class ProfileTest extends AppTest {

    /** The launcher with user 1 signed in; its me tab is the caller of the profile screens. */
    private MainActivity main() {
        signIn("1", "user1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and starts the screen it opened. */
    private static <T extends Activity> T open(Activity from, View click, Class<T> cls) {
        click.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Callable<Boolean> countAbove(final List<JSONObject> records, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.size() > n;
            }
        };
    }

    @Test
    public void myDetailShowsStoredProfile() throws Exception {
        MainActivity main = main();
        MyDetailActivity detail = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        waitForText(detail, "Member 1");
        waitForText(detail, "Company 2");
        waitForText(detail, "2017-02-02");
    }

    @Test
    public void editDetailsWithPickerSendsToServer() throws Exception {
        MainActivity main = main();
        MyDetailActivity detail = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        EditPersonDetailActivity edit = open(detail, detail.findViewById(R.id.tv_edit), EditPersonDetailActivity.class);
        waitForText(edit, "156");

        edit.findViewById(R.id.ll_height).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        HeightSelectActivity picker = Robolectric.buildActivity(HeightSelectActivity.class, asked.intent).setup().get();
        waitForText(picker, "170cm");
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.select_list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("170cm", ((TextView) edit.findViewById(R.id.tv_height)).getText().toString());

        List<JSONObject> sent = server.records("sent_details");
        int before = sent.size();
        edit.findViewById(R.id.tv_save).performClick();
        waitUntil(countAbove(sent, before));
        assertEquals(16, sent.get(sent.size() - 1).getString("data").split(",").length);
    }

    @Test
    public void acceptingFriendRequestStoresFriendship() throws Exception {
        MainActivity main = main();
        final FriendListActivity friends = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        waitForText(friends, "user21");
        View row = rowOf(friends, "user21");
        row.findViewById(R.id.tv_agree).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JSONObject f : server.records("friends")) {
                    if ("1".equals(f.getString("uid")) && "21".equals(f.getString("fuid"))) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertTrue(!texts(friends.getWindow().getDecorView()).contains("user21"));

        FriendListActivity again = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        waitForText(again, "Member 21");
    }

    @Test
    public void refusingFriendRequestStoresNoFriendship() throws Exception {
        MainActivity main = main();
        FriendListActivity friends = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        waitForText(friends, "user22");
        rowOf(friends, "user22").findViewById(R.id.tv_refuse).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JSONObject q : server.records("audits")) {
                    if ("22".equals(q.getString("uid")) && "1".equals(q.getString("fuid"))) {
                        return "2".equals(q.getString("status"));
                    }
                }
                return false;
            }
        });
        for (JSONObject f : server.records("friends")) {
            assertTrue(!("1".equals(f.getString("uid")) && "22".equals(f.getString("fuid"))));
        }
    }

    @Test
    public void addFriendFromAnothersProfileSendsRequestOnce() throws Exception {
        signIn("1", "user1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class);
        intent.putExtra("id", "30");
        PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
        waitForText(person, "Member 30");

        person.findViewById(R.id.tv_add).performClick();
        waitUntil(toast("添加好友成功，等待好友验证"));
        int asked = 0;
        for (JSONObject q : server.records("audits")) {
            if ("1".equals(q.getString("uid")) && "30".equals(q.getString("fuid")) && "0".equals(q.getString("status"))) {
                asked++;
            }
        }
        assertEquals(1, asked);

        person.findViewById(R.id.tv_add).performClick();
        waitUntil(toast("已经请求添加好友了"));
    }

    @Test
    public void logOutFromSettingsClearsUser() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tv_setting).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(666, asked.requestCode);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, asked.intent).setup().get();
        setting.findViewById(R.id.tv_out).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        shadowOf(main).receiveResult(asked.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("", AppSharedPreferences.getInstance(main).get("uid"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The list row that shows the name: the nearest parent of the name's text that holds an agree button. */
    private static View rowOf(Activity activity, String name) {
        View view = find(activity.getWindow().getDecorView(), name);
        while (view.findViewById(R.id.tv_agree) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
