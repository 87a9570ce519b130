// Stand-in for com.netease.nimlib.sdk.msg.model.RecentContact of the NetEase IM SDK, which no registry here serves.
// Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A session with an account or a team: its last message and when it last changed.
 */
public class RecentContact {

    private String contactId;
    private SessionTypeEnum sessionType;
    private String content;
    private long time;

    public RecentContact(String contactId, SessionTypeEnum sessionType, String content, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.content = content;
        this.time = time;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
