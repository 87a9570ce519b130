package com.dalvolix.whitecollar.camera.ui.record.helper;

/**
 * Recording settings shared by the recorder and the preview encoder.
 */
public class RecorderHelper {

    /**
     * Target video bitrate in bits per second.
     */
    private static final int VIDEO_BITRATE = 1500 * 1000;

    public static int getVideoBitrate() {
        return VIDEO_BITRATE;
    }
}
