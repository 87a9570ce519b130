/*
 * Robolectric tests of the launcher screen, drawn with native graphics on the 360dp by 1200dp
 * screen set by the qualifiers. The first test signs in as user 1, waits for the home lists,
 * prints every text on the decor view and writes its drawing to target/start.png. The second
 * starts the launcher three times to check the upgrade dialog against the server's version records
 * and the is_update preference.
 */
package com.dalvolix.whitecollar.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dalvolix.whitecollar.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher opens on the home tab with the stand-in's lists. Run alone (the README's start command),
 * it prints the texts on the screen and saves target/start.png. At start it checks for updates unless the setting
 * is off.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsHomeWithServerLists() throws Exception {
        // waitForText blocks until the list data has arrived, so the texts and drawing below come
        // from a filled home tab.
        signIn("1");
        MainActivity activity = start(MainActivity.class);
        waitForText(activity, "Event 1");

        View screen = activity.getWindow().getDecorView();
        System.out.println("--- screen texts ---\n" + texts(screen));
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour, and PNG is
        // lossless, so the quality value of 100 does not change the file.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // mkdirs creates the target folder when it is absent, so the FileOutputStream can open the
        // file inside it.
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void startOffersAnUpgradeOnlyForANewerVersionWithTheSettingOn() throws Exception {
        signIn("1");
        start(MainActivity.class);
        // settle lets the version check finish before the assertion, so a missing dialog means
        // none was shown, not that none has been shown yet.
        settle();
        assertNull("the server's version is the app's", ShadowAlertDialog.getLatestAlertDialog());

        // The newer record is removed in finally, so later tests see the server's original version
        // list even when an assertion fails.
        JSONObject newer = addNewerVersion();
        try {
            pref("is_update", "0");
            start(MainActivity.class);
            settle();
            assertNull("the setting is off", ShadowAlertDialog.getLatestAlertDialog());

            pref("is_update", "1");
            start(MainActivity.class);
            // Polling is needed because the dialog only appears once the version request has
            // returned.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("发现版本：1.0.8", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            server.records("versions").remove(newer);
        }
    }
}
