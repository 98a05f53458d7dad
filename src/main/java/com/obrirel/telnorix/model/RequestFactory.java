package com.obrirel.telnorix.model;

import com.google.gson.JsonObject;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

/**
 * Builds the text of requests that are sent encrypted instead of as a typed body.
 */
public class RequestFactory {

    /**
     * The /gift/send request: gift gid (the gift's rid), count num, receiver aid and love (1 from
     * a call, 0 from a chat).
     */
    public static String createSendGiftRequest(GiftSystemBean bean, int num, String aid, int love) {
        JsonObject request = new JsonObject();
        request.addProperty("gid", bean.rid);
        request.addProperty("num", num);
        request.addProperty("aid", aid);
        request.addProperty("love", love);
        return request.toString();
    }
}
