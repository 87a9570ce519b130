// Stand-in for com.yixia.camera.util.StringUtils of the yixia camera SDK, which no registry serves. Written from this
// app's callers: only the members they use.
package com.yixia.camera.util;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
