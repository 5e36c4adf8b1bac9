/*
 * IntentService that waits for incoming book transfers from other devices over UDP multicast, a
 * TCP server on port 20386 and Bluetooth through BluetoothListenTask. onHandleIntent registers the
 * state receiver and schedules the Wi‑Fi listeners on timers. It then blocks on lock, which keeps
 * the worker thread, and so the service, alive. Sessions are kept in connections and found by
 * their book's ssid: TCP command 2 creates one, commands 3–5 finish or drop it, and onStart with
 * op 15 starts a transfer on it. onDestroy clears running and closes every listener. Static
 * helpers expose private members to the task classes.
 */
package com.elnoren.booktransfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.cover.net.IpFormatter;
import app.transfer.AcceptControlReceiver;
import app.transfer.AcceptTimeoutTask;
import app.transfer.BluetoothListenTask;
import app.cover.transfer.BookInfoUtil;
import app.transfer.ConnectIpTask;
import app.transfer.ReceiveSession;
import app.transfer.SessionRunTask;
import app.transfer.SessionSendTask;
import app.cover.reader.user.UserKeyHelper;

import com.elnoren.document.Book;
import com.google.inject.Inject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONObject;

import roboguice.service.RoboIntentService;

/**
 * 接收方监听任务服务
 */
@NBSInstrumented
public class AcceptFileService extends RoboIntentService {

    public static final String TAG = "AcceptFileService";

    /**
     * 运行标识
     */
    public boolean running = true;

    /**
     * UDP组播端口监听器
     */
    public MulticastSocket multicastSocket;

    /**
     * UDP组播端口监听定时器
     */
    public Timer multicastTimer;

    /**
     * TCP连接端口监听器
     */
    public ServerSocket wifiServerSocket;

    /**
     * TCP连接端口监听定时器
     */
    public Timer serverTimer;

    public BluetoothServerSocket bluetoothServerSocket;

    public WifiManager wifiManager;

    public BluetoothAdapter bluetoothAdapter;

    public List<ReceiveSession> connections;

    /**
     * 蓝牙监听线程
     */
    public Thread bluetoothThread;

    /**
     * 状态变化接收器
     */
    public BroadcastReceiver stateReceiver;

    @Inject
    public BookInfoUtil bookInfoUtil;

    /**
     * onHandleIntent waits on this object; that wait ends only on a notify on the same object or
     * an interrupt.
     */
    public Boolean lock = true;

    public AcceptFileService() {
        this(TAG);
    }

