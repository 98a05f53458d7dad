package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

/**
 * A translation result; msgId matches it to the message it belongs to (a chat mid, or a video
 * call message's timestamp).
 */
public class TranslateTextResponse {

    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("translated_text")
    public String translatedText;
    /**
     * The text the server recognised or translated from; the local answers leave it empty.
     */
    @SerializedName("source_text")
    public String sourceText;

    public TranslateTextResponse(String msgId, String translatedText, String sourceText) {
        this.msgId = msgId;
        this.translatedText = translatedText;
        this.sourceText = sourceText;
    }
}
