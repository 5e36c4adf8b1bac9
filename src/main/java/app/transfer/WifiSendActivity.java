/*
 * Lets the user choose a device on the local Wi-Fi network and send the current book to it. After
 * the Wi-Fi check, startScan resets the device list, posts message 4 and schedules two timer
 * tasks. The static accessors let same-package helpers run the steps: sendNetBroadcast multicasts
 * this device's IP, and listenForClients runs a TCP server whose clients each send a user name
 * that readDevice turns into a WifiDevice. showDeviceList then shows the devices. Choosing one
 * hands the book to BookSendTask2 on a background thread and finishes the activity.
 */
package app.transfer;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cover.net.IpFormatter;
import app.cover.common.BaseActivity;
import app.cover.base.ResourceUtil;
import app.cover.common.dialog.DialogManager;

import com.elnoren.document.Book;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

public class WifiSendActivity extends BaseActivity {

    public static final String TAG = "WifiSendActivity";

    public WifiManager wifiManager;
    /**
     * Replaced by a new Vector on every scan; client threads add to it concurrently through
     * readDevice, which Vector's synchronized methods allow.
     */
    public List<WifiDevice> devices;
    public ProgressBar progressBar;
    public TextView bookOnSendText;
    public TextView statusText;
    public LinearLayout tipLayout;
    public ListView deviceList;

    public Book book;
    public Context context;
    /**
     * Created in onCreate before the Wi-Fi check, because startScan posts to it at once.
     */
    public Handler handler;

    public LinearLayout sendPanel;
    public LinearLayout bookSendPanel;

    // 供同包的辅助类调用
    public static void showDeviceList(WifiSendActivity activity) {
        activity.showDeviceList();
    }

    public static Context getContext(WifiSendActivity activity) {
        return activity.context;
    }

    public static WifiManager getWifiManager(WifiSendActivity activity) {
        return activity.wifiManager;
    }

    public static TextView getStatusText(WifiSendActivity activity) {
        return activity.statusText;
    }

    public static LinearLayout getBookSendPanel(WifiSendActivity activity) {
        return activity.bookSendPanel;
    }

    public static void listenForClients(WifiSendActivity activity) {
        activity.listenForClients();
    }

    public static void sendNetBroadcast(WifiSendActivity activity) {
        activity.sendNetBroadcast();
    }

    public static Handler getHandler(WifiSendActivity activity) {
        return activity.handler;
    }

    public static List<WifiDevice> getDevices(WifiSendActivity activity) {
        return activity.devices;
    }

    public static void startScan(WifiSendActivity activity, int delay) {
        activity.startScan(delay);
    }

    public static void readDevice(WifiSendActivity activity, Socket socket) {
        activity.readDevice(socket);
    }

    public static void sendBook(WifiSendActivity activity, WifiDevice device) {
        activity.sendBook(device);
    }

