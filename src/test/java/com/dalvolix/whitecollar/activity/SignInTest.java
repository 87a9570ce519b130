/*
 * Drives the sign-in screen under Robolectric against the test server that AppTest provides. Each
 * test reaches LoginActivity from a launched MainActivity, types into its fields, taps a button,
 * and then checks the values saved in AppSharedPreferences or the records on the server. Saved
 * values are read back through pref, and replies that arrive later are awaited through waitUntil,
 * using saved or a toast.
 */
package com.dalvolix.whitecollar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.ui.activity.LoginActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign-in: the launcher sends a signed-out user to the sign-in screen; signing in or registering saves the user. */
public class SignInTest extends AppTest {

    /** The launcher with no uid saved opens the sign-in screen; returns it, started from the launcher's Intent. */
    private LoginActivity openSignIn() throws Exception {
        return startNext(start(MainActivity.class), LoginActivity.class);
    }

    /**
     * Sets the text of the EditText with the given id; a view of any other type fails with
     * ClassCastException.
     */
    private static void fill(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static String pref(String key) {
        return AppSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).get(key);
    }

    /**
     * Builds a condition for waitUntil that becomes true only when the preference holds a
     * non-empty value, so both null and an empty string keep the wait going.
     */
    private static Callable<Boolean> saved(final String key) {
        return () -> pref(key) != null && !pref(key).isEmpty();
    }

    @Test
    public void signInSavesUserAndMeTabShowsName() throws Exception {
        LoginActivity login = openSignIn();
        fill(login, R.id.et_phone, "13800000001");
        fill(login, R.id.et_password, "pass1");
        login.findViewById(R.id.bt_login).performClick();
        // The login reply arrives asynchronously, so the uid is awaited before the exact uid and
        // token are compared.
        waitUntil(saved("uid"));
        assertEquals("1", pref("uid"));
        assertEquals("token1", pref("token"));

        // The signed-in login screen leads on to MainActivity, whose view must now show the user's
        // name and, once Glide has loaded it, the avatar.
        MainActivity main = startNext(login, MainActivity.class);
        View me = main.findViewById(R.id.login_success);
        assertTrue(texts(me), texts(me).contains("user1"));
        final ImageView head = (ImageView) main.findViewById(R.id.iv_head);
        waitUntil(() -> head.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void wrongPasswordSavesNothingAndSaysSo() throws Exception {
        LoginActivity login = openSignIn();
        fill(login, R.id.et_phone, "user1");
        fill(login, R.id.et_password, "pass2");
        login.findViewById(R.id.bt_login).performClick();
        waitForToast("wrong user or password");
        // A refused sign-in leaves uid either absent or empty, and the login screen stays open.
        assertTrue(pref("uid") == null || pref("uid").isEmpty());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void registerStoresUserAndSignsIn() throws Exception {
        LoginActivity login = openSignIn();
        fill(login, R.id.et_phone, "13900000099");
        fill(login, R.id.et_password, "secret");
        fill(login, R.id.et_username, "newbie");
        login.findViewById(R.id.bt_register).performClick();
        waitUntil(saved("uid"));
        JSONObject stored = null;
        // Scans every stored user; if several carry the username, the last one found is the one
        // compared.
        for (JSONObject u : server.records("users")) {
            if ("newbie".equals(u.getString("username"))) {
                stored = u;
            }
        }
        assertEquals(stored.getString("uid"), pref("uid"));
        assertEquals("newbie", pref("username"));
    }
}
