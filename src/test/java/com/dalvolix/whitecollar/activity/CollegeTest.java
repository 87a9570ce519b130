/*
 * Robolectric tests of the college channel and the course screens it leads to. Tests sign in as
 * user 2 and either open the channel from the launcher grid or start a screen directly. They find
 * course lists by walking the view tree for show_list recyclers, then check which courses each tab
 * holds, which page a row starts, and the tagid, aid and cat preferences the shortcuts write.
 * Later tests cover nested ViewPager pages after switching topics, and the SingleCourseActivity
 * tabs before and after recreation. In those tests the server's lock is held while the screen
 * starts.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.fragment.CollegeChildFragment;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The college channel: from the home grid to the channel's category tabs, each listing its courses, and on to the
 * course pages; the channel's shortcuts.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class CollegeTest extends AppTest {

    /** Opens the college channel from the home grid (entry 8) as the user does. */
    private static CollegePageActivity openCollege() throws Exception {
        // clickGrid returns the Intent the grid tap started. The class name is checked before
        // starting it, so a wrong grid index fails here rather than later.
        signIn("2");
        final MainActivity main = start(MainActivity.class);
        Intent next = clickGrid(main, 7);
        assertEquals(CollegePageActivity.class.getName(), next.getComponent().getClassName());
        return start(CollegePageActivity.class, next);
    }

    /** The course lists (show_list) of the channel, in the order of their tabs. */
    private static List<RecyclerView> courseLists(View root, List<RecyclerView> out) {
        // Depth-first, parents before children, so lists are added in view-tree order. A page the
        // ViewPager has not created contributes no list.
        if (root instanceof RecyclerView && root.getId() == R.id.show_list) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                courseLists(((ViewGroup) root).getChildAt(i), out);
            }
        }
        // Returning the same list passed in lets callers build and index the result in one
        // expression.
        return out;
    }

    @Test
    public void collegeFromHomeShowsCategoryTabsWithTheirCourses() throws Exception {
        CollegePageActivity college = openCollege();
        waitForText(college, "Course 2");
        String screen = screen(college);
        // Both category tabs (College 1, College 10) and subject tabs (Subject 2, Subject 3) must
        // be on screen.
        assertTrue(screen, screen.contains("College 1") && screen.contains("College 10"));
        assertTrue(screen, screen.contains("Subject 2") && screen.contains("Subject 3"));
        // the first tab lists the courses of College 1 / Subject 2 only
        assertFalse(screen, screen.contains("Course 1\n"));
    }

    @Test
    public void courseRowOpensAudioOrVideoPageByKind() throws Exception {
        CollegePageActivity college = openCollege();
        waitForText(college, "Course 2");
        // Index 0 is the first tab's list, the one filled with Subject 2's courses.
        RecyclerView list = courseLists(college.getWindow().getDecorView(), new ArrayList<RecyclerView>()).get(0);
        // Course 2 (eventid 42) is a video course, Course 4 (44) an audio one
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(college, VideoMainActivity.class);
        assertEquals("42", intent.getStringExtra("eventid"));
        assertEquals("0", intent.getStringExtra("order_status"));
        // Subject 2 lists Course 2 upward, so adapter position 2 is Course 4, the audio course
        // that opens TextMusicActivity with eventid 44.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        intent = started(college, TextMusicActivity.class);
        assertEquals("44", intent.getStringExtra("eventid"));
    }

    @Test
    public void choosingAnotherSubjectTabLoadsItsCourses() throws Exception {
        CollegePageActivity college = openCollege();
        waitForText(college, "Course 2");
        final List<RecyclerView> lists = courseLists(college.getWindow().getDecorView(), new ArrayList<RecyclerView>());
        // The second tab's list is already in the tree but has no adapter until its tab is shown,
        // so its courses load only on selection.
        assertEquals(null, lists.get(1).getAdapter());
        View v = lists.get(0);
        // Climbs parents from the first list until it reaches the enclosing ViewPager that pages
        // the subject tabs.
        while (!(v instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        ((ViewPager) v).setCurrentItem(1);
        waitUntil(() -> lists.get(1).getAdapter() != null);
        // Subject 3 holds Course 9 to Course 20; Subject 2 Course 2 to Course 13
        assertEquals(12, lists.get(1).getAdapter().getItemCount());
        // Course 9 through Course 20 inclusive gives 20 − 9 + 1 = 12 rows. The second list starts
        // at Course 9 while the first still starts at Course 2.
        assertTrue(texts(lists.get(1)).startsWith("Course 9\n"));
        assertTrue(texts(lists.get(0)).startsWith("Course 2\n"));
    }

    @Test
    public void channelShortcutsSetTheChannelForTheirScreens() throws Exception {
        CollegePageActivity college = openCollege();
        AppSharedPreferences prefs = AppSharedPreferences.getInstance(college);
        college.findViewById(R.id.tv_card).performClick();
        started(college, HotActivity.class);
        // Tapping tv_card writes tagid 7805 and aid 0. tagid is then cleared, so the next check
        // shows tv_play writes it again.
        assertEquals("7805", prefs.get("tagid"));
        assertEquals("0", prefs.get("aid"));
        prefs.set("tagid", "");
        college.findViewById(R.id.tv_play).performClick();
        started(college, PageTest20Activity.class);
        assertEquals("7805", prefs.get("tagid"));
        // tv_play writes cat 0, where tv_card wrote aid.
        assertEquals("0", prefs.get("cat"));
    }

    @Test
    public void collegeTopicTabsListTheirCourses() throws Exception {
        signIn("2");
        CollegeActivity college = start(CollegeActivity.class);
        waitForText(college, "Course 2");
        // Starting CollegeActivity directly writes the same tagid, 7805, that the channel
        // shortcuts set.
        assertEquals("7805", AppSharedPreferences.getInstance(college).get("tagid"));
        String screen = screen(college);
        assertTrue(screen, screen.contains("互联网") && screen.contains("网站策划"));
        assertFalse(screen, screen.contains("Course 1\n"));
        RecyclerView list = courseLists(college.getWindow().getDecorView(), new ArrayList<RecyclerView>()).get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no class given, started returns whatever the tap started. Row 0 is Course 2
        // (eventid 42), and its video page shows a price of 30.00.
        Intent intent = started(college);
        assertEquals("42", intent.getStringExtra("eventid"));
        VideoMainActivity page = start(VideoMainActivity.class, intent);
        waitForText(page, "￥30.00");
    }

    @Test
    public void topicShownAgainKeepsOneSubjectPagePerTab() throws Exception {
        signIn("2");
        CollegeActivity college = start(CollegeActivity.class);
        waitForText(college, "Course 2");
        // the user goes three topics on, which takes the first topic's page down, and comes back
        ViewPager topics = (ViewPager) college.findViewById(R.id.viewpager);
        topics.setCurrentItem(3, false);
        // Passing false skips the scroll animation, so settle only has to run the pending fragment
        // work.
        settle();
        topics.setCurrentItem(0, false);
        settle();
        ViewPager subjects = null;
        // The loop keeps the last CollegeChildFragment the manager lists.
        for (Fragment f : college.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollegeChildFragment) {
                subjects = (ViewPager) f.getView().findViewById(R.id.viewpager);
            }
        }
        // and swipes its subjects to the last one: one page for each of its 9 subjects
        subjects.setCurrentItem(subjects.getAdapter().getCount() - 1);
        // Nine pages, one per subject, means coming back did not add a second set of pages for the
        // restored topic.
        assertEquals(9, subjects.getAdapter().getCount());
    }

    @Test
    public void singlesCourseTabsListTopicCoursesAndOpenThem() throws Exception {
        signIn("2");
        SingleCourseActivity courses;
        // the screen asks for its list before its fragment is attached: the answer waits for the first frame, as on a device
        synchronized (server) {
            courses = start(SingleCourseActivity.class);
        }
        final RecyclerView list = (RecyclerView) courses.findViewById(R.id.show_list);
        // Both an adapter and a laid-out row are awaited, because the held reply only arrives
        // after the first frame.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // the first tab: threecourselist secid=4, threeid=15
        assertTrue(texts(list), texts(list).startsWith("Course 3\n"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(courses, VideoMainActivity.class);
        // Row 0, Course 3, is eventid 43; its page must show the expected price label.
        assertEquals("43", intent.getStringExtra("eventid"));
        VideoMainActivity page = start(VideoMainActivity.class, intent);
        waitForText(page, "免费");
    }

    @Test
    public void singlesCourseTabsListTheirCoursesAfterTurningTheScreen() throws Exception {
        signIn("2");
        ActivityController<SingleCourseActivity> screen;
        // The lock is held through setup, so the list reply waits until the screen has been
        // created, started and resumed.
        synchronized (server) {
            screen = Robolectric.buildActivity(SingleCourseActivity.class).setup();
        }
        waitForText(screen.get(), "Course 3");
        // turning the device recreates the screen, and its tabs' fragments are restored
        screen.recreate();
        waitForText(screen.get(), "Course 3");
        // settle after recreate runs the remaining restore work, so a failure there surfaces in
        // this test.
        settle();
    }
}
