// Stand-in for com.boyaa.push.lib.service.ISocketResponse of the boyaa push library, which no registry serves: what
// a Client hands the packets it receives to. Written from this app's callers (the type of Client's second
// constructor argument).
package com.boyaa.push.lib.service;

public interface ISocketResponse {
    /** A packet from the server, as text; called on the main thread. */
    void onSocketResponse(String txt);
}
