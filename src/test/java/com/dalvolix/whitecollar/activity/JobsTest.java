package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.gc.flashview.FlashView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs and careers: the job home with its shortcuts, career tests and course lists, job and resume search with
 * their pickers, and the HR circles.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class JobsTest extends AppTest {

    /** The job home shows its banner; its skills course categories open with their courses. */
    @Test
    public void jobHomeShowsBannerAndCourseCategories() throws Exception {
        WorkActivity home = openHome();
        waitUntil(() -> banners(home) > 0);

        home.findViewById(R.id.tv_able).performClick();
        Intent intent = Screens.started(home);
        assertEquals(PageTest16Activity.class.getName(), intent.getComponent().getClassName());
        PageTest16Activity categories = Robolectric.buildActivity(PageTest16Activity.class, intent).setup().get();
        waitForText(categories, "Topic");
        waitForText(categories, "Course");
    }

    /** A banner page opens its highlight's page with the stand-in's highlight; the first page opens nothing. */
    @Test
    public void bannerOpensHighlight() throws Exception {
        WorkActivity home = openHome();
        waitUntil(() -> banners(home) > 1);
        ViewPager pages = (ViewPager) Screens.findPager(home.findViewById(R.id.flash_view));
        pages.getChildAt(0).performClick();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).peekNextStartedActivity());

        pages.getChildAt(1).performClick();
        Intent intent = Screens.started(home);
        assertEquals(HotActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject banner = server.records("banners").stream().filter(b -> "12".equals(b.getString("p_id"))).skip(1).findFirst().get();
        JSONObject highlight = server.records("banner_events").stream().filter(e -> banner.getString("aid").equals(e.getString("aid"))).findFirst().get();
        assertEquals(highlight.getString("title"), intent.getStringExtra("name"));
        assertEquals(banner.getString("img"), intent.getStringExtra("img"));
    }

    /** Shortcuts with no page yet open the notice that says so. */
    @Test
    public void shortcutsWithoutPageShowNotice() throws Exception {
        WorkActivity home = openHome();
        for (int id : new int[]{R.id.tv_work, R.id.tv_person, R.id.tv_salary}) {
            home.findViewById(id).performClick();
            Intent intent = Screens.started(home);
            assertEquals(TintActivity.class.getName(), intent.getComponent().getClassName());
        }
        home.findViewById(R.id.tv_work).performClick();
        TintActivity notice = Robolectric.buildActivity(TintActivity.class, Screens.started(home)).setup().get();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("该功能即将开放"));
        notice.findViewById(R.id.tv_back).performClick();
        assertTrue(notice.isFinishing());
    }

    /** Career tests list the stand-in's tests; a test opens its page. */
    @Test
    public void careerTestsOpenTheirPage() throws Exception {
        WorkActivity home = openHome();
        home.findViewById(R.id.tv_test).performClick();
        WorkTestActivity tests = Robolectric.buildActivity(WorkTestActivity.class, Screens.started(home)).setup().get();
        waitForText(tests, "Career test 1");

        Screens.rowOf(Screens.find(tests.getWindow().getDecorView(), "Career test 2")).performClick();
        Intent page = Screens.started(tests);
        assertEquals(ProTestActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.records("jobtests").get(1).getString("url"), page.getStringExtra("url"));
    }

    /** The skills and graduates shortcuts list their career courses from the stand-in. */
    @Test
    public void careerCourseLists() throws Exception {
        WorkActivity home = openHome();
        home.findViewById(R.id.tv_skill).performClick();
        Activity skills = Robolectric.buildActivity(WorkSkillActivity.class, Screens.started(home)).setup().get();
        waitUntil(() -> Screens.recycler(skills.getWindow().getDecorView()) != null
                && Screens.recycler(skills.getWindow().getDecorView()).getChildCount() > 0);

        home.findViewById(R.id.tv_student).performClick();
        Activity students = Robolectric.buildActivity(WorkStudentActivity.class, Screens.started(home)).setup().get();
        waitUntil(() -> Screens.recycler(students.getWindow().getDecorView()) != null
                && Screens.recycler(students.getWindow().getDecorView()).getChildCount() > 0);
    }

    /** More jobs lists jobs; its search form fills each row from its picker, two-level ones too. */
    @Test
    public void jobSearchWithPickers() throws Exception {
        MoreWorkActivity jobs = Robolectric.buildActivity(MoreWorkActivity.class).setup().get();
        assertTrue(texts(jobs.getWindow().getDecorView()).contains("示例集团"));
        jobs.findViewById(R.id.toolbar_search).performClick();
        SearchWorkActivity search = Robolectric.buildActivity(SearchWorkActivity.class, Screens.started(jobs)).setup().get();

        String industry = pick(search, R.id.industrySelect, WorkSelect1Activity.class, 1);
        assertEquals(industry, ((TextView) search.findViewById(R.id.industry_tv)).getText().toString());

        search.findViewById(R.id.functionSelect).performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        WorkSelect2Activity level1 = Robolectric.buildActivity(WorkSelect2Activity.class, request.intent).setup().get();
        String function = pick(level1, 0, WorkSelect2DetailActivity.class, 2);
        assertTrue(level1.isFinishing());
        shadowOf(search).receiveResult(request.intent, shadowOf(level1).getResultCode(), shadowOf(level1).getResultIntent());
        assertEquals(function, ((TextView) search.findViewById(R.id.function_tv)).getText().toString());
    }

    /** The resume list's search form fills its rows from the pickers; backing out of a picker keeps the row. */
    @Test
    public void resumeSearchWithPickers() throws Exception {
        ResumeActivity resumes = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        assertTrue(texts(resumes.getWindow().getDecorView()).contains("刘德华"));
        resumes.findViewById(R.id.toolbar_search).performClick();
        SearchResumeActivity search = Robolectric.buildActivity(SearchResumeActivity.class, Screens.started(resumes)).setup().get();

        String region = pick(search, R.id.regionSelect, ResumeSelect1Activity.class, 2);
        assertEquals(region, ((TextView) search.findViewById(R.id.region_tv)).getText().toString());
        String education = pick(search, R.id.educationSelect, ResumeSelect6Activity.class, 1);
        assertEquals(education, ((TextView) search.findViewById(R.id.education_tv)).getText().toString());

        search.findViewById(R.id.regionSelect).performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        ResumeSelect1Activity picker = Robolectric.buildActivity(ResumeSelect1Activity.class, request.intent).setup().get();
        picker.onBackPressed();
        shadowOf(search).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(region, ((TextView) search.findViewById(R.id.region_tv)).getText().toString());
    }

    /** HR circles list the circles; a circle opens its members. */
    @Test
    public void hrCirclesOpenMembers() throws Exception {
        Work_HRActivity circles = Robolectric.buildActivity(Work_HRActivity.class).setup().get();
        assertTrue(texts(circles.getWindow().getDecorView()).contains("互联网HR交友圈"));
        Screens.recycler(circles.getWindow().getDecorView()).getChildAt(0).performClick();
        WorkHRdetailActivity members = Robolectric.buildActivity(WorkHRdetailActivity.class, Screens.started(circles)).setup().get();
        assertTrue(texts(members.getWindow().getDecorView()).contains("Example Co., Ltd."));
    }

    // ----------------------------------------------------------------

    private static WorkActivity openHome() {
        signIn("1", "user1");
        return Robolectric.buildActivity(WorkActivity.class).setup().get();
    }

    private static int banners(Activity activity) {
        FlashView flash = (FlashView) activity.findViewById(R.id.flash_view);
        ViewPager pager = (ViewPager) Screens.findPager(flash);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * Opens a picker from the screen (the row with the id, or a list row when id is 0 and the screen is itself a
     * picker), taps its row and hands its answer back; answers the name picked.
     */
    private static String pick(Activity screen, int id, Class<? extends Activity> pickerClass, int row) throws Exception {
        if (id != 0) {
            screen.findViewById(id).performClick();
        } else {
            Screens.recycler(screen.getWindow().getDecorView()).getChildAt(0).performClick();
        }
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(pickerClass.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerClass, request.intent).setup().get();
        RecyclerView list = Screens.recycler(picker.getWindow().getDecorView());
        String name = texts(list.getChildAt(row)).trim();
        list.getChildAt(row).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return name;
    }
}