    private void bindViews() {
        bookOnSendText = (TextView) findViewById(ResourceUtil.getResId(this,"id","book_on_send"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getResId(this,"id","wifi_pro"));
        statusText = (TextView) findViewById(ResourceUtil.getResId(this,"id","wifi_status"));
        tipLayout = (LinearLayout) findViewById(ResourceUtil.getResId(this,"id","wifi_tip"));
        deviceList = (ListView) findViewById(ResourceUtil.getResId(this,"id","wifi_list"));
        sendPanel = (LinearLayout) findViewById(ResourceUtil.getResId(this, "id", "ll_bs"));
        bookSendPanel = (LinearLayout) findViewById(ResourceUtil.getResId(this, "id", "ll_booksend"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = WifiSendActivity.this;
        setContentView(ResourceUtil.getResId(this,"layout","activity_wifi_send_file"));

        bindViews();

        Bundle bundle = this.getIntent().getExtras();
        book = (Book)bundle.getSerializable("book");
        // The layout's own text is the format string, and the book title fills its placeholder.
        String msg = bookOnSendText.getText().toString();
        bookOnSendText.setText(String.format(msg, book.title));
        handler = new SendActivityHandler(this);

        sendPanel.setOnTouchListener(new ActivityTouchListener(this));

        // 检测Wifi状态
        checkWifiEnabled();
    }

    // 检查Wifi状态
    private boolean checkWifiEnabled() {
        wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, no scan starts. setCancelable(false) means the dialog can only be left
        // through one of its two buttons.
        if (!wifiManager.isWifiEnabled()) {
            AlertDialog wifiDisabledDialog = new AlertDialog.Builder(this)
                    .setTitle(ResourceUtil.getResId(context,"string","info"))
                    .setCancelable(false)
                    .setMessage(ResourceUtil.getResId(context,"string","wifi_not_open"))
                    .setPositiveButton(ResourceUtil.getResId(context,"string","yes"), new EnableWifiDialogListener(this))
                    .setNegativeButton(ResourceUtil.getResId(context,"string","cancel"), new ExitDialogListener(this))
                    .create();
            wifiDisabledDialog.show();
            DialogManager.getInstance().addDialog(wifiDisabledDialog);
        } else {
            startScan(100);
        }

        // The result is always true, whichever branch runs.
        return true;
    }

    private void startScan(int delay) {
        // A fresh Vector drops the previous scan's devices before message 4 is posted and the two
        // timer tasks run after delay ms, which is 100 when called from checkWifiEnabled.
        devices = new Vector<WifiDevice>();
        handler.sendEmptyMessage(4);
        Timer timer = new Timer();
        timer.schedule(new StartSearchTask(this), delay);
        (new Timer()).schedule(new ScanDevicesTask(this), delay);
    }

    // 发送进入WIFI2.0广播
    private void sendNetBroadcast() {
        Log.d(TAG, "sendNetBroadcast....");
        String iPadr = IpFormatter.formatIpAddress(wifiManager.getDhcpInfo().ipAddress);
        MulticastSocket ms = null;
        String address = "224.0.0.122";
        InetAddress inetAddress = null;

        try {
            inetAddress = InetAddress.getByName(address);
            ms = new MulticastSocket(20453);
            //加入该地址
            ms.joinGroup(inetAddress);
            // The length is the char count, which equals the byte count because a dotted IP string
            // is plain ASCII.
            DatagramPacket dp = new DatagramPacket(iPadr.getBytes(),
                    iPadr.length(), inetAddress, 20453);
            ms.send(dp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // ms is null when the address lookup or socket creation failed, so there is nothing to
            // leave. A failed leave is logged and the socket is still closed.
            if (ms != null) {
                try {
                    ms.leaveGroup(inetAddress);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ms.close();
            }
        }
    }

    private void showDeviceList() {
        Log.d(TAG, "showWifiDevList()");
        // A null list, before any scan, and an empty list both show the not-found status.
        if (devices == null || devices.isEmpty()) {
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setText(ResourceUtil.getResId(context,"string","wifi_dev_not_found"));
        } else {
            Log.d(TAG, "wifiCount:" + devices.size());

            tipLayout.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            // A new adapter is built on each call. It reads the live devices list, so its rows
            // follow whatever that list holds.
            WifiDeviceAdapter adapter = new WifiDeviceAdapter();
            deviceList.setAdapter(adapter);
            deviceList.setOnItemClickListener(new DeviceClickListener(this));
        }
    }

    class WifiDeviceAdapter extends BaseAdapter {
        public int getCount() {
            return devices.size();
        }

        public Object getItem(int position) {
            return devices.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View converView, ViewGroup parentView) {
            // Recycled row views are reused as they are; only the text is set for each position.
            if (converView == null) {
                converView = getLayoutInflater().inflate(ResourceUtil.getResId(parentView.getContext(),"layout","file_send_item"), null);
            }
            TextView itemText = (TextView) converView.findViewById(ResourceUtil.getResId(WifiSendActivity.this,"id","tv_item"));
            Log.d(TAG, "wifiDev:" + devices.get(position));
            itemText.setText(devices.get(position).getName());
            return converView;
        }
    }

    private void listenForClients() {
        try {
            // If the port is taken, binding throws an IOException and the method ends in the
            // catch.
            ServerSocket server = new ServerSocket(20389);

            Timer timer = new Timer();
            // The server is handed to CloseServerSocketTask, which runs 8 * 1000 = 8000 ms later.
            timer.schedule(new CloseServerSocketTask(this, server), 8 * 1000);

            // The loop has no exit condition. It blocks its caller and ends only when accept
            // throws an IOException, for example after the server socket is closed.
            while (true) {
                // Each accepted client goes to its own ClientSocketTask thread, so a slow client
                // does not hold up the next accept.
                Socket socket = server.accept();
                (new Thread(new ClientSocketTask(this, socket))).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readDevice(Socket socket) {
        DataInputStream dis = null;

        try {
            dis = new DataInputStream(socket.getInputStream());
            // readUTF expects a two-byte length followed by modified UTF-8 bytes. A client that
            // closes early causes an EOFException, caught below, and no device is added.
            String userName = dis.readUTF();
            // The device's address is the remote end of this socket, which sendBook later connects
            // to on another port.
            WifiDevice device = new WifiDevice(userName, socket.getInetAddress());
            devices.add(device);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    // Closing the socket's input stream also closes the socket itself.
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendBook(WifiDevice wd) {
        Log.d(TAG, "userName:" + wd.getName());
        // The book goes to port 20386 at the address the device connected from, not to the
        // listening port.
        InetSocketAddress socketAddr = new InetSocketAddress(wd.getAddress(), 20386);
        // The application context is passed because the activity finishes right after the thread
        // starts, and the task would otherwise hold a finished activity.
        Context context = getApplicationContext();
        BookSendTask2 task = new BookSendTask2(socketAddr, book, context);
        (new Thread(task)).start();
        this.finish();
    }
}
