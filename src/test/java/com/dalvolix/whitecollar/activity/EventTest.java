package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.nim.config.preference.Preferences;
import com.dalvolix.whitecollar.simcpux.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Events: the home list, the event page, sign-up (free: registered and in my events; priced: to payment),
 * the other event lists and the play list.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class EventTest extends AppTest {

    /** Signs in as the sign-in screen does (prefs and IM account), so the launcher sets the current user. */
    private static MainActivity launch(String uid) throws Exception {
        signIn(uid, "user" + uid);
        Preferences.saveUserAccount("qcsd_" + uid);
        Preferences.saveUserToken("t" + uid);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(main, "Event 1");
        return main;
    }

    /** The home tab's event list (the ListView holding the grid header). */
    private static ListView homeList(MainActivity main) {
        View v = main.findViewById(R.id.home_gridview);
        while (!(v instanceof ListView)) {
            v = (View) v.getParent();
        }
        return (ListView) v;
    }

    /** Opens the home list's event (row under the header) and its page. */
    private static ActivityJoinActivity openEvent(MainActivity main, int eventid) throws Exception {
        homeList(main).performItemClick(null, eventid, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityJoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(eventid), intent.getStringExtra("id"));
        ActivityJoinActivity page = Robolectric.buildActivity(ActivityJoinActivity.class, intent).setup().get();
        waitForText(page, "Event " + eventid);
        return page;
    }

    private static ActTablefourActivity signUpForm(ActivityJoinActivity page) {
        page.findViewById(R.id.bt_join).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ActTablefourActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActTablefourActivity.class, intent).setup().get();
    }

    private static void fill(ActTablefourActivity form, String name, String age, String phone) {
        ((EditText) form.findViewById(R.id.username)).setText(name);
        ((EditText) form.findViewById(R.id.old)).setText(age);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
    }

    private static JSONObject join(String uid, String eventid) {
        for (JSONObject j : server.records("joins")) {
            if (uid.equals(j.getString("uid")) && eventid.equals(j.getString("eventid"))) {
                return j;
            }
        }
        return null;
    }

    @Test
    public void homeEventOpensItsPage() throws Exception {
        ActivityJoinActivity page = openEvent(launch("2"), 4);
        String screen = texts(page.getWindow().getDecorView());
        assertTrue(screen, screen.contains("￥50.00"));
        assertTrue(screen, screen.contains("地点:Longgang"));
        assertTrue(screen, screen.contains("About Event 4."));
    }

    @Test
    public void freeEventRegistersAndShowsInMyEvents() throws Exception {
        MainActivity main = launch("2");
        ActivityJoinActivity page = openEvent(main, 12);
        assertTrue(texts(page.getWindow().getDecorView()).contains("免费"));
        final ActTablefourActivity form = signUpForm(page);
        fill(form, "Wang", "30", "13800138000");
        form.findViewById(R.id.submit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        JSONObject j = join("2", "12");
        assertEquals("13800138000", j.getString("shouji"));
        assertEquals("Wang", j.getString("name"));

        MyActActivity mine = Robolectric.buildActivity(MyActActivity.class).setup().get();
        waitForText(mine, "Event 12");
    }

    @Test
    public void pricedEventGoesToPaymentAndIsNotRegistered() throws Exception {
        ActTablefourActivity form = signUpForm(openEvent(launch("3"), 1));
        fill(form, "Li", "28", "13900139000");
        form.findViewById(R.id.submit).performClick();
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("id"));
        assertEquals("20.00", pay.getStringExtra("price"));
        assertEquals("13900139000", pay.getStringExtra("phone"));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(join("3", "1"));
    }

    @Test
    public void signUpFormRefusesMissingNameAndInvalidPhone() throws Exception {
        ActTablefourActivity form = signUpForm(openEvent(launch("4"), 15));
        fill(form, "", "30", "13800138000");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        for (String phone : new String[]{"12345", "23800138000", "1380013800a"}) {
            fill(form, "Zhao", "30", phone);
            form.findViewById(R.id.submit).performClick();
            assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(join("4", "15"));
    }

    @Test
    public void myEventsListsOnlyMyEventsAndOpensThem() throws Exception {
        signIn("1", "user1");
        MyActActivity mine = Robolectric.buildActivity(MyActActivity.class).setup().get();
        waitForText(mine, "Event 9");
        String screen = texts(mine.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Event 3") && screen.contains("Event 6"));
        assertFalse(screen, screen.contains("Event 1\n") || screen.contains("Course"));
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.act_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityJoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));
    }

    @Test
    public void moreEventsListOpensEventPage() throws Exception {
        signIn("2", "user2");
        MoreActActivity more = Robolectric.buildActivity(MoreActActivity.class).setup().get();
        waitForText(more, "Event 1");
        RecyclerView list = (RecyclerView) more.findViewById(R.id.more_act_list);
        assertEquals(15, list.getAdapter().getItemCount() - 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(ActivityJoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void hubEventListShowsChannelEventsAndOpensThem() throws Exception {
        signIn("2", "user2");
        PageTest22Activity hub = Robolectric.buildActivity(PageTest22Activity.class).setup().get();
        final RecyclerView list = (RecyclerView) hub.findViewById(R.id.show_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        String title = texts(list.getChildAt(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActivityJoinActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject event = null;
        for (JSONObject e : server.records("events")) {
            if (e.getString("eventid").equals(intent.getStringExtra("id"))) {
                event = e;
            }
        }
        assertTrue(title, title.startsWith(event.getString("title") + "\n"));
        assertTrue(event.getJSONArray("cats").contains("tagid=7804"));
        assertEquals("event", event.getString("type"));
        assertEquals(event.getString("formid"), intent.getStringExtra("formid"));
    }

    @Test
    public void playListShowsRowsAndOpensThePlayer() throws Exception {
        signIn("2", "user2");
        // the college channel's shortcut starts the play list with the live stream's address
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        college.findViewById(R.id.tv_play).performClick();
        Intent start = shadowOf(college).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), start.getComponent().getClassName());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, start).setup().get();
        final RecyclerView list = (RecyclerView) play.findViewById(R.id.play_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
            }
        });
        assertEquals(15, list.getAdapter().getItemCount() - 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(start.getStringExtra("pullurl"), intent.getStringExtra("pullurl"));
        assertTrue(intent.getStringExtra("pullurl").startsWith("http"));
    }
}
