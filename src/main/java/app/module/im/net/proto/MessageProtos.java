/*
 * Encodes and decodes the bodies of IM packets as protobuf wire-format bytes, with one nested
 * class per message kind and a fluent builder to fill it. Each message class only lists its
 * fields: writeFields emits them in ascending field-number order, and readField maps a field
 * number to the matching CodedInputStream read. The shared Proto base drives the loop that turns
 * bytes into a fresh instance and a message into a byte array. Fields left at zero, false, null or
 * empty are not written, so a decoded message shows them at zero, false or the empty string. Each
 * builder writes straight into the one instance that its build returns.
 */
package app.module.im.net.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bodies of the IM packets, in protobuf wire format (proto3 rules: fields holding their default
 * value are not written, unknown fields are skipped). Each message is written by hand with the
 * protobuf runtime's CodedOutputStream and CodedInputStream; the field numbers are given beside
 * each field.
 */
public final class MessageProtos {

    /**
     * The class only holds the nested message types; with the constructor private, nothing outside
     * can make an instance.
     */
    private MessageProtos() {
    }

    /**
     * Shared encoding and decoding of one message body.
     */
    abstract static class Proto {

        /**
         * Subclasses write their fields here through the static helpers below, which leave out
         * default values; toByteArray supplies the stream and flushes it afterwards.
         */
        abstract void writeFields(CodedOutputStream out) throws IOException;

        /**
         * Reads the value of one field; returns false when the field number is unknown.
         */
        abstract boolean readField(CodedInputStream in, int field) throws IOException;

        /**
         * Serializes into a growing in-memory buffer. An all-default message gives a zero-length
         * array, and an UpdateMoneyProto with only gold 5 gives the two bytes 0x08 0x05: the tag
         * for field 1 as a varint (1 << 3 | 0 = 8), then the value.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeFields(out);
                // CodedOutputStream buffers its writes; without this flush the tail of the
                // message, or all of a short one, would be missing from the buffer read on the
                // next line.
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // Writing to memory does not fail.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Fills the given fresh instance from bytes and returns that same instance. Fields that
         * never appear keep the defaults from the field initialisers. An empty array ends the loop
         * at once and yields an all-default message.
         */
        static <T extends Proto> T parse(T proto, byte[] bytes) throws InvalidProtocolBufferException {
            // A null body fails the same way as malformed input instead of being read as empty, so
            // a caller catching InvalidProtocolBufferException covers both.
            if (bytes == null) {
                throw new InvalidProtocolBufferException("no message body");
            }
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            try {
                int tag;
                // readTag returns 0 at the end of input, which ends the loop. A tag packs the
                // field number and wire type as (field << 3) | wireType, so tag 26 is field 3 with
                // wire type 2 (length-delimited).
                while ((tag = in.readTag()) != 0) {
                    // readField looks only at the field number. When it returns false, skipField
                    // uses the wire type kept in the tag to step over the value, so bodies that
                    // carry extra fields still parse. A field that appears twice is read twice,
                    // and the later value overwrites the earlier one.
                    if (!proto.readField(in, WireFormat.getTagFieldNumber(tag))) {
                        in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is itself an IOException, so it is caught first
                // to pass through unchanged; any other IOException from the stream is wrapped
                // below, and callers see only the one checked type.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            // Any field read before a throw is lost with the instance, because a caller only gets
            // the object when the whole body parsed.
            return proto;
        }

        /**
         * Zero is left out, as proto3 does for scalars, and the reader keeps its default 0, so 0
         * still round-trips. writeInt32 sign-extends a negative value to a ten-byte varint, so -1
         * takes 11 bytes with a one-byte tag, while 1 takes 2.
         */
        static void writeInt(CodedOutputStream out, int field, int value) throws IOException {
            if (value != 0) {
                out.writeInt32(field, value);
            }
        }

        /**
         * Same omission rule for 64-bit values; of the messages here only RecvMatchProto's
         * timestamp goes through it.
         */
        static void writeLong(CodedOutputStream out, int field, long value) throws IOException {
            if (value != 0) {
                out.writeInt64(field, value);
            }
        }

        /**
         * false is the default and is not written; true is written as the varint 1. A decoded
         * false therefore stands for both an explicit false and an absent field.
         */
        static void writeBool(CodedOutputStream out, int field, boolean value) throws IOException {
            if (value) {
                out.writeBool(field, true);
            }
        }

        /**
         * A null or an empty string writes nothing, so both decode back as the empty string that
         * each string field starts with. A non-empty value is written as UTF-8 bytes behind a
         * length prefix.
         */
        static void writeString(CodedOutputStream out, int field, String value) throws IOException {
            if (value != null && !value.isEmpty()) {
                out.writeString(field, value);
            }
        }
    }

    /**
     * Client to server, first packet on a connection: who the user is and the session the backend
     * issued at login.
     */
    public static final class HandshakeProto extends Proto {
        /**
         * Strings start empty rather than null, so getters on a parsed message return "" for a
         * field the sender left out. A builder given null stores null, and the getter on that
         * built object returns it.
         */
        String uid = "";            // 1
        String session = "";        // 2
        int clientVersion;          // 3
        int clientSystem;           // 4
        int startTime;              // 5

        public String getUid() {
            return uid;
        }

        public String getSession() {
            return session;
        }

        public int getClientVersion() {
            return clientVersion;
        }

        public int getClientSystem() {
            return clientSystem;
        }

        public int getStartTime() {
            return startTime;
        }

        /**
         * Fields go out in ascending number order, so the same values always give the same bytes;
         * parse itself accepts the fields in any order.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 1, uid);
            writeString(out, 2, session);
            writeInt(out, 3, clientVersion);
            writeInt(out, 4, clientSystem);
            writeInt(out, 5, startTime);
        }

        /**
         * Each case consumes the value with the read that matches the field's type and returns
         * true. default reads nothing and returns false, leaving the value for parse to skip.
         */
        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            switch (field) {
                case 1: uid = in.readString(); return true;
                case 2: session = in.readString(); return true;
                case 3: clientVersion = in.readInt32(); return true;
                case 4: clientSystem = in.readInt32(); return true;
                case 5: startTime = in.readInt32(); return true;
                default: return false;
            }
        }

        /**
         * Each call decodes into a new instance, so nothing from an earlier parse carries over.
         * Null or malformed bytes throw InvalidProtocolBufferException.
         */
        public static HandshakeProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new HandshakeProto(), bytes);
        }

