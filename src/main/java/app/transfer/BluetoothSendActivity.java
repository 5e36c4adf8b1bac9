/*
 * Drives the Bluetooth send screen. onCreate binds views by resource name and reads the book; when
 * an enabled adapter exists, it registers DeviceFoundReceiver and starts discovery. The static
 * accessors let helper objects built with this activity (the handler, receiver and listeners) read
 * and write its fields. showDeviceList fills the list from devices, and connectTo stops the scan
 * and builds a BluetoothBookSender for the chosen device. Message 1 is sent whenever no adapter,
 * no permission or no device is found.
 */
package app.transfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cover.base.ResourceUtil;
import app.cover.common.BaseActivity;

import com.elnoren.document.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a book over Bluetooth: nearby devices are discovered and listed, and the one tapped is
 * connected to; the book is then sent in the background. Opened with the "book" to send.
 */
public class BluetoothSendActivity extends BaseActivity {
    public static final String TAG = "BluetoothSendActivity";

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Created empty in startDiscovery, so it stays null when discovery never starts;
     * showDeviceList treats null like an empty list.
     */
    public List<BluetoothDevice> devices;
    public ProgressBar progressBar;
    public TextView bookOnSendText;
    public TextView statusText;
    public LinearLayout tipLayout;
    public ListView deviceList;
    public LinearLayout sendPanel;
    public LinearLayout bookSendPanel;
    public Book book;
    public Context context;
    public Handler handler;
    public DeviceFoundReceiver deviceFoundReceiver;
    /**
     * Set only by connectTo, so it is null until a device is chosen.
     */
    public BluetoothBookSender connectTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // Views are looked up by name through ResourceUtil; the layout and ids are those of the
        // Wi-Fi send screen.
        setContentView(ResourceUtil.getResId(this, "layout", "activity_wifi_send_file"));
        bookOnSendText = (TextView) findViewById(ResourceUtil.getResId(this, "id", "book_on_send"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getResId(this, "id", "wifi_pro"));
        statusText = (TextView) findViewById(ResourceUtil.getResId(this, "id", "wifi_status"));
        tipLayout = (LinearLayout) findViewById(ResourceUtil.getResId(this, "id", "wifi_tip"));
        deviceList = (ListView) findViewById(ResourceUtil.getResId(this, "id", "wifi_list"));
        sendPanel = (LinearLayout) findViewById(ResourceUtil.getResId(this, "id", "ll_bs"));
        bookSendPanel = (LinearLayout) findViewById(ResourceUtil.getResId(this, "id", "ll_booksend"));

        book = (Book) getIntent().getSerializableExtra("book");
        String msg = bookOnSendText.getText().toString();
        // The label's layout text is used as a format string: if it reads "Sending %s" and the
        // title is "Algebra", it becomes "Sending Algebra". A missing book gives an empty title.
        bookOnSendText.setText(String.format(msg, book == null ? "" : book.title));
        handler = new BluetoothSendHandler(this);
        sendPanel.setOnTouchListener(new OutsideTouchListener(this));
        deviceList.setOnItemClickListener(new DeviceClickListener2(this));

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, and a disabled one is not switched on
        // here. Either way message 1 is sent and discovery is skipped, which leaves devices null.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            handler.sendEmptyMessage(1);
            return;
        }
        startDiscovery();
    }

    private void startDiscovery() {
        devices = new ArrayList<BluetoothDevice>();
        deviceFoundReceiver = new DeviceFoundReceiver(this);
        // ACTION_FOUND brings each device seen, and ACTION_DISCOVERY_FINISHED tells the receiver
        // that the scan is over.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // From API 33, a receiver registered at run time takes an export flag; RECEIVER_EXPORTED
        // lets the system's Bluetooth broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceFoundReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(deviceFoundReceiver, filter);
        }
        try {
            bluetoothAdapter.startDiscovery();
        } catch (SecurityException e) {
            // Reached when the Bluetooth permissions are not granted; handled the same way as
            // having no adapter.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Discovery is a system-wide scan, so it is cancelled when the screen goes away instead of
        // running on.
        if (bluetoothAdapter != null) {
            try {
                bluetoothAdapter.cancelDiscovery();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    public static List<BluetoothDevice> getDevices(BluetoothSendActivity activity) {
        return activity.devices;
    }

    public static void setDevices(BluetoothSendActivity activity, List<BluetoothDevice> devices) {
        activity.devices = devices;
    }

    public static Handler getHandler(BluetoothSendActivity activity) {
        return activity.handler;
    }

    public static Context getContext(BluetoothSendActivity activity) {
        return activity.context;
    }

    /**
     * Returns bookSendPanel (ll_booksend), not sendPanel.
     */
    public static LinearLayout getSendPanel(BluetoothSendActivity activity) {
        return activity.bookSendPanel;
    }

    public static LinearLayout getTipLayout(BluetoothSendActivity activity) {
        return activity.tipLayout;
    }

    public static TextView getStatusText(BluetoothSendActivity activity) {
        return activity.statusText;
    }

    /**
     * The BluetoothBookSender is handed out as a Runnable; it is null before connectTo.
     */
    public static Runnable getConnectTask(BluetoothSendActivity activity) {
        return activity.connectTask;
    }

    /** Lists the devices found, or says none was found. */
    public static void showDeviceList(BluetoothSendActivity activity) {
        if (activity.devices == null || activity.devices.isEmpty()) {
            activity.handler.sendEmptyMessage(1);
            return;
        }
        activity.tipLayout.setVisibility(View.GONE);
        activity.deviceList.setVisibility(View.VISIBLE);
        List<String> names = new ArrayList<String>();
        for (BluetoothDevice device : activity.devices) {
            // Devices without a known name are listed by hardware address. Rows keep the order of
            // devices, so row i is devices.get(i).
            names.add(device.getName() == null ? device.getAddress() : device.getName());
        }
        activity.deviceList.setAdapter(new ArrayAdapter<String>(activity,
                ResourceUtil.getResId(activity, "layout", "file_send_item"),
                ResourceUtil.getResId(activity, "id", "tv_item"), names));
    }

    /** The connection could not be made: the user is told and the screen closes. */
    public static void stopDiscovery(BluetoothSendActivity activity) {
        if (activity.bluetoothAdapter != null) {
            try {
                activity.bluetoothAdapter.cancelDiscovery();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(5);
    }

    /** Connects to the device in the background; the handler hears whether it worked. */
    public static void connectTo(BluetoothSendActivity activity, BluetoothDevice device) {
        // Discovery is cancelled first because an ongoing scan slows down connecting.
        stopScan(activity);
        activity.progressBar.setVisibility(View.VISIBLE);
        // The sender gets the application context rather than the activity, and reports through
        // the activity's handler.
        activity.connectTask = new BluetoothBookSender(device, activity.book, activity.getApplicationContext(), activity.handler);
    }

    private static void stopScan(BluetoothSendActivity activity) {
        if (activity.bluetoothAdapter != null) {
            try {
                activity.bluetoothAdapter.cancelDiscovery();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
