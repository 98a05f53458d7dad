/*
 * Translation request for a text message, shaped like TranslateAudioBean but without a source
 * language.
 */
package com.obrirel.telnorix.model.bean;

import com.google.gson.annotations.SerializedName;

public class TranslateTextBean {
    //根据mid识别翻译文本内容。
    @SerializedName(value = "msg_id")
    public String msgId;
    @SerializedName(value = "uid")
    public String uid;

    //翻译目标语言
    @SerializedName(value = "target_language")
    public String targetLanguage;
    /**
     * msgBody keeps a camelCase JSON key while the others use snake_case.
     */
    @SerializedName("msgBody")
    public String msgBody;

    public TranslateTextBean(String msgId, String uid, String targetLanguage, String msgBody) {
        this.msgId = msgId;
        this.uid = uid;
        this.targetLanguage = targetLanguage;
        this.msgBody = msgBody;
    }
}
