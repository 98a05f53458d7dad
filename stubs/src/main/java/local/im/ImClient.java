package local.im;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.module.im.net.message.ChatMsgType;
import app.module.im.net.proto.MessageProtos;

/**
 * A second IM client for tests, outside the app: it handshakes with the stand-in server as
 * another user, sends chat messages and call commands, and hands out what it receives (each
 * packet acknowledged, heartbeats left out).
 */
public final class ImClient implements AutoCloseable {

    private final Socket socket;
    private final OutputStream out;
    private final BlockingQueue<ImServer.Packet> received = new LinkedBlockingQueue<>();
    private final String name;

    /**
     * Connects to 127.0.0.1:port and handshakes as uid with session; throws unless the server
     * accepts the session.
     */
    public ImClient(int port, String uid, String session, String name) throws IOException {
        this.name = name;
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        out = socket.getOutputStream();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        send(ChatMsgType.HANDSHAKE, MessageProtos.HandshakeProto.newBuilder().setUid(uid).setSession(session)
                .setClientVersion(1).setClientSystem(1).setStartTime(ImServer.now()).build().toByteArray());
        ImServer.Packet ack = ImServer.readFrame(in);
        int code = MessageProtos.HandshakeAckProto.parseFrom(ack.body).getCode();
        if (ack.msgType != ChatMsgType.HANDSHAKE_ACK.getMsgType() || code != 0) {
            socket.close();
            throw new IOException("handshake refused, code " + code);
        }
        socket.setSoTimeout(0);
        Thread reader = new Thread(() -> readLoop(in), "im-test-client");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * A text chat message to toUid; type 1 inside a call, 0 a chat message.
     */
    public void sendChat(String toUid, String text, int type) throws IOException {
        send(ChatMsgType.SEND_SINGLE_CHAT, MessageProtos.SingleChatProto.newBuilder().setAid(toUid).setName(name)
                .setMsgContentType(ChatMsgType.MsgType.TEXT.getValue()).setMsg(text).setType(type)
                .setMid(java.util.UUID.randomUUID().toString()).setTimestamp(ImServer.now())
                .build().toByteArray());
    }

    /**
     * A call command to toUid (2 stop, 3 accept, 4 to 7 in-call).
     */
    public void sendCommand(String toUid, String cid, int action, int reason) throws IOException {
        send(ChatMsgType.SEND_VIDEO_CHAT_COMMAND, MessageProtos.VideoChatCommandProto.newBuilder().setAid(toUid)
                .setCid(cid).setAction(action).setReason(reason).build().toByteArray());
    }

    /**
     * The next received chat message of the given content, or null after timeoutMs.
     */
    public MessageProtos.SingleChatProto nextChat(long timeoutMs) throws IOException, InterruptedException {
        ImServer.Packet packet = next(ChatMsgType.RECV_SINGLE_CHAT, timeoutMs);
        return packet == null ? null : MessageProtos.SingleChatProto.parseFrom(packet.body);
    }

    /**
     * The next received call command, or null after timeoutMs.
     */
    public MessageProtos.VideoChatCommandProto nextCommand(long timeoutMs) throws IOException, InterruptedException {
        ImServer.Packet packet = next(ChatMsgType.RECV_VIDEO_CHAT_COMMAND, timeoutMs);
        return packet == null ? null : MessageProtos.VideoChatCommandProto.parseFrom(packet.body);
    }

    /**
     * The next received packet of type, skipping others, or null after timeoutMs.
     */
    public ImServer.Packet next(ChatMsgType type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        long left;
        while ((left = end - System.currentTimeMillis()) > 0) {
            ImServer.Packet packet = received.poll(left, TimeUnit.MILLISECONDS);
            if (packet != null && packet.msgType == type.getMsgType()) {
                return packet;
            }
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void readLoop(DataInputStream in) {
        try {
            while (true) {
                ImServer.Packet packet = ImServer.readFrame(in);
                if (packet.msgType == ChatMsgType.RECV_SERVER_HEARTBEAT.getMsgType()) {
                    continue;
                }
                send(ChatMsgType.CLIENT_RECEIVED_ACK, MessageProtos.ClientReceivedAckProto.newBuilder()
                        .setMsgId(packet.msgId).setMsgType(packet.msgType).build().toByteArray());
                received.add(packet);
            }
        } catch (IOException e) {
            // Closed.
        }
    }

    private void send(ChatMsgType type, byte[] body) throws IOException {
        synchronized (out) {
            ImServer.writeFrame(out, ImServer.packet(type, body));
        }
    }
}
