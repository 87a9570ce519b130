/*
 * Robolectric tests of where chats start and what the chat screens list, checked through the IM
 * SDK's recent-contact list. Each test signs a user in, opens a screen and taps its chat control:
 * a profile wall, a club home, the friends list or the launcher's messages entry. It then reads
 * the newest recent contact to see which session was opened and with which session type. The
 * recent-chats test signs in twice through the sign-in screen to show the second account's list is
 * empty. The picker test checks only the result an activity returns.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalvolix.whitecollar.AppTest;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.ui.activity.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: starting a one-to-one or a club's group chat (the IM stand-in opens the session), the friends to chat with,
 * each account's recent chats from the messages tab, and the chat picker.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ChatTest extends AppTest {

    /** The IM stand-in's latest recent contact, or null. */
    private static RecentContact latestSession() {
        // An empty list gives null, which assertLatestSession turns into a readable failure
        // instead of an IndexOutOfBoundsException.
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        return recents.isEmpty() ? null : recents.get(0);
    }

    /**
     * User sessions carry the qcsd_ prefix before the uid, so uid 10 is expected as qcsd_10 with
     * type P2P. Club chats use the team id, as in team3.
     */
    private static void assertLatestSession(String contactId, SessionTypeEnum type) {
        RecentContact contact = latestSession();
        assertNotNull("no session was opened", contact);
        assertEquals(contactId, contact.getContactId());
        assertEquals(type, contact.getSessionType());
    }

    @Test
    public void wallPageStartsAChatWithItsOwner() throws Exception {
        // User 30 opens the wall of uid 10 with type 1; the send_msg tap should open a one-to-one
        // session with qcsd_10.
        signIn("30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallOneShowActivity.class);
        intent.putExtra("uid", "10");
        intent.putExtra("type", "1");
        WallOneShowActivity page = start(WallOneShowActivity.class, intent);
        page.findViewById(R.id.send_msg).performClick();
        assertLatestSession("qcsd_10", SessionTypeEnum.P2P);
    }

    @Test
    public void clubHomeStartsTheClubsGroupChat() throws Exception {
        signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class);
        intent.putExtra("gid", "853");
        intent.putExtra("group_name", "Club 3");
        final ClubDetailActivity club = start(ClubDetailActivity.class, intent);
        // the chat opens once the club's info (its chat id) has come: until then a tap does nothing
        waitUntil(() -> {
            club.findViewById(R.id.tv_chat).performClick();
            // The contact id is checked, not just non-null, so a session left by an earlier tap
            // cannot end the wait early.
            return latestSession() != null && "team3".equals(latestSession().getContactId());
        });
        assertLatestSession("team3", SessionTypeEnum.Team);
    }

    @Test
    public void friendsListStartsAChatWithTheTappedFriend() throws Exception {
        signIn("1");
        PersonChatListActivity friends = start(PersonChatListActivity.class);
        waitForText(friends, "user3");
        clickRow(friends, "user3");
        assertLatestSession("qcsd_3", SessionTypeEnum.P2P);

        // Signing in as user 30 switches the account; the friends list then shows its empty-list
        // text, so friends are read for the signed-in user.
        signIn("30");
        waitForText(start(PersonChatListActivity.class), "还没有好友");
    }

    /** Signs in on the sign-in screen; the launcher it opens signs the account in to the IM. */
    private static MainActivity signInAs(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return startNext(login, MainActivity.class);
    }

    @Test
    public void recentChatsListTheAccountsOpenedSessionsAndReopenThem() throws Exception {
        MainActivity main = signInAs("13800000001", "pass1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallOneShowActivity.class);
        intent.putExtra("uid", "13");
        intent.putExtra("type", "1");
        // One Intent is reused: setting uid to 16 and starting again opens a second session, so
        // the recent list holds both qcsd_13 and qcsd_16.
        start(WallOneShowActivity.class, intent).findViewById(R.id.send_msg).performClick();
        intent.putExtra("uid", "16");
        start(WallOneShowActivity.class, intent).findViewById(R.id.send_msg).performClick();

        // The chatmsg entry starts the IM module's own MainActivity, a different class from the
        // launcher of the same name, hence the fully qualified name.
        main.findViewById(R.id.chatmsg).performClick();
        Activity chats = startNext(main, com.dalvolix.whitecollar.nim.main.activity.MainActivity.class);
        waitForText(chats, "qcsd_13：");
        waitForText(chats, "qcsd_16：");
        // Tapping the qcsd_13 row reopens that session, making it the newest contact again, which
        // assertLatestSession reads.
        clickRow(chats, "qcsd_13：");
        assertLatestSession("qcsd_13", SessionTypeEnum.P2P);

        // The second account signs in through the same screen. Its recent list shows the empty
        // text, so the first account's two sessions do not carry over.
        MainActivity other = signInAs("13800000002", "pass2");
        other.findViewById(R.id.chatmsg).performClick();
        waitForText(startNext(other, com.dalvolix.whitecollar.nim.main.activity.MainActivity.class), "还没有聊天");
    }

    @Test
    public void chatPickerReturnsTheChosenName() throws Exception {
        // No sign-in is done here. Picking a row must finish the picker with RESULT_OK and the
        // row's text under selectname.
        final ChatSelectActivity picker = start(ChatSelectActivity.class);
        clickRow(picker, "互联网/电子商务");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("互联网/电子商务", shadowOf(picker).getResultIntent().getStringExtra("selectname"));
    }
}