    public AcceptFileService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind...");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate...");
        // A Vector, because the listener thread, session threads and onStart on the main thread
        // all reach this list.
        connections = new Vector<ReceiveSession>();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth listening starts here only if an adapter exists and is enabled at creation;
        // later state changes arrive through stateReceiver.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            startBluetoothListener();
        }
        // Created here but registered in onHandleIntent and unregistered in onDestroy.
        stateReceiver = new AcceptControlReceiver(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy...");
        // Cleared before the sockets are closed, so the loops see it when their blocking calls
        // fail.
        running = false;
        unregisterReceiver(stateReceiver);
        stopBluetoothListener();
        stopWifiListener();
        leaveMulticastGroup();
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent...");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        // Listens for this custom action as well as Bluetooth and Wi‑Fi state changes.
        intentFilter.addAction("com.elnoren.acceptcontrol");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(stateReceiver, intentFilter);
        scheduleListeners();
        // An IntentService stops itself once onHandleIntent returns for all queued intents.
        // Blocking here keeps the listeners running.
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind...");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(TAG, "onStart...");
        super.onStart(intent, startId);

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // op defaults to -1 when absent, and only 15 triggers any action.
        int op = extras.getInt("op", -1);
        if (op == 15) {
            startBookTransfer((Book) extras.getSerializable("book"));
        }
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        Log.d(TAG, "setIntentRedelivery...");
        super.setIntentRedelivery(enabled);
    }

    public class WifiListenerTask extends TimerTask {
        public void run() {
            try {
                // Binds when the timer fires. A bind failure, such as the port already being in
                // use, reaches the outer catch and ends this task.
                wifiServerSocket = new ServerSocket(20386);
                Log.d(TAG, "start wifi listener!");
                while (running) {
                    // Blocks until a peer connects. Closing wifiServerSocket in stopWifiListener
                    // makes this throw, which leaves the loop through the outer catch.
                    Socket socket = wifiServerSocket.accept();
                    try {
                    // A 6 s read timeout stops a peer that connects but never sends from stalling
                    // the loop. The resulting SocketTimeoutException is an IOException, so the
                    // inner catch closes the socket.
                    socket.setSoTimeout(6 * 1000);
                    DataInputStream reader = new DataInputStream(socket.getInputStream());
                    // The first four bytes are a big-endian command number. Commands 3–5 then
                    // carry the book's ssid as a length-prefixed modified-UTF-8 string.
                    int cmd = reader.readInt();
                    String ssid = null;
                    ReceiveSession session = null;
                    Log.d(TAG, "cmd:" + cmd);
                    switch (cmd) {
                    case 2:
                        // The socket now belongs to the session and is not closed here. Storing
                        // the session lets later commands find it by ssid.
                        session = new ReceiveSession(bookInfoUtil, socket, AcceptFileService.this);
                        new Thread(new SessionSendTask(this, session)).start();
                        connections.add(session);
                        break;
                    case 3:
                        ssid = reader.readUTF();
                        session = findConnection(ssid);
                        // An unknown ssid closes the connection and the loop moves on.
                        if (session == null) {
                            socket.close();
                            break;
                        }
                        session.setSocket(socket);
                        // acceptBook runs on this listener thread, so no new connection is
                        // accepted until it returns.
                        session.acceptBook();
                        connections.remove(session);
                        break;
                    case 4:
                        ssid = reader.readUTF();
                        session = findConnection(ssid);
                        if (session == null) {
                            socket.close();
                            break;
                        }
                        session.finishAccept();
                        connections.remove(session);
                        break;
                    case 5:
                        ssid = reader.readUTF();
                        session = findConnection(ssid);
                        // Cancel tolerates an unknown ssid, and the socket is closed in either
                        // case.
                        if (session != null) {
                            session.cancel();
                            connections.remove(session);
                        }
                        socket.close();
                        break;
                    default:
                        break;
                    }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void scheduleListeners() {
        // Rebuilds only what is missing or closed. Cancelling the old Timer first discards any
        // pending run, so two tasks never race for the same socket.
        if (multicastSocket == null || multicastSocket.isClosed()) {
            if (multicastTimer != null) {
                multicastTimer.cancel();
            }
            multicastTimer = new Timer();
            // AcceptTimeoutTask runs 3000 ms later.
            multicastTimer.schedule(new AcceptTimeoutTask(AcceptFileService.this), 3000l);
        }
        if (wifiServerSocket == null || wifiServerSocket.isClosed()) {
            if (serverTimer != null) {
                serverTimer.cancel();
            }
            serverTimer = new Timer();
            // The TCP listener task starts 300 ms after scheduling.
            serverTimer.schedule(new WifiListenerTask(), 300);
        }
    }

    private void listenMulticast() {
        try {
            // The group and port are fixed, and senders must use the same pair.
            InetAddress group = InetAddress.getByName("224.0.0.122");
            multicastSocket = new MulticastSocket(20453);
            multicastSocket.joinGroup(group);
            // Datagrams longer than 200 bytes are truncated. The payload is never read; only the
            // sender's address is used.
            byte[] buffer = new byte[200];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // The loop has no exit condition and ends only through an exception, for example when
            // leaveMulticastGroup closes the socket. finally then tries to leave the group again.
            while (true) {
                multicastSocket.receive(packet);
                InetAddress address = packet.getAddress();
                // Skips datagrams whose sender matches this device's own DHCP address, so the
                // device does not connect to itself.
                if (isLocalAddress(address)) {
                    continue;
                }
                // Each sender is handled on its own thread, so a slow peer does not stop
                // reception.
                new Thread(new ConnectIpTask(this, address)).start();
            }
        } catch (IOException e) {
            Log.e(TAG, "createWifiUdpListener error!", e);
        } finally {
            leaveMulticastGroup();
        }
    }

    private String getDeviceName() {
        // For example, model "X1" and build id "AB12" give "X1-AB12".
        return Build.MODEL + "-" + Build.ID;
    }

    private String getUserName() {
        // A JSON parse failure is swallowed, leaving json null. That, or a blank or
        // whitespace-only username, makes this return null.
        String userInfo = UserKeyHelper.getUserInfo();
        JSONObject json = null;
        try {
            json = NBSJSONObjectInstrumentation.init(userInfo);
        } catch (Exception e) {
        }
        if (json != null) {
            String userName = json.optString("username");
            if (userName != null && !"".equals(userName.trim())) {
                Log.d(TAG, "userName:" + userName);
                return userName;
            }
        }
        return null;
    }

    private boolean isWifiConnected() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Wi‑Fi counts as connected only when it is enabled and an access point BSSID is known.
        return wifiManager.isWifiEnabled() && wifiInfo != null
                && wifiInfo.getBSSID() != null;
    }

    /**
     * 蓝牙开始监听
     */
    private void startBluetoothListener() {
        bluetoothThread = new Thread(new BluetoothListenTask(this));
        bluetoothThread.start();
    }

    /**
     * 蓝牙停止监听
     */
    private void stopBluetoothListener() {
        // An interrupt alone does not unblock a Bluetooth accept, so the server socket is also
        // closed below.
        if (bluetoothThread != null && !bluetoothThread.isInterrupted()) {
            Log.d(TAG, "stopBluetoothListener..");
            bluetoothThread.interrupt();
        }
        if (bluetoothServerSocket != null) {
            try {
                bluetoothServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止wifi监听
     */
    private void stopWifiListener() {
        if (wifiServerSocket != null) {
            try {
                wifiServerSocket.close();
                // Nulling the field makes scheduleListeners treat the TCP listener as absent and
                // recreate it.
                wifiServerSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (serverTimer != null) {
            serverTimer.cancel();
            serverTimer = null;
        }
    }

    /**
     * Linear search that returns the first session whose book ssid matches. Sessions with no book
     * yet are skipped. TextUtils.equals treats two nulls as equal.
     */
    private ReceiveSession findConnection(String ssid) {
        for (ReceiveSession session : connections) {
            Book book = session.getBook();
            if (book != null && TextUtils.equals(ssid, book.ssid)) {
                return session;
            }
        }
        return null;
    }

    private void leaveMulticastGroup() {
        InetAddress group = null;
        try {
            // Resolves the same literal multicast address used in listenMulticast; a literal
            // address needs no name lookup.
            group = InetAddress.getByName("224.0.0.122");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        if (multicastSocket != null) {
            try {
                multicastSocket.leaveGroup(group);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The socket is closed even when leaving the group failed.
            multicastSocket.close();
        }
    }

    private void replyUserName(InetAddress address) {
        Log.d(TAG, "returnUserName:" + address.toString());
        Socket socket = null;
        DataOutputStream writer = null;
        try {
            // Connects to the sender on TCP port 20389 and writes one string: the user name, or
            // the device name when none is set.
            socket = new Socket(address, 20389);
            writer = new DataOutputStream(socket.getOutputStream());
            String userName = getUserName();
            if (userName == null) {
                userName = getDeviceName();
            }
            writer.writeUTF(userName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream and then the socket, each guarded separately so that one failure
            // does not skip the other.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isLocalAddress(InetAddress addr) {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // Converts the int DHCP address to dotted form. If resolution fails, the result is false
        // and the sender is treated as remote.
        String ip = IpFormatter.formatIpAddress(dhcpInfo.ipAddress);
        try {
            return InetAddress.getByName(ip).equals(addr);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void startBookTransfer(Book book) {
        // book must be non-null; its ssid selects the session.
        Log.d(TAG, "book:" + book.ssid + ";" + book.title);
        ReceiveSession session = findConnection(book.ssid);
        if (session != null) {
            // The transfer runs on a new thread so that onStart, which runs on the main thread,
            // returns at once. An unknown ssid does nothing.
            new Thread(new SessionRunTask(this, session)).start();
        }
    }


    public static List<ReceiveSession> getConnections(AcceptFileService service) {
        return service.connections;
    }

    public static ReceiveSession findConnectionFor(AcceptFileService service, String ssid) {
        return service.findConnection(ssid);
    }

    public static BluetoothAdapter getBluetoothAdapter(AcceptFileService service) {
        return service.bluetoothAdapter;
    }

    public static BluetoothServerSocket getBluetoothServerSocket(AcceptFileService service) {
        return service.bluetoothServerSocket;
    }

    public static void setBluetoothServerSocket(AcceptFileService service, BluetoothServerSocket socket) {
        service.bluetoothServerSocket = socket;
    }

    public static BookInfoUtil getBookInfoUtil(AcceptFileService service) {
        return service.bookInfoUtil;
    }

    public static boolean isRunning(AcceptFileService service) {
        return service.running;
    }

    public static void startBluetoothFor(AcceptFileService service) {
        service.startBluetoothListener();
    }

    public static void stopBluetoothFor(AcceptFileService service) {
        service.stopBluetoothListener();
    }

    public static boolean isWifiConnectedFor(AcceptFileService service) {
        return service.isWifiConnected();
    }

    public static void scheduleReconnectFor(AcceptFileService service) {
        // Only rebuilds the listeners that are missing or closed; open ones are left running.
        service.scheduleListeners();
    }

    public static void runMulticastListener(AcceptFileService service) {
        service.listenMulticast();
    }

    public static void replyUserNameFor(AcceptFileService service, InetAddress address) {
        service.replyUserName(address);
    }
}
