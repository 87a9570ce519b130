// Stand-in for com.yixia.camera.FFMpegUtils of the yixia camera SDK, which no registry serves (a plain stand-in).
// Builds the FFmpeg commands and runs them through UtilityAdapter. Written from this app's callers: only the
// members they use.
package com.yixia.camera;

import com.yixia.camera.model.MediaObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.util.Locale;

public class FFMpegUtils {

    /** Turns the part's image into a video of the part's length at width x height. */
    public static boolean convertImage2Video(MediaObject.MediaPart part, int width, int height) {
        String cmd = String.format(Locale.US, "ffmpeg -loop 1 -i \"%s\" -t %.2f -s %dx%d -y \"%s\"",
                part.mediaPath, part.duration / 1000F, width, height, part.mediaVideoPath);
        return UtilityAdapter.FFmpegRun("", cmd) == 0;
    }

    /** Joins the parts' videos into output, scaled to width, without sound when mute. */
    public static boolean videoTranscoding(MediaObject mediaObject, String output, int width, boolean mute) {
        StringBuilder inputs = new StringBuilder();
        for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
            if (inputs.length() > 0) {
                inputs.append('|');
            }
            inputs.append(part.mediaVideoPath);
        }
        String cmd = String.format(Locale.US, "ffmpeg -i \"concat:%s\" -vf scale=%d:-2 %s-y \"%s\"",
                inputs, width, mute ? "-an " : "", output);
        return UtilityAdapter.FFmpegRun("", cmd) == 0;
    }
}
