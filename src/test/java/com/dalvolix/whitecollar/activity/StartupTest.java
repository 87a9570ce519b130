package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dalvolix.whitecollar.activity.NewsTest.clickGrid;
import static com.dalvolix.whitecollar.activity.NewsTest.finishPage;
import static com.dalvolix.whitecollar.activity.NewsTest.postComment;
import static com.dalvolix.whitecollar.activity.NewsTest.row;
import static com.dalvolix.whitecollar.activity.NewsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Startups: posts by category from the home grid, a post with its comments, commenting, replies and collecting.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class StartupTest extends AppTest {

    @Test
    public void homeGridOpensStartupCategoriesWithTheirPosts() throws Exception {
        signIn("1", "user1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = clickGrid(main, 11);
        assertEquals(WhiteCreateActivity.class.getName(), intent.getComponent().getClassName());

        WhiteCreateActivity create = Robolectric.buildActivity(WhiteCreateActivity.class, intent).setup().get();
        waitForText(create, "Startup post 4");
        String screen = texts(create.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Ideas") && screen.contains("Funding"));
        assertFalse(screen, screen.contains("Startup post 1\n"));

        // the second tab loads its own category
        ((ViewPager) create.findViewById(R.id.pager)).setCurrentItem(1);
        waitForText(create, "Startup post 1\n");

        ListView list = (ListView) create.findViewById(R.id.lv_list);
        row(list, "Startup post 4").findViewById(R.id.new_img).performClick();
        Intent open = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("nid"));
    }

    @Test
    public void postShowsCommentsAndAPostedCommentJoinsThem() throws Exception {
        signIn("1", "user1");
        CreateDetailActivity detail = open(CreateDetailActivity.class, "4");
        waitForText(detail, "ventures comment");

        postComment(detail, "Good luck with it");
        waitForText(detail, "Good luck with it");
        assertEquals(1, stored("ventures", "4", "Good luck with it"));
    }

    @Test
    public void replyToAPostCommentAppearsUnderIt() throws Exception {
        signIn("6", "user6");
        CreateDetailActivity detail = open(CreateDetailActivity.class, "8");
        waitForText(detail, "ventures comment");
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.id_recyclerview);
        row(rv, "ventures comment").findViewById(R.id.toReply).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateReplyActivity.class.getName(), intent.getComponent().getClassName());

        CreateReplyActivity reply = Robolectric.buildActivity(CreateReplyActivity.class, intent).setup().get();
        waitForText(reply, intent.getStringExtra("content"));
        postComment(reply, "Count me in");
        waitForText(reply, "Count me in");
        assertEquals(1, stored("venturesreply", intent.getStringExtra("cid"), "Count me in"));
    }

    @Test
    public void collectedPostIsListedAndOpensAsAPost() throws Exception {
        signIn("7", "user7");
        CreateDetailActivity detail = open(CreateDetailActivity.class, "12");
        detail.findViewById(R.id.bt_collect).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                new Intent(detail, CollectActivity.class)).setup().get();
        waitForText(collect, "Startup post 12");
        RecyclerView rv = (RecyclerView) collect.findViewById(R.id.newslist);
        row(rv, "Startup post 12").findViewById(R.id.new_img).performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(CreateDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("nid"));
    }

    @Test
    public void wordCheckRefusesABannedCommentAndPassesAClean() throws Exception {
        signIn("8", "user8");
        ZiXunDetailActivity detail = open(ZiXunDetailActivity.class, "16");
        waitForText(detail, "ventures comment");

        postComment(detail, "cheap badword deal");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "含有不合法词汇，请重新输入".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, stored("ventures", "16", "cheap badword deal"));

        postComment(detail, "Nice pitch");
        waitForText(detail, "Nice pitch");
        assertEquals(1, stored("ventures", "16", "Nice pitch"));
    }

    /** Opens a post with the "nid" extra the list sends and lets its page finish loading. */
    private static <T extends Activity> T open(Class<T> cls, String nid) {
        T detail = Robolectric.buildActivity(cls, new Intent().putExtra("nid", nid)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        finishPage(detail.getWindow().getDecorView());
        return detail;
    }
}
