package com.dalvolix.whitecollar.util;

import com.alibaba.fastjson.JSON;

/**
 * Turns beans into JSON text for the push server.
 */
public class GsonJsonUtils {

    /**
     * Serialises the bean's getter properties, e.g. {"token":"..","type":"login","uid":".."}.
     */
    public static String parseObj2Json(Object obj) {
        return JSON.toJSONString(obj);
    }
}
