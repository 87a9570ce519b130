// Stand-in for com.yixia.camera.model.MediaObject of the yixia camera SDK, which no registry serves (a plain
// stand-in). Written from this app's callers: only the members they use, and the constructor a recorder uses.
package com.yixia.camera.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One recording: its output folder and key, and its parts in order.
 */
public class MediaObject {

    private String mKey;
    private String mOutputDirectory;
    private List<MediaPart> mMediaParts = new ArrayList<MediaPart>();

    public MediaObject(String key, String outputDirectory) {
        mKey = key;
        mOutputDirectory = outputDirectory;
    }

    public String getOutputVideoPath() {
        return mOutputDirectory + File.separator + mKey + ".mp4";
    }

    public String getOutputTempVideoPath() {
        return mOutputDirectory + File.separator + mKey + "_temp.mp4";
    }

    /** Adds a part made from the file at mediaPath, lasting duration ms. */
    public MediaPart buildMediaPart(String mediaPath, int duration, int type) {
        MediaPart part = new MediaPart();
        part.index = mMediaParts.size();
        part.mediaPath = mediaPath;
        part.duration = duration;
        part.type = type;
        part.mediaVideoPath = mOutputDirectory + File.separator + part.index + ".mp4";
        mMediaParts.add(part);
        return part;
    }

    public List<MediaPart> getMedaParts() {
        return mMediaParts;
    }

    /** The length of all parts, in ms. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mMediaParts) {
            duration += part.duration;
        }
        return duration;
    }

    public static class MediaPart {
        public int index;
        /** The source file. */
        public String mediaPath;
        /** Where the part's video is written. */
        public String mediaVideoPath;
        /** In ms. */
        public int duration;
        public int type;
    }
}
