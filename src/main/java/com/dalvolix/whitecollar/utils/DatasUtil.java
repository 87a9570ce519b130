package com.dalvolix.whitecollar.utils;

import com.dalvolix.whitecollar.bean.User;

/**
 * Holds data shared between screens while the app runs: the signed-in user.
 */
public class DatasUtil {

    private static DatasUtil instance;

    public User curUser;

    private DatasUtil() {
    }

    public static synchronized DatasUtil getInstance() {
        if (instance == null) {
            instance = new DatasUtil();
        }
        return instance;
    }
}
