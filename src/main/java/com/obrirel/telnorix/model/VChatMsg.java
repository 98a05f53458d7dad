package com.obrirel.telnorix.model;

import java.io.Serializable;

/**
 * One video or voice call: the answer of /chat/start, or a call built locally before the ringing
 * screen. Serializable, as the "data" extra of the calling screens.
 */
public class VChatMsg implements Serializable {

    /**
     * The other side of the call.
     */
    public String aid;
    public String name;
    public String head;
    public int gender;
    public String cid;
    /**
     * 0 video, 1 voice.
     */
    public int type;
    /**
     * 0 Zego, 1 Agora.
     */
    public int channel;
    public int rid;
    /**
     * 1 from a list, 2 a host calling a user. The screens that place a call leave it at 1.
     */
    public int fromType = 1;
    public boolean fakeCall;
    /**
     * Gold per minute, and the minutes the caller's balance covers.
     */
    public int speed;
    public int leftMinutes;
    public int svipFreeTime;
    /**
     * Milliseconds.
     */
    public long timestamp;

    /**
     * Who calls (the /chat/start answer says so for its caller), and local state: where the call
     * was started and the report code for a successful start.
     */
    public boolean isSelfCaller;
    public boolean fromRecommend;
    public int sourceEventSuccessCode;
}
