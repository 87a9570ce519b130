/*
 * Drives the app's push heartbeat end to end against a local PushServer that records each packet
 * it receives as text. Each test gets a fresh server, started before the test and stopped after
 * it, whose port is handed over through the push.port system property. A test signs in, sets up
 * MainActivity, and checks that it asked for LongRunningService. Robolectric only records that
 * request, so the test builds and starts the service from the recorded intent. It then advances
 * the main looper one second at a time while real threads carry packets over the socket, and
 * checks what arrived.
 */
package com.dalvolix.whitecollar.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

import standin.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push heartbeat: once signed in, the app's service sends a login packet with the user's uid and token, and a
 * repeating alarm has it reconnect.
 */
public class PushHeartbeatTest extends AppTest {

    private PushServer push;

    @Before
    public void startPush() throws Exception {
        // The server must be started before getPort is read, and the property must be set before
        // any test starts the service.
        push = new PushServer(0);
        push.start();
        System.setProperty("push.port", String.valueOf(push.getPort()));
    }

    @After
    public void stopPush() {
        // Stopping the server after each test keeps one test's received packets out of the next.
        push.stop();
    }

    @Test
    public void signedInAppSendsLoginPacketWithUidAndToken() throws Exception {
        // The uid and token are stored before MainActivity is set up, so the service started from
        // it has both for the login packet.
        signIn("1");
        pref("token", "token1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());

        // Flags 0 and start id 1 make this the first start of a new service instance.
        Robolectric.buildService(LongRunningService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 15000;
        // Polls for at most 15 seconds: each round advances the paused main looper by one second
        // so delayed posts run, then sleeps 100 ms so network threads can deliver; it stops at the
        // first received packet.
        while (push.received().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        List<String> got = push.received();
        assertTrue("nothing received", !got.isEmpty());
        // The first packet must be the login, so only got.get(0) is parsed.
        JSONObject packet = JSON.parseObject(got.get(0));
        assertEquals("login", packet.getString("type"));
        assertEquals("1", packet.getString("uid"));
        assertEquals("token1", packet.getString("token"));
    }

    /** Runs the main looper one second at a time, letting each second's packet reach the push server. */
    private static void seconds(int n) throws Exception {
        // Each step runs one second of main-looper work, then gives real threads 100 ms; the last
        // 500 ms lets the final packet arrive before the caller counts.
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        Thread.sleep(500);
    }

    @Test
    public void alarmReconnectsAndTheHeartbeatKeepsOnePacketASecond() throws Exception {
        signIn("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Peeking leaves the alarm scheduled; null here means setting up MainActivity set no
        // alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no alarm set", alarm);
        // The controller is kept so the alarm's second start reaches the same service instance.
        ServiceController<LongRunningService> service =
                Robolectric.buildService(LongRunningService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        seconds(2);
        assertTrue("nothing received", !push.received().isEmpty());

        // the alarm closes the connection and starts the service again, as the system does
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), again.getComponent().getClassName());
        // Start id 2 marks this as the second start of that instance.
        service.withIntent(again).startCommand(0, 2);
        // Only packets sent after the restart are counted.
        int before = push.received().size();
        seconds(5);
        int sent = push.received().size() - before;
        // Five seconds allow at most five packets at one a second, for example 3 before and 8
        // after passes, while 10 after would fail; zero would mean the restart sent nothing.
        assertTrue(sent + " packets in 5 seconds", sent > 0 && sent <= 5);
    }
}
