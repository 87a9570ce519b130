package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.NewsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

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

    @Test
    public void homeGridOpensNewsCategoriesWithTheirLists() throws Exception {
        signIn("1", "user1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = clickGrid(main, 0);
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        waitForText(news, "News 5");
        String screen = texts(news.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Headlines") && screen.contains("Workplace"));
        assertFalse(screen, screen.contains("News 1\n"));

        // the second tab loads its own category
        ((ViewPager) news.findViewById(R.id.pager)).setCurrentItem(1);
        waitForText(news, "News 1\n");

        // the row's picture opens the article
        ListView list = (ListView) news.findViewById(R.id.lv_list);
        row(list, "News 5").findViewById(R.id.new_img).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("nid"));
    }

    @Test
    public void categoryListLoadsTheNextPageAtItsEnd() throws Exception {
        signIn("1", "user1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, clickGrid(main, 0)).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.lv_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 10;
            }
        });

        // the user scrolls to the last row and lets go
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) > 10;
            }
        });
        assertEquals("News 55", ((NewsBean) list.getItemAtPosition(list.getHeaderViewsCount() + 10)).getTitle());
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void reportingAnArticleCountsOnce() throws Exception {
        signIn("9", "user9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, clickGrid(main, 0)).setup().get();
        waitForText(news, "News 10");
        ListView list = (ListView) news.findViewById(R.id.lv_list);
        row(list, "News 10").findViewById(R.id.ll_tell).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "举报成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        row(list, "News 10").findViewById(R.id.ll_tell).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已经举报了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        synchronized (server) {
            int n = 0;
            for (JSONObject r : server.records("reports")) {
                if ("9".equals(r.getString("uid"))) {
                    n++;
                }
            }
            assertEquals(1, n);
        }
    }

    @Test
    public void articleShowsCommentsAndAPostedCommentJoinsThem() throws Exception {
        signIn("1", "user1");
        NewsDetailActivity detail = openArticle("68");
        waitForText(detail, "news comment");

        postComment(detail, "A fine article");
        waitForText(detail, "A fine article");
        assertEquals(1, stored("news", "68", "A fine article"));
    }

    @Test
    public void commentsLoadTheNextPageAtTheirEnd() throws Exception {
        signIn("1", "user1");
        NewsDetailActivity detail = openArticle("1");
        final RecyclerView rv = (RecyclerView) detail.findViewById(R.id.id_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 1 + 10;
            }
        });
        // the user scrolls down to the end
        for (int i = 0; i < 20 && rv.canScrollVertically(1); i++) {
            rv.scrollBy(0, rv.getHeight());
        }
        rv.scrollBy(0, 10);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 1 + 10;
            }
        });
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitForText(detail, "news comment 12");
    }

    @Test
    public void bannedCommentIsRefusedAndOwnCommentCanBeDeleted() throws Exception {
        signIn("2", "user2");
        NewsDetailActivity detail = openArticle("69");
        waitForText(detail, "news comment");

        postComment(detail, "buy spam now");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评论含有不合法内容".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, stored("news", "69", "buy spam now"));

        postComment(detail, "mine to delete");
        waitForText(detail, "mine to delete");
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.id_recyclerview);
        View mine = row(rv, "mine to delete");
        assertEquals(View.GONE, row(rv, "news comment").findViewById(R.id.iv_del).getVisibility());
        mine.findViewById(R.id.iv_del).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored("news", "69", "mine to delete") == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        String screen = texts(detail.getWindow().getDecorView());
        assertFalse(screen, screen.contains("mine to delete"));
        assertTrue(screen, screen.contains("news comment"));
    }

    @Test
    public void likingACommentCountsOnce() throws Exception {
        signIn("3", "user3");
        NewsDetailActivity detail = openArticle("70");
        waitForText(detail, "news comment");
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.id_recyclerview);
        View row = row(rv, "news comment");
        final int before = likes("3");
        row.findViewById(R.id.iv_praise).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return likes("3") == before + 1;
            }
        });
        row.findViewById(R.id.iv_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(before + 1, likes("3"));
    }

    @Test
    public void collectedArticleIsListedInCollections() throws Exception {
        signIn("4", "user4");
        NewsDetailActivity detail = openArticle("7");
        detail.findViewById(R.id.bt_collect).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        detail.findViewById(R.id.bt_collect).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已经收藏了".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // the "me" tab's collections entry starts CollectActivity with no extras
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                new Intent(detail, CollectActivity.class)).setup().get();
        waitForText(collect, "News 7");
        RecyclerView rv = (RecyclerView) collect.findViewById(R.id.newslist);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, "News 7").findViewById(R.id.new_img).performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("nid"));
    }

    @Test
    public void replyToACommentAppearsUnderIt() throws Exception {
        signIn("5", "user5");
        NewsDetailActivity detail = openArticle("71");
        waitForText(detail, "news comment");
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.id_recyclerview);
        row(rv, "news comment").findViewById(R.id.toReply).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsReplyActivity.class.getName(), intent.getComponent().getClassName());

        NewsReplyActivity reply = Robolectric.buildActivity(NewsReplyActivity.class, intent).setup().get();
        String comment = intent.getStringExtra("content");
        waitForText(reply, comment);
        postComment(reply, "I agree");
        waitForText(reply, "I agree");
        assertEquals(1, stored("newsreply", intent.getStringExtra("cid"), "I agree"));
    }

    @Test
    public void topicListShowsTopicNews() throws Exception {
        signIn("1", "user1");
        ThemeSingleActivity theme = Robolectric.buildActivity(ThemeSingleActivity.class).setup().get();
        waitForText(theme, "News 61");
        assertFalse(texts(theme.getWindow().getDecorView()).contains("News 5\n"));
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks a cell of the home grid and waits for the screen it starts. */
    static Intent clickGrid(final MainActivity main, int cell) throws Exception {
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_gridview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(main).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Opens an article the way the list does and lets its page finish loading, which loads the comments. */
    private static NewsDetailActivity openArticle(String nid) {
        Intent intent = new Intent().putExtra("nid", nid);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        finishPage(detail.getWindow().getDecorView());
        return detail;
    }

    /** The page header's WebView reports its page loaded. */
    static void finishPage(View view) {
        WebView web = webView(view);
        if (web == null) {
            throw new AssertionError("no page shown");
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) view).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Opens the comment box with the write-comment button, types and sends. */
    static void postComment(Activity activity, String text) {
        activity.findViewById(R.id.news_detail_write_comment).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_edittext)).setText(text);
        pop.findViewById(R.id.pop_comment).performClick();
    }

    /** The shown row (direct child of the list) whose texts hold the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (!(child instanceof WebView) && texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row with \"" + text + "\":\n" + texts(list));
    }

    static int stored(String kind, String parent, String content) {
        int n = 0;
        synchronized (server) {
            for (JSONObject c : server.records("comments")) {
                if (kind.equals(c.getString("kind")) && parent.equals(c.getString("parent"))
                        && content.equals(c.getString("content"))) {
                    n++;
                }
            }
        }
        return n;
    }

    private static int likes(String uid) {
        int n = 0;
        synchronized (server) {
            for (JSONObject l : server.records("likes")) {
                if (uid.equals(l.getString("uid"))) {
                    n++;
                }
            }
        }
        return n;
    }
}
