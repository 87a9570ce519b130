package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Channel homes opened from the home grid, with their banners and lists, and the shortcut screens they open:
 * course categories, groups by type, events, listings, activity lists and course series.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ChannelTest extends AppTest {

    /** Each grid entry of the home tab opens its channel home, which shows its banner and its list. */
    @Test
    public void gridOpensChannelHomesWithBannerAndList() throws Exception {
        signIn("1");
        Map<Integer, String> firstRow = new LinkedHashMap<>();
        firstRow.put(1, "Event 1");
        firstRow.put(2, "Course 8");
        firstRow.put(3, "Club 1");
        firstRow.put(4, "Course 15");
        firstRow.put(5, "Club 16");
        firstRow.put(8, "Event 1");
        firstRow.put(9, "Event 1");
        firstRow.put(10, "Event 14");
        Class<?>[] homes = {null, SingleFriendsActivity.class, WomenActivity.class, PaisanActivity.class,
                ProfessionActivity.class, IndustryActivity.class, WorkActivity.class, null, JourneyActivity.class,
                OpenJourneyActivity.class, CultureActivity.class};

        MainActivity main = start(MainActivity.class);
        for (int position : new int[]{1, 2, 3, 4, 5, 6, 8, 9, 10}) {
            Intent intent = clickGrid(main, position);
            assertEquals(homes[position].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            final Activity home = start((Class<Activity>) homes[position], intent);
            waitUntil(() -> banners(home) > 0);
            if (firstRow.containsKey(position)) {
                waitForText(home, firstRow.get(position));
            }
        }
    }

    /** An event priced in whole yuan, or under one yuan, shows its price on the culture home. */
    @Test
    public void cultureHomeShowsAWholeNumberPrice() throws Exception {
        signIn("1");
        JSONObject event = stored("events", "title", "Event 14").get(0);
        String price = event.getString("price");
        event.put("price", "30");
        try {
            MainActivity main = start(MainActivity.class);
            CultureActivity home = start(CultureActivity.class, clickGrid(main, 10));
            waitForText(home, "￥30");
            event.put("price", ".50");
            CultureActivity again = start(CultureActivity.class, clickGrid(main, 10));
            waitForText(again, "￥.50");
        } finally {
            event.put("price", price);
        }
    }

    /** The channel homes that no screen opens (sports, make friends) show their banner and events too. */
    @Test
    public void sportsAndFriendsHomesShowBannerAndEvents() throws Exception {
        signIn("1");
        final SportsActivity sports = start(SportsActivity.class);
        waitUntil(() -> banners(sports) > 0);
        waitForText(sports, "Event 6");
        final FindFriendsActivity friends = start(FindFriendsActivity.class);
        waitUntil(() -> banners(friends) > 0);
        waitForText(friends, "Event 16");
    }

    /** The friends home's member list and the salary courses (no screen opens either home) say when a request fails. */
    @Test
    public void memberListAndSalaryCoursesSayWhenTheNetworkFails() throws Exception {
        signIn("1");
        FindFriendsActivity friends = start(FindFriendsActivity.class);
        friends.findViewById(R.id.member).performClick();
        MemberActivity members = startNext(friends, MemberActivity.class);
        refreshOffline(members, (ListView) members.findViewById(R.id.lv_list));
        SeeActivity see = start(SeeActivity.class);
        refreshOffline(see, (ListView) see.findViewById(R.id.lv_list));

        ShadowToast.reset();
        offline();
        try {
            start(WorkSalaryActivity.class);
            waitForToast("网络请求失败");
        } finally {
            online();
        }
    }

    /** A row of a channel's event list opens that event's sign-up page. */
    @Test
    public void channelEventRowOpensEvent() throws Exception {
        signIn("1");
        SingleFriendsActivity singles = start(SingleFriendsActivity.class);
        waitForRow(singles, "Event 2").findViewById(R.id.ll).performClick();
        Intent intent = started(singles, ActivityJoinActivity.class);
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("formid"));
    }

    /** A course-category shortcut opens one tab per category, each listing its courses. */
    @Test
    public void courseCategoryShortcutsOpenTabsWithCourses() throws Exception {
        signIn("1");
        SingleFriendsActivity singles = start(SingleFriendsActivity.class);
        waitUntil(viewShown(singles, R.id.tv_shalong));
        singles.findViewById(R.id.tv_shalong).performClick();
        PageTest2Activity categories = startNext(singles, PageTest2Activity.class);
        showsTabsAndRows(categories);

        ProfessionActivity profession = start(ProfessionActivity.class);
        waitUntil(viewShown(profession, R.id.tv_change));
        profession.findViewById(R.id.tv_change).performClick();
        showsTabsAndRows(startNext(profession, PageTest29Activity.class));
    }

    /**
     * The groups shortcut opens the channel's groups by type; the events shortcut the channel's events, whose rows
     * open their sign-up page.
     */
    @Test
    public void groupAndEventShortcuts() throws Exception {
        signIn("1");
        SportsActivity sports = start(SportsActivity.class);
        sports.findViewById(R.id.tv_group).performClick();
        PageTest4Activity groups = startNext(sports, PageTest4Activity.class);
        waitForText(groups, "Club type");
        waitForText(groups, "Club");

        PaisanActivity hometown = start(PaisanActivity.class);
        waitUntil(viewShown(hometown, R.id.show_act));
        hometown.findViewById(R.id.show_act).performClick();
        PageTest22Activity events = startNext(hometown, PageTest22Activity.class);
        waitUntil(() -> rows(events) > 0);
        View first = recycler(events.getWindow().getDecorView()).getChildAt(0);
        String title = texts(first).split("\n")[0];
        first.performClick();
        Intent event = started(events, ActivityJoinActivity.class);
        assertEquals(stored("events", "title", title).get(0).getString("eventid"), event.getStringExtra("id"));
    }

    /** The city shortcut opens one tab per listing category of the channel's nav, with its listings. */
    @Test
    public void listingShortcutOpensNavTabs() throws Exception {
        signIn("1");
        SportsActivity sports = start(SportsActivity.class);
        sports.findViewById(R.id.city_pb).performClick();
        Intent intent = started(sports, PageTest3Activity.class);
        assertEquals("4", intent.getStringExtra("type"));
        PageTest3Activity listings = start(PageTest3Activity.class, intent);
        showsTabsAndRows(listings);
    }

    /** An activity shortcut opens the activity list its caller names, titled with its name; a row opens its page. */
    @Test
    public void activityShortcutListsItsEvents() throws Exception {
        signIn("1");
        SportsActivity sports = start(SportsActivity.class);
        sports.findViewById(R.id.tv_one).performClick();
        FindFriendsAct acts = startNext(sports, FindFriendsAct.class);
        assertTrue(screen(acts).contains("羽毛球赛"));
        waitForRow(acts, "Course 1").performClick();
        Intent page = started(acts, ProTestActivity.class);
        assertEquals(stored("events", "title", "Course 1").get(0).getString("url"), page.getStringExtra("url"));
    }

    /** The career-ecology shortcut and the experts' grid open their course series from the stand-in. */
    @Test
    public void courseSeriesShortcuts() throws Exception {
        signIn("1");
        ProfessionActivity profession = start(ProfessionActivity.class);
        waitUntil(viewShown(profession, R.id.tv_ecolog));
        profession.findViewById(R.id.tv_ecolog).performClick();
        ProEcologyActivity ecology = startNext(profession, ProEcologyActivity.class);
        waitUntil(() -> rows(ecology) > 0);
        View first = recycler(ecology.getWindow().getDecorView()).getChildAt(0);
        String title = texts(first).split("\n")[0];
        first.performClick();
        Intent course = started(ecology, VideoMainActivity.class);
        assertEquals(stored("events", "title", title).get(0).getString("eventid"), course.getStringExtra("eventid"));

        ExpertActivity experts = start(ExpertActivity.class);
        recycler(experts.getWindow().getDecorView()).getChildAt(0).performClick();
        Expertchild1Activity series = startNext(experts, Expertchild1Activity.class);
        assertTrue(screen(series).contains(series.getResources().getStringArray(R.array.work_expert)[0]));
        waitUntil(() -> rows(series) > 0);
    }

    /** The singles home's banners open their news. */
    @Test
    public void singlesBannersOpenTheirNews() throws Exception {
        signIn("1");
        final SingleFriendsActivity singles = start(SingleFriendsActivity.class);
        waitUntil(() -> banners(singles) > 0);
        first(singles.findViewById(R.id.flash_view), ViewPager.class).getChildAt(0).performClick();
        assertEquals("4", started(singles, NewsDetailActivity.class).getStringExtra("nid"));
    }

    /** The women's love courses and the industry's gatherings and forums list what their fixed ids name. */
    @Test
    public void fixedShortcutsListTheirCoursesAndEvents() throws Exception {
        signIn("1");
        WomenActivity women = start(WomenActivity.class);
        waitUntil(viewShown(women, R.id.love_group));
        women.findViewById(R.id.love_group).performClick();
        waitForText(startNext(women, CourseActivity.class), "Course 8");

        IndustryActivity industry = start(IndustryActivity.class);
        industry.findViewById(R.id.tv_part).performClick();
        waitForText(startNext(industry, NormalAct.class), "Event 23");
        industry.findViewById(R.id.tv_forum).performClick();
        waitForText(startNext(industry, NormalAct.class), "Event 26");
    }

    // ----------------------------------------------------------------

    /** The tab screen shows its first tab's title and rows in the first tab's list. */
    private static void showsTabsAndRows(final Activity screen) throws Exception {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertTrue(pager.getAdapter().getCount() > 0);
        waitForText(screen, pager.getAdapter().getPageTitle(0).toString());
        try {
            waitUntil(() -> recycler(pager) != null && recycler(pager).getChildCount() > 0
                    || pager.getChildCount() > 0 && texts(pager.getChildAt(0)).split("\n").length > 2);
        } catch (AssertionError e) {
            throw new AssertionError("no rows:\n" + screen(screen));
        }
    }
}
