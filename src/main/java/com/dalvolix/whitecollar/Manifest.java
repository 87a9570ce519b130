/*
 * Constant string values for two application-defined Android permissions, grouped under a nested
 * permission class.
 */
package com.dalvolix.whitecollar;

/**
 * 自动生成的文件。不要修改。
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dalvolix.whitecollar.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG="com.dalvolix.whitecollar.permission.RECEIVE_MSG";
    }
}
