package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dalvolix.whitecollar.activity.GroupTest.clickRow;
import static com.dalvolix.whitecollar.activity.GroupTest.nextStarted;
import static com.dalvolix.whitecollar.activity.GroupTest.start;
import static com.dalvolix.whitecollar.activity.GroupTest.stored;
import static com.dalvolix.whitecollar.activity.GroupTest.textView;
import static com.dalvolix.whitecollar.activity.GroupTest.waitForStored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Singles: member lists, friends walls and their pages (adding a friend), the dating profile, visitors
 * (the VIP gate).
 */
@Config(qualifiers = "w360dp-h1600dp")
public class SinglesTest extends AppTest {

    private static void signInAs(String uid, String username, String isVip) {
        signIn(uid, username);
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set("is_vip", isVip);
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    // ------------------------------------------------------------------ member lists

    @Test
    public void singleCirclesFollowTheChosenTab() throws Exception {
        signInAs("2", "user2", "0");
        // BusinessActivity's first cell opens it with no extras
        final SingleFriendsOneActivity activity = Robolectric.buildActivity(SingleFriendsOneActivity.class).setup().get();
        waitForText(activity, "Circle 3");
        activity.findViewById(R.id.single_one_community).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return textView(activity.getWindow().getDecorView(), "Circle 4") != null;
            }
        });
        assertNull(screen(activity), textView(activity.getWindow().getDecorView(), "Circle 3"));
    }

    @Test
    public void blindDateAndPartnerCirclesListTheirMembers() throws Exception {
        signInAs("2", "user2", "0");
        // the blind-date rows show the circle's fixed texts: one row per member, 15 at first
        final BlindMemberActivity blind = Robolectric.buildActivity(BlindMemberActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) blind.findViewById(R.id.lv_list);
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 15;
            }
        });
        PartnerActivity partners = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        waitForText(partners, "Member 6");
        assertNull(textView(partners.getWindow().getDecorView(), "Member 1"));
    }

    // ------------------------------------------------------------------ walls

    @Test
    public void friendsWallOpensTheTappedPersonsWallPage() throws Exception {
        signInAs("30", "user30", "0");
        WallNewActivity wall = Robolectric.buildActivity(WallNewActivity.class).setup().get();
        waitForText(wall, "Looking for someone who likes walks (3).");
        clickRow(wall, "Looking for someone who likes walks (3).");
        Intent intent = nextStarted(wall);
        assertEquals(WallOneShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("uid"));
        WallOneShowActivity page = start(WallOneShowActivity.class, intent);
        waitForText(page, "Looking for someone who likes walks (3).");
        waitForText(page, "加好友");
    }

    @Test
    public void singlesWallOpensEachTemplatesPage() throws Exception {
        signInAs("30", "user30", "0");
        SingleWallActivity wall = Robolectric.buildActivity(SingleWallActivity.class).setup().get();
        waitForText(wall, "Looking for someone who likes walks (16).");
        clickRow(wall, "Looking for someone who likes walks (16).");
        Intent one = nextStarted(wall);
        assertEquals(WallThreeShowActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("17", one.getStringExtra("uid"));
        assertEquals("2", one.getStringExtra("type"));
        waitForText(start(WallThreeShowActivity.class, one), "Looking for someone who likes walks (16).");
    }

    @Test
    public void addingAFriendFromAWallStoresARequestOnce() throws Exception {
        signInAs("30", "user30", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallOneShowActivity.class);
        intent.putExtra("uid", "7");
        intent.putExtra("type", "1");
        WallOneShowActivity page = start(WallOneShowActivity.class, intent);
        waitForText(page, "加好友");
        page.findViewById(R.id.join_friend).performClick();
        waitForStored("audits", "app_type", "1", "uid", "30", "fuid", "7", "status", "0");
        page.findViewById(R.id.join_friend).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已经请求添加好友了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        int n = 0;
        for (com.alibaba.fastjson.JSONObject q : server.records("audits")) {
            n += "30".equals(q.getString("uid")) && "7".equals(q.getString("fuid")) ? 1 : 0;
        }
        assertEquals(1, n);
    }

    @Test
    public void wallPageFriendButtonFollowsTheFriendship() throws Exception {
        signInAs("1", "user1", "1");
        Intent friend = new Intent(RuntimeEnvironment.getApplication(), WallOneShowActivity.class);
        friend.putExtra("uid", "4");
        friend.putExtra("type", "1");
        WallOneShowActivity page = start(WallOneShowActivity.class, friend);
        waitForText(page, "已经是好友了");
        assertFalse(page.findViewById(R.id.join_friend).isEnabled());

        signInAs("4", "user4", "1");
        WallOneShowActivity own = start(WallOneShowActivity.class, friend);
        waitForText(own, "Looking for someone who likes walks (3).");
        assertNull(textView(own.getWindow().getDecorView(), "加好友"));
    }

    @Test
    public void creatingAWallIsForVipsOnly() throws Exception {
        signInAs("5", "user5", "0");
        WallNewActivity wall = Robolectric.buildActivity(WallNewActivity.class).setup().get();
        wall.findViewById(R.id.create_wall).performClick();
        assertEquals(CreateChatMemberActivity.class.getName(), nextStarted(wall).getComponent().getClassName());

        signInAs("4", "user4", "1");
        wall = Robolectric.buildActivity(WallNewActivity.class).setup().get();
        wall.findViewById(R.id.create_wall).performClick();
        SelectWallActivity select = start(SelectWallActivity.class, nextStarted(wall));
        assertTrue(select.findViewById(R.id.show_one).isShown());
        select.findViewById(R.id.tv_change).performClick();
        assertTrue(select.findViewById(R.id.show_two).isShown());
        assertFalse(select.findViewById(R.id.show_one).isShown());
    }

    // ------------------------------------------------------------------ dating profile

    @Test
    public void datingProfilePickerChoiceIsSaved() throws Exception {
        signInAs("6", "user6", "0");
        SingleCheckDetailActivity detail = Robolectric.buildActivity(SingleCheckDetailActivity.class).setup().get();
        waitForText(detail, "Member 6");

        detail.findViewById(R.id.ll_shu).performClick();
        Intent pick = nextStarted(detail);
        HeightSelectActivity picker = start(HeightSelectActivity.class, pick);
        waitForText(picker, "Tiger");
        clickRow(picker, "Tiger");
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Tiger", ((TextView) detail.findViewById(R.id.tv_shu)).getText().toString());
        // choosing an animal is no photo: nothing else is opened
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.tv_save).performClick();
        waitForStored("users", "uid", "6", "field_6", "Tiger");
        assertEquals("Member 6", stored("users", "uid", "6").getString("name"));
    }

    // ------------------------------------------------------------------ visitors

    @Test
    public void vipSeesWhoVisited() throws Exception {
        signInAs("1", "user1", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvsee).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SeeMemberActivity.class.getName(), intent.getComponent().getClassName());
        SeeMemberActivity see = start(SeeMemberActivity.class, intent);
        waitForText(see, "user14");
        clickRow(see, "user14");
        Intent profile = nextStarted(see);
        assertEquals(PersonDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("14", profile.getStringExtra("id"));
    }

    @Test
    public void nonVipSeesOnlyHowManyVisitedThem() throws Exception {
        signInAs("2", "user2", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvsee).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SeeNoMemberActivity.class.getName(), intent.getComponent().getClassName());
        SeeNoMemberActivity see = start(SeeNoMemberActivity.class, intent);
        waitForText(see, "最近有2人看过你");
        assertFalse(screen(see).contains("user3"));
        see.findViewById(R.id.tv_next).performClick();
        assertEquals(CreateChatMemberActivity.class.getName(), nextStarted(see).getComponent().getClassName());
    }
}
