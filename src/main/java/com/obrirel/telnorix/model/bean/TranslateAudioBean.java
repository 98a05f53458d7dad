/*
 * Request fields for translating a voice message: message id, user id, source and target language,
 * and body. All five are set by the single constructor.
 */
package com.obrirel.telnorix.model.bean;

import com.google.gson.annotations.SerializedName;

public class TranslateAudioBean {
    @SerializedName(value = "msg_id")
    public String msgId;
    @SerializedName(value = "uid")
    public String uId;
    //语音源语言
    @SerializedName(value = "source_language")
    public String sourceLanguage;
    //翻译目标语言
    @SerializedName(value = "target_language")
    public String targetLanguage;

    /**
     * Keeps msgBody in camelCase as its JSON key, unlike the snake_case keys above.
     */
    @SerializedName("msgBody")
    public String msgBody;

    public TranslateAudioBean(String msgId, String uId, String sourceLanguage, String targetLanguage, String msgBody) {
        this.msgId = msgId;
        this.uId = uId;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.msgBody = msgBody;
    }
}
