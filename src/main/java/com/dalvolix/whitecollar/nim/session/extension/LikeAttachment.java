/*
 * A like attachment that carries only its type code, 6: parsing ignores any incoming data, and
 * packing returns null as the body.
 */
package com.dalvolix.whitecollar.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class LikeAttachment extends CustomAttachment {
    public LikeAttachment() {
        // The base class receives the like code, so this is the only data the attachment holds.
        super(CustomAttachmentType.like);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    /**
     * 发送的消息体
     *
     * @return
     */
    @Override
    protected JSONObject packData() {
        return null;
    }
}
