package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.camera.PicToVideo;
import com.dalvolix.whitecollar.camera.ui.record.MediaRecorderActivity;
import com.dalvolix.whitecollar.live.activity.LiveRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Short videos and live rooms: the feed by category opened from the singles channel, the video page with its
 * comments, likes and replies, and the live list with its rooms.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class VideoTest extends AppTest {

    /** The singles channel's video shortcut opens the feed; each category tab lists its own videos. */
    @Test
    public void feedListsVideosByCategory() throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForText(feed, "Video 1");
        assertFalse(texts(feed.getWindow().getDecorView()).contains("Video 21"));

        ((ViewPager) feed.findViewById(R.id.pager)).setCurrentItem(3);
        waitForText(feed, "Video 21");
    }

    /** Pulling up at the end of a category's feed loads its next page. */
    @Test
    public void feedLoadsNextPage() throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForText(feed, "Video 10");
        assertFalse(texts(feed.getWindow().getDecorView()).contains("Video 11"));

        View layout = feed.findViewById(R.id.nrl_test);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> Screens.find(Screens.recycler(layout), "Video 11") != null
                || scrollToEnd(Screens.recycler(layout)));
        assertTrue(Screens.find(Screens.recycler(layout), "Video 11") != null);
    }

    /** A comment posted on the video page is stored and shown in its list; the like button stores a like. */
    @Test
    public void videoPageCommentsAndLikes() throws Exception {
        MeiPaiActivity page = openVideo("Video 6");
        assertTrue(texts(page.getWindow().getDecorView()).contains("user7"));
        waitForComment(page, "video comment 2");

        comment(page, "Nice clip");
        waitForComment(page, "Nice clip");
        JSONObject c = last("comments");
        assertEquals("video", c.getString("kind"));
        assertEquals("6", c.getString("parent"));
        assertEquals("1", c.getString("uid"));

        page.findViewById(R.id.bt_praise).performClick();
        waitUntil(() -> likes("video", "6") == 1);
    }

    /** A comment's reply link opens its replies; liking it stores a like, and a reply posted there is stored and shown. */
    @Test
    public void replyToVideoComment() throws Exception {
        MeiPaiActivity page = openVideo("Video 6");
        final View row = waitForComment(page, "video comment 1");
        String text = ((TextView) row).getText().toString();
        Screens.rowOf(row).findViewById(R.id.toReply).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommendReplyActivity.class.getName(), intent.getComponent().getClassName());

        final CommendReplyActivity replies = Robolectric.buildActivity(CommendReplyActivity.class, intent).setup().get();
        assertTrue(texts(replies.getWindow().getDecorView()).contains(text));
        replies.findViewById(R.id.iv_praise).performClick();
        final String cid = intent.getStringExtra("cid");
        waitUntil(() -> likes("cvideo", cid) == 1);
        comment(replies, "Agreed");
        waitForText(replies, "Agreed");
        JSONObject r = last("comments");
        assertEquals("videoreply", r.getString("kind"));
        assertEquals(intent.getStringExtra("cid"), r.getString("parent"));
    }

    /** Words the server refuses are not stored and the page says so; a video liked already sends no second like. */
    @Test
    public void refusedCommentAndLikedVideo() throws Exception {
        MeiPaiActivity page = openVideo("Video 1");
        waitForComment(page, "video comment 1");
        int before = server.records("comments").size();
        String word = server.records("banned").get(0).getString("word");
        comment(page, "say " + word);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("含有不合法内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("comments").size());

        page.findViewById(R.id.bt_praise).performClick();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, likes("video", "1"));
    }

    /**
     * The live list of a channel opens a room that is on air; one that has gone off air since says so; the other
     * tab lists the recorded ones, which play.
     */
    @Test
    public void liveListOpensRoomOnAir() throws Exception {
        signIn("1", "user1");
        SingleFriendsActivity channel = Robolectric.buildActivity(SingleFriendsActivity.class).setup().get();
        waitUntil(Screens.viewShown(channel, R.id.play));
        channel.findViewById(R.id.play).performClick();
        Intent intent = shadowOf(channel).getNextStartedActivity();
        assertEquals(PageTest20Activity.class.getName(), intent.getComponent().getClassName());

        final PageTest20Activity lives = Robolectric.buildActivity(PageTest20Activity.class, intent).setup().get();
        waitForText(lives, "Live 1");
        assertFalse(texts(lives.getWindow().getDecorView()).contains("Live 2"));

        Screens.rowOf(Screens.find(lives.getWindow().getDecorView(), "Live 1")).performClick();
        Intent room = Screens.started(lives);
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        LiveRoomActivity live = Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
        assertTrue(texts(live.getWindow().getDecorView()).contains("room1"));

        for (JSONObject e : server.records("events")) {
            if ("Live 3".equals(e.getString("title"))) {
                e.put("status", "0");
            }
        }
        Screens.rowOf(Screens.find(lives.getWindow().getDecorView(), "Live 3")).performClick();
        waitUntil(() -> "还没开始直播".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(lives).peekNextStartedActivity());

        ((ViewPager) lives.findViewById(R.id.pager)).setCurrentItem(1);
        View recorded = Screens.waitForView(lives, "Live 2");
        Screens.rowOf(recorded).performClick();
        Intent play = Screens.started(lives);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://img.example/video/live2.mp4", play.getStringExtra("video"));
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
    }

    /**
     * The feed's record button opens the recorder for the shown category, and its photo button the photo-to-video
     * screen; done with nothing recorded, or making a video with no pictures, says so.
     */
    @Test
    public void recorderOpensForCategory() throws Exception {
        ShowVideoActivity feed = openFeed();
        feed.findViewById(R.id.create_group).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(MediaRecorderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("7807", intent.getStringExtra("tagid"));

        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, intent).setup().get();
        recorder.findViewById(R.id.bt_done).performClick();
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());

        recorder.findViewById(R.id.bt_pic).performClick();
        Intent pictures = shadowOf(recorder).getNextStartedActivity();
        assertEquals(PicToVideo.class.getName(), pictures.getComponent().getClassName());
        assertEquals("1", pictures.getStringExtra("id"));
        PicToVideo maker = Robolectric.buildActivity(PicToVideo.class, pictures).setup().get();
        maker.findViewById(R.id.start).performClick();
        assertEquals("没有选择图片", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- the way there

    private ShowVideoActivity openFeed() throws Exception {
        signIn("1", "user1");
        final SingleFriendsActivity channel = Robolectric.buildActivity(SingleFriendsActivity.class).setup().get();
        waitUntil(Screens.viewShown(channel, R.id.card));
        channel.findViewById(R.id.card).performClick();
        Intent intent = Screens.started(channel);
        assertEquals(ShowVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
    }

    private MeiPaiActivity openVideo(String title) throws Exception {
        ShowVideoActivity feed = openFeed();
        View desc = Screens.waitForView(feed, title);
        Screens.rowOf(desc).findViewById(R.id.bg_pic).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(MeiPaiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MeiPaiActivity.class, intent).setup().get();
    }

    /** Writes in the comment pop-up the way the user does: its button, the text, send. */
    private static void comment(Activity page, String text) {
        page.findViewById(R.id.news_detail_write_comment).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        ((EditText) pop.getContentView().findViewById(R.id.pop_edittext)).setText(text);
        pop.getContentView().findViewById(R.id.pop_comment).performClick();
    }

    /** Scrolls the list to its last row; answers false so that a wait goes on. */
    private static boolean scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return false;
    }

    private static JSONObject last(String kind) {
        return server.records(kind).get(server.records(kind).size() - 1);
    }

    private static int likes(String kind, String target) {
        int n = 0;
        for (JSONObject l : server.records("likes")) {
            if (kind.equals(l.getString("kind")) && target.equals(l.getString("target"))) {
                n += "1".equals(l.getString("uid")) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Waits for a comment row on the video page: the video sits above the comments and fills the screen, so the
     * list is scrolled to its first comment as the user does.
     */
    private static View waitForComment(MeiPaiActivity page, final String text) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.listView);
        try {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    list.setSelection(list.getHeaderViewsCount());
                    return Screens.find(list, text) != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("list lacks \"" + text + "\":\n" + texts(list));
        }
        return Screens.find(list, text);
    }
}
