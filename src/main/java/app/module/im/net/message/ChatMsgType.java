package app.module.im.net.message;

/**
 * IM message types: the msgType carried in each packet's Header, which tells the receiver how to
 * decode the body. MsgType lists the content types of a chat message (RecvSingleChatMessage
 * msgContentType, the chat history's msgType).
 */
public enum ChatMsgType {
    HANDSHAKE(1),
    HANDSHAKE_ACK(2),
    CLIENT_HEARTBEAT(3),
    RECV_SERVER_HEARTBEAT(4),
    CLIENT_RECEIVED_ACK(5),
    CLIENT_LOG(6),
    CLIENT_STATUS(7),
    KICK_OUT(8),
    SEND_SINGLE_CHAT(101),
    RECV_SINGLE_CHAT(102),
    SEND_VIDEO_CHAT_COMMAND(201),
    RECV_VIDEO_CHAT_COMMAND(202),
    RECV_VIDEO_CHAT_REQUEST(203),
    RECV_MATCH_VIDEO_CHAT_REQUEST(204),
    REC_SYS_NOTIFICATION(301),
    UPDATE_APP(302),
    RECV_UPDATE_MONEY(303);

    private final int msgType;

    ChatMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * The type whose number is msgType, or null for a number this client does not know.
     */
    public static ChatMsgType of(int msgType) {
        for (ChatMsgType type : values()) {
            if (type.msgType == msgType) {
                return type;
            }
        }
        return null;
    }

    /**
     * Content type of a chat message.
     */
    public enum MsgType {
        TEXT(1),
        VOICE(2),
        IMAGE(3),
        GIFT(4),
        VIDEO(5),
        CALL(6),
        THANKS_MSG(7);

        private final int value;

        MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
