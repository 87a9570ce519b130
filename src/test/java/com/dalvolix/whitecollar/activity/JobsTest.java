package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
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
        PageTest16Activity categories = startNext(home, PageTest16Activity.class);
        waitForText(categories, "Topic");
        waitForText(categories, "Course");
    }

    /** A banner page opens its highlight's page with the stand-in's highlight; the first page opens nothing. */
    @Test
    public void bannerOpensHighlight() throws Exception {
        WorkActivity home = openHome();
        waitUntil(() -> banners(home) > 1);
        ViewPager pages = first(home.findViewById(R.id.flash_view), ViewPager.class);
        pages.getChildAt(0).performClick();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).peekNextStartedActivity());

        pages.getChildAt(1).performClick();
        Intent intent = started(home, HotActivity.class);
        JSONObject banner = stored("banners", "p_id", "12").get(1);
        JSONObject highlight = stored("banner_events", "aid", banner.getString("aid")).get(0);
        assertEquals(highlight.getString("title"), intent.getStringExtra("name"));
        assertEquals(banner.getString("img"), intent.getStringExtra("img"));
    }

    /** Shortcuts with no page yet open the notice that says so. */
    @Test
    public void shortcutsWithoutPageShowNotice() throws Exception {
        WorkActivity home = openHome();
        for (int id : new int[]{R.id.tv_work, R.id.tv_person, R.id.tv_salary}) {
            home.findViewById(id).performClick();
            started(home, TintActivity.class);
        }
        home.findViewById(R.id.tv_work).performClick();
        TintActivity notice = start(TintActivity.class, started(home));
        assertTrue(screen(notice).contains("该功能即将开放"));
        notice.findViewById(R.id.tv_back).performClick();
        assertTrue(notice.isFinishing());
    }

    /** Career tests list the stand-in's tests; a test opens its page. */
    @Test
    public void careerTestsOpenTheirPage() throws Exception {
        WorkActivity home = openHome();
        home.findViewById(R.id.tv_test).performClick();
        WorkTestActivity tests = start(WorkTestActivity.class, started(home));
        waitForText(tests, "Career test 1");

        row(tests, "Career test 2").performClick();
        Intent page = started(tests, ProTestActivity.class);
        assertEquals(server.records("jobtests").get(1).getString("url"), page.getStringExtra("url"));
    }

    /** The skills and graduates shortcuts list their career courses from the stand-in. */
    @Test
    public void careerCourseLists() throws Exception {
        WorkActivity home = openHome();
        home.findViewById(R.id.tv_skill).performClick();
        Activity skills = start(WorkSkillActivity.class, started(home));
        waitUntil(() -> rows(skills) > 0);

        home.findViewById(R.id.tv_student).performClick();
        Activity students = start(WorkStudentActivity.class, started(home));
        waitUntil(() -> rows(students) > 0);
    }

    /** More jobs lists jobs; its search form fills each row from its picker, two-level ones too. */
    @Test
    public void jobSearchWithPickers() throws Exception {
        MoreWorkActivity jobs = start(MoreWorkActivity.class);
        assertTrue(screen(jobs).contains("示例集团"));
        jobs.findViewById(R.id.toolbar_search).performClick();
        SearchWorkActivity search = start(SearchWorkActivity.class, started(jobs));

        String industry = pick(search, R.id.industrySelect, WorkSelect1Activity.class, 1);
        assertEquals(industry, ((TextView) search.findViewById(R.id.industry_tv)).getText().toString());

        search.findViewById(R.id.functionSelect).performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        WorkSelect2Activity level1 = start(WorkSelect2Activity.class, request.intent);
        String function = pick(level1, 0, WorkSelect2DetailActivity.class, 2);
        assertTrue(level1.isFinishing());
        answer(search, request, level1);
        assertEquals(function, ((TextView) search.findViewById(R.id.function_tv)).getText().toString());
    }

    /** The resume list's search form fills its rows from the pickers; backing out of a picker keeps the row. */
    @Test
    public void resumeSearchWithPickers() throws Exception {
        ResumeActivity resumes = start(ResumeActivity.class);
        assertTrue(screen(resumes).contains("刘德华"));
        resumes.findViewById(R.id.toolbar_search).performClick();
        SearchResumeActivity search = start(SearchResumeActivity.class, started(resumes));

        String region = pick(search, R.id.regionSelect, ResumeSelect1Activity.class, 2);
        assertEquals(region, ((TextView) search.findViewById(R.id.region_tv)).getText().toString());
        String education = pick(search, R.id.educationSelect, ResumeSelect6Activity.class, 1);
        assertEquals(education, ((TextView) search.findViewById(R.id.education_tv)).getText().toString());

        search.findViewById(R.id.regionSelect).performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        ResumeSelect1Activity picker = start(ResumeSelect1Activity.class, request.intent);
        picker.onBackPressed();
        answer(search, request, picker);
        assertEquals(region, ((TextView) search.findViewById(R.id.region_tv)).getText().toString());
    }

    /** HR circles list the circles; a circle opens its members. */
    @Test
    public void hrCirclesOpenMembers() throws Exception {
        Work_HRActivity circles = start(Work_HRActivity.class);
        assertTrue(screen(circles).contains("互联网HR交友圈"));
        recycler(circles.getWindow().getDecorView()).getChildAt(0).performClick();
        WorkHRdetailActivity members = start(WorkHRdetailActivity.class, started(circles));
        assertTrue(screen(members).contains("Example Co., Ltd."));
    }

    // ----------------------------------------------------------------

    private static WorkActivity openHome() {
        signIn("1");
        return start(WorkActivity.class);
    }

    /**
     * Opens a picker from the screen (the row with the id, or a list row when id is 0 and the screen is itself a
     * picker), taps its row and hands its answer back; answers the name picked.
     */
    private static String pick(Activity screen, int id, Class<? extends Activity> pickerClass, int row) throws Exception {
        if (id != 0) {
            screen.findViewById(id).performClick();
        } else {
            recycler(screen.getWindow().getDecorView()).getChildAt(0).performClick();
        }
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(pickerClass.getName(), request.intent.getComponent().getClassName());
        Activity picker = start(pickerClass, request.intent);
        RecyclerView list = recycler(picker.getWindow().getDecorView());
        String name = texts(list.getChildAt(row)).trim();
        list.getChildAt(row).performClick();
        assertTrue(picker.isFinishing());
        answer(screen, request, picker);
        return name;
    }
}
