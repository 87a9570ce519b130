package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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
        signIn("1", "user1");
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

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_gridview);
        for (int position : new int[]{1, 2, 3, 4, 5, 6, 8, 9, 10}) {
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent intent = Screens.started(main);
            assertEquals(homes[position].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            final Activity home = Robolectric.buildActivity((Class<Activity>) homes[position], intent).setup().get();
            waitUntil(() -> banners(home) > 0);
            if (firstRow.containsKey(position)) {
                waitForText(home, firstRow.get(position));
            }
        }
    }

    /** The channel homes that no screen opens (sports, make friends) show their banner and events too. */
    @Test
    public void sportsAndFriendsHomesShowBannerAndEvents() throws Exception {
        signIn("1", "user1");
        final SportsActivity sports = Robolectric.buildActivity(SportsActivity.class).setup().get();
        waitUntil(() -> banners(sports) > 0);
        waitForText(sports, "Event 6");
        final FindFriendsActivity friends = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        waitUntil(() -> banners(friends) > 0);
        waitForText(friends, "Event 16");
    }

    /** A row of a channel's event list opens that event's sign-up page. */
    @Test
    public void channelEventRowOpensEvent() throws Exception {
        signIn("1", "user1");
        SingleFriendsActivity singles = Robolectric.buildActivity(SingleFriendsActivity.class).setup().get();
        View title = Screens.waitForView(singles, "Event 2");
        Screens.rowOf(title).findViewById(R.id.ll).performClick();
        Intent intent = Screens.started(singles);
        assertEquals(ActivityJoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("formid"));
    }

    /** The members' club shortcut opens the club list for a member and the membership page for anyone else. */
    @Test
    public void membersClubNeedsMembership() throws Exception {
        signIn("1", "user1");
        SingleFriendsActivity singles = Robolectric.buildActivity(SingleFriendsActivity.class).setup().get();
        waitUntil(Screens.viewShown(singles, R.id.f_act));
        singles.findViewById(R.id.f_act).performClick();
        Intent intent = Screens.started(singles);
        assertEquals(MemberIntroduceActivity.class.getName(), intent.getComponent().getClassName());

        AppSharedPreferences.getInstance(singles).set("is_vip", "1");
        singles.findViewById(R.id.f_act).performClick();
        intent = Screens.started(singles);
        assertEquals(ProfessionGroupActivity.class.getName(), intent.getComponent().getClassName());
        ProfessionGroupActivity clubs = Robolectric.buildActivity(ProfessionGroupActivity.class, intent).setup().get();
        waitForText(clubs, "Club");
    }

    /** A course-category shortcut opens one tab per category, each listing its courses. */
    @Test
    public void courseCategoryShortcutsOpenTabsWithCourses() throws Exception {
        signIn("1", "user1");
        SingleFriendsActivity singles = Robolectric.buildActivity(SingleFriendsActivity.class).setup().get();
        waitUntil(Screens.viewShown(singles, R.id.tv_shalong));
        singles.findViewById(R.id.tv_shalong).performClick();
        Intent intent = Screens.started(singles);
        assertEquals(PageTest2Activity.class.getName(), intent.getComponent().getClassName());
        PageTest2Activity categories = Robolectric.buildActivity(PageTest2Activity.class, intent).setup().get();
        showsTabsAndRows(categories);

        ProfessionActivity profession = Robolectric.buildActivity(ProfessionActivity.class).setup().get();
        waitUntil(Screens.viewShown(profession, R.id.tv_change));
        profession.findViewById(R.id.tv_change).performClick();
        intent = Screens.started(profession);
        assertEquals(PageTest29Activity.class.getName(), intent.getComponent().getClassName());
        showsTabsAndRows(Robolectric.buildActivity(PageTest29Activity.class, intent).setup().get());
    }

    /**
     * The groups shortcut opens the channel's groups by type; the events shortcut the channel's events, whose rows
     * open their sign-up page.
     */
    @Test
    public void groupAndEventShortcuts() throws Exception {
        signIn("1", "user1");
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class).setup().get();
        sports.findViewById(R.id.tv_group).performClick();
        Intent intent = Screens.started(sports);
        assertEquals(PageTest4Activity.class.getName(), intent.getComponent().getClassName());
        PageTest4Activity groups = Robolectric.buildActivity(PageTest4Activity.class, intent).setup().get();
        waitForText(groups, "Club type");
        waitForText(groups, "Club");

        PaisanActivity hometown = Robolectric.buildActivity(PaisanActivity.class).setup().get();
        waitUntil(Screens.viewShown(hometown, R.id.show_act));
        hometown.findViewById(R.id.show_act).performClick();
        intent = Screens.started(hometown);
        assertEquals(PageTest22Activity.class.getName(), intent.getComponent().getClassName());
        PageTest22Activity events = Robolectric.buildActivity(PageTest22Activity.class, intent).setup().get();
        View first = Screens.waitForView(events, "Event");
        String title = ((android.widget.TextView) first).getText().toString();
        Screens.rowOf(first).performClick();
        Intent event = Screens.started(events);
        assertEquals(ActivityJoinActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(event(title).getString("eventid"), event.getStringExtra("id"));
    }

    /** The city shortcut opens one tab per listing category of the channel's nav, with its listings. */
    @Test
    public void listingShortcutOpensNavTabs() throws Exception {
        signIn("1", "user1");
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class).setup().get();
        sports.findViewById(R.id.city_pb).performClick();
        Intent intent = Screens.started(sports);
        assertEquals(PageTest3Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("type"));
        PageTest3Activity listings = Robolectric.buildActivity(PageTest3Activity.class, intent).setup().get();
        showsTabsAndRows(listings);
    }

    /** An activity shortcut opens the activity list its caller names, titled with its name; a row opens its page. */
    @Test
    public void activityShortcutListsItsEvents() throws Exception {
        signIn("1", "user1");
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class).setup().get();
        sports.findViewById(R.id.tv_one).performClick();
        Intent intent = Screens.started(sports);
        assertEquals(FindFriendsAct.class.getName(), intent.getComponent().getClassName());
        FindFriendsAct acts = Robolectric.buildActivity(FindFriendsAct.class, intent).setup().get();
        assertTrue(texts(acts.getWindow().getDecorView()).contains("羽毛球赛"));
        View row = Screens.waitForView(acts, "Course 1");
        Screens.rowOf(row).performClick();
        Intent page = Screens.started(acts);
        assertEquals(ProTestActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(event("Course 1").getString("url"), page.getStringExtra("url"));
    }

    /** The career-ecology shortcut and the experts' grid open their course series from the stand-in. */
    @Test
    public void courseSeriesShortcuts() throws Exception {
        signIn("1", "user1");
        ProfessionActivity profession = Robolectric.buildActivity(ProfessionActivity.class).setup().get();
        waitUntil(Screens.viewShown(profession, R.id.tv_ecolog));
        profession.findViewById(R.id.tv_ecolog).performClick();
        Intent intent = Screens.started(profession);
        assertEquals(ProEcologyActivity.class.getName(), intent.getComponent().getClassName());
        ProEcologyActivity ecology = Robolectric.buildActivity(ProEcologyActivity.class, intent).setup().get();
        waitUntil(() -> rows(ecology) > 0);
        View first = Screens.recycler(ecology.getWindow().getDecorView()).getChildAt(0);
        String title = texts(first).split("\n")[0];
        first.performClick();
        Intent course = Screens.started(ecology);
        assertEquals(VideoMainActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(event(title).getString("eventid"), course.getStringExtra("eventid"));

        ExpertActivity experts = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        Screens.recycler(experts.getWindow().getDecorView()).getChildAt(0).performClick();
        intent = Screens.started(experts);
        assertEquals(Expertchild1Activity.class.getName(), intent.getComponent().getClassName());
        Expertchild1Activity series = Robolectric.buildActivity(Expertchild1Activity.class, intent).setup().get();
        assertTrue(texts(series.getWindow().getDecorView()).contains(series.getResources().getStringArray(R.array.work_expert)[0]));
        waitUntil(() -> rows(series) > 0);
    }

    // ----------------------------------------------------------------

    private static int banners(Activity activity) {
        View flash = activity.findViewById(R.id.flash_view);
        ViewPager pager = flash == null ? null : (ViewPager) Screens.findPager(flash);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static JSONObject event(String title) {
        for (JSONObject e : server.records("events")) {
            if (title.equals(e.getString("title"))) {
                return e;
            }
        }
        throw new AssertionError("no event " + title);
    }

    private static int rows(Activity activity) {
        RecyclerView list = Screens.recycler(activity.getWindow().getDecorView());
        return list == null ? 0 : list.getChildCount();
    }

    /** The tab screen shows its first tab's title and rows in the first tab's list. */
    private static void showsTabsAndRows(final Activity screen) throws Exception {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertTrue(pager.getAdapter().getCount() > 0);
        waitForText(screen, pager.getAdapter().getPageTitle(0).toString());
        try {
            waitUntil(() -> Screens.recycler(pager) != null && Screens.recycler(pager).getChildCount() > 0
                    || pager.getChildCount() > 0 && texts(pager.getChildAt(0)).split("\n").length > 2);
        } catch (AssertionError e) {
            throw new AssertionError("no rows:\n" + texts(screen.getWindow().getDecorView()));
        }
    }
}
