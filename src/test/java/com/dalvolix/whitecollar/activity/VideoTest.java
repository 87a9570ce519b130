package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.camera.PicToVideo;
import com.dalvolix.whitecollar.camera.multi_image_selector.MultiImageSelectorActivity;
import com.dalvolix.whitecollar.camera.ui.record.LghImportVideo;
import com.dalvolix.whitecollar.camera.ui.record.MediaRecorderActivity;
import com.dalvolix.whitecollar.live.activity.LiveRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Short videos and live rooms: the feed by category opened from the singles channel, the video page with its
 * comments, likes and replies, recording or making a video and posting it, and the live list with its rooms.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class VideoTest extends AppTest {

    /** The singles channel's video shortcut opens the feed; each category tab lists its own videos. */
    @Test
    public void feedListsVideosByCategory() throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForText(feed, "Video 1");
        assertFalse(screen(feed).contains("Video 21"));

        ((ViewPager) feed.findViewById(R.id.pager)).setCurrentItem(3);
        waitForText(feed, "Video 21");
    }

    /** Pulling up at the end of a category's feed loads its next page. */
    @Test
    public void feedLoadsNextPage() throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForText(feed, "Video 10");
        assertFalse(screen(feed).contains("Video 11"));

        View layout = feed.findViewById(R.id.nrl_test);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> find(recycler(layout), "Video 11") != null
                || scrollToEnd(recycler(layout)));
        assertTrue(find(recycler(layout), "Video 11") != null);
    }

    /** Liking a video in the feed shows its row liked, and a second tap keeps the like. */
    @Test
    public void feedLikeIsSentOnce() throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForText(feed, "Video 2");
        final RecyclerView list = recycler(feed.findViewById(R.id.nrl_test));
        assertFalse(shownLiked(rowOf(find(list, "Video 2"))));
        rowOf(find(list, "Video 2")).findViewById(R.id.iv_praise).performClick();
        waitUntil(() -> likes("video", "2") == 1 && shownLiked(rowOf(find(list, "Video 2"))));
        rowOf(find(list, "Video 2")).findViewById(R.id.iv_praise).performClick();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, likes("video", "2"));
    }

    /** Scrolling down the feed, a row shows the red like button for its own video only, not for one shown before. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrolledFeedShowsEachRowsOwnLike() throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForText(feed, "Video 1");
        RecyclerView list = recycler(feed.findViewById(R.id.nrl_test));
        assertTrue(shownLiked(rowOf(find(list, "Video 1"))));

        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String count = ((TextView) row.findViewById(R.id.praise)).getText().toString();
            assertEquals(texts(row), "1".equals(count), shownLiked(row));
        }
    }

    /** A comment posted on the video page is stored and shown in its list; the like button stores a like. */
    @Test
    public void videoPageCommentsAndLikes() throws Exception {
        MeiPaiActivity page = openVideo("Video 6");
        assertTrue(screen(page).contains("user7"));
        waitForComment(page, "video comment 2");

        postComment(page, "Nice clip");
        waitForComment(page, "Nice clip");
        JSONObject c = last("comments");
        assertEquals("video", c.getString("kind"));
        assertEquals("6", c.getString("parent"));
        assertEquals("1", c.getString("uid"));

        page.findViewById(R.id.bt_praise).performClick();
        waitUntil(() -> likes("video", "6") == 1);
        // liked now: a second tap keeps the like and says so
        settle();
        page.findViewById(R.id.bt_praise).performClick();
        assertEquals("已经点赞了", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, likes("video", "6"));
    }

    /** A comment's reply link opens its replies; liking it stores a like, and a reply posted there is stored and shown. */
    @Test
    public void replyToVideoComment() throws Exception {
        MeiPaiActivity page = openVideo("Video 6");
        final View row = waitForComment(page, "video comment 1");
        String text = ((TextView) row).getText().toString();
        rowOf(row).findViewById(R.id.toReply).performClick();
        Intent intent = started(page, CommendReplyActivity.class);

        final CommendReplyActivity replies = start(CommendReplyActivity.class, intent);
        assertTrue(screen(replies).contains(text));
        replies.findViewById(R.id.iv_praise).performClick();
        final String cid = intent.getStringExtra("cid");
        waitUntil(() -> likes("cvideo", cid) == 1);
        settle();
        replies.findViewById(R.id.iv_praise).performClick();
        assertEquals("已经点赞过了", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, likes("cvideo", cid));
        // sent offline, the reply fails and the page says so
        offline();
        try {
            postComment(replies, "Sent offline");
            waitForToast("网络请求失败");
        } finally {
            online();
        }
        postComment(replies, "Agreed");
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
        postComment(page, "say " + word);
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
        signIn("1");
        SingleFriendsActivity channel = start(SingleFriendsActivity.class);
        waitUntil(viewShown(channel, R.id.play));
        channel.findViewById(R.id.play).performClick();
        final PageTest20Activity lives = startNext(channel, PageTest20Activity.class);
        waitForText(lives, "Live 1");
        assertFalse(screen(lives).contains("Live 2"));

        row(lives, "Live 1").performClick();
        LiveRoomActivity live = startNext(lives, LiveRoomActivity.class);
        assertTrue(screen(live).contains("room1"));

        for (JSONObject e : server.records("events")) {
            if ("Live 3".equals(e.getString("title"))) {
                e.put("status", "0");
            }
        }
        row(lives, "Live 3").performClick();
        waitForToast("还没开始直播");
        assertNull(shadowOf(lives).peekNextStartedActivity());

        ((ViewPager) lives.findViewById(R.id.pager)).setCurrentItem(1);
        waitForRow(lives, "Live 2").performClick();
        Intent play = started(lives, VideoPlayActivity.class);
        assertEquals("http://img.example/video/live2.mp4", play.getStringExtra("video"));
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
    }

    /** Holding a recorded room's row opens its player once, not a second time when the finger lifts. */
    @Test
    public void longPressOnRecordedRoomPlaysOnce() throws Exception {
        signIn("1");
        SingleFriendsActivity channel = start(SingleFriendsActivity.class);
        waitUntil(viewShown(channel, R.id.play));
        channel.findViewById(R.id.play).performClick();
        PageTest20Activity lives = startNext(channel, PageTest20Activity.class);
        ((ViewPager) lives.findViewById(R.id.pager)).setCurrentItem(1);
        View row = waitForRow(lives, "Live 2");

        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://img.example/video/live2.mp4", started(lives, VideoPlayActivity.class).getStringExtra("video"));
        assertNull(shadowOf(lives).getNextStartedActivity());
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

        MediaRecorderActivity recorder = start(MediaRecorderActivity.class, intent);
        recorder.findViewById(R.id.bt_done).performClick();
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());

        recorder.findViewById(R.id.bt_pic).performClick();
        Intent pictures = started(recorder, PicToVideo.class);
        assertEquals("1", pictures.getStringExtra("id"));
        PicToVideo maker = start(PicToVideo.class, pictures);
        maker.findViewById(R.id.start).performClick();
        assertEquals("没有选择图片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A clip recorded for the feed's category, and a video made from two pictures of the gallery, are described and
     * posted: the stand-in keeps them in that category with their files, and the reloaded feed lists them.
     */
    @Test
    public void recordedAndPictureVideosArePosted() throws Exception {
        ShowVideoActivity feed = openFeed();
        feed.findViewById(R.id.create_group).performClick();
        MediaRecorderActivity recorder = startNext(feed, MediaRecorderActivity.class);
        // the preview's surface appears, as on a device once the screen shows; then 录制 and 停止
        recorder.surfaceCreated(((SurfaceView) recorder.findViewById(R.id.record_preview)).getHolder());
        recorder.findViewById(R.id.bt_record).performClick();
        recorder.findViewById(R.id.bt_record).performClick();
        recorder.findViewById(R.id.bt_done).performClick();
        Intent post = started(recorder, LghImportVideo.class);
        // posted offline, the upload fails and the page says so
        LghImportVideo failed = start(LghImportVideo.class, post);
        offline();
        try {
            describe(failed, "My first clip");
            waitForToast("发布失败");
        } finally {
            online();
        }
        assertFalse(failed.isFinishing());
        describeAndPost(start(LghImportVideo.class, post), "My first clip");

        picture("a.jpg");
        picture("b.jpg");
        recorder.findViewById(R.id.bt_pic).performClick();
        PicToVideo maker = startNext(recorder, PicToVideo.class);
        pickPictures(maker, 0, 1);
        maker.findViewById(R.id.oneKeyCrop).performClick();
        waitForToast("裁剪完毕，请点击合成");
        maker.findViewById(R.id.start).performClick();
        waitUntil(() -> ShadowToast.showedToast("全部转码成功"));
        maker.findViewById(R.id.jump).performClick();
        describeAndPost(startNext(maker, LghImportVideo.class), "From two pictures");

        ShowVideoActivity reloaded = openFeed();
        waitForText(reloaded, "My first clip");
        waitForText(reloaded, "From two pictures");
        assertEquals(1, stored("videos", "title", "My first clip", "uid", "1", "class", "1", "tagid", "7807").size());
        JSONObject made = stored("videos", "title", "From two pictures", "uid", "1", "class", "1").get(0);
        Response file = new OkHttpClient().newCall(new Request.Builder().url(made.getString("video")).build()).execute();
        assertTrue(file.body().bytes().length > 0);
    }

    /** Picking fewer pictures after one is cut shows the first of them, and cutting all of them again works. */
    @Test
    public void pickingFewerPicturesAfterCuttingOne() throws Exception {
        picture("a.jpg");
        picture("b.jpg");
        ShowVideoActivity feed = openFeed();
        feed.findViewById(R.id.create_group).performClick();
        MediaRecorderActivity recorder = startNext(feed, MediaRecorderActivity.class);
        recorder.findViewById(R.id.bt_pic).performClick();
        PicToVideo maker = startNext(recorder, PicToVideo.class);
        pickPictures(maker, 0, 1);
        maker.findViewById(R.id.next).performClick();
        waitForToast("第 1 张裁剪成功!请点击裁剪下一张");

        pickPictures(maker, 1);
        maker.findViewById(R.id.oneKeyCrop).performClick();
        waitForToast("裁剪完毕，请点击合成");
    }

    // ---------------------------------------------------------------- the way there

    private ShowVideoActivity openFeed() throws Exception {
        signIn("1");
        final SingleFriendsActivity channel = start(SingleFriendsActivity.class);
        waitUntil(viewShown(channel, R.id.card));
        channel.findViewById(R.id.card).performClick();
        return startNext(channel, ShowVideoActivity.class);
    }

    private MeiPaiActivity openVideo(String title) throws Exception {
        ShowVideoActivity feed = openFeed();
        waitForRow(feed, title).findViewById(R.id.bg_pic).performClick();
        return startNext(feed, MeiPaiActivity.class);
    }

    /** Writes the description on the screen the video screen opens, and waits until the video is posted. */
    private static void describeAndPost(final LghImportVideo video, String text) throws Exception {
        describe(video, text);
        waitUntil(video::isFinishing);
    }

    /** Writes the description on the screen the video screen opens, which then sends the video. */
    private static void describe(LghImportVideo video, String text) throws Exception {
        Intent asked = started(video, VideoDescActivity.class);
        VideoDescActivity desc = start(VideoDescActivity.class, asked);
        ((EditText) desc.findViewById(R.id.et_desc)).setText(text);
        desc.findViewById(R.id.iv_com).performClick();
        shadowOf(video).receiveResult(asked, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
    }

    /** Picks the gallery's pictures at the positions on the photo-to-video screen, and hands them back to it. */
    private static void pickPictures(PicToVideo maker, int... positions) throws Exception {
        maker.findViewById(R.id.select).performClick();
        Intent pick = started(maker, MultiImageSelectorActivity.class);
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        for (int position : positions) {
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        picker.findViewById(R.id.bt_commit).performClick();
        shadowOf(maker).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Adds a picture to the device's gallery, and saves it where the gallery says. */
    private static void picture(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Scrolls the list to its last row; answers false so that a wait goes on. */
    private static boolean scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return false;
    }

    /** Whether the row's like button shows the red circle of a liked video. */
    private static boolean shownLiked(View row) {
        Drawable bg = row.findViewById(R.id.iv_praise).getBackground();
        return bg instanceof GradientDrawable && ((GradientDrawable) bg).getColor().getDefaultColor() == 0xFFE53935;
    }

    private static JSONObject last(String kind) {
        return server.records(kind).get(server.records(kind).size() - 1);
    }

    private static int likes(String kind, String target) {
        return stored("likes", "kind", kind, "target", target, "uid", "1").size();
    }

    /**
     * Waits for a comment row on the video page: the video sits above the comments and fills the screen, so the
     * list is scrolled to its first comment as the user does.
     */
    private static View waitForComment(MeiPaiActivity page, final String text) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.listView);
        try {
            waitUntil(() -> {
                list.setSelection(list.getHeaderViewsCount());
                return find(list, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("list lacks \"" + text + "\":\n" + texts(list));
        }
        return find(list, text);
    }
}