        public static HandshakeProtoBuilder newBuilder() {
            return new HandshakeProtoBuilder();
        }

        /**
         * Each builder wraps exactly one message. build hands out that same object, not a copy, so
         * setters called after build change the message already returned, and calling build twice
         * gives the same instance twice.
         */
        public static final class HandshakeProtoBuilder {
            private final HandshakeProto proto = new HandshakeProto();

            public HandshakeProtoBuilder setUid(String uid) {
                proto.uid = uid;
                return this;
            }

            public HandshakeProtoBuilder setSession(String session) {
                proto.session = session;
                return this;
            }

            public HandshakeProtoBuilder setClientVersion(int clientVersion) {
                proto.clientVersion = clientVersion;
                return this;
            }

            public HandshakeProtoBuilder setClientSystem(int clientSystem) {
                proto.clientSystem = clientSystem;
                return this;
            }

            public HandshakeProtoBuilder setStartTime(int startTime) {
                proto.startTime = startTime;
                return this;
            }

            public HandshakeProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client, the answer to a handshake: code 0 accepts the session.
     */
    public static final class HandshakeAckProto extends Proto {
        /**
         * Zero, the default, is also the value an absent field decodes to.
         */
        int code;                   // 1
        String message = "";        // 2

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * With code 0 and an empty message both left out, an accepting answer with no text encodes
         * to a zero-length body, and parse reads that back as code 0.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, code);
            writeString(out, 2, message);
        }

        /**
         * Field 1 is read as int32 and field 2 as a string; any other number goes back to parse to
         * be skipped.
         */
        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            switch (field) {
                case 1: code = in.readInt32(); return true;
                case 2: message = in.readString(); return true;
                default: return false;
            }
        }

