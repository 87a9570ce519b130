package com.dalvolix.whitecollar.service;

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

import java.time.Duration;
import java.util.List;

import standin.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push heartbeat: once signed in, the app's service sends a login packet with the user's uid and token. */
public class PushHeartbeatTest extends AppTest {

    private PushServer push;

    @Before
    public void startPush() throws Exception {
        push = new PushServer(0);
        push.start();
        System.setProperty("push.port", String.valueOf(push.getPort()));
    }

    @After
    public void stopPush() {
        push.stop();
    }

    @Test
    public void signedInAppSendsLoginPacketWithUidAndToken() throws Exception {
        signIn("1");
        pref("token", "token1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(LongRunningService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 15000;
        while (push.received().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        List<String> got = push.received();
        assertTrue("nothing received", !got.isEmpty());
        JSONObject packet = JSON.parseObject(got.get(0));
        assertEquals("login", packet.getString("type"));
        assertEquals("1", packet.getString("uid"));
        assertEquals("token1", packet.getString("token"));
    }
}
