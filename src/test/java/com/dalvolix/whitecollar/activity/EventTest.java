/*
 * Covers the event screens: the launcher's home list, an event's page and its sign-up form, and
 * the my-events, more-events, hub and play lists. Each test drives the screens by clicks and
 * checks the started intents and the join records read through joins. launch, openEvent and
 * signUpForm chain together, so a test reaches the form as a signed-in user in one call. fill
 * writes the name, age and phone that every sign-up path needs. A free event's submit stores the
 * join and closes the form, while a priced one starts PayActivity and stores nothing.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        signIn(uid);
        // For uid 2 this saves the account qcsd_2 and the token t2.
        Preferences.saveUserAccount("qcsd_" + uid);
        Preferences.saveUserToken("t" + uid);
        final MainActivity main = start(MainActivity.class);
        // Event 1 on screen means the home list has loaded, so callers can click its rows.
        waitForText(main, "Event 1");
        return main;
    }

    /** The home tab's event list (the ListView holding the grid header). */
    private static ListView homeList(MainActivity main) {
        View v = main.findViewById(R.id.home_gridview);
        // The grid sits inside the list's header, so its parents are walked up to the first
        // ListView, the list that holds it.
        while (!(v instanceof ListView)) {
            v = (View) v.getParent();
        }
        return (ListView) v;
    }

    /** Opens the home list's event (row under the header) and its page. */
    private static ActivityJoinActivity openEvent(MainActivity main, int eventid) throws Exception {
        // The position passed equals the event id. Event 4 is the row at position 4, and the
        // started intent must carry id "4".
        homeList(main).performItemClick(null, eventid, 0);
        Intent intent = started(main, ActivityJoinActivity.class);
        assertEquals(String.valueOf(eventid), intent.getStringExtra("id"));
        ActivityJoinActivity page = start(ActivityJoinActivity.class, intent);
        waitForText(page, "Event " + eventid);
        return page;
    }

    private static ActTablefourActivity signUpForm(ActivityJoinActivity page) throws Exception {
        // The form is the next screen the join button starts. Its submit then decides between
        // storing the join and going to payment.
        page.findViewById(R.id.bt_join).performClick();
        return startNext(page, ActTablefourActivity.class);
    }

    /**
     * Only these three fields are set; the place and the radio choices are left to each test.
     */
    private static void fill(ActTablefourActivity form, String name, String age, String phone) {
        ((EditText) form.findViewById(R.id.username)).setText(name);
        ((EditText) form.findViewById(R.id.old)).setText(age);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
    }

    @Test
    public void homeEventOpensItsPage() throws Exception {
        ActivityJoinActivity page = openEvent(launch("2"), 4);
        String screen = screen(page);
        // Event 4 is priced, so its page shows ￥50.00 next to its place and description.
        assertTrue(screen, screen.contains("￥50.00"));
        assertTrue(screen, screen.contains("地点:Longgang"));
        assertTrue(screen, screen.contains("About Event 4."));
    }

    @Test
    public void freeEventRegistersAndShowsInMyEvents() throws Exception {
        MainActivity main = launch("2");
        ActivityJoinActivity page = openEvent(main, 12);
        assertTrue(screen(page).contains("免费"));
        final ActTablefourActivity form = signUpForm(page);
        fill(form, "Wang", "30", "13800138000");
        ((EditText) form.findViewById(R.id.place)).setText("Shenzhen");
        // yes and no2 are the form's two choices, stored below as is_perform 1 and is_shangtai 0.
        form.findViewById(R.id.yes).performClick();
        form.findViewById(R.id.no2).performClick();
        form.findViewById(R.id.submit).performClick();
        // The form finishes only once the free sign-up is done, so its closing marks when the join
        // can be read.
        waitUntil(() -> form.isFinishing());
        JSONObject j = joins("2", "12").get(0);
        assertEquals("13800138000", j.getString("shouji"));
        assertEquals("Wang", j.getString("name"));
        assertEquals("Shenzhen", j.getString("city"));
        assertEquals("1", j.getString("is_perform"));
        assertEquals("0", j.getString("is_shangtai"));

        // The new join makes Event 12 show in MyActActivity for user 2.
        MyActActivity mine = start(MyActActivity.class);
        waitForText(mine, "Event 12");
    }

    @Test
    public void freeSignUpSendsTypedTextWhole() throws Exception {
        final ActTablefourActivity form = signUpForm(openEvent(launch("5"), 12));
        fill(form, "Chen", "30", "13700137000");
        ((EditText) form.findViewById(R.id.place)).setText("Block 3#, Nanshan");
        form.findViewById(R.id.submit).performClick();
        waitUntil(() -> form.isFinishing());
        JSONObject j = joins("5", "12").get(0);
        assertEquals("Block 3#, Nanshan", j.getString("city"));
        assertEquals("13700137000", j.getString("shouji"));
    }

    @Test
    public void pricedEventGoesToPaymentAndIsNotRegistered() throws Exception {
        ActTablefourActivity form = signUpForm(openEvent(launch("3"), 1));
        fill(form, "Li", "28", "13900139000");
        form.findViewById(R.id.submit).performClick();
        // The pay intent carries the event id, the price without the ￥ sign and the phone typed
        // into the form.
        Intent pay = started(form, PayActivity.class);
        assertEquals("1", pay.getStringExtra("id"));
        assertEquals("20.00", pay.getStringExtra("price"));
        assertEquals("13900139000", pay.getStringExtra("phone"));
        // settle() gives any request time to land before checking that no join was stored for
        // event 1.
        settle();
        assertTrue(joins("3", "1").isEmpty());
    }

    @Test
    public void signUpFormRefusesMissingNameAndInvalidPhone() throws Exception {
        ActTablefourActivity form = signUpForm(openEvent(launch("4"), 15));
        // The name is checked first: an empty name gives 请填写姓名 even though the phone is valid.
        fill(form, "", "30", "13800138000");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        // Each phone is refused: 12345 is too short, 23800138000 has eleven digits but does not
        // start with 1, and 1380013800a holds a letter.
        for (String phone : new String[]{"12345", "23800138000", "1380013800a"}) {
            fill(form, "Zhao", "30", phone);
            form.findViewById(R.id.submit).performClick();
            assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        // No screen was started, the form stays open and, after settling, no join exists for event
        // 15.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        settle();
        assertTrue(joins("4", "15").isEmpty());
    }

    @Test
    public void myEventsListsOnlyMyEventsAndOpensThem() throws Exception {
        signIn("1");
        MyActActivity mine = start(MyActActivity.class);
        waitForText(mine, "Event 9");
        String screen = screen(mine);
        assertTrue(screen, screen.contains("Event 3") && screen.contains("Event 6"));
        // Event 1 is matched with its line break so that titles such as Event 12 don't count. No
        // course row may appear among the events.
        assertFalse(screen, screen.contains("Event 1\n") || screen.contains("Course"));
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.act_list);
        // The first row is Event 3, the lowest of user 1's events.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(mine, ActivityJoinActivity.class);
        assertEquals("3", intent.getStringExtra("id"));
    }

    @Test
    public void moreEventsListOpensEventPage() throws Exception {
        signIn("2");
        MoreActActivity more = start(MoreActActivity.class);
        waitForText(more, "Event 1");
        RecyclerView list = (RecyclerView) more.findViewById(R.id.more_act_list);
        // The adapter holds one item beyond the 15 events. Position 1 opening event 2 shows the
        // events start at position 0.
        assertEquals(15, list.getAdapter().getItemCount() - 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = started(more, ActivityJoinActivity.class);
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void hubEventListShowsChannelEventsAndOpensThem() throws Exception {
        signIn("2");
        PageTest22Activity hub = start(PageTest22Activity.class);
        final RecyclerView list = (RecyclerView) hub.findViewById(R.id.show_list);
        // The hub fills later, so the test waits for an adapter with at least one item before
        // reading row 0.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String title = texts(list.getChildAt(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(hub, ActivityJoinActivity.class);
        JSONObject event = stored("events", "eventid", intent.getStringExtra("id")).get(0);
        // The first line of the row's texts must be the stored title of the event that row opens.
        assertTrue(title, title.startsWith(event.getString("title") + "\n"));
        // The event must come from the channel tagid=7804 and be of type event, and its formid
        // must be passed on to the page.
        assertTrue(event.getJSONArray("cats").contains("tagid=7804"));
        assertEquals("event", event.getString("type"));
        assertEquals(event.getString("formid"), intent.getStringExtra("formid"));
    }

    @Test
    public void playListShowsRowsAndOpensThePlayer() throws Exception {
        signIn("2");
        // the college channel's shortcut starts the play list with the live stream's address
        CollegeActivity college = start(CollegeActivity.class);
        college.findViewById(R.id.tv_play).performClick();
        Intent start = started(college, PlayActivity.class);
        PlayActivity play = start(PlayActivity.class, start);
        final RecyclerView list = (RecyclerView) play.findViewById(R.id.play_list);
        // Waits for more than one item, since the adapter counts one item beyond the rows: 15 rows
        // give 16.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertEquals(15, list.getAdapter().getItemCount() - 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(play, PlayDetailActivity.class);
        // The row hands the player the same pullurl the college shortcut gave the play list.
        assertEquals(start.getStringExtra("pullurl"), intent.getStringExtra("pullurl"));
        assertTrue(intent.getStringExtra("pullurl").startsWith("http"));
    }
}
