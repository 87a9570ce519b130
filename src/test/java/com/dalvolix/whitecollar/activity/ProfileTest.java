/*
 * Drives the me tab and the screens it opens under Robolectric. Each test checks what the screens
 * show against records the server holds and what they write back to it. Most tests start
 * MainActivity for a signed-in user, click a view and start the activity it launched through open
 * or startNext. Pickers are started from the intent their caller asked a result for, driven
 * through a Choice, and answered back to the caller with answer. Offline checks pair offline()
 * with online() in a finally block so later tests get a working connection again.
 */
package com.dalvolix.whitecollar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.ui.activity.LoginActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me: my profile and editing it, my posts, friend requests, another's profile, log-out. */
@Config(qualifiers = "w360dp-h2400dp")
public class ProfileTest extends AppTest {

    /** The launcher with user 1 signed in; its me tab is the caller of the profile screens. */
    private MainActivity main() {
        signIn("1");
        return start(MainActivity.class);
    }

    /** Clicks the view and starts the screen it opened. */
    private static <T extends Activity> T open(Activity from, View click, Class<T> cls) throws Exception {
        click.performClick();
        return startNext(from, cls);
    }

    /**
     * User 1's detail page must show the name, company and date held in the user's stored record.
     */
    @Test
    public void myDetailShowsStoredProfile() throws Exception {
        MainActivity main = main();
        MyDetailActivity detail = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        waitForText(detail, "Member 1");
        waitForText(detail, "Company 2");
        waitForText(detail, "2017-02-02");
    }

    /** What the user does on a picker. */
    private interface Choice<T> {
        void on(T picker) throws Exception;
    }

    /** Taps the edit screen's row, chooses on the picker it opens, and hands the picker's answer back. */
    private static <T extends Activity> void pick(Activity edit, int row, Class<T> cls, Choice<T> choice) throws Exception {
        edit.findViewById(row).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        T picker = start(cls, asked.intent);
        choice.on(picker);
        answer(edit, asked, picker);
    }

