// Stand-in for com.netease.nimlib.sdk.msg.MsgService of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had: a plain in-memory stand-in. Written from this app's callers: only the members they
// use, and the one the stand-in UI kit tells about sessions opened.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    /** Each signed-in account's, latest first. No messages pass through the stand-in, so each session's last message is empty. */
    private Map<String, List<RecentContact>> mRecents = new HashMap<String, List<RecentContact>>();

    /** The recent contacts of the account signed in. */
    private List<RecentContact> recents() {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (!mRecents.containsKey(account)) {
            mRecents.put(account, new ArrayList<RecentContact>());
        }
        return mRecents.get(account);
    }

    /** A session with contactId was opened: it becomes the signed-in account's latest recent contact. */
    public synchronized void onSessionOpened(String contactId, SessionTypeEnum type) {
        List<RecentContact> recents = recents();
        for (int i = 0; i < recents.size(); i++) {
            RecentContact contact = recents.get(i);
            if (contact.getContactId().equals(contactId) && contact.getSessionType() == type) {
                recents.remove(i);
                break;
            }
        }
        recents.add(0, new RecentContact(contactId, type, "", System.currentTimeMillis()));
    }

    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return new ArrayList<RecentContact>(recents());
    }
}
