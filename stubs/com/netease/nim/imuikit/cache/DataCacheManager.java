// Stand-in for com.netease.nim.imuikit.cache.DataCacheManager of the NetEase IM UI kit, which no registry here
// serves: a plain stand-in. Written from this app's callers: only the members they use.
package com.netease.nim.imuikit.cache;

/**
 * Builds the kit's caches of friends, teams and users after sign-in. The stand-in SDK keeps its state in
 * memory already, so there is nothing to load; it only records that the build was asked for.
 */
public class DataCacheManager {

    private static volatile boolean sBuilt;

    public static void buildDataCacheAsync() {
        sBuilt = true;
    }
}
