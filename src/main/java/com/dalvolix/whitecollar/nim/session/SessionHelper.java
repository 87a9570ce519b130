package com.dalvolix.whitecollar.nim.session;

import android.content.Context;

import com.netease.nim.imuikit.NimUIKit;

/**
 * Opens chat sessions through the IM UI kit: one-to-one with an account, or a group chat of a
 * team.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
