package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The msg_info of a chat message. Which fields are set depends on the message type: a voice
 * message carries its length in time, a gift its gift fields, a call record call_type, cstatus
 * and duration, a system notice the part of the text to highlight.
 */
public class VoiceMsgInfo {

    /**
     * Voice length in seconds, as text; older messages end it with the ″ sign.
     */
    public String time;

    /**
     * Call records: 0 an incoming call, cstatus the call's end state (0 connected), duration
     * its length in seconds.
     */
    public int call_type;
    public int cstatus;
    public int duration;

    public int gid;
    public String gname;
    public String gicon;
    /**
     * The gift's display name; gname is used when it is empty.
     */
    public String name;
    public String fromUid;
    public String toUid;

    @SerializedName("high_light_str")
    public String highLightStr;

    /**
     * Local translation state of the message, never sent by the server.
     */
    public String translateStr;
    public boolean isTranslateFail;
    public boolean isTranslating;

    public VoiceMsgInfo(String time) {
        this.time = time;
    }
}
