/*
 * Exercises the singles screens under Robolectric against AppTest's server: member and circle
 * lists, friends walls with their per-person pages, the dating profile form and the visitor list.
 * Each test signs in a user by uid plus a second flag, starts the activity under test and waits
 * for server-loaded text to appear. It then clicks, checks the Intent an activity started, or
 * looks up the records the server stored. Where one screen opens another, the test starts the next
 * activity itself from the captured Intent, and results are handed back by hand through the
 * shadow. The tall screen qualifier lets more list rows be laid out at once.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Singles: member lists, friends walls and their pages (adding a friend), the dating profile, visitors (a profile
 * opened counts; the VIP gate).
 */
@Config(qualifiers = "w360dp-h1600dp")
public class SinglesTest extends AppTest {

    // ------------------------------------------------------------------ member lists

    @Test
    public void singleCirclesFollowTheChosenTab() throws Exception {
        signIn("2", "0");
        // BusinessActivity's first cell opens it with no extras
        final SingleFriendsOneActivity activity = start(SingleFriendsOneActivity.class);
        // Circle 3 marks the first tab's list; after the tab is tapped, Circle 4 must appear and
        // Circle 3 must be gone, so the list is replaced rather than added to.
        waitForText(activity, "Circle 3");
        activity.findViewById(R.id.single_one_community).performClick();
        waitUntil(() -> find(activity.getWindow().getDecorView(), "Circle 4") != null);
        assertNull(screen(activity), find(activity.getWindow().getDecorView(), "Circle 3"));
    }

    @Test
    public void blindDateAndPartnerCirclesListTheirMembers() throws Exception {
        signIn("2", "0");
        // the blind-date rows show the circle's fixed texts: one row per member, 15 at first
        final BlindMemberActivity blind = start(BlindMemberActivity.class);
        final ListView list = (ListView) blind.findViewById(R.id.lv_list);
        // Waits until the adapter is set and holds exactly 15 rows, the size of the first page.
        waitUntil(() -> list.getAdapter() != null && items(list) == 15);
        PartnerActivity partners = start(PartnerActivity.class);
        waitForText(partners, "Member 6");
        // Only Member 6, not Member 1, is expected in the partner circle.
        assertNull(find(partners.getWindow().getDecorView(), "Member 1"));
    }

    // ------------------------------------------------------------------ walls

    @Test
    public void friendsWallOpensTheTappedPersonsWallPage() throws Exception {
        signIn("30", "0");
        WallNewActivity wall = start(WallNewActivity.class);
        waitForText(wall, "Looking for someone who likes walks (3).");
        clickRow(wall, "Looking for someone who likes walks (3).");
        Intent intent = started(wall, WallOneShowActivity.class);
        // In the server's data the row titled with (3) belongs to uid 4, so the tapped row must
        // pass that uid; the singles wall below pairs (16) with uid 17 the same way.
        assertEquals("4", intent.getStringExtra("uid"));
        // The page is started with the captured Intent, so it receives the same uid extra the wall
        // put in.
        WallOneShowActivity page = start(WallOneShowActivity.class, intent);
        waitForText(page, "Looking for someone who likes walks (3).");
        waitForText(page, "加好友");
    }

    @Test
    public void singlesWallOpensEachTemplatesPage() throws Exception {
        signIn("30", "0");
        SingleWallActivity wall = start(SingleWallActivity.class);
        waitForText(wall, "Looking for someone who likes walks (16).");
        clickRow(wall, "Looking for someone who likes walks (16).");
        Intent one = started(wall, WallThreeShowActivity.class);
        assertEquals("17", one.getStringExtra("uid"));
        // Besides the uid, this wall passes type "2", which the template page receives through the
        // same Intent.
        assertEquals("2", one.getStringExtra("type"));
        waitForText(start(WallThreeShowActivity.class, one), "Looking for someone who likes walks (16).");
    }

    @Test
    public void addingAFriendFromAWallStoresARequestOnce() throws Exception {
        signIn("30", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallOneShowActivity.class);
        intent.putExtra("uid", "7");
        intent.putExtra("type", "1");
        WallOneShowActivity page = start(WallOneShowActivity.class, intent);
        waitForText(page, "加好友");
        page.findViewById(R.id.join_friend).performClick();
        // The first tap must leave one pending request (status "0") from uid 30 to uid 7, with
        // app_type "1".
        waitForStored("audits", "app_type", "1", "uid", "30", "fuid", "7", "status", "0");
        page.findViewById(R.id.join_friend).performClick();
        waitForToast("已经请求添加好友了");
        // The second tap only raises the toast; the number of requests from 30 to 7 stays at one.
        assertEquals(1, stored("audits", "uid", "30", "fuid", "7").size());
    }

