// Stand-in for com.netease.nimlib.sdk.team.TeamService of the NetEase IM SDK, which no registry here serves and whose
// cloud service can't be had: a plain in-memory stand-in. Written from this app's callers: only the members they use.
package com.netease.nimlib.sdk.team;

import java.util.LinkedHashMap;
import java.util.Map;

public class TeamService {

    /** Team id to the postscript sent with the request, in the order applied. */
    private Map<String, String> mApplied = new LinkedHashMap<String, String>();

    /** Applies to join the team; the stand-in keeps the request. */
    public synchronized void applyJoinTeam(String teamId, String postscript) {
        mApplied.put(teamId, postscript);
    }
}
