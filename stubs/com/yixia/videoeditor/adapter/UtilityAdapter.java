// Stand-in for com.yixia.videoeditor.adapter.UtilityAdapter, the yixia SDK's bridge to its native FFmpeg and filter
// renderer, which no registry serves and which can't run here. A plain stand-in: an FFmpeg command encodes nothing
// but writes the output file it names (its last argument) with the bytes of its inputs ("-i", a "concat:" list
// split on '|'; an input that isn't there adds nothing) and succeeds; the filter renderer draws nothing but keeps
// its playing clock, so progress and length read as for a preview of the length its settings give. Written from
// this app's callers: only the members they use.
package com.yixia.videoeditor.adapter;

import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilityAdapter {

    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final Pattern LENGTH = Pattern.compile("(?:^|;\\s*)length=([0-9.]+)");

    private static long sLength;
    private static long sPlayed;
    private static long sResumedAt = -1;

    /** Runs an FFmpeg command line; 0 means it succeeded. The output gets its inputs' bytes, as they are. */
    public static int FFmpegRun(String tag, String cmd) {
        List<String> args = new ArrayList<String>();
        Matcher m = ARG.matcher(cmd);
        while (m.find()) {
            args.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (int i = 1; i < args.size(); i++) {
                if (args.get(i - 1).equals("-i")) {
                    for (String input : args.get(i).replaceFirst("^concat:", "").split("\\|")) {
                        if (new File(input).isFile()) {
                            out.write(Files.readAllBytes(new File(input).toPath()));
                        }
                    }
                }
            }
            Files.write(new File(args.get(args.size() - 1)).toPath(), out.toByteArray());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Starts rendering with the given "key=value; " settings (length in seconds). */
    public static synchronized void FilterParserInit(String settings, Surface surface) {
        Matcher m = LENGTH.matcher(settings);
        sLength = m.find() ? (long) (Float.parseFloat(m.group(1)) * 1000) : 0;
        sPlayed = 0;
        sResumedAt = SystemClock.uptimeMillis();
    }

    public static synchronized void FilterParserPause(boolean pause) {
        if (pause && sResumedAt >= 0) {
            sPlayed += SystemClock.uptimeMillis() - sResumedAt;
            sResumedAt = -1;
        } else if (!pause && sResumedAt < 0) {
            sResumedAt = SystemClock.uptimeMillis();
        }
    }

    public static synchronized void FilterParserFree() {
        sLength = 0;
        sPlayed = 0;
        sResumedAt = -1;
    }

    /** 4: progress in percent; 5: length in ms. */
    public static synchronized int FilterParserInfo(int what) {
        if (what == 5) {
            return (int) sLength;
        }
        if (what == 4) {
            if (sLength <= 0) {
                return 0;
            }
            long played = sPlayed + (sResumedAt >= 0 ? SystemClock.uptimeMillis() - sResumedAt : 0);
            return (int) Math.min(100, played * 100 / sLength);
        }
        return 0;
    }
}
