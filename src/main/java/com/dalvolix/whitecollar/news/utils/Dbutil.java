package com.dalvolix.whitecollar.news.utils;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Opens the news database (the saved channel lists) once and hands out its DbManager.
 * x.Ext.init must have run first, as NewsApplication does.
 */
public class Dbutil {

    private static final String DB_NAME = "news.db";
    private static final int DB_VERSION = 1;

    private static DbManager manager;

    public static synchronized DbManager getManger() {
        if (manager == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
            manager = x.getDb(config);
        }
        return manager;
    }
}
