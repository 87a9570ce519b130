/*
 * Drives the course screens under Robolectric. Each test signs in as a fixture user, starts a
 * screen and clicks its views, then checks the text shown, the intents started and the records
 * read back through stored and joins. openCourse and tab are the shared entry points. openCourse
 * starts a course page with the extras the lists send and waits for its learner count. tab brings
 * the comment or question tab to the front, and post types into that tab and presses send. Any
 * record or network state a test changes is put back in a finally block.
 */
package com.dalvolix.whitecollar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.fragment.CourseAskFragment;
import com.dalvolix.whitecollar.fragment.CourseCommentFragment;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;
import com.dalvolix.whitecollar.simcpux.CoursePayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses: the home course list and its routing by kind, the course page with its detail, comments and questions,
 * free enrolment, the purchase gate and the members' rule, and my courses.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class CourseTest extends AppTest {

    /** Opens a course page the way the course lists do: eventid and the list's order_status. */
    private static <T extends android.app.Activity> T openCourse(Class<T> cls, String eventid, String orderStatus)
            throws Exception {
        // The page reads eventid and order_status from its intent. The lists send "0" for a course
        // the user does not own and "1" for one they do, as
        // courseListOpensMyCourseUnlockedAndOthersLocked checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("eventid", eventid);
        intent.putExtra("order_status", orderStatus);
        T page = start(cls, intent);
        // Waiting for the learner count text (人在学) means the course detail has arrived, so callers
        // can read the page at once.
        waitForText(page, "人在学");
        return page;
    }

    /**
     * Swaps the course page to the tab of the given fragment class and returns that fragment's
     * view. CourseAskFragment is page 2, and any other class is taken as page 1, the comment tab.
     */
    private static View tab(VideoMainActivity page, Class<? extends Fragment> cls) throws Exception {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(cls == CourseAskFragment.class ? 2 : 1);
        // Idling the main looper lets the ViewPager attach the new page's fragment before the
        // fragment manager is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        // Reaching here means no attached fragment matched, so the test fails naming the class
        // instead of going on with a null view.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Fills the tab's input and presses send without waiting; callers wait for the posted text or
     * a toast themselves.
     */
    private static void post(View tab, String text) {
        ((EditText) tab.findViewById(R.id.et_content)).setText(text);
        tab.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void homeCourseListOpensEachCourseByItsKind() throws Exception {
        signIn("2", "0");
        MainActivity main = start(MainActivity.class);
        waitForText(main, "Event 1");
        main.findViewById(R.id.bt_course).performClick();
        waitForText(main, "Course 1");
        String screen = screen(main);
        // The list must show both a priced course (￥20.00) and a free one before any row is
        // clicked.
        assertTrue(screen, screen.contains("￥20.00") && screen.contains("免费"));
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Course 1 is audio (pic_class 2), Course 2 video (3), Course 3 pictures and text (1)
        Class<?>[] pages = {TextMusicActivity.class, VideoMainActivity.class, PictureActivity.class};
        for (int i = 0; i < 3; i++) {
            // Row i + 1 holds the i-th course. For i = 2 the click is at position 3 and expects
            // eventid 41 + 2 = 43 and PictureActivity, and every course is opened with
            // order_status 0.
            list.performItemClick(null, i + 1, 0);
            Intent intent = started(main);
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(41 + i), intent.getStringExtra("eventid"));
            assertEquals("0", intent.getStringExtra("order_status"));
        }
    }

    @Test
    public void courseListOpensMyCourseUnlockedAndOthersLocked() throws Exception {
        signIn("1", "1");
        JourneyActivity journey = start(JourneyActivity.class);
        // tv_three starts the course list, and that started intent is then used to start
        // CourseActivity, so it gets the extras JourneyActivity sends.
        journey.findViewById(R.id.tv_three).performClick();
        Intent start = started(journey, CourseActivity.class);
        CourseActivity courses = start(CourseActivity.class, start);
        waitForText(courses, "Course 3");
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.show_list);
        // user 1 has Course 3 (eventid 43); Course 2 (42) is not theirs
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent other = started(courses, VideoMainActivity.class);
        assertEquals("0", other.getStringExtra("order_status"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent mine = started(courses, PictureActivity.class);
        assertEquals("43", mine.getStringExtra("eventid"));
        assertEquals("1", mine.getStringExtra("order_status"));
        PictureActivity page = start(PictureActivity.class, mine);
        waitForText(page, "人在学");
        // With order_status 1 the watch button is hidden and the content view wv is shown straight
        // away.
        assertEquals(View.GONE, page.findViewById(R.id.tv_watch).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wv).getVisibility());
    }

    @Test
    public void topicCourseTabsListTheirCoursesAndOpenThem() throws Exception {
        signIn("2", "0");
        final FindFriendsActivity find = start(FindFriendsActivity.class);
        find.findViewById(R.id.classroom).performClick();
        PageTestActivity topics = startNext(find, PageTestActivity.class);
        waitForText(topics, "Course 1");
        assertTrue(screen(topics).contains("Topic 1"));
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.show_list);
        // The first row of the topic list is Course 1, the audio course, so it opens
        // TextMusicActivity with eventid 41.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(topics, TextMusicActivity.class);
        assertEquals("41", intent.getStringExtra("eventid"));
    }

    @Test
    public void coursePageShowsPriceLearnersAndDetail() throws Exception {
        signIn("2", "0");
        VideoMainActivity page = openCourse(VideoMainActivity.class, "42", "0");
        waitForText(page, "Introduction to Course 2.");
        String screen = screen(page);
        assertTrue(screen, screen.contains("￥30.00"));
        assertTrue(screen, screen.contains("7人在学"));
        // Course 42 is not owned here (order_status 0), so the watch button stays visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_watch).getVisibility());

        // a price under one yuan shows on the picture course page
        JSONObject course = stored("events", "eventid", "43").get(0);
        course.put("price", ".50");
        try {
            // A price of .50 is shown as it is stored, giving ￥.50 rather than ￥0.50.
            assertTrue(screen(openCourse(PictureActivity.class, "43", "0")).contains("￥.50"));
        } finally {
            course.put("price", "0.00");
        }

        // opened offline, the page says the request failed
        offline();
        try {
            // The page is started again from the same intent after going offline, so only the
            // network differs; online() in finally restores it for later tests.
            start(VideoMainActivity.class, page.getIntent());
            waitForToast("网络请求失败");
        } finally {
            online();
        }
    }

    @Test
    public void postedCommentAndQuestionShowAndStayInTheirTabs() throws Exception {
        signIn("3", "0");
        VideoMainActivity page = openCourse(VideoMainActivity.class, "42", "0");
        // Waiting for an existing comment first makes sure the comment list has loaded before
        // anything is posted.
        waitForText(page, "judga2 comment 1");
        post(tab(page, CourseCommentFragment.class), "Clear and useful");
        waitForText(page, "Clear and useful");
        post(tab(page, CourseAskFragment.class), "Is there homework?");
        waitForText(page, "Is there homework?");
        // sent offline, a comment and a question fail and the page says so
        offline();
        try {
            post(tab(page, CourseCommentFragment.class), "Sent offline");
            waitForToast("网络请求失败");
            // Clearing the shown toast means the question's failure must raise its own toast
            // instead of matching the comment's.
            ShadowToast.reset();
            post(tab(page, CourseAskFragment.class), "Asked offline");
            waitForToast("网络请求失败");
        } finally {
            online();
        }

        // A fresh page reloads both tabs, so what appears now was stored. Each post must show only
        // in the tab it was sent from.
        VideoMainActivity again = openCourse(VideoMainActivity.class, "42", "0");
        final View comments = tab(again, CourseCommentFragment.class);
        // waitUntil re-reads the tab's texts until the known comment appears, since the list fills
        // after the page opens.
        waitUntil(() -> texts(comments).contains("judga2 comment 1"));
        assertTrue(texts(comments), texts(comments).contains("Clear and useful"));
        assertFalse(texts(comments).contains("Is there homework?"));
        final View questions = tab(again, CourseAskFragment.class);
        waitUntil(() -> texts(questions).contains("Is there homework?"));
        assertFalse(texts(questions).contains("Clear and useful"));
    }

    @Test
    public void freeCourseEnrolsAndShowsInMyCourses() throws Exception {
        signIn("5", "0");
        PictureActivity page = openCourse(PictureActivity.class, "43", "0");
        assertTrue(screen(page).contains("免费"));
        // Course 43 is free, so the watch click enrols at once instead of showing a dialog.
        page.findViewById(R.id.tv_watch).performClick();
        waitUntil(() -> !joins("5", "43").isEmpty());
        // The join record can be written before the page has swapped its views, so settle() is
        // called before the visibility checks.
        settle();
        assertEquals(View.GONE, page.findViewById(R.id.tv_watch).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wv).getVisibility());

        // My courses must now list Course 3 and open it as owned, with order_status 1.
        MyCourseActivity mine = start(MyCourseActivity.class);
        waitForText(mine, "Course 3");
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.act_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(mine, PictureActivity.class);
        assertEquals("43", intent.getStringExtra("eventid"));
        assertEquals("1", intent.getStringExtra("order_status"));
    }

    @Test
    public void paidCourseGoesToPaymentAndStaysLocked() throws Exception {
        signIn("6", "0");
        VideoMainActivity page = openCourse(VideoMainActivity.class, "42", "0");
        // Course 42 costs 30.00, so the click shows the 课程收费 dialog instead of enrolling.
        page.findViewById(R.id.tv_watch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("课程收费", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's button handling finish before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pay = started(page, CoursePayActivity.class);
        assertEquals("42", pay.getStringExtra("eventid"));
        // The price is passed as the plain string 30.00, without the ￥ shown on the page.
        assertEquals("30.00", pay.getStringExtra("price"));
        settle();
        // Reaching the payment screen records no join, so the course stays locked.
        assertTrue(joins("6", "42").isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_watch).getVisibility());

        MyCourseActivity mine = start(MyCourseActivity.class);
        // The check on my courses is for an absence, which no wait can detect, so settle() runs
        // twice to give the list time to load first.
        settle();
        settle();
        assertFalse(screen(mine).contains("Course 2"));
    }

    @Test
    public void membersFreeCourseOpensForMembersOnly() throws Exception {
        signIn("7", "0");
        VideoMainActivity page = openCourse(VideoMainActivity.class, "45", "0");
        // User 7, signed in with 0, is not a member, and course 45 is marked (会员免费).
        assertTrue(screen(page).contains("(会员免费)"));
        page.findViewById(R.id.tv_watch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A non-member gets the membership dialog. Its positive button leads to
        // CreateChatMemberActivity, and no join is written.
        assertEquals("先开通会员再观看", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        started(page, CreateChatMemberActivity.class);
        settle();
        assertTrue(joins("7", "45").isEmpty());

        signIn("8", "1");
        // User 8, signed in with 1, enrols in the same course by the watch click alone, and the
        // button is hidden once the join exists.
        VideoMainActivity member = openCourse(VideoMainActivity.class, "45", "0");
        member.findViewById(R.id.tv_watch).performClick();
        waitUntil(() -> !joins("8", "45").isEmpty());
        assertEquals(View.GONE, member.findViewById(R.id.tv_watch).getVisibility());
        assertFalse(joins("8", "45").isEmpty());
    }
}