    @Test
    public void wallPageFriendButtonFollowsTheFriendship() throws Exception {
        signIn("1", "1");
        Intent friend = new Intent(RuntimeEnvironment.getApplication(), WallOneShowActivity.class);
        friend.putExtra("uid", "4");
        friend.putExtra("type", "1");
        WallOneShowActivity page = start(WallOneShowActivity.class, friend);
        // Users 1 and 4 are already friends in the server data, so the page shows the befriended
        // label and the button is disabled.
        waitForText(page, "已经是好友了");
        assertFalse(page.findViewById(R.id.join_friend).isEnabled());

        // Signed in as uid 4, the same Intent opens that user's own page, where the add-friend
        // label must not appear.
        signIn("4", "1");
        WallOneShowActivity own = start(WallOneShowActivity.class, friend);
        waitForText(own, "Looking for someone who likes walks (3).");
        assertNull(find(own.getWindow().getDecorView(), "加好友"));
    }

    @Test
    public void creatingAWallIsForVipsOnly() throws Exception {
        signIn("5", "0");
        WallNewActivity wall = start(WallNewActivity.class);
        wall.findViewById(R.id.create_wall).performClick();
        // With flag "0" the create button leads to CreateChatMemberActivity; with "1", below, it
        // leads to SelectWallActivity.
        started(wall, CreateChatMemberActivity.class);

        signIn("4", "1");
        wall = start(WallNewActivity.class);
        wall.findViewById(R.id.create_wall).performClick();
        SelectWallActivity select = start(SelectWallActivity.class, started(wall));
        assertTrue(select.findViewById(R.id.show_one).isShown());
        // tv_change swaps the two layouts: show_two becomes visible and show_one hidden.
        select.findViewById(R.id.tv_change).performClick();
        assertTrue(select.findViewById(R.id.show_two).isShown());
        assertFalse(select.findViewById(R.id.show_one).isShown());
    }

    // ------------------------------------------------------------------ dating profile

    @Test
    public void datingProfilePickerChoiceIsSaved() throws Exception {
        signIn("6", "0");
        SingleCheckDetailActivity detail = start(SingleCheckDetailActivity.class);
        waitForText(detail, "Member 6");

        detail.findViewById(R.id.ll_shu).performClick();
        // Called with no class, started returns whatever Intent detail launched, here the
        // picker's.
        Intent pick = started(detail);
        HeightSelectActivity picker = start(HeightSelectActivity.class, pick);
        waitForText(picker, "Tiger");
        clickRow(picker, "Tiger");
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // picker's result Intent is delivered to detail by hand.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Tiger", ((TextView) detail.findViewById(R.id.tv_shu)).getText().toString());
        // choosing an animal is no photo: nothing else is opened
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.tv_save).performClick();
        // The save must store the chosen animal in field_6 of user 6, while the name loaded
        // earlier stays as it was.
        waitForStored("users", "uid", "6", "field_6", "Tiger");
        assertEquals("Member 6", stored("users", "uid", "6").get(0).getString("name"));
    }

    /** A dating profile that can't load closes and says so; a save the server refuses keeps the screen. */
    @Test
    public void datingProfileThatFailsSaysSo() throws Exception {
        signIn("6", "0");
        // The network is switched back on in finally, so the rest of the test runs online even if
        // an assertion here fails.
        offline();
        try {
            SingleCheckDetailActivity failed = start(SingleCheckDetailActivity.class);
            waitForToast("网络请求失败");
            assertTrue(failed.isFinishing());
        } finally {
            online();
        }

        SingleCheckDetailActivity detail = start(SingleCheckDetailActivity.class);
        waitForText(detail, "Member 6");
        // The uid is changed only after the profile has loaded, so the load succeeds and only the
        // save targets a user the server lacks.
        pref("uid", "999"); // no such user on the server
        detail.findViewById(R.id.tv_save).performClick();
        waitForToast("保存失败");
        assertFalse(detail.isFinishing());
    }

    // ------------------------------------------------------------------ visitors

    /** The user opens another's profile. */
    private static void visit(String viewer, String viewed) throws Exception {
        signIn(viewer, "0");
        // Waits until the profile's name shows, so the page has loaded before the caller signs in
        // as someone else.
        waitForText(start(PersonDetailActivity.class, new Intent().putExtra("id", viewed)), "Member " + viewed);
    }

    @Test
    public void vipSeesWhoVisited() throws Exception {
        visit("38", "1");
        signIn("1", "1");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tvsee).performClick();
        SeeMemberActivity see = startNext(main, SeeMemberActivity.class);
        // The visitor list must include user38, who just visited; tapping user14's row must then
        // open that member's profile with id "14".
        waitForText(see, "user38");
        clickRow(see, "user14");
        Intent profile = started(see, PersonDetailActivity.class);
        assertEquals("14", profile.getStringExtra("id"));
    }

    @Test
    public void nonVipSeesOnlyHowManyVisitedThem() throws Exception {
        visit("7", "2");
        signIn("2", "0");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tvsee).performClick();
        SeeNoMemberActivity see = startNext(main, SeeNoMemberActivity.class);
        // Signed in with flag "0", the user sees only how many people visited, not their names;
        // tv_next leads to the same screen that wall creation opens for flag "0".
        waitForText(see, "最近有3人看过你");
        assertFalse(screen(see).contains("user3"));
        see.findViewById(R.id.tv_next).performClick();
        started(see, CreateChatMemberActivity.class);
    }
}
