// Stand-in for com.netease.nimlib.sdk.msg.attachment.FileAttachment of the NetEase IM SDK, which no registry here
// serves. Written from this app's callers: only the members they use (a subclass fills and writes these fields).
package com.netease.nimlib.sdk.msg.attachment;

/**
 * A file sent in a message: where it is on this device, its digest, where it was uploaded and its size.
 */
public abstract class FileAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }

    /** The attachment as JSON; send leaves out what only this device needs. */
    public abstract String toJson(boolean send);
}
