// Stand-in for com.netease.nim.imuikit.NimUIKit of the NetEase IM UI kit, which no registry here serves and whose
// chat screens and cloud service can't be had: a plain stand-in. Written from this app's callers: only the members
// they use.
package com.netease.nim.imuikit;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Opens chat sessions. The stand-in has no chat screen to show; it keeps each session opened, so it shows in the
 * recent contacts.
 */
public class NimUIKit {

    public static void startP2PSession(Context context, String account) {
        NIMClient.getService(MsgService.class).onSessionOpened(account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String teamId) {
        NIMClient.getService(MsgService.class).onSessionOpened(teamId, SessionTypeEnum.Team);
    }
}
