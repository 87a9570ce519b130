/*
 * Drives the news screens under Robolectric. Each test signs a user in and starts an activity,
 * either directly or from the intent a home grid tile produced. It then waits for rendered text,
 * toasts or stored records before asserting. Tests that must count once (reporting, liking,
 * collecting) tap the same control twice and expect the second tap to show a different toast and
 * leave the store unchanged. Network failure is made with offline(), always undone by online() in
 * a finally block so later tests see a working connection. Paging tests scroll a list to its end
 * and wait for the item count to pass the first page of ten.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.NewsBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News: the channel from the home grid (category tabs, paged lists, reporting), an article with its comments,
 * commenting (banned words refused, own comment deleted), liking, collecting, replies and the topic list.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class NewsTest extends AppTest {

    /**
     * Grid tile 0 must start NewsActivity, whose first tab shows News 5 and not News 1. Moving the
     * pager to item 1 loads a different category that does contain News 1. Matching "News 1\n"
     * with its newline keeps titles such as "News 10" or "News 12" from counting as a hit.
     */
    @Test
    public void homeGridOpensNewsCategoriesWithTheirLists() throws Exception {
        signIn("1");
        MainActivity main = start(MainActivity.class);
        Intent intent = clickGrid(main, 0);
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity news = start(NewsActivity.class, intent);
        waitForText(news, "News 5");
        String screen = screen(news);
        assertTrue(screen, screen.contains("Headlines") && screen.contains("Workplace"));
        assertFalse(screen, screen.contains("News 1\n"));

        // the second tab loads its own category
        ((ViewPager) news.findViewById(R.id.pager)).setCurrentItem(1);
        waitForText(news, "News 1\n");

        // the row's picture opens the article
        row(news, "News 5").findViewById(R.id.new_img).performClick();
        // The nid extra carries the article id as a string, so the row for News 5 must send "5".
        Intent open = started(news, NewsDetailActivity.class);
        assertEquals("5", open.getStringExtra("nid"));
    }

    /**
     * A tap made while offline must start nothing. The tap after online() then proves the same
     * tile still works once requests succeed again.
     */
    @Test
    public void newsTileOpensAfterATryWhileOffline() throws Exception {
        signIn("1");
        final MainActivity main = start(MainActivity.class);
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_gridview);
        waitUntil(() -> grid.getChildCount() > 0);
        // the first tap is made offline: nothing answers on the port the app's requests go to
        offline();
        // The finally block restores the connection even if the click throws, so no later step or
        // test is left offline.
        try {
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The sleep and settle give the failed request time to finish, so a late start would
            // show up in peekNextStartedActivity.
            Thread.sleep(1000);
            settle();
        } finally {
            online();
        }
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        // back online, the tile opens the news
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NewsActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /**
     * The first page holds ten items, so the item at header count plus 10 is the first of the next
     * page. It must be News 55, which shows the second page was added after the first.
     */
    @Test
    public void categoryListLoadsTheNextPageAtItsEnd() throws Exception {
        signIn("1");
        MainActivity main = start(MainActivity.class);
        NewsActivity news = start(NewsActivity.class, clickGrid(main, 0));
        final ListView list = (ListView) news.findViewById(R.id.lv_list);
        waitUntil(() -> items(list) == 10);

        // the user scrolls to the last row and lets go
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The idle state was handed to the list's own scroll listener as a released finger would
        // report it. More than ten items then means reaching the end triggered the next page.
        waitUntil(() -> items(list) > 10);
        assertEquals("News 55", ((NewsBean) list.getItemAtPosition(list.getHeaderViewsCount() + 10)).getTitle());
        refreshOffline(news, list);
    }

    /**
     * User 9 reports News 10 twice and must see two different toasts. Exactly one reports record
     * with uid 9 may exist afterwards, so the repeat is answered without being stored.
     */
    @Test
    public void reportingAnArticleCountsOnce() throws Exception {
        signIn("9");
        MainActivity main = start(MainActivity.class);
        NewsActivity news = start(NewsActivity.class, clickGrid(main, 0));
        waitForText(news, "News 10");
        row(news, "News 10").findViewById(R.id.ll_tell).performClick();
        waitForToast("举报成功");
        row(news, "News 10").findViewById(R.id.ll_tell).performClick();
        waitForToast("已经举报了");
        assertEquals(1, stored("reports", "uid", "9").size());
    }

    /**
     * Posting to article 68 must show the new comment and store exactly one matching news comment,
     * so a single post is not sent twice.
     */
    @Test
    public void articleShowsCommentsAndAPostedCommentJoinsThem() throws Exception {
        signIn("1");
        NewsDetailActivity detail = openPost(NewsDetailActivity.class, "68");
        waitForText(detail, "news comment");

        postComment(detail, "A fine article");
        waitForText(detail, "A fine article");
        assertEquals(1, comments("news", "68", "A fine article"));
    }

    /**
     * Article 1's list starts at 11 adapter items, one extra item plus a page of ten comments.
     * Scrolling to the end must grow it and bring in later comments such as news comment 12.
     */
    @Test
    public void commentsLoadTheNextPageAtTheirEnd() throws Exception {
        signIn("1");
        NewsDetailActivity detail = openPost(NewsDetailActivity.class, "1");
        final RecyclerView rv = (RecyclerView) detail.findViewById(R.id.id_recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 + 10);
        // the user scrolls down to the end
        for (int i = 0; i < 20 && rv.canScrollVertically(1); i++) {
            rv.scrollBy(0, rv.getHeight());
        }
        rv.scrollBy(0, 10);
        waitUntil(() -> rv.getAdapter().getItemCount() > 1 + 10);
        // The new last item is scrolled into view so its text is rendered where waitForText can
        // read it.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitForText(detail, "news comment 12");
    }

    /**
     * User 2's first post is refused with a toast and must leave nothing stored. The second post
     * is their own and can be deleted. The delete icon on the existing news comment 1 must be
     * GONE.
     */
    @Test
    public void bannedCommentIsRefusedAndOwnCommentCanBeDeleted() throws Exception {
        signIn("2");
        NewsDetailActivity detail = openPost(NewsDetailActivity.class, "69");
        waitForText(detail, "news comment");

        postComment(detail, "buy spam now");
        waitForToast("评论含有不合法内容");
        assertEquals(0, comments("news", "69", "buy spam now"));

        postComment(detail, "mine to delete");
        waitForText(detail, "mine to delete");
        View mine = row(detail, "mine to delete");
        assertEquals(View.GONE, row(detail, "news comment 1").findViewById(R.id.iv_del).getVisibility());
        mine.findViewById(R.id.iv_del).performClick();
        waitUntil(() -> comments("news", "69", "mine to delete") == 0);
        // The store is checked first. Idling the main looper then lets the list drop the deleted
        // row before the screen text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String screen = screen(detail);
        assertFalse(screen, screen.contains("mine to delete"));
        assertTrue(screen, screen.contains("news comment"));
    }

    /**
     * The like count for user 3 is read before tapping, so likes already in the store do not
     * matter. The second tap must toast and leave the count at before + 1. settle() gives any
     * stray second request time to land before the final count.
     */
    @Test
    public void likingACommentCountsOnce() throws Exception {
        signIn("3");
        NewsDetailActivity detail = openPost(NewsDetailActivity.class, "70");
        waitForText(detail, "news comment");
        View row = row(detail, "news comment 1");
        final int before = stored("likes", "uid", "3").size();
        row.findViewById(R.id.iv_praise).performClick();
        waitUntil(() -> stored("likes", "uid", "3").size() == before + 1);
        row.findViewById(R.id.iv_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(before + 1, stored("likes", "uid", "3").size());
    }

    /**
     * User 4 collects article 7 twice and expects two different toasts. The collections screen
     * must then hold exactly one item, so the repeat added no copy, and that item's picture must
     * open article 7.
     */
    @Test
    public void collectedArticleIsListedInCollections() throws Exception {
        signIn("4");
        NewsDetailActivity detail = openPost(NewsDetailActivity.class, "7");
        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("收藏成功");
        detail.findViewById(R.id.bt_collect).performClick();
        waitForToast("已经收藏了");

        // the "me" tab's collections entry starts CollectActivity with no extras
        CollectActivity collect = start(CollectActivity.class,
                new Intent(detail, CollectActivity.class));
        waitForText(collect, "News 7");
        RecyclerView rv = (RecyclerView) collect.findViewById(R.id.newslist);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(collect, "News 7").findViewById(R.id.new_img).performClick();
        Intent open = started(collect, NewsDetailActivity.class);
        assertEquals("7", open.getStringExtra("nid"));
    }

    /**
     * The reply screen takes its comment from the intent. The content extra must appear on it, and
     * the cid extra is the key the reply is stored under as newsreply.
     */
    @Test
    public void replyToACommentAppearsUnderIt() throws Exception {
        signIn("5");
        NewsDetailActivity detail = openPost(NewsDetailActivity.class, "71");
        waitForText(detail, "news comment");
        row(detail, "news comment 1").findViewById(R.id.toReply).performClick();
        Intent intent = started(detail, NewsReplyActivity.class);

        NewsReplyActivity reply = start(NewsReplyActivity.class, intent);
        String comment = intent.getStringExtra("content");
        waitForText(reply, comment);
        postComment(reply, "I agree");
        waitForText(reply, "I agree");
        assertEquals(1, comments("newsreply", intent.getStringExtra("cid"), "I agree"));

        // the comment is liked once; a second tap says so
        reply.findViewById(R.id.iv_praise).performClick();
        // The like is stored with the comment's cid as its target. settle() lets the first request
        // finish so the second tap is seen as a repeat.
        waitForStored("likes", "target", intent.getStringExtra("cid"), "uid", "5");
        settle();
        reply.findViewById(R.id.iv_praise).performClick();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The topic screen must show topic news such as News 61 and must leave out News 5, which the
     * first news tab lists.
     */
    @Test
    public void topicListShowsTopicNews() throws Exception {
        signIn("1");
        ThemeSingleActivity theme = start(ThemeSingleActivity.class);
        waitForText(theme, "News 61");
        assertFalse(screen(theme).contains("News 5\n"));
    }
}
