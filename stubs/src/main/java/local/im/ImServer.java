package local.im;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import app.module.im.net.message.ChatMsgType;
import app.module.im.net.proto.MessageProtos;
import app.net.message.base.Header;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * Stand-in for the app's IM server: a TCP server on 127.0.0.1 speaking the app's IM protocol
 * (see AccountManager2: a 4-byte length, the 11-byte Header, then the protobuf body of
 * MessageProtos).
 *
 * It accepts a handshake only for a session the backend registered (registerSession), answers
 * heartbeats, relays chat messages (a chat message outside a call also joins the backend's
 * history) and call commands between connected users, and lets the
 * backend push to a user (push*, kickOut). Every pushed or relayed packet is kept until the
 * receiver acknowledges it; packets for a user who is offline are delivered at the next
 * handshake. Registering a new session for a user who is connected with another one kicks the
 * old connection out, as happens when the same account logs in elsewhere.
 */
public final class ImServer {

    /** HandshakeAck code for an unknown session; the app treats it as an expired session. */
    public static final int CODE_SESSION_INVALID = 103;
    /** KickOut code when the account logged in on another device. */
    public static final int CODE_LOGGED_IN_ELSEWHERE = 1;

    private static final int MAX_FRAME_LENGTH = 1024 * 1024;

    private static ServerSocket serverSocket;
    /** The thread accepting connections; stop() waits for it, as the port is free only once it has left accept(). */
    private static Thread acceptor;
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Connection> online = new ConcurrentHashMap<>();
    /** Per user, the packets not yet acknowledged, by msgId, in sending order. */
    private static final Map<String, Map<Integer, Packet>> pending = new ConcurrentHashMap<>();
    private static final Map<String, int[]> statuses = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> logs = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    /** Hears each call command a client sends, as the server relays it. */
    public interface CommandListener {
        void onCommand(String fromUid, String toUid, String cid, int action, int reason);
    }

    /** The backend's call bookkeeping (answer, start, stop), or null. */
    public static volatile CommandListener commandListener;

    private ImServer() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 (once) and returns the port.
     */
    public static int start() {
        return start(0);
    }

