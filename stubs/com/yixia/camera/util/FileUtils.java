// Stand-in for com.yixia.camera.util.FileUtils of the yixia camera SDK, which no registry serves. Written from this
// app's callers: only the members they use.
package com.yixia.camera.util;

import java.io.File;

public class FileUtils {

    /** True when path names a file that exists. */
    public static boolean checkFile(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