    /**
     * A new user registers on the login screen. Their detail page must show today's date in
     * yyyy-MM-dd, the value a fresh account starts with.
     */
    @Test
    public void newUsersEditedProfileShowsWhenReopened() throws Exception {
        LoginActivity login = startNext(start(MainActivity.class), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000017");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        ((EditText) login.findViewById(R.id.et_username)).setText("editor");
        login.findViewById(R.id.bt_register).performClick();
        MainActivity main = startNext(login, MainActivity.class);
        MyDetailActivity detail = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        waitForText(detail, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        EditPersonDetailActivity edit = open(detail, detail.findViewById(R.id.tv_edit), EditPersonDetailActivity.class);
        // Each pick call edits one field and hands its result back before the next begins, so the
        // edit screen holds every choice when save is tapped.
        pick(edit, R.id.ll_name, EditNameActivity.class, name -> {
            ((EditText) name.findViewById(R.id.et_name)).setText("Ed Lee");
            name.findViewById(R.id.tv_save).performClick();
        });
        pick(edit, R.id.ll_company, EditNameActivity.class, company -> {
            ((EditText) company.findViewById(R.id.et_name)).setText("Acme");
            company.findViewById(R.id.tv_save).performClick();
        });
        // One class, HeightSelectActivity, answers both the marital row and the height row.
        // waitForRow waits until the option is shown before tapping it.
        pick(edit, R.id.ll_marry, HeightSelectActivity.class, marry -> waitForRow(marry, "Married").performClick());
        pick(edit, R.id.ll_height, HeightSelectActivity.class, height -> waitForRow(height, "170cm").performClick());
        // The area picker needs two taps on one screen, province then city, before it answers.
        pick(edit, R.id.ll_born, com.dalvolix.whitecollar.provice.activity.MainActivity.class, area -> {
            waitForRow(area, "广东").performClick();
            waitForRow(area, "深圳").performClick();
        });
        edit.findViewById(R.id.tv_save).performClick();
        // Waiting for isFinishing makes sure the save ended before the detail page is opened
        // again. Otherwise it could load the old profile.
        waitUntil(edit::isFinishing);

        MyDetailActivity again = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        waitForText(again, "Ed Lee");
        waitForText(again, "广东 深圳");
        EditPersonDetailActivity reopened = open(again, again.findViewById(R.id.tv_edit), EditPersonDetailActivity.class);
        // The reopened edit screen must show every saved field: name, area, height and marital
        // state.
        waitForText(reopened, "170cm");
        assertTrue(screen(reopened).contains("Ed Lee") && screen(reopened).contains("广东 深圳"));
        assertTrue(screen(reopened).contains("Married"));

        // signed in again, the me tab shows the new name
        pref("uid", "");
        // With uid cleared, MainActivity leads to the login screen. Signing in with the registered
        // phone and password must bring back the edited name on the me tab.
        login = startNext(start(MainActivity.class), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000017");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(login::isFinishing);
        main = startNext(login, MainActivity.class);
        assertTrue(texts(main.findViewById(R.id.login_success)).contains("Ed Lee"));

        // another user's contacts show the new name, company and marital state, as more rows load at the list's end
        signIn("2");
        MainActivity other = start(MainActivity.class);
        other.findViewById(R.id.rb_aboutus).performClick();
        waitUntil(() -> other.findViewById(R.id.friend_single) != null);
        // The contacts ListView is reached as the parent of the row holding friend_single.
        final ListView contacts = (ListView) rowOf(other.findViewById(R.id.friend_single)).getParent();
        // Each poll scrolls far past the end and reports the idle state so the list loads another
        // page, until a row with the new name appears.
        waitUntil(() -> {
            contacts.scrollListBy(contacts.getHeight() * 10);
            ((AbsListView.OnScrollListener) contacts).onScrollStateChanged(contacts, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return find(contacts, "Ed Lee") != null;
        });
        String row = texts(rowOf(find(contacts, "Ed Lee")));
        // The contact row must carry the new company and the marital text that matches the Married
        // choice made above.
        assertTrue(row, row.contains("Acme") && row.contains("非单身"));
    }

    /**
     * User 1's cards must include News 13 but not News 3. User 2, who has no posts, must see the
     * empty text instead.
     */
    @Test
    public void myCardsAreMyOwnPosts() throws Exception {
        MainActivity main = main();
        MyCardActivity cards = open(main, main.findViewById(R.id.tv_card), MyCardActivity.class);
        waitForText(cards, "News 13");
        assertNull(find(cards.getWindow().getDecorView(), "News 3"));

        signIn("2");
        main = start(MainActivity.class);
        MyCardActivity none = open(main, main.findViewById(R.id.tv_card), MyCardActivity.class);
        waitForText(none, "还没有帖子");
    }

    /**
     * User 31's edit screen first shows 156 from the stored profile. The new picture passes
     * through two results in turn: the gallery pick answered with a content Uri, then the crop
     * answered with a 350 by 350 bitmap under data. The upload counts as done when the img
     * preference gets an upload address for uid 31 and the me tab's head view holds a Glide
     * drawable.
     */
    @Test
    public void editedPictureAndNameShowOnTheMeTab() throws Exception {
        signIn("31");
        final MainActivity main = start(MainActivity.class);
        MyDetailActivity detail = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        EditPersonDetailActivity edit = open(detail, detail.findViewById(R.id.tv_edit), EditPersonDetailActivity.class);
        waitForText(edit, "156");

        // a gallery picture, cropped, uploads at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.username_head).performClick();
        // The popup's second button leads to the gallery request read next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_bottom_second).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        asked = shadowOf(edit).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitUntil(() -> AppSharedPreferences.getInstance(main).get("img").startsWith("http://img.example/upload/31_"));
        final ImageView head = (ImageView) main.findViewById(R.id.iv_head);
        waitUntil(() -> head.getDrawable() instanceof GlideDrawable);

        edit.findViewById(R.id.ll_name).performClick();
        asked = shadowOf(edit).getNextStartedActivityForResult();
        EditNameActivity name = start(EditNameActivity.class, asked.intent);
        ((EditText) name.findViewById(R.id.et_name)).setText("Anna Lee");
        name.findViewById(R.id.tv_save).performClick();
        answer(edit, asked, name);
        // Saving, then switching to the person tab, must show the new name there and store it
        // under the username preference.
        edit.findViewById(R.id.tv_save).performClick();
        main.findViewById(R.id.rb_person).performClick();
        waitForText(main, "Anna Lee");
        assertEquals("Anna Lee", AppSharedPreferences.getInstance(main).get("username"));
    }

    /**
     * Accepting user21's request must store a friends record from 1 to 21 and drop the request
     * row. Reopening the list must show the new friend as Member 21.
     */
    @Test
    public void acceptingFriendRequestStoresFriendship() throws Exception {
        MainActivity main = main();
        final FriendListActivity friends = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        waitForText(friends, "user21");
        row(friends, "user21").findViewById(R.id.tv_agree).performClick();
        waitForStored("friends", "uid", "1", "fuid", "21");
        assertTrue(!screen(friends).contains("user21"));

        FriendListActivity again = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        waitForText(again, "Member 21");
    }

    /**
     * Refusing must still write the audits record the test checks, while no friends record from 1
     * to 22 is created.
     */
    @Test
    public void refusingFriendRequestStoresNoFriendship() throws Exception {
        MainActivity main = main();
        FriendListActivity friends = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        waitForText(friends, "user22");
        row(friends, "user22").findViewById(R.id.tv_refuse).performClick();
        waitForStored("audits", "uid", "22", "fuid", "1", "status", "2");
        assertTrue(stored("friends", "uid", "1", "fuid", "22").isEmpty());
    }

    /**
     * The first add stores exactly one audits record from 1 to 30 with status "0". The second tap
     * must only toast, without storing another.
     */
    @Test
    public void addFriendFromAnothersProfileSendsRequestOnce() throws Exception {
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class);
        intent.putExtra("id", "30");
        PersonDetailActivity person = start(PersonDetailActivity.class, intent);
        waitForText(person, "Member 30");

        person.findViewById(R.id.tv_add).performClick();
        waitForToast("添加好友成功，等待好友验证");
        assertEquals(1, stored("audits", "uid", "1", "fuid", "30", "status", "0").size());

        person.findViewById(R.id.tv_add).performClick();
        waitForToast("已经请求添加好友了");
    }

    /**
     * Both lists on the friend screen must end a refresh that fails. The requests list is reached
     * through the parent of the user21 row once it has loaded.
     */
    @Test
    public void friendRequestsEndARefreshThatFails() throws Exception {
        MainActivity main = main();
        FriendListActivity friends = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        // the friends tab, then the requests tab
        refreshOffline(friends, (ListView) friends.findViewById(R.id.lv_list));
        View row = waitForRow(friends, "user21");
        refreshOffline(friends, (ListView) row.getParent());
    }

    /**
     * The requests list is kept from before the message is answered. A pull-down refresh must then
     * drop user23 while user24 remains, so the list reloads from the store instead of keeping
     * stale rows.
     */
    @Test
    public void requestAnsweredInTheMessagesLeavesTheRequestsOnRefresh() throws Exception {
        MainActivity main = main();
        FriendListActivity friends = open(main, main.findViewById(R.id.add_friends), FriendListActivity.class);
        final ListView requests = (ListView) waitForRow(friends, "user23").getParent();
        MsgActivity msgs = start(MsgActivity.class);
        waitForText(msgs, "好友加入申请：user23");
        row(msgs, "好友加入申请：user23").findViewById(R.id.tv_agree).performClick();
        waitForStored("friends", "uid", "1", "fuid", "23");

        pullDown(requests);
        waitUntil(() -> find(requests, "user23") == null);
        assertNotNull(find(requests, "user24"));
    }

    /** A save the server refuses keeps the edit screen open and says so; a profile that can't load closes it. */
    @Test
    public void refusedSaveKeepsTheEditScreen() throws Exception {
        MainActivity main = main();
        MyDetailActivity detail = open(main, main.findViewById(R.id.login_success), MyDetailActivity.class);
        EditPersonDetailActivity edit = open(detail, detail.findViewById(R.id.tv_edit), EditPersonDetailActivity.class);
        waitForText(edit, "Member 1");
        pref("uid", "999"); // no such user on the server
        // With uid pointing at an unknown user the server refuses the save. The screen must toast
        // and stay open so the edits are not lost.
        edit.findViewById(R.id.tv_save).performClick();
        waitForToast("保存失败");
        assertFalse(edit.isFinishing());

        offline();
        try {
            // Started offline with id 1, the edit screen cannot load the profile, so it toasts and
            // finishes.
            EditPersonDetailActivity again = start(EditPersonDetailActivity.class, new Intent().putExtra("id", "1"));
            waitForToast("网络请求失败");
            assertTrue(again.isFinishing());
        } finally {
            online();
        }
    }

    /**
     * After a failed check the update row's text must be unchanged, and a second tap must reach
     * the server and report no new version. In the late-answer case, the click and finish run
     * while holding the server object's lock. Any server code locking the same object waits until
     * the screen is finishing. The two settle calls let that reply be handled before checking that
     * no dialog appeared.
     */
    @Test
    public void updateCheckThatFailsCanBeTriedAgain() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = start(SettingActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        TextView update = (TextView) setting.findViewById(R.id.tv_update);
        offline();
        try {
            update.performClick();
            waitForToast("网络请求失败");
        } finally {
            online();
        }
        assertEquals("版本更新(当前版本:1.0.7)", update.getText().toString());
        update.performClick();
        waitForToast("暂无新版本");

        // a newer version answered after the screen is left is not offered on it
        JSONObject newer = addNewerVersion();
        try {
            synchronized (server) {
                update.performClick();
                setting.finish();
            }
            settle();
            settle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // The newer version is removed in finally so other tests keep seeing no update.
            server.records("versions").remove(newer);
        }
    }

    /**
     * The signed-in launcher has an alarm scheduled. Settings opens for result with request code
     * 666. Logging out sets RESULT_OK, and once that result is answered to MainActivity, uid is
     * cleared, the alarm is gone and the login screen is started.
     */
    @Test
    public void logOutFromSettingsClearsUser() throws Exception {
        MainActivity main = main();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.peekNextScheduledAlarm());
        main.findViewById(R.id.tv_setting).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(666, asked.requestCode);
        SettingActivity setting = start(SettingActivity.class, asked.intent);
        setting.findViewById(R.id.tv_out).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        answer(main, asked, setting);
        assertEquals("", AppSharedPreferences.getInstance(main).get("uid"));
        assertNull(alarms.peekNextScheduledAlarm());
        started(main, LoginActivity.class);
    }
}