    /**
     * Starts the server on the given port of 127.0.0.1 (0: any free one), once, and returns the
     * port it listens on.
     */
    public static synchronized int start(int port) {
        if (serverSocket != null) {
            return serverSocket.getLocalPort();
        }
        try {
            serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("IM server cannot listen on port " + port, e);
        }
        acceptor = new Thread(ImServer::acceptLoop, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    /**
     * The address the app connects to, "127.0.0.1:port", as UserManager.setServerIps keeps it.
     */
    public static String getAddress() {
        return "127.0.0.1:" + start();
    }

    /**
     * Stops listening, closes every connection and forgets all state.
     */
    public static synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
            serverSocket = null;
        }
        if (acceptor != null) {
            try {
                acceptor.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            acceptor = null;
        }
        for (Connection connection : new ArrayList<>(online.values())) {
            connection.close();
        }
        online.clear();
        sessions.clear();
        pending.clear();
        statuses.clear();
        logs.clear();
    }

    /**
     * Makes session valid for uid (the backend calls this at each login). A connection of uid that
     * handshook with another session is kicked out.
     */
    public static void registerSession(String uid, String session) {
        Connection connection = online.get(uid);
        if (connection != null && !session.equals(connection.session)) {
            kickOut(uid, CODE_LOGGED_IN_ELSEWHERE, "Your account has logged in on another device");
        }
        sessions.put(uid, session);
    }

    /**
     * Ends uid's session: sends KickOut to its connection, if any, and closes it. The session is
     * no longer accepted.
     */
    public static void kickOut(String uid, int code, String message) {
        sessions.remove(uid);
        Connection connection = online.remove(uid);
        if (connection != null) {
            connection.send(packet(ChatMsgType.KICK_OUT, MessageProtos.KickOutProto.newBuilder()
                    .setCode(code).setMessage(message).build().toByteArray()));
            connection.close();
        }
    }

    public static boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /**
     * The last status uid sent: {callStatus, appState}, or null before any.
     */
    public static int[] getStatus(String uid) {
        return statuses.get(uid);
    }

    /**
     * The client logs uid sent, each as "logType:data", oldest first.
     */
    public static List<String> getLogs(String uid) {
        List<String> list = logs.get(uid);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /**
     * A chat message from fromUid to toUid; type 1 is a message inside a call, 0 a chat message.
     */
    public static void pushChat(String toUid, String fromUid, String name, String head, int msgContentType,
                                String msg, int type) {
        pushChat(toUid, fromUid, name, head, msgContentType, msg, type, java.util.UUID.randomUUID().toString(), "");
    }

    /**
     * As above, for a message the backend stored: mid is its id there (the app deletes and
     * translates by it), duration a voice message's length.
     */
    public static void pushChat(String toUid, String fromUid, String name, String head, int msgContentType,
                                String msg, int type, String mid, String duration) {
        deliver(toUid, packet(ChatMsgType.RECV_SINGLE_CHAT, MessageProtos.SingleChatProto.newBuilder()
                .setAid(fromUid).setName(name).setHead(head).setMsgContentType(msgContentType).setMsg(msg)
                .setType(type).setMid(mid).setDuration(duration).setTimestamp(now())
                .build().toByteArray()));
    }

    /**
     * A gift for toUid: giftJson is the gift as the app reads it (ReceiveGiftPushModel's fields);
     * type 1 is a gift inside a call, 0 one from a chat or a profile.
     */
    public static void pushGift(String toUid, String fromUid, String giftJson, int type) {
        pushChat(toUid, fromUid, "", "", ChatMsgType.MsgType.GIFT.getValue(), giftJson, type);
    }

    /**
     * An incoming call for toUid from fromUid (its name and head), call cid on channel 0 (Zego)
     * or 1 (Agora); callType 0 video, 1 voice.
     */
    public static void pushVideoChatRequest(String toUid, String fromUid, String name, String head, String cid,
                                            int channel, int callType, int price, int fromType) {
        deliver(toUid, packet(ChatMsgType.RECV_VIDEO_CHAT_REQUEST, MessageProtos.VideoChatRequestProto.newBuilder()
                .setAid(fromUid).setName(name).setHead(head).setCid(cid).setChannel(channel)
                .setCallType(callType).setPrice(price).setFromType(fromType).setTimestamp(now())
                .build().toByteArray()));
    }

    /**
     * A call command for toUid as if sent by fromUid (2 stop, 3 accepted, 4 to 7 in-call).
     */
    public static void pushVideoChatCommand(String toUid, String fromUid, String cid, int action, int reason) {
        deliver(toUid, packet(ChatMsgType.RECV_VIDEO_CHAT_COMMAND, MessageProtos.VideoChatCommandProto.newBuilder()
                .setAction(action).setCid(cid).setAid(fromUid).setReason(reason).setTimestamp(now())
                .build().toByteArray()));
    }

    /**
     * A random match found aid (name, head, rid) for toUid.
     */
    public static void pushMatch(String toUid, String aid, String name, String head, int rid) {
        deliver(toUid, packet(ChatMsgType.RECV_MATCH_VIDEO_CHAT_REQUEST, MessageProtos.RecvMatchProto.newBuilder()
                .setAid(aid).setName(name).setHead(head).setRid(rid).setTimestamp(now())
                .build().toByteArray()));
    }

    /**
     * A system notice; type is the notification type that decides where a tap leads.
     */
    public static void pushSysNotification(String uid, int type, String desc) {
        deliver(uid, packet(ChatMsgType.REC_SYS_NOTIFICATION, MessageProtos.SysNotificationProto.newBuilder()
                .setType(type).setDesc(desc).build().toByteArray()));
    }

    public static void pushUpdateApp(String uid, int force, String url, String desc) {
        deliver(uid, packet(ChatMsgType.UPDATE_APP, MessageProtos.UpdateAppProto.newBuilder()
                .setForce(force).setUrl(url).setDesc(desc).build().toByteArray()));
    }

    /**
     * uid's balance is now gold after a change of changeGold (reason 1: a call's charge).
     */
    public static void pushUpdateMoney(String uid, int gold, int changeGold, int reason) {
        deliver(uid, packet(ChatMsgType.RECV_UPDATE_MONEY, MessageProtos.UpdateMoneyProto.newBuilder()
                .setGold(gold).setChangeGold(changeGold).setReason(reason).build().toByteArray()));
    }

    // ---- packets ----

    /**
     * One packet: its header fields and body.
     */
    public static final class Packet {
        public final int msgId;
        public final int msgType;
        public final int timestamp;
        public final byte[] body;

        Packet(int msgId, int msgType, int timestamp, byte[] body) {
            this.msgId = msgId;
            this.msgType = msgType;
            this.timestamp = timestamp;
            this.body = body;
        }
    }

    /**
     * A new server packet, stamped with the server clock in seconds; msgId holds that time in its
     * high 16 bits and a random number in the low ones, as the client's Header does.
     */
    static Packet packet(ChatMsgType type, byte[] body) {
        int time = now();
        int msgId;
        synchronized (random) {
            msgId = (time << 16) | random.nextInt(0xffff);
        }
        return new Packet(msgId, type.getMsgType(), time, body);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static void writeFrame(OutputStream out, Packet packet) throws IOException {
        Header header = new Header();
        header.length = 11;
        header.msgId = packet.msgId;
        header.msgType = packet.msgType;
        header.timestamp = packet.timestamp;
        ByteBuf buf = Unpooled.buffer(4 + 11 + packet.body.length);
        buf.writeInt(11 + packet.body.length);
        header.writeTo(buf);
        buf.writeBytes(packet.body);
        byte[] frame = new byte[buf.readableBytes()];
        buf.readBytes(frame);
        out.write(frame);
        out.flush();
    }

    /**
     * Reads one frame; throws at the end of the stream.
     */
    static Packet readFrame(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 11 || length > MAX_FRAME_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        ByteBuf buf = Unpooled.wrappedBuffer(frame);
        Header header = new Header();
        header.readFrom(buf);
        buf.skipBytes(Math.min(buf.readableBytes(), header.getLength() - 11));
        byte[] body = new byte[buf.readableBytes()];
        buf.readBytes(body);
        return new Packet(header.getMsgId(), header.getMsgType(), header.getTimestamp(), body);
    }

    /**
     * Keeps the packet until uid acknowledges it and sends it now if uid is connected.
     */
    private static void deliver(String uid, Packet packet) {
        pending.computeIfAbsent(uid, k -> Collections.synchronizedMap(new LinkedHashMap<>())).put(packet.msgId, packet);
        Connection connection = online.get(uid);
        if (connection != null) {
            connection.send(packet);
        }
    }

    private static void acceptLoop() {
        ServerSocket listening = serverSocket;
        while (listening != null && !listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                Connection connection = new Connection(socket);
                Thread thread = new Thread(connection::run, "im-server-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // Closed by stop().
                return;
            }
        }
    }

    /**
     * One client connection; its uid and session are known after the handshake.
     */
    private static final class Connection {
        final Socket socket;
        final OutputStream out;
        volatile String uid;
        volatile String session;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    handle(readFrame(in));
                }
            } catch (IOException e) {
                // The client went away, or the connection was closed here.
            } finally {
                if (uid != null) {
                    online.remove(uid, this);
                }
                close();
            }
        }

        void handle(Packet packet) throws IOException {
            ChatMsgType type = ChatMsgType.of(packet.msgType);
            if (type == ChatMsgType.HANDSHAKE) {
                onHandshake(MessageProtos.HandshakeProto.parseFrom(packet.body));
                return;
            }
            if (uid == null) {
                // Nothing but a handshake is taken before one was accepted.
                throw new IOException("no handshake");
            }
            if (type == null) {
                return;
            }
            switch (type) {
                case CLIENT_HEARTBEAT:
                    send(packet(ChatMsgType.RECV_SERVER_HEARTBEAT, new byte[0]));
                    break;
                case CLIENT_RECEIVED_ACK: {
                    MessageProtos.ClientReceivedAckProto ack = MessageProtos.ClientReceivedAckProto.parseFrom(packet.body);
                    Map<Integer, Packet> waiting = pending.get(uid);
                    if (waiting != null) {
                        waiting.remove(ack.getMsgId());
                    }
                    break;
                }
                case CLIENT_LOG: {
                    MessageProtos.ClientLogProto log = MessageProtos.ClientLogProto.parseFrom(packet.body);
                    logs.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>()))
                            .add(log.getLogType() + ":" + log.getData());
                    break;
                }
                case CLIENT_STATUS: {
                    MessageProtos.ClientStatusProto status = MessageProtos.ClientStatusProto.parseFrom(packet.body);
                    statuses.put(uid, new int[]{status.getCallStatus(), status.getAppState()});
                    break;
                }
                case SEND_SINGLE_CHAT: {
                    MessageProtos.SingleChatProto chat = MessageProtos.SingleChatProto.parseFrom(packet.body);
                    String mid = chat.getMid();
                    if (chat.getType() == 0) {
                        // A chat message (not one inside a call) joins the backend's history, the
                        // one the app reads back, under the backend's id.
                        BackendState state = LocalBackend.state();
                        synchronized (state) {
                            BackendState.Message message = state.addMessage(uid, chat.getAid(), chat.getMsg());
                            message.type = chat.getMsgContentType();
                            message.duration = chat.getDuration();
                            mid = message.mid;
                        }
                    }
                    // The receiver sees the sender in aid.
                    deliver(chat.getAid(), packet(ChatMsgType.RECV_SINGLE_CHAT, MessageProtos.SingleChatProto.newBuilder()
                            .setAid(uid).setName(chat.getName()).setHead(chat.getHead())
                            .setMsgContentType(chat.getMsgContentType()).setMsg(chat.getMsg()).setType(chat.getType())
                            .setMid(mid).setDuration(chat.getDuration())
                            .setTimestamp(chat.getTimestamp() != 0 ? chat.getTimestamp() : now())
                            .build().toByteArray()));
                    break;
                }
                case SEND_VIDEO_CHAT_COMMAND: {
                    MessageProtos.VideoChatCommandProto command = MessageProtos.VideoChatCommandProto.parseFrom(packet.body);
                    pushVideoChatCommand(command.getAid(), uid, command.getCid(), command.getAction(), command.getReason());
                    CommandListener listener = commandListener;
                    if (listener != null) {
                        listener.onCommand(uid, command.getAid(), command.getCid(), command.getAction(), command.getReason());
                    }
                    break;
                }
                default:
                    // Server-to-client types are not taken from a client.
                    break;
            }
        }

        void onHandshake(MessageProtos.HandshakeProto handshake) throws IOException {
            String expected = sessions.get(handshake.getUid());
            if (expected == null || expected.isEmpty() || !expected.equals(handshake.getSession())) {
                send(packet(ChatMsgType.HANDSHAKE_ACK, MessageProtos.HandshakeAckProto.newBuilder()
                        .setCode(CODE_SESSION_INVALID).setMessage("session invalid").build().toByteArray()));
                throw new IOException("session refused for " + handshake.getUid());
            }
            uid = handshake.getUid();
            session = handshake.getSession();
            Connection previous = online.put(uid, this);
            if (previous != null && previous != this) {
                // The same session reconnected: the old connection is stale.
                previous.close();
            }
            send(packet(ChatMsgType.HANDSHAKE_ACK, MessageProtos.HandshakeAckProto.newBuilder()
                    .setCode(0).setMessage("ok").build().toByteArray()));
            Map<Integer, Packet> waiting = pending.get(uid);
            if (waiting != null) {
                List<Packet> packets;
                synchronized (waiting) {
                    packets = new ArrayList<>(waiting.values());
                }
                for (Packet packet : packets) {
                    send(packet);
                }
            }
        }

        void send(Packet packet) {
            synchronized (out) {
                try {
                    writeFrame(out, packet);
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }
}
