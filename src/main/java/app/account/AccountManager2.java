package app.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.bean.GroupMsgModel;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import app.chat.base.router.MessageRouter;
import app.event.ClientLogMessage;
import app.event.ClientReceivedAckMessage;
import app.event.ClientStatusMessage;
import app.event.HandshakeAckMessage;
import app.event.HandshakeMessage;
import app.event.KickOutMessage;
import app.event.RecvMatchVideoChatMessage;
import app.event.RecvSingleChatMessage;
import app.event.RecvSysNotificationMessage;
import app.event.RecvVideoChatCommandMessage;
import app.event.RecvVideoChatRequestMessage;
import app.event.SendSingleChatMessage;
import app.event.SendVideoChatCommandMessage;
import app.event.UpdateAppMessage;
import app.im.msg.body.RecvUpdateMoneyMessage;
import app.module.im.net.message.ChatMsgType;
import app.net.message.base.BasePresenter;
import app.net.message.base.ClientHeartbeatMessage;
import app.net.message.base.Header;
import app.net.message.base.ServerHeartbeatMessage;
import app.user.manager.UserManager;
import app.util.log.Logger;

/**
 * The IM socket client. After login it connects to one of the server addresses UserManager keeps
 * ("host:port"), handshakes with the logged-in uid and session, sends a heartbeat every 30 s and
 * reconnects when the connection drops. Received packets are decoded into their message classes,
 * acknowledged, and handed to MessageRouter, whose listeners turn them into the app's events.
 *
 * Framing, both directions: a 4-byte big-endian length of what follows, then the 11-byte Header
 * (Header.writeTo / readFrom), then the protobuf body (MessageProtos).
 */
public class AccountManager2 {

    private static final String TAG = "IM";

    /** CodeMessage values: the connection state. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** HandshakeAck code for a session the server does not accept. */
    public static final int CODE_SESSION_INVALID = 103;

    /** clientSystem in the handshake: 1 is Android. */
    private static final int CLIENT_SYSTEM = 1;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final long HEARTBEAT_SECONDS = 30;
    /** Without any packet for this long the connection counts as dead. */
    private static final int READ_TIMEOUT_MS = 75000;
    private static final long MAX_RECONNECT_SECONDS = 30;
    private static final int MAX_FRAME_LENGTH = 1024 * 1024;

    private static volatile AccountManager2 instance;

