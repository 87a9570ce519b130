// Stand-in for com.netease.nimlib.sdk.msg.MsgService of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had: a plain in-memory stand-in. Written from this app's callers: only the members they
// use, and the one the stand-in UI kit tells about sessions opened.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgService {

    /** Latest first. No messages pass through the stand-in, so each session's last message is empty. */
    private List<RecentContact> mRecents = new ArrayList<RecentContact>();

    /** A session with contactId was opened: it becomes the latest recent contact. */
    public synchronized void onSessionOpened(String contactId, SessionTypeEnum type) {
        for (int i = 0; i < mRecents.size(); i++) {
            RecentContact contact = mRecents.get(i);
            if (contact.getContactId().equals(contactId) && contact.getSessionType() == type) {
                mRecents.remove(i);
                break;
            }
        }
        mRecents.add(0, new RecentContact(contactId, type, "", System.currentTimeMillis()));
    }

    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return new ArrayList<RecentContact>(mRecents);
    }
}
