package com.dalvolix.whitecollar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the server stand-in and points the app at it with the JVM's proxy setting and at its
 * public key with server.key, as the README's start command does, and runs the main looper while the app's requests
 * answer. Below: finding and clicking what the user sees, and what the stand-in stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("server.key", server.records("keys").get(0).getString("public"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers come on okhttp's threads and post to a Handler. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Waits until the activity's screen shows the text. */
    protected static void waitForText(final Activity activity, final String text) throws Exception {
        try {
            waitUntil(() -> screen(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("screen lacks \"" + text + "\":\n" + screen(activity));
        }
    }

    /** Waits until the latest toast says the text. */
    protected static void waitForToast(final String text) throws Exception {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts of the activity's screen. */
    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of all shown TextViews under the view, a line each. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Saves a signed-in user (username "user" + uid) the way the sign-in screen does. */
    protected static void signIn(String uid) {
        pref("uid", uid);
        pref("username", "user" + uid);
    }

    /** Signs in and saves the user's membership ("1" a member) as the sign-in screen does. */
    protected static void signIn(String uid, String isVip) {
        signIn(uid);
        pref("is_vip", isVip);
    }

    protected static void pref(String key, String value) {
        AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).set(key, value);
    }

    // ------------------------------------------------------------------ screens

    /** Starts the screen as the system does from the Intent (null: the class alone). */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Waits until the activity has started another screen, and answers its Intent. */
    protected static Intent started(final Activity activity) throws Exception {
        try {
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing was started");
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The Intent the activity started next, which must be for the class. */
    protected static Intent started(Activity activity, Class<?> cls) throws Exception {
        Intent intent = started(activity);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the picker's answer back to its caller, as the system does when the picker finishes. */
    protected static void answer(Activity caller, ShadowActivity.IntentForResult asked, Activity picker) {
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Starts the screen the activity started next, which must be of the class. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> cls) throws Exception {
        return start(cls, started(from, cls));
    }

    /** Clicks a cell of the home grid and waits for the screen it starts. */
    protected static Intent clickGrid(Activity main, int cell) throws Exception {
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.home_gridview);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        return started(main);
    }

    protected static Callable<Boolean> viewShown(final Activity activity, final int id) {
        return () -> activity.findViewById(id) != null;
    }

    /** The first shown TextView under the view whose text is the given text, or null. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view: the child of the nearest list (RecyclerView/ListView) above it. */
    protected static View rowOf(View view) {
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)
                && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The list row that shows the text. */
    protected static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows \"" + text + "\":\n" + screen(activity), v);
        return rowOf(v);
    }

    /** Waits for the list row that shows the text. */
    protected static View waitForRow(final Activity activity, final String text) throws Exception {
        waitForText(activity, text);
        waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        return row(activity, text);
    }

    /** Taps the row that shows the text, as a user does. */
    protected static void clickRow(Activity activity, String text) {
        View row = row(activity, text);
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** The first shown RecyclerView under the view. */
    protected static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows laid out in the screen's first list. */
    protected static int rows(Activity activity) {
        RecyclerView list = recycler(activity.getWindow().getDecorView());
        return list == null ? 0 : list.getChildCount();
    }

    /** The rows of the list's adapter, without its header and footer. */
    protected static int items(ListView list) {
        if (list.getAdapter() == null) {
            return 0;
        }
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The first view of the class under the view (a banner's ViewPager, a page header's WebView). */
    protected static <T extends View> T first(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pages of the screen's banner (flash_view). */
    protected static int banners(Activity activity) {
        View flash = activity.findViewById(R.id.flash_view);
        ViewPager pager = flash == null ? null : first(flash, ViewPager.class);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Opens a post with the "nid" extra the lists send, and its header page finishes loading (which loads the comments). */
    protected static <T extends Activity> T openPost(Class<T> cls, String nid) {
        T post = start(cls, new Intent().putExtra("nid", nid));
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = first(post.getWindow().getDecorView(), WebView.class);
        assertNotNull("no page shown", web);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return post;
    }

    /** Opens the comment box with the write-comment button, types and sends. */
    protected static void postComment(Activity activity, String text) {
        activity.findViewById(R.id.news_detail_write_comment).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_edittext)).setText(text);
        pop.findViewById(R.id.pop_comment).performClick();
    }

    /** Points the app's requests at a port where nothing answers, as on a device that is offline. */
    protected static void offline() throws IOException {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    }

    protected static void online() {
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Pulls the loaded list down offline and lets go: the refresh ends and the screen says the request failed. */
    protected static void refreshOffline(Activity activity, final ListView list) throws Exception {
        waitUntil(() -> items(list) > 0);
        settle();
        // the user scrolls back to the top of the list and pulls it down
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight());
        }
        ShadowToast.reset();
        offline();
        try {
            pullDown(list);
            assertTrue(screen(activity).contains("正在刷新..."));
            waitForToast("网络请求失败");
        } finally {
            online();
        }
        assertFalse(screen(activity).contains("正在刷新..."));
    }

    /** Pulls the list down from its top and lets go, as the user does to refresh it. */
    protected static void pullDown(ListView list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    // ------------------------------------------------------------------ the stand-in

    /** The stand-in's records of the kind with all the field values (name, value, ...). */
    protected static List<JSONObject> stored(String kind, String... fieldValues) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (server) {
            for (JSONObject rec : server.records(kind)) {
                boolean ok = true;
                for (int i = 0; i < fieldValues.length; i += 2) {
                    ok &= fieldValues[i + 1].equals(rec.getString(fieldValues[i]));
                }
                if (ok) {
                    out.add(rec);
                }
            }
        }
        return out;
    }

    /** Waits until the stand-in has stored a record of the kind with the field values, and answers it. */
    protected static JSONObject waitForStored(final String kind, final String... fieldValues) throws Exception {
        waitUntil(() -> !stored(kind, fieldValues).isEmpty());
        return stored(kind, fieldValues).get(0);
    }

    /** Puts version 1.0.8, newer than the app's, last on the stand-in; the caller takes it out again. */
    protected static JSONObject addNewerVersion() {
        JSONObject newer = new JSONObject();
        newer.put("time", "1600000000");
        newer.put("version", "1.0.8");
        server.records("versions").add(newer);
        return newer;
    }

    /** The user's sign-ups for the event or course. */
    protected static List<JSONObject> joins(String uid, String eventid) {
        return stored("joins", "uid", uid, "eventid", eventid);
    }

    /** Lets the app's requests answer before checking that nothing changed. */
    protected static void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The comments (kind "news", "ventures", "ad", ...) on the parent with the content. */
    protected static int comments(String kind, String parent, String content) {
        return stored("comments", "kind", kind, "parent", parent, "content", content).size();
    }
}
