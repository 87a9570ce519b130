package com.dalvolix.whitecollar.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Base of the app's own message attachments: a type code (CustomAttachmentType) and the fields a
 * subclass packs and parses.
 */
public abstract class CustomAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * The attachment as sent: {"type":..,"data":{..}}.
     */
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
