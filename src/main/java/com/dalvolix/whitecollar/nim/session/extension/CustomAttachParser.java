package com.dalvolix.whitecollar.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Wraps the app's own attachments for sending.
 */
public class CustomAttachParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Wraps data with its type code, e.g. {"type":2,"data":{"url":..,"size":..}}; null data is
     * left out.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