    /** Connecting, writing and the timers all run on this thread, so the socket needs no lock. */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "im-client");
        thread.setDaemon(true);
        return thread;
    });

    private Context context;
    private Socket socket;
    private OutputStream output;
    /** Raised on each new connection, so a reader of an old socket stops quietly. */
    private int generation;
    private volatile int state = STATE_DISCONNECTED;
    /** Set by logout and by a kick-out: no reconnect until the next init. */
    private volatile boolean stopped = true;
    private int appState;
    private int addressIndex;
    private int retryCount;
    private ScheduledFuture<?> heartbeatTask;
    private ScheduledFuture<?> reconnectTask;

    public static AccountManager2 getInstance() {
        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the connection for the logged-in user; does nothing when logged out or when a
     * connection is already up or being set up.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (!UserManager.getManager().isLoggedIn()) {
            Logger.i(TAG, "init skipped: not logged in");
            return;
        }
        executor.execute(() -> {
            stopped = false;
            if (state == STATE_DISCONNECTED && reconnectTask == null) {
                connect();
            }
        });
    }

    /**
     * Drops the current connection, if any, and connects again at once.
     */
    public void reconnect() {
        if (!UserManager.getManager().isLoggedIn()) {
            return;
        }
        executor.execute(() -> {
            stopped = false;
            retryCount = 0;
            close();
            connect();
        });
    }

    /**
     * Closes the connection and stays offline until init is called again.
     */
    public void logout() {
        executor.execute(() -> {
            stopped = true;
            close();
        });
    }

    /**
     * App state: 0 in the foreground, -1 in the background. Sent to the server with the call
     * status.
     */
    public void setAppState(int appState) {
        executor.execute(() -> {
            this.appState = appState;
            sendStatus();
        });
    }

    /**
     * Sends the current call status (UserManager.getCallStatus) and app state to the server.
     */
    public void syncStatus() {
        executor.execute(this::sendStatus);
    }

    /**
     * Called by the app with each change of the connection state it was told about; after each
     * (re)connect the server learns the current status again.
     */
    public void onSceneChanged(int oldState, int newState) {
        Logger.i(TAG, "scene " + oldState + " -> " + newState);
        if (newState == STATE_CONNECTED && oldState != STATE_CONNECTED) {
            syncStatus();
        }
    }

    /**
     * Sends one user-behaviour log entry: code is the log type, data its details (often JSON).
     */
    public void report(int code, String data) {
        send(new ClientLogMessage(code, data == null ? "" : data));
    }

    /**
     * Reports what the user did concerning the user aid (scene: a small code per screen or
     * action, e.g. a recommendation left alone, a profile video viewed). Sent as a log entry.
     */
    public void reportCallScene(int scene, String aid) {
        send(new ClientLogMessage(scene, aid == null ? "" : aid));
    }

    /**
     * Tells the call's peer about the state of call cid: 1 started, 2 ended with reason. It
     * reaches the peer as a video-chat command with action = state.
     */
    public void reportCallState(int state, String cid, String aid, int reason) {
        send(new SendVideoChatCommandMessage(state, cid, aid, reason));
    }

    /**
     * Answers or withdraws a call: cancelType is the command's action (3 accepted, 2 stopped),
     * reason says why (1 cancelled by the caller, 2 refused).
     */
    public void cancelCall(int cancelType, String cid, String aid, int reason) {
        send(new SendVideoChatCommandMessage(cancelType, cid, aid, reason));
    }

    /**
     * A text message inside a call, sent to model.toUid as a chat message of the given type.
     */
    public void sendGroupMessage(GroupMsgModel model, int type) {
        String name = model.userInfo == null ? UserManager.getManager().getUserName() : model.userInfo.fromName;
        send(new SendSingleChatMessage(ChatMsgType.MsgType.TEXT.getValue(), model.msgBody, type, model.toUid, name));
    }

    /**
     * A heartbeat outside the regular timer, sent while a call runs.
     */
    public void reportHeartbeat() {
        send(new ClientHeartbeatMessage());
    }

    /**
     * Sends a message when connected; without a connection it is dropped, as the client keeps
     * no outbox.
     */
    public void send(BasePresenter message) {
        executor.execute(() -> {
            if (state != STATE_CONNECTED) {
                Logger.i(TAG, "not connected, dropped " + message);
                return;
            }
            write(message);
        });
    }

    public int getState() {
        return state;
    }

    // ---- on the im-client thread ----

    private void connect() {
        reconnectTask = null;
        if (stopped || !UserManager.getManager().isLoggedIn()) {
            return;
        }
        List<InetSocketAddress> addresses = getServerAddresses();
        if (addresses.isEmpty()) {
            Logger.e(TAG, "no usable IM server address in " + UserManager.getManager().getServerIps());
            return;
        }
        InetSocketAddress address = addresses.get(addressIndex % addresses.size());
        setState(STATE_CONNECTING);
        Socket newSocket = new Socket();
        try {
            newSocket.connect(address, CONNECT_TIMEOUT_MS);
            newSocket.setSoTimeout(READ_TIMEOUT_MS);
            newSocket.setTcpNoDelay(true);
            socket = newSocket;
            output = newSocket.getOutputStream();
        } catch (IOException e) {
            Logger.e(TAG, "connect " + address + " failed: " + e);
            closeQuietly(newSocket);
            // The next attempt tries the next address.
            addressIndex++;
            onConnectionLost();
            return;
        }
        int current = ++generation;
        Thread reader = new Thread(() -> readLoop(newSocket, current), "im-reader");
        reader.setDaemon(true);
        reader.start();

        Logger.i(TAG, "connected to " + address + ", handshaking");
        write(new HandshakeMessage(UserManager.getManager().getUserId(), UserManager.getManager().getSession(),
                getClientVersion(), CLIENT_SYSTEM, getStartTime()));
    }

    private void write(BasePresenter message) {
        if (output == null) {
            return;
        }
        byte[] body = message.encode();
        Header header = message.getHeader();
        ByteBuf buf = Unpooled.buffer(4 + header.getLength() + body.length);
        buf.writeInt(header.getLength() + body.length);
        header.writeTo(buf);
        buf.writeBytes(body);
        byte[] frame = new byte[buf.readableBytes()];
        buf.readBytes(frame);
        try {
            output.write(frame);
            output.flush();
            Logger.d(TAG, "sent " + message);
        } catch (IOException e) {
            Logger.e(TAG, "write failed: " + e);
            onConnectionLost();
        }
    }

    private void onHandshakeAck(HandshakeAckMessage ack) {
        if (ack.getCode() == 0) {
            retryCount = 0;
            // The server stamps its packets with its own clock (seconds): keep the offset, so
            // Header timestamps and call times are in server time.
            UserManager.getManager().setTimestamp(System.currentTimeMillis() - ack.header.getTimestamp() * 1000L);
            setState(STATE_CONNECTED);
            heartbeatTask = executor.scheduleWithFixedDelay(() -> write(new ClientHeartbeatMessage()),
                    HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
        } else {
            Logger.e(TAG, "handshake refused: " + ack);
            // A refused session stays refused: wait for the next login (init).
            stopped = true;
            close();
        }
    }

    private void onKickOut() {
        stopped = true;
        close();
    }

    private void close() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);
            heartbeatTask = null;
        }
        if (reconnectTask != null) {
            reconnectTask.cancel(false);
            reconnectTask = null;
        }
        generation++;
        closeQuietly(socket);
        socket = null;
        output = null;
        setState(STATE_DISCONNECTED);
    }

    /**
     * Closes what is left of the connection and, unless stopped, schedules the next attempt 1, 2,
     * 4 … up to 30 seconds later.
     */
    private void onConnectionLost() {
        close();
        if (stopped) {
            return;
        }
        long delay = Math.min(MAX_RECONNECT_SECONDS, 1L << Math.min(retryCount, 5));
        retryCount++;
        Logger.i(TAG, "reconnect in " + delay + " s");
        reconnectTask = executor.schedule(this::connect, delay, TimeUnit.SECONDS);
    }

    private void sendStatus() {
        if (state == STATE_CONNECTED) {
            write(new ClientStatusMessage(UserManager.getManager().getCallStatus(), appState));
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            MessageRouter.getInstance().dispatchState(newState);
        }
    }

    // ---- on the reader thread ----

    private void readLoop(Socket readSocket, int readGeneration) {
        try {
            DataInputStream input = new DataInputStream(readSocket.getInputStream());
            while (true) {
                int length = input.readInt();
                if (length < 11 || length > MAX_FRAME_LENGTH) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] frame = new byte[length];
                input.readFully(frame);
                onFrame(frame, readGeneration);
            }
        } catch (IOException | RuntimeException e) {
            Logger.i(TAG, "connection closed: " + e);
            executor.execute(() -> {
                if (readGeneration == generation) {
                    onConnectionLost();
                }
            });
        }
    }

    private void onFrame(byte[] frame, int readGeneration) {
        ByteBuf buf = Unpooled.wrappedBuffer(frame);
        Header header = new Header();
        header.readFrom(buf);
        // A longer header carries fields this client does not know.
        buf.skipBytes(Math.min(buf.readableBytes(), header.getLength() - 11));
        byte[] body = new byte[buf.readableBytes()];
        buf.readBytes(body);

        BasePresenter message = create(header.getMsgType());
        if (message == null) {
            Logger.w(TAG, "unknown message type " + header.getMsgType());
            return;
        }
        message.setHeader(header);
        message.decode(body);
        Logger.d(TAG, "received " + message);

        executor.execute(() -> {
            if (readGeneration != generation) {
                return;
            }
            if (message instanceof HandshakeAckMessage) {
                onHandshakeAck((HandshakeAckMessage) message);
            } else if (!(message instanceof ServerHeartbeatMessage)) {
                write(new ClientReceivedAckMessage(header.getMsgId(), header.getMsgType()));
                if (message instanceof KickOutMessage) {
                    onKickOut();
                }
            }
        });
        MessageRouter.getInstance().dispatch(message);
    }

    private static BasePresenter create(int msgType) {
        ChatMsgType type = ChatMsgType.of(msgType);
        if (type == null) {
            return null;
        }
        switch (type) {
            case HANDSHAKE_ACK: return new HandshakeAckMessage();
            case RECV_SERVER_HEARTBEAT: return new ServerHeartbeatMessage();
            case KICK_OUT: return new KickOutMessage();
            case RECV_SINGLE_CHAT: return new RecvSingleChatMessage();
            case RECV_VIDEO_CHAT_REQUEST: return new RecvVideoChatRequestMessage();
            case RECV_VIDEO_CHAT_COMMAND: return new RecvVideoChatCommandMessage();
            case RECV_MATCH_VIDEO_CHAT_REQUEST: return new RecvMatchVideoChatMessage();
            case REC_SYS_NOTIFICATION: return new RecvSysNotificationMessage();
            case UPDATE_APP: return new UpdateAppMessage();
            case RECV_UPDATE_MONEY: return new RecvUpdateMoneyMessage();
            default: return null;
        }
    }

    // ---- helpers ----

    /**
     * The "host:port" entries of UserManager.getServerIps; entries without a port are skipped.
     */
    private static List<InetSocketAddress> getServerAddresses() {
        List<InetSocketAddress> addresses = new ArrayList<>();
        for (String ip : UserManager.getManager().getServerIps()) {
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            int colon = ip.lastIndexOf(':');
            if (colon <= 0) {
                continue;
            }
            try {
                int port = Integer.parseInt(ip.substring(colon + 1).trim());
                addresses.add(new InetSocketAddress(ip.substring(0, colon).trim(), port));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "bad IM address " + ip);
            }
        }
        return addresses;
    }

    private int getClientVersion() {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static int getStartTime() {
        App app = App.getInstance();
        return app == null ? 0 : (int) (app.getStartTime() / 1000);
    }

    private static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
