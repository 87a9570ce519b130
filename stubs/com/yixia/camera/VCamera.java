// Stand-in for com.yixia.camera.VCamera of the yixia camera SDK, which no registry serves (a camera is a device,
// so this is a plain stand-in). Written from this app's callers: only the members they use.
package com.yixia.camera;

import java.io.File;

public class VCamera {

    /** The folder recordings are cached under, ending with a separator. */
    public static String getVideoCachePath() {
        return new File(System.getProperty("java.io.tmpdir"), "VCamera").getPath() + File.separator;
    }
}
