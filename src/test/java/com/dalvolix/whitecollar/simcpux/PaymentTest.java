/*
 * Tests three paid flows: an event sign-up, a course tier and a membership tier. Each ends on a
 * payment screen that shows the price and, after paying, the server's unpaid reply. signUp opens
 * the event screen with its id, waits for the price, then joins and submits a filled form. pay
 * opens whatever screen the caller started, checks the price, pays and waits for the reply. Each
 * test then checks which payment screen opened and that nothing was granted: no join record, no
 * broadcast, or is_vip still "0".
 */
package com.dalvolix.whitecollar.simcpux;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.ActTablefourActivity;
import com.dalvolix.whitecollar.activity.ActivityJoinActivity;
import com.dalvolix.whitecollar.activity.CreateChatMemberActivity;
import com.dalvolix.whitecollar.activity.CreateCourseMemberActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment: a priced event, a course and membership go to the payment screen, which shows the price and the
 * server's unpaid answer, and nothing unlocks (free sign-up: EventTest). */
public class PaymentTest extends AppTest {

    /** Opens an event as the home list does and fills its sign-up form; returns the form after submitting. */
    private ActTablefourActivity signUp(String eventid, String shownPrice) throws Exception {
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityJoinActivity.class);
        intent.putExtra("id", eventid);
        intent.putExtra("formid", eventid);
        ActivityJoinActivity event = start(ActivityJoinActivity.class, intent);
        // Waiting for the price means the event has loaded before join is clicked.
        waitForText(event, shownPrice);
        event.findViewById(R.id.bt_join).performClick();
        // started(event) gives the intent the event screen launched, and the form is built from
        // it.
        ActTablefourActivity form = start(ActTablefourActivity.class,
                started(event));
        ((EditText) form.findViewById(R.id.username)).setText("Zhang San");
        ((EditText) form.findViewById(R.id.old)).setText("30");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.place)).setText("Beijing");
        // The form is returned so pay can find the payment intent it started.
        form.findViewById(R.id.submit).performClick();
        return form;
    }

    /** Starts the payment screen the caller opened, pays, and waits for the server's answer. */
    private static Activity pay(Activity caller, String price) throws Exception {
        Intent intent = started(caller);
        // The payment screen's class comes from the intent, so this helper serves PayActivity,
        // CoursePayActivity and MemberPayActivity; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity pay = start(cls, intent);
        // Callers pass the bare amount, and the label prefix and currency sign are added here; the
        // event screen's price text uses its own sign, so signUp gets it in full.
        waitForText(pay, "价格：¥" + price);
        pay.findViewById(R.id.bt_pay).performClick();
        // The unpaid text only appears after the server answers the pay click.
        waitForText(pay, "未支付：unpaid");
        return pay;
    }

    @Test
    public void pricedEventGoesToPaymentAndStaysUnpaid() throws Exception {
        ActTablefourActivity form = signUp("1", "￥20.00");
        Activity pay = pay(form, "20.00");
        assertEquals(PayActivity.class, pay.getClass());
        // No join record exists for event 1 and user 1 after paying.
        assertTrue(joins("1", "1").isEmpty());
    }

    @Test
    public void coursePaymentStaysUnpaidAndUnlocksNothing() throws Exception {
        signIn("1");
        CreateCourseMemberActivity tiers = start(CreateCourseMemberActivity.class);
        // The third tier is chosen; its price must show as 60.
        tiers.findViewById(R.id.rl_three).performClick();
        tiers.findViewById(R.id.next).performClick();
        Activity pay = pay(tiers, "60");
        assertEquals(CoursePayActivity.class, pay.getClass());
        // The whole course flow sent no broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void memberPaymentStaysUnpaid() throws Exception {
        signIn("2");
        CreateChatMemberActivity tiers = start(CreateChatMemberActivity.class);
        tiers.findViewById(R.id.rl_four).performClick();
        tiers.findViewById(R.id.next).performClick();
        Activity pay = pay(tiers, "108");
        assertEquals(MemberPayActivity.class, pay.getClass());
        // The users record at index 1 on the test server still has is_vip "0".
        assertEquals("0", server.records("users").get(1).getString("is_vip"));
    }
}
