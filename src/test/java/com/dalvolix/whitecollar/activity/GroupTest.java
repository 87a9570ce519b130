/*
 * Tests the group and club screens: lists by category, a club's home with its members and events,
 * and joining through a request the owner answers in the messages. They also cover friend
 * requests, my groups, creating a group, and the club and channel cards and themes. Most tests
 * reach a club through openClubFromList, which starts ProfessionGroupActivity with a list URL, or
 * openMemberClub, which goes through GroupActivity, and then read records with stored and
 * waitForStored. Tests with two users sign in as each in turn within one test, keeping the first
 * user's screen open when a later step acts on it. Records changed straight on server are put back
 * in finally blocks.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups: lists by category, a club's home with its members, joining (request, the owner's answer in the
 * messages, membership), my groups, creating a group, the club's cards and themes, and the fixed clubs of the
 * singles and journey homes.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class GroupTest extends AppTest {

    /** A club's page opened from ProfessionGroupActivity's row, with the extras that row sends. */
    private ClubDetailActivity openClubFromList(String listUrl, String clubName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionGroupActivity.class);
        // The url decides which clubs the list shows, so the caller picks the category.
        intent.putExtra("url", listUrl);
        intent.putExtra("title", "俱乐部");
        ProfessionGroupActivity list = start(ProfessionGroupActivity.class, intent);
        waitForText(list, clubName);
        clickRow(list, clubName);
        // The row's click starts ClubDetailActivity, and the page is started from that intent so
        // it gets the extras the row sends.
        return startNext(list, ClubDetailActivity.class);
    }

    /** A member club's page, opened from GroupActivity (MyCreateActivity's rows open it with no extras). */
    private ClubDetailActivity openMemberClub(String clubName) throws Exception {
        GroupActivity clubs = start(GroupActivity.class);
        // The first wait makes sure the member club section is shown, the second that the named
        // club is in it.
        waitForText(clubs, "会员俱乐部");
        waitForText(clubs, clubName);
        clickRow(clubs, clubName);
        // The intent GroupActivity started is used as it is to start the club page.
        return start(ClubDetailActivity.class, started(clubs));
    }

    /**
     * The profession club list for tagid 7802; Clubs 13, 14 and 21 are opened from it.
     */
    private static final String PROFESSION_CLUBS = "http://app.example/appapi/home/group/group_list?&tagid=7802";

    // ------------------------------------------------------------------ jobs

    @Test
    public void groupListByCategoryOpensTheGroupHome() throws Exception {
        signIn("2");
        ShowGroupActivity activity = start(ShowGroupActivity.class);
        waitForText(activity, "Club 1");
        clickRow(activity, "Club 1");
        Intent intent = started(activity, PaisanTotalActivity.class);
        // Club 1's row opens PaisanTotalActivity for gid 851.
        assertEquals("851", intent.getStringExtra("gid"));
        PaisanTotalActivity home = start(PaisanTotalActivity.class, intent);
        // user3 is one of Club 1's members, shown on its home.
        waitForText(home, "user3");
        // a refresh that fails ends and says so
        refreshOffline(home, (ListView) home.findViewById(R.id.lv_list));

        // the second tab ("登山") shows the groups of its own category
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The tab switch is made on the category screen, which is still open behind the group
        // home.
        waitForText(activity, "Club 13");
    }

    @Test
    public void groupListShowsItsClubsAgainAfterTurningTheScreen() throws Exception {
        signIn("2");
        // setup() takes the screen through create, start and resume; recreate() destroys it and
        // builds a new instance, which get() then returns.
        ActivityController<ShowCultureGroupActivity> screen = Robolectric.buildActivity(ShowCultureGroupActivity.class).setup();
        waitForText(screen.get(), "Club 1");
        // turning the device recreates the screen, and its tabs' fragments are restored
        screen.recreate();
        waitForText(screen.get(), "Club 1");
    }

    @Test
    public void clubHomeShowsItsMembers() throws Exception {
        signIn("20");
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 13");
        waitForText(club, "user37");
        // User 20 sees Club 13 with 12 members, user37 among them.
        waitForText(club, "12人");
    }

    @Test
    public void clubEventsEmptyOnceTheClubHasNone() throws Exception {
        signIn("20");
        final ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 13");
        // tv_act shows the club's events inside the club page, Event 1 among them.
        club.findViewById(R.id.tv_act).performClick();
        waitForText(club, "Event 1");
        // the club's events are taken off it, and the user opens its events again
        List<JSONObject> taken = new ArrayList<>();
        // The records are edited while holding server's lock. remove returns true only for events
        // that had secid=863, so taken holds exactly those that must get the tag back.
        synchronized (server) {
            for (JSONObject event : server.records("events")) {
                if (event.getJSONArray("cats").remove("secid=863")) {
                    taken.add(event);
                }
            }
        }
        try {
            // Clicking tv_act again reloads the events, and the test waits for Event 1 to go.
            club.findViewById(R.id.tv_act).performClick();
            waitUntil(() -> !screen(club).contains("Event 1"));
        } finally {
            // Putting the tag back in finally keeps the events in the club for later tests even if
            // the wait fails.
            for (JSONObject event : taken) {
                event.getJSONArray("cats").add("secid=863");
            }
        }
    }

    /** The messages tab of the launcher, and the group notices it opens, end a refresh that fails and say so. */
    @Test
    public void messagesEndARefreshThatFails() throws Exception {
        signIn("1");
        MainActivity main = start(MainActivity.class);
        View row = waitForRow(main, "你申请加入的Club 2群主已经通过了");
        // The approval message's row is found first, and its parent is the messages ListView the
        // failing refresh is run on.
        refreshOffline(main, (ListView) row.getParent());
        // tv_gmsg starts the group notices screen from the same launcher, whose list gets the same
        // failing refresh.
        main.findViewById(R.id.tv_gmsg).performClick();
        MsgActivity msgs = start(MsgActivity.class, started(main));
        refreshOffline(msgs, (ListView) msgs.findViewById(R.id.lv_list));
    }

    /** A user with no messages yet pulls the messages tab down and gets the answer to their request. */
    @Test
    public void emptyMessagesTabLoadsNewMessagesOnRefresh() throws Exception {
        // user32 has asked to join Club 1 (owner user1)
        signIn("32");
        MainActivity asker = start(MainActivity.class);
        // The messages list is looked up within tv_gmsg's grandparent, the view holding both the
        // notices button and the list.
        final ListView messages = (ListView) ((View) asker.findViewById(R.id.tv_gmsg).getParent().getParent())
                .findViewById(R.id.lv_list);
        settle();
        // After settle() the list must still be empty, since user 32 has no messages yet.
        assertEquals(0, items(messages));

        // Signing in as the owner while the asker's launcher stays open lets that same list be
        // pulled afterwards.
        signIn("1");
        MsgActivity msgs = start(MsgActivity.class);
        waitForText(msgs, "社群加入申请：user32");
        row(msgs, "社群加入申请：user32").findViewById(R.id.tv_agree).performClick();
        // Accepting stores user 32 as a member of Club 1, gid 851.
        waitForStored("members", "gid", "851", "uid", "32");

        // The pull-down is what brings the answer into the list that was empty.
        pullDown(messages);
        waitForText(asker, "你申请加入的Club 1群主已经通过了");
    }

    @Test
    public void alreadyAMemberCannotJoinAgain() throws Exception {
        signIn("2");
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 13");
        // User 2 is already in Club 13, so the join button shows 已经是成员了 and is disabled.
        waitForText(club, "已经是成员了");
        assertFalse(club.findViewById(R.id.tv_join).isEnabled());
    }

    @Test
    public void joiningStoresARequestForTheOwner() throws Exception {
        signIn("21");
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 14");
        // 加入 on the button shows user 21 may ask to join Club 14.
        waitForText(club, "加入");
        club.findViewById(R.id.tv_join).performClick();
        // The request is an audit of type 2 for group 864 with status 0, for the owner, user 2,
        // and it makes no member record until it is answered.
        waitForStored("audits", "app_type", "2", "uid", "21", "group_id", "864", "status", "0");
        assertEquals("2", stored("audits", "uid", "21", "group_id", "864").get(0).getString("owner"));
        assertTrue(stored("members", "gid", "864", "uid", "21").isEmpty());
    }

    @Test
    public void ownerAcceptsARequestInTheMessagesAndTheAskerBecomesAMember() throws Exception {
        // user30 has asked to join Club 1 (owner user1)
        signIn("1");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_gmsg).performClick();
        MsgActivity msgs = start(MsgActivity.class, started(main));
        waitForText(msgs, "社群加入申请：user30");
        row(msgs, "社群加入申请：user30").findViewById(R.id.tv_agree).performClick();
        // Agreeing adds user 30 to Club 1, gid 851.
        waitForStored("members", "gid", "851", "uid", "30");

        signIn("30");
        MainActivity asker = start(MainActivity.class);
        waitForText(asker, "你申请加入的Club 1群主已经通过了");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class);
        intent.putExtra("gid", "851");
        // A club page opened with only gid 851 must show the asker as a member.
        waitForText(start(ClubDetailActivity.class, intent), "已经是成员了");
    }

    @Test
    public void refusedRequestMakesNoMemberAndTellsTheAsker() throws Exception {
        // user31 has asked to join Club 1 (owner user1)
        signIn("1");
        MsgActivity msgs = start(MsgActivity.class);
        waitForText(msgs, "社群加入申请：user31");
        row(msgs, "社群加入申请：user31").findViewById(R.id.tv_refuse).performClick();
        // Refusing sets the audit's status to 2 and stores no member record; user 31 then sees the
        // refusal in the launcher.
        waitForStored("audits", "uid", "31", "group_id", "851", "status", "2");
        assertTrue(stored("members", "gid", "851", "uid", "31").isEmpty());

        signIn("31");
        MainActivity asker = start(MainActivity.class);
        waitForText(asker, "你申请加入的Club 1被群主拒绝了");
    }

    @Test
    public void acceptedFriendRequestInTheMessagesMakesFriends() throws Exception {
        // user25 has asked user1 to be friends
        signIn("1");
        MsgActivity msgs = start(MsgActivity.class);
        waitForText(msgs, "好友加入申请：user25");
        row(msgs, "好友加入申请：user25").findViewById(R.id.tv_agree).performClick();
        // Accepting stores the friendship both ways, 1 to 25 and 25 to 1, and the request row
        // leaves the list.
        waitForStored("friends", "uid", "1", "fuid", "25");
        assertFalse(stored("friends", "uid", "25", "fuid", "1").isEmpty());
        assertNull(find(msgs.getWindow().getDecorView(), "好友加入申请：user25"));
    }

    @Test
    public void myGroupsAreTheSignedInUsersGroups() throws Exception {
        signIn("2");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.add_club).performClick();
        // add_club starts PersonGroupActivity, which is started here from that intent.
        PersonGroupActivity mine = start(PersonGroupActivity.class, started(main));
        // Club 14 has user2 and not user1 among its members; Club 5 has neither
        waitForText(mine, "Club 14");
        // The absence is checked only after Club 14 has loaded, so an unfinished load can't pass
        // it.
        assertNull(find(mine.getWindow().getDecorView(), "Club 5"));
        // a club opens its own home
        clickRow(mine, "Club 14");
        // Club 14's row opens WomenGroupTotalActivity with its gid 864.
        Intent home = started(mine, WomenGroupTotalActivity.class);
        assertEquals("864", home.getStringExtra("gid"));
    }

    @Test
    public void creatingAGroupMakesTheCreatorItsFirstMemberInItsCategory() throws Exception {
        signIn("3");
        ShowGroupActivity groups = start(ShowGroupActivity.class);
        groups.findViewById(R.id.create_group).performClick();
        SelectSortActivity sort = start(SelectSortActivity.class, started(groups));
        waitForRow(sort, "老乡");
        // The 老乡 category chosen here is what later makes the new group open as a hometown page,
        // PaisanDetailActivity.
        clickRow(sort, "老乡");
        sort.findViewById(R.id.next).performClick();
        GroupDetailActivity create = start(GroupDetailActivity.class, started(sort));

        // Submitting with an empty name only shows a toast; the fields are filled after it.
        create.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_name)).setText("Chess Club");
        ((EditText) create.findViewById(R.id.et_desc)).setText("Chess on Fridays.");
        create.findViewById(R.id.tv_submit).performClick();
        // The stored group must carry the typed name, the introduction and the creator's uid 3,
        // and the screen closes afterwards.
        waitForStored("groups", "group_name", "Chess Club", "uid", "3", "introduce", "Chess on Fridays.");
        waitUntil(() -> create.isFinishing());
        // The gid is read from the stored group and used to find the creator's member record.
        String gid = stored("groups", "group_name", "Chess Club").get(0).getString("gid");
        assertFalse(stored("members", "gid", gid, "uid", "3").isEmpty());

        // the hometown home lists it, and in 社团 it opens its own hometown group page
        PaisanActivity hometown = start(PaisanActivity.class);
        waitForText(hometown, "Club 12");
        RecyclerView list = (RecyclerView) hometown.findViewById(R.id.paisanlist);
        // A RecyclerView binds only rows near the screen, so the list is scrolled to its last
        // item, where the new group is expected.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(hometown, "Chess Club");
        PersonGroupActivity mine = start(PersonGroupActivity.class);
        waitForText(mine, "Chess Club");
        clickRow(mine, "Chess Club");
        Intent page = started(mine, PaisanDetailActivity.class);
        // The new group's row opens the page for its category with the gid found above.
        assertEquals(gid, page.getStringExtra("gid"));
        PaisanDetailActivity detail = start(PaisanDetailActivity.class, page);
        // The creator sees 已经是成员了 on the group's page, and its list then gets a failing refresh.
        waitForText(detail, "已经是成员了");
        refreshOffline(detail, (ListView) detail.findViewById(R.id.lv_list));
    }

    // ------------------------------------------------------------------ the club's cards, themes, member clubs

    @Test
    public void clubCardsShowTheClubsPosts() throws Exception {
        signIn("1");
        ClubDetailActivity club = openMemberClub("Club 21");
        club.findViewById(R.id.tv_card).performClick();
        // The click stores the club's tag, 871 for Club 21, in AppSharedPreferences before
        // HotCardActivity starts.
        assertEquals("871", AppSharedPreferences.getInstance(club).get("tagid"));
        HotCardActivity cards = start(HotCardActivity.class, started(club));
        waitForText(cards, "News 40");
        // Only the club's posts are listed: News 40 is shown and News 41 is not.
        assertFalse(screen(cards).contains("News 41"));
    }

    @Test
    public void clubThemesShowTheClubsTopics() throws Exception {
        signIn("1");
        // the profession home's club list names no type: the club's own (3) classes its topics
        ClubDetailActivity club = openClubFromList(PROFESSION_CLUBS, "Club 21");
        // tv_theme starts ThemeActivity with the club's topics, News 42 among them.
        club.findViewById(R.id.tv_theme).performClick();
        ThemeActivity themes = start(ThemeActivity.class, started(club));
        waitForText(themes, "News 42");
    }

    @Test
    public void channelCardsShowTheChannelsPosts() throws Exception {
        signIn("1");
        // ProfessionActivity's card shortcut sets these prefs and opens HotActivity with no extras
        pref("tagid", "7802");
        // With aid 0 there is no banner event, so ll_head must not be shown.
        pref("aid", "0");
        HotActivity hot = start(HotActivity.class);
        waitForText(hot, "News 40");
        assertFalse(hot.findViewById(R.id.ll_head).isShown());
        refreshOffline(hot, (ListView) hot.findViewById(R.id.lv_list));
    }

    @Test
    public void bannerEventHeadsTheCardsAndOpensItsPage() throws Exception {
        signIn("1");
        // ProfessionActivity's banner: its tagid and aid in the prefs, the banner event's fields as extras
        pref("tagid", "7802");
        // aid 22 names the banner event; the extras carry what the head shows and the page it
        // opens.
        pref("aid", "22");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotActivity.class);
        intent.putExtra("img", "http://img.example/img/banner22.png");
        intent.putExtra("pic", "http://img.example/img/bannerevent22.png");
        intent.putExtra("name", "Highlight 22");
        intent.putExtra("desc", "What banner 22 is about.");
        intent.putExtra("jurl", "http://img.example/page/banner22.html");
        HotActivity hot = start(HotActivity.class, intent);
        waitForText(hot, "What banner 22 is about.");
        // Clicking the head opens ProTestActivity with jurl passed on as url.
        hot.findViewById(R.id.ll_head).performClick();
        Intent page = started(hot, ProTestActivity.class);
        assertEquals("http://img.example/page/banner22.html", page.getStringExtra("url"));
    }

    @Test
    public void memberClubsAreForVipsAndOthersSeeTheirIntroduction() throws Exception {
        signIn("2");
        // is_vip is read from the prefs when f_act is clicked, so the same screen is clicked again
        // after the pref changes.
        pref("is_vip", "0");
        SingleFriendsActivity singles = start(SingleFriendsActivity.class);
        singles.findViewById(R.id.f_act).performClick();
        Intent intent = started(singles, MemberIntroduceActivity.class);
        MemberIntroduceActivity intro = start(MemberIntroduceActivity.class, intent);
        waitForText(intro, "会员俱乐部");
        // The introduction's WebView must have loaded the url the singles screen passed.
        assertEquals(intent.getStringExtra("url"),
                shadowOf((android.webkit.WebView) intro.findViewById(R.id.webview)).getLastLoadedUrl());

        pref("is_vip", "1");
        singles.findViewById(R.id.f_act).performClick();
        // With is_vip 1 the same button opens the member club list, where Club 21 appears.
        intent = started(singles, ProfessionGroupActivity.class);
        waitForText(start(ProfessionGroupActivity.class, intent), "Club 21");
    }

    @Test
    public void singlesClubShowsItsHomeMembersAndEvents() throws Exception {
        signIn("2");
        SingleFriendsActivity singles = start(SingleFriendsActivity.class);
        singles.findViewById(R.id.member).performClick();
        // The member button opens the singles club home, which lists user6 among its members.
        SingleGroupTotalActivity club = startNext(singles, SingleGroupTotalActivity.class);
        waitForText(club, "Singles club");
        waitForText(club, "user6");
        refreshOffline(club, (ListView) club.findViewById(R.id.lv_list));
        // tv_act swaps the club page to its events, Event 1 among them.
        club.findViewById(R.id.tv_act).performClick();
        waitForText(club, "Event 1");
    }

    @Test
    public void journeyClubListsItsCoursesAndTopics() throws Exception {
        // User 1 signed in with 1, as in the journey course list test.
        signIn("1", "1");
        JourneyActivity journey = start(JourneyActivity.class);
        journey.findViewById(R.id.tv_six).performClick();
        // tv_six opens Club 6's home as WomenGroupTotalActivity.
        WomenGroupTotalActivity club = startNext(journey, WomenGroupTotalActivity.class);
        waitForText(club, "Club 6");
        refreshOffline(club, (ListView) club.findViewById(R.id.lv_list));
        // The club's course and theme buttons each start their own screen, listing Course 9 in
        // CourseActivity and News 61 in ThemeActivity.
        club.findViewById(R.id.tv_course).performClick();
        waitForText(startNext(club, CourseActivity.class), "Course 9");
        club.findViewById(R.id.tv_theme).performClick();
        waitForText(startNext(club, ThemeActivity.class), "News 61");
    }
}