        /**
         * An empty body is valid here and yields code 0 with an empty message.
         */
        public static HandshakeAckProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new HandshakeAckProto(), bytes);
        }

        public static HandshakeAckProtoBuilder newBuilder() {
            return new HandshakeAckProtoBuilder();
        }

        /**
         * As with every builder in this class, build returns the builder's own instance.
         */
        public static final class HandshakeAckProtoBuilder {
            private final HandshakeAckProto proto = new HandshakeAckProto();

            public HandshakeAckProtoBuilder setCode(int code) {
                proto.code = code;
                return this;
            }

            public HandshakeAckProtoBuilder setMessage(String message) {
                proto.message = message;
                return this;
            }

            public HandshakeAckProto build() {
                return proto;
            }
        }
    }

    /**
     * Client to server: one user-behaviour log entry.
     */
    public static final class ClientLogProto extends Proto {
        int logType;                // 1
        String data = "";           // 2

        public int getLogType() {
            return logType;
        }

        public String getData() {
            return data;
        }

        /**
         * logType 0 and empty data are both omitted, so a log with only data set carries just
         * field 2 on the wire.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, logType);
            writeString(out, 2, data);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // data is read with readString, which decodes the length-delimited bytes as UTF-8.
            switch (field) {
                case 1: logType = in.readInt32(); return true;
                case 2: data = in.readString(); return true;
                default: return false;
            }
        }

        public static ClientLogProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new ClientLogProto(), bytes);
        }

        public static ClientLogProtoBuilder newBuilder() {
            return new ClientLogProtoBuilder();
        }

        public static final class ClientLogProtoBuilder {
            private final ClientLogProto proto = new ClientLogProto();

            public ClientLogProtoBuilder setLogType(int logType) {
                proto.logType = logType;
                return this;
            }

            public ClientLogProtoBuilder setData(String data) {
                proto.data = data;
                return this;
            }

            public ClientLogProto build() {
                return proto;
            }
        }
    }

    /**
     * Client to server: the user's call status and whether the app is in the foreground.
     */
    public static final class ClientStatusProto extends Proto {
        int callStatus;             // 1
        int appState;               // 2

        public int getCallStatus() {
            return callStatus;
        }

        public int getAppState() {
            return appState;
        }

        /**
         * A status with both values at 0 serializes to no bytes at all; on decode it reads back as
         * 0 and 0, the same as an empty body.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, callStatus);
            writeInt(out, 2, appState);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // Values come back exactly as sent, including negatives, because readInt32 undoes
            // writeInt32's sign extension.
            switch (field) {
                case 1: callStatus = in.readInt32(); return true;
                case 2: appState = in.readInt32(); return true;
                default: return false;
            }
        }

        public static ClientStatusProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new ClientStatusProto(), bytes);
        }

        public static ClientStatusProtoBuilder newBuilder() {
            return new ClientStatusProtoBuilder();
        }

        public static final class ClientStatusProtoBuilder {
            private final ClientStatusProto proto = new ClientStatusProto();

            public ClientStatusProtoBuilder setCallStatus(int callStatus) {
                proto.callStatus = callStatus;
                return this;
            }

            public ClientStatusProtoBuilder setAppState(int appState) {
                proto.appState = appState;
                return this;
            }

            public ClientStatusProto build() {
                return proto;
            }
        }
    }

    /**
     * Client to server: confirms that the packet with this msgId and msgType arrived.
     */
    public static final class ClientReceivedAckProto extends Proto {
        /**
         * msgId and msgType echo the numbers of the packet being acknowledged; msgType uses the
         * ChatMsgType numbering.
         */
        int msgId;                  // 1
        int msgType;                // 2

        public int getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        /**
         * Example: msgId 7 and msgType 102 (RECV_SINGLE_CHAT) encode as 0x08 0x07 0x10 0x66, four
         * bytes, because each value fits in one varint byte and each tag is (field << 3) | 0.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, msgId);
            writeInt(out, 2, msgType);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            switch (field) {
                case 1: msgId = in.readInt32(); return true;
                case 2: msgType = in.readInt32(); return true;
                default: return false;
            }
        }

        /**
         * A msgId of 0 is never on the wire, so it decodes from an absent field as 0.
         */
        public static ClientReceivedAckProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new ClientReceivedAckProto(), bytes);
        }

        public static ClientReceivedAckProtoBuilder newBuilder() {
            return new ClientReceivedAckProtoBuilder();
        }

        public static final class ClientReceivedAckProtoBuilder {
            private final ClientReceivedAckProto proto = new ClientReceivedAckProto();

            public ClientReceivedAckProtoBuilder setMsgId(int msgId) {
                proto.msgId = msgId;
                return this;
            }

            public ClientReceivedAckProtoBuilder setMsgType(int msgType) {
                proto.msgType = msgType;
                return this;
            }

            public ClientReceivedAckProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client: the session was ended, e.g. because the account logged in elsewhere.
     */
    public static final class KickOutProto extends Proto {
        int code;                   // 1
        String message = "";        // 2

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The two fields have the same numbers and types as in HandshakeAckProto, so the bytes of
         * one parse as the other; only the packet's msgType tells the receiver which class to use.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, code);
            writeString(out, 2, message);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // A message with code 0 and no text decodes to the same all-default object as an empty
            // body.
            switch (field) {
                case 1: code = in.readInt32(); return true;
                case 2: message = in.readString(); return true;
                default: return false;
            }
        }

        public static KickOutProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new KickOutProto(), bytes);
        }

        public static KickOutProtoBuilder newBuilder() {
            return new KickOutProtoBuilder();
        }

        public static final class KickOutProtoBuilder {
            private final KickOutProto proto = new KickOutProto();

            public KickOutProtoBuilder setCode(int code) {
                proto.code = code;
                return this;
            }

            public KickOutProtoBuilder setMessage(String message) {
                proto.message = message;
                return this;
            }

            public KickOutProto build() {
                return proto;
            }
        }
    }

    /**
     * One chat message, in both directions. Sent, aid names the receiver; received, aid names the
     * sender. timestamp is in seconds.
     */
    public static final class SingleChatProto extends Proto {
        /**
         * msgContentType holds a ChatMsgType.MsgType value, for example 1 for text or 3 for an
         * image.
         */
        int msgContentType;         // 1
        String msg = "";            // 2
        int type;                   // 3
        String aid = "";            // 4
        String head = "";           // 5
        String name = "";           // 6
        /**
         * duration travels as a string, so it is written only when non-empty, and an absent one
         * decodes as "".
         */
        String duration = "";       // 7
        /**
         * An int32 count of seconds, so it holds values up to 2147483647; a long must be narrowed
         * before it goes to setTimestamp.
         */
        int timestamp;              // 8
        /**
         * Written only when true; a decoded false does not show whether the sender set it.
         */
        boolean followed;           // 9
        String mid = "";            // 10
        int device;                 // 11
        int vipLevel;               // 12

        public int getMsgContentType() {
            return msgContentType;
        }

        public String getMsg() {
            return msg;
        }

        public int getType() {
            return type;
        }

        public String getAid() {
            return aid;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public boolean isFollowed() {
            return followed;
        }

        public String getMid() {
            return mid;
        }

        public int getDevice() {
            return device;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        /**
         * Twelve fields in number order. Field numbers up to 15 keep a one-byte tag, so mid at
         * field 10 uses the tag (10 << 3) | 2 = 82.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, msgContentType);
            writeString(out, 2, msg);
            writeInt(out, 3, type);
            writeString(out, 4, aid);
            writeString(out, 5, head);
            writeString(out, 6, name);
            writeString(out, 7, duration);
            writeInt(out, 8, timestamp);
            writeBool(out, 9, followed);
            writeString(out, 10, mid);
            writeInt(out, 11, device);
            writeInt(out, 12, vipLevel);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // followed comes back through readBool, which treats any non-zero varint as true.
            switch (field) {
                case 1: msgContentType = in.readInt32(); return true;
                case 2: msg = in.readString(); return true;
                case 3: type = in.readInt32(); return true;
                case 4: aid = in.readString(); return true;
                case 5: head = in.readString(); return true;
                case 6: name = in.readString(); return true;
                case 7: duration = in.readString(); return true;
                case 8: timestamp = in.readInt32(); return true;
                case 9: followed = in.readBool(); return true;
                case 10: mid = in.readString(); return true;
                case 11: device = in.readInt32(); return true;
                case 12: vipLevel = in.readInt32(); return true;
                default: return false;
            }
        }

        /**
         * Fields the sender left at default come back as 0, false or "", never as null.
         */
        public static SingleChatProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new SingleChatProto(), bytes);
        }

        public static SingleChatProtoBuilder newBuilder() {
            return new SingleChatProtoBuilder();
        }

        /**
         * The builder's setters may be called in any order; writeFields fixes the order on the
         * wire.
         */
        public static final class SingleChatProtoBuilder {
            private final SingleChatProto proto = new SingleChatProto();

            public SingleChatProtoBuilder setMsgContentType(int msgContentType) {
                proto.msgContentType = msgContentType;
                return this;
            }

            public SingleChatProtoBuilder setMsg(String msg) {
                proto.msg = msg;
                return this;
            }

            public SingleChatProtoBuilder setType(int type) {
                proto.type = type;
                return this;
            }

            public SingleChatProtoBuilder setAid(String aid) {
                proto.aid = aid;
                return this;
            }

            public SingleChatProtoBuilder setHead(String head) {
                proto.head = head;
                return this;
            }

            public SingleChatProtoBuilder setName(String name) {
                proto.name = name;
                return this;
            }

            public SingleChatProtoBuilder setDuration(String duration) {
                proto.duration = duration;
                return this;
            }

            public SingleChatProtoBuilder setTimestamp(int timestamp) {
                proto.timestamp = timestamp;
                return this;
            }

            public SingleChatProtoBuilder setFollowed(boolean followed) {
                proto.followed = followed;
                return this;
            }

            public SingleChatProtoBuilder setMid(String mid) {
                proto.mid = mid;
                return this;
            }

            public SingleChatProtoBuilder setDevice(int device) {
                proto.device = device;
                return this;
            }

            public SingleChatProtoBuilder setVipLevel(int vipLevel) {
                proto.vipLevel = vipLevel;
                return this;
            }

            public SingleChatProto build() {
                return proto;
            }
        }
    }

    /**
     * A call command, in both directions: sent, aid names the peer; received, aid names the peer
     * who sent it. timestamp is in seconds.
     */
    public static final class VideoChatCommandProto extends Proto {
        /**
         * action and reason are plain ints passed through unchanged; this class gives their values
         * no meaning of its own.
         */
        int action;                 // 1
        String cid = "";            // 2
        String aid = "";            // 3
        int reason;                 // 4
        int timestamp;              // 5

        public int getAction() {
            return action;
        }

        public String getCid() {
            return cid;
        }

        public String getAid() {
            return aid;
        }

        public int getReason() {
            return reason;
        }

        public int getTimestamp() {
            return timestamp;
        }

        /**
         * cid and aid are both strings, at fields 2 and 3. Swapping the two helper calls would
         * swap them on the wire without any parse error, because both use the same
         * length-delimited wire type.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, action);
            writeString(out, 2, cid);
            writeString(out, 3, aid);
            writeInt(out, 4, reason);
            writeInt(out, 5, timestamp);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // Each field number is bound to one field here and in writeFields; changing a number
            // on only one side would make the values land in the wrong field or be skipped.
            switch (field) {
                case 1: action = in.readInt32(); return true;
                case 2: cid = in.readString(); return true;
                case 3: aid = in.readString(); return true;
                case 4: reason = in.readInt32(); return true;
                case 5: timestamp = in.readInt32(); return true;
                default: return false;
            }
        }

        /**
         * Decodes a command from a peer; the timestamp, like SingleChatProto's, is an int32.
         */
        public static VideoChatCommandProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new VideoChatCommandProto(), bytes);
        }

        public static VideoChatCommandProtoBuilder newBuilder() {
            return new VideoChatCommandProtoBuilder();
        }

        /**
         * build returns the one wrapped instance, so one builder should fill one command.
         */
        public static final class VideoChatCommandProtoBuilder {
            private final VideoChatCommandProto proto = new VideoChatCommandProto();

            public VideoChatCommandProtoBuilder setAction(int action) {
                proto.action = action;
                return this;
            }

            public VideoChatCommandProtoBuilder setCid(String cid) {
                proto.cid = cid;
                return this;
            }

            public VideoChatCommandProtoBuilder setAid(String aid) {
                proto.aid = aid;
                return this;
            }

            public VideoChatCommandProtoBuilder setReason(int reason) {
                proto.reason = reason;
                return this;
            }

            public VideoChatCommandProtoBuilder setTimestamp(int timestamp) {
                proto.timestamp = timestamp;
                return this;
            }

            public VideoChatCommandProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client: an incoming call. aid, name and head describe the caller; timestamp is in
     * seconds.
     */
    public static final class VideoChatRequestProto extends Proto {
        /**
         * The field order differs from the other messages: aid is field 1 here, not 3 as in
         * VideoChatCommandProto, so the two bodies are not interchangeable.
         */
        String aid = "";            // 1
        int channel;                // 2
        String name = "";           // 3
        String cid = "";            // 4
        String head = "";           // 5
        int callType;               // 6
        int timestamp;              // 7
        int fromType;               // 8
        int price;                  // 9
        /**
         * Written only when true, so a real call's body carries no field 10 at all.
         */
        boolean fakeCall;           // 10
        int svipFreeTime;           // 11

        public String getAid() {
            return aid;
        }

        public int getChannel() {
            return channel;
        }

        public String getName() {
            return name;
        }

        public String getCid() {
            return cid;
        }

        public String getHead() {
            return head;
        }

        public int getCallType() {
            return callType;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getFromType() {
            return fromType;
        }

        public int getPrice() {
            return price;
        }

        public boolean isFakeCall() {
            return fakeCall;
        }

        public int getSvipFreeTime() {
            return svipFreeTime;
        }

        /**
         * Eleven fields in number order. price and svipFreeTime are ints and are left out when 0,
         * so a call with price 0 decodes with getPrice() returning 0, just like an absent field.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 1, aid);
            writeInt(out, 2, channel);
            writeString(out, 3, name);
            writeString(out, 4, cid);
            writeString(out, 5, head);
            writeInt(out, 6, callType);
            writeInt(out, 7, timestamp);
            writeInt(out, 8, fromType);
            writeInt(out, 9, price);
            writeBool(out, 10, fakeCall);
            writeInt(out, 11, svipFreeTime);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // channel, callType and fromType are read as raw int32 values with no range check, so
            // unknown values reach callers unchanged.
            switch (field) {
                case 1: aid = in.readString(); return true;
                case 2: channel = in.readInt32(); return true;
                case 3: name = in.readString(); return true;
                case 4: cid = in.readString(); return true;
                case 5: head = in.readString(); return true;
                case 6: callType = in.readInt32(); return true;
                case 7: timestamp = in.readInt32(); return true;
                case 8: fromType = in.readInt32(); return true;
                case 9: price = in.readInt32(); return true;
                case 10: fakeCall = in.readBool(); return true;
                case 11: svipFreeTime = in.readInt32(); return true;
                default: return false;
            }
        }

        /**
         * An empty body parses to a request whose strings are all "" and whose numbers are all 0.
         */
        public static VideoChatRequestProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new VideoChatRequestProto(), bytes);
        }

        public static VideoChatRequestProtoBuilder newBuilder() {
            return new VideoChatRequestProtoBuilder();
        }

        /**
         * Fluent setters only store values; nothing is checked until the message is written.
         */
        public static final class VideoChatRequestProtoBuilder {
            private final VideoChatRequestProto proto = new VideoChatRequestProto();

            public VideoChatRequestProtoBuilder setAid(String aid) {
                proto.aid = aid;
                return this;
            }

            public VideoChatRequestProtoBuilder setChannel(int channel) {
                proto.channel = channel;
                return this;
            }

            public VideoChatRequestProtoBuilder setName(String name) {
                proto.name = name;
                return this;
            }

            public VideoChatRequestProtoBuilder setCid(String cid) {
                proto.cid = cid;
                return this;
            }

            public VideoChatRequestProtoBuilder setHead(String head) {
                proto.head = head;
                return this;
            }

            public VideoChatRequestProtoBuilder setCallType(int callType) {
                proto.callType = callType;
                return this;
            }

            public VideoChatRequestProtoBuilder setTimestamp(int timestamp) {
                proto.timestamp = timestamp;
                return this;
            }

            public VideoChatRequestProtoBuilder setFromType(int fromType) {
                proto.fromType = fromType;
                return this;
            }

            public VideoChatRequestProtoBuilder setPrice(int price) {
                proto.price = price;
                return this;
            }

            public VideoChatRequestProtoBuilder setFakeCall(boolean fakeCall) {
                proto.fakeCall = fakeCall;
                return this;
            }

            public VideoChatRequestProtoBuilder setSvipFreeTime(int svipFreeTime) {
                proto.svipFreeTime = svipFreeTime;
                return this;
            }

            public VideoChatRequestProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client: a random match found a partner.
     */
    public static final class RecvMatchProto extends Proto {
        String aid = "";            // 1
        String head = "";           // 2
        int rid;                    // 3
        String name = "";           // 4
        /**
         * The only 64-bit field in these messages: it is written with writeLong and read with
         * readInt64, so unlike the int timestamps elsewhere it holds values above 2147483647.
         */
        long timestamp;             // 5

        public String getAid() {
            return aid;
        }

        public String getHead() {
            return head;
        }

        public int getRid() {
            return rid;
        }

        public String getName() {
            return name;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeString(out, 1, aid);
            writeString(out, 2, head);
            writeInt(out, 3, rid);
            writeString(out, 4, name);
            // writeLong emits the int64 varint; a positive value uses about seven bits per byte,
            // so a value near 1.7e12 takes six bytes plus the tag.
            writeLong(out, 5, timestamp);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            switch (field) {
                case 1: aid = in.readString(); return true;
                case 2: head = in.readString(); return true;
                case 3: rid = in.readInt32(); return true;
                case 4: name = in.readString(); return true;
                // Read with readInt64 to match the int64 writer; reading it as int32 would keep
                // only the low 32 bits.
                case 5: timestamp = in.readInt64(); return true;
                default: return false;
            }
        }

        public static RecvMatchProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new RecvMatchProto(), bytes);
        }

        public static RecvMatchProtoBuilder newBuilder() {
            return new RecvMatchProtoBuilder();
        }

        public static final class RecvMatchProtoBuilder {
            private final RecvMatchProto proto = new RecvMatchProto();

            public RecvMatchProtoBuilder setAid(String aid) {
                proto.aid = aid;
                return this;
            }

            public RecvMatchProtoBuilder setHead(String head) {
                proto.head = head;
                return this;
            }

            public RecvMatchProtoBuilder setRid(int rid) {
                proto.rid = rid;
                return this;
            }

            public RecvMatchProtoBuilder setName(String name) {
                proto.name = name;
                return this;
            }

            public RecvMatchProtoBuilder setTimestamp(long timestamp) {
                proto.timestamp = timestamp;
                return this;
            }

            public RecvMatchProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client: a system notice.
     */
    public static final class SysNotificationProto extends Proto {
        /**
         * type is a plain int carried as sent; desc holds the text as given.
         */
        int type;                   // 1
        String desc = "";           // 2

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * A notice with type 0 carries only its desc on the wire.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, type);
            writeString(out, 2, desc);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            switch (field) {
                case 1: type = in.readInt32(); return true;
                case 2: desc = in.readString(); return true;
                default: return false;
            }
        }

        public static SysNotificationProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new SysNotificationProto(), bytes);
        }

        public static SysNotificationProtoBuilder newBuilder() {
            return new SysNotificationProtoBuilder();
        }

        public static final class SysNotificationProtoBuilder {
            private final SysNotificationProto proto = new SysNotificationProto();

            public SysNotificationProtoBuilder setType(int type) {
                proto.type = type;
                return this;
            }

            public SysNotificationProtoBuilder setDesc(String desc) {
                proto.desc = desc;
                return this;
            }

            public SysNotificationProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client: a newer app version; force 1 means the update is required.
     */
    public static final class UpdateAppProto extends Proto {
        /**
         * force is compared as an int, not a bool, so it is written as a varint only when it is
         * non-zero.
         */
        int force;                  // 1
        String url = "";            // 2
        String desc = "";           // 3

        public int getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * url and desc are separate length-delimited fields, so either may be empty and then be
         * left out.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, force);
            writeString(out, 2, url);
            writeString(out, 3, desc);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // An absent url decodes as "", not null, so a caller can test it with isEmpty.
            switch (field) {
                case 1: force = in.readInt32(); return true;
                case 2: url = in.readString(); return true;
                case 3: desc = in.readString(); return true;
                default: return false;
            }
        }

        public static UpdateAppProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new UpdateAppProto(), bytes);
        }

        public static UpdateAppProtoBuilder newBuilder() {
            return new UpdateAppProtoBuilder();
        }

        public static final class UpdateAppProtoBuilder {
            private final UpdateAppProto proto = new UpdateAppProto();

            public UpdateAppProtoBuilder setForce(int force) {
                proto.force = force;
                return this;
            }

            public UpdateAppProtoBuilder setUrl(String url) {
                proto.url = url;
                return this;
            }

            public UpdateAppProtoBuilder setDesc(String desc) {
                proto.desc = desc;
                return this;
            }

            public UpdateAppProto build() {
                return proto;
            }
        }
    }

    /**
     * Server to client: the user's gold balance changed by changeGold, for the given reason.
     */
    public static final class UpdateMoneyProto extends Proto {
        int gold;                   // 1
        int changeGold;             // 2
        int reason;                 // 3

        public int getGold() {
            return gold;
        }

        public int getChangeGold() {
            return changeGold;
        }

        public int getReason() {
            return reason;
        }

        /**
         * A negative changeGold becomes a ten-byte varint. Example: gold 100, changeGold -20,
         * reason 0 gives field 1 in two bytes and field 2 in eleven, and leaves field 3 out, 13
         * bytes in all.
         */
        @Override
        void writeFields(CodedOutputStream out) throws IOException {
            writeInt(out, 1, gold);
            writeInt(out, 2, changeGold);
            writeInt(out, 3, reason);
        }

        @Override
        boolean readField(CodedInputStream in, int field) throws IOException {
            // readInt32 reads the ten-byte form back to the original int, so -20 round-trips;
            // reason, when absent, reads as 0.
            switch (field) {
                case 1: gold = in.readInt32(); return true;
                case 2: changeGold = in.readInt32(); return true;
                case 3: reason = in.readInt32(); return true;
                default: return false;
            }
        }

        /**
         * RecvUpdateMoneyMessage.decode passes the packet body here and copies the three getters'
         * values.
         */
        public static UpdateMoneyProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return parse(new UpdateMoneyProto(), bytes);
        }

        public static UpdateMoneyProtoBuilder newBuilder() {
            return new UpdateMoneyProtoBuilder();
        }

        /**
         * Like the other builders, this one stores values into the one instance that build
         * returns.
         */
        public static final class UpdateMoneyProtoBuilder {
            private final UpdateMoneyProto proto = new UpdateMoneyProto();

            public UpdateMoneyProtoBuilder setGold(int gold) {
                proto.gold = gold;
                return this;
            }

            public UpdateMoneyProtoBuilder setChangeGold(int changeGold) {
                proto.changeGold = changeGold;
                return this;
            }

            public UpdateMoneyProtoBuilder setReason(int reason) {
                proto.reason = reason;
                return this;
            }

            public UpdateMoneyProto build() {
                return proto;
            }
        }
    }
}
