/*
 * Exercises the startup posts under Robolectric: the home grid into the category tabs, the post
 * detail with its comments, replies and likes, collecting, and the banned-word check. Each test
 * signs in a user by uid and opens the screen under test, either directly or through openPost. It
 * then acts on that screen and checks the Intent it started, or counts the records the server
 * holds.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Startups: posts by category from the home grid, a post with its comments, commenting, replies and collecting.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class StartupTest extends AppTest {

    @Test
    public void homeGridOpensStartupCategoriesWithTheirPosts() throws Exception {
        signIn("1");
        MainActivity main = start(MainActivity.class);
        // The grid cell at position 11 must start WhiteCreateActivity; its Intent is then reused
        // to start that screen.
        Intent intent = clickGrid(main, 11);
        assertEquals(WhiteCreateActivity.class.getName(), intent.getComponent().getClassName());

        WhiteCreateActivity create = start(WhiteCreateActivity.class, intent);
        waitForText(create, "Startup post 4");
        String screen = screen(create);
        assertTrue(screen, screen.contains("Ideas") && screen.contains("Funding"));
        // The trailing newline makes the check match a whole title, so a title such as Startup
        // post 12, which begins with Startup post 1, does not count.
        assertFalse(screen, screen.contains("Startup post 1\n"));

        // the second tab loads its own category
        ((ViewPager) create.findViewById(R.id.pager)).setCurrentItem(1);
        waitForText(create, "Startup post 1\n");

        row(create, "Startup post 4").findViewById(R.id.new_img).performClick();
        Intent open = started(create, CreateDetailActivity.class);
        // Tapping a row's image opens its post, passing the post id as the nid extra.
        assertEquals("4", open.getStringExtra("nid"));
    }

    @Test
    public void postShowsCommentsAndAPostedCommentJoinsThem() throws Exception {
        signIn("1");
        CreateDetailActivity detail = openPost(CreateDetailActivity.class, "4");
        waitForText(detail, "ventures comment");

        postComment(detail, "Good luck with it");
        waitForText(detail, "Good luck with it");
        // Exactly one stored comment of kind ventures on post 4 may hold the text, so a comment
        // sent twice would fail the check.
        assertEquals(1, comments("ventures", "4", "Good luck with it"));
    }

    @Test
    public void replyToAPostCommentAppearsUnderIt() throws Exception {
        signIn("6");
        CreateDetailActivity detail = openPost(CreateDetailActivity.class, "8");
        waitForText(detail, "ventures comment");
        row(detail, "ventures comment 1").findViewById(R.id.toReply).performClick();
        Intent intent = started(detail, CreateReplyActivity.class);

        CreateReplyActivity reply = start(CreateReplyActivity.class, intent);
        // The reply screen shows the comment text it was given in the content extra, and its
        // replies are stored under the cid extra.
        waitForText(reply, intent.getStringExtra("content"));
        postComment(reply, "Count me in");
        waitForText(reply, "Count me in");
        assertEquals(1, comments("venturesreply", intent.getStringExtra("cid"), "Count me in"));

        // the comment is liked once; a second tap says so
        reply.findViewById(R.id.iv_praise).performClick();
        waitForStored("likes", "target", intent.getStringExtra("cid"), "uid", "6");
        // settle lets the first like finish, so the second tap meets the stored like; that tap's
        // toast is then read at once, with no wait.
        settle();
        reply.findViewById(R.id.iv_praise).performClick();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectedPostIsListedAndOpensAsAPost() throws Exception {
        signIn("7");
        CreateDetailActivity detail = openPost(CreateDetailActivity.class, "12");
        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("收藏成功");

        CollectActivity collect = start(CollectActivity.class,
                new Intent(detail, CollectActivity.class));
        waitForText(collect, "Startup post 12");
        row(collect, "Startup post 12").findViewById(R.id.new_img).performClick();
        Intent open = started(collect, CreateDetailActivity.class);
        assertEquals("12", open.getStringExtra("nid"));
    }

    @Test
    public void wordCheckRefusesABannedCommentAndPassesAClean() throws Exception {
        signIn("8");
        ZiXunDetailActivity detail = openPost(ZiXunDetailActivity.class, "16");
        waitForText(detail, "ventures comment");

        postComment(detail, "cheap badword deal");
        waitForToast("含有不合法词汇，请重新输入");
        // The refused comment must leave no record, while the clean one below must be stored
        // exactly once.
        assertEquals(0, comments("ventures", "16", "cheap badword deal"));

        postComment(detail, "Nice pitch");
        waitForText(detail, "Nice pitch");
        assertEquals(1, comments("ventures", "16", "Nice pitch"));
    }
}
