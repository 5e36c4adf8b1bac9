/*
 * Process-wide controller that turns band commands, delivered as ExecutorData, into Bluetooth
 * scanning, band connection, file downloads and commands run on a RunCmdHandler thread.
 * getInstance creates one manager on the application context. Callers register a CommandListener
 * and then call dispatchCmd, which records the command in the shared Cmd and branches on its code.
 * Results reach the listener directly from these methods or through helper objects built with this
 * manager, and the static accessors at the end expose its fields and private methods to code
 * outside the class. release shuts down the handler thread, drops references and the singleton,
 * and stops an unfinished download.
 */
package com.elnoren.mobile.webapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import app.cover.config.AppPaths;
import app.common.dialog.CustomDialog;
import app.base.ResourceStrings;
import app.readsubject.BandCommandListener;
import app.readsubject.BandStateListener;
import app.readsubject.DisconnectClickListener;
import app.readsubject.DownloadResultCreator;
import app.readsubject.DownloadStateReporter;
import app.readsubject.LeScanListener;
import app.readsubject.StopScanTask;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.common.util.NetworkUtils2;
import com.fanzhou.util.ToastUtil;
import app.common.util.Base64Codec;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.landicorp.android.band.LDBandControllerProxy;
import com.landicorp.android.band.interfaces.BandBtStateListener;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LakalaBandManager {
    public static final String HANDLER_THREAD_NAME = "handerThread";
    public static final String  TAG = "LakalaBandManager";
    /**
     * Directory for downloaded bind files: every requested name is resolved against it and must
     * stay inside it, as isInBindDataDir checks.
     */
    public static final String BIND_DATA_DIR = AppPaths.ROOT_DIR  + File.separator +
        "bind_date" + File.separator;
    /**
     * Request code for the system enable-Bluetooth screen; onActivityResult responds only to this
     * code.
     */
    public static final int REQUEST_ENABLE_BT = 0xFF00;
    public LDBandControllerProxy bandController;
    public Context context;
    public RunCmdHandler cmdHandler;
    /**
     * Shared command state: dispatchCmd updates it, and onActivityResult reports results against
     * its current cmd.
     */
    public Cmd cmd = new Cmd();
    public DeviceInfo deviceInfo;
    public CommandListener listener;
    public DownloadManager2 downloadManager;
    public DownloadTask downloadTask;
    public List<String> deviceAddresses = new ArrayList<>();
    public static LakalaBandManager instance;
    public String bindName = "";
    /**
     * Created with this manager and installed on cmdHandler by the constructor, so command results
     * from the handler thread pass through it.
     */
    public RunCmdHandler.OnCmdListener commandCallback = new BandCommandListener(this);


    public BandBtStateListener btStateListener = new BandStateListener(this);

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);

    /**
     * Connects bandController to a new RunCmdHandler named handerThread and installs
     * commandCallback, so sendCmd can be used as soon as construction finishes.
     */
    public LakalaBandManager(Context context){
        this.context = context;
        bandController = new LDBandControllerProxy(context);
        cmdHandler = new RunCmdHandler(HANDLER_THREAD_NAME);
        cmdHandler.setBandController(bandController);
        cmdHandler.setCommandCallback(commandCallback);
    }

    /**
     * Lazily creates the single manager on the application context so that no Activity is held.
     * Later calls ignore their argument and return the same instance until release clears it.
     */
    public static LakalaBandManager getInstance(Context context){
        if (instance == null){
            instance = new LakalaBandManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Saves the previous code in lastCmd before storing the new one, then routes by code: 65281
     * scan, 65535 disconnect, 65282 stop scan with notification, 65280 connect, 65286 download,
     * 65287 query download state. Any other code goes to the handler thread. Example: after 65281
     * and then 65280, cmd holds 65280 and lastCmd holds 65281.
     */
    public void dispatchCmd(ExecutorData data){
        int cmd = data.getCmd();
        this.cmd.lastCmd = this.cmd.cmd;
        this.cmd.cmd  = cmd;
        this.cmd.data = data;
        if (cmd == 65281){
            startScan(data);
        }else if (cmd == 65535) {
            disconnectBand();
        }else if (cmd == 65282){
            stopScan(true);
        }else if (cmd == 65280){
            connectBand(data.getAddress());
        }else if (cmd == 65286){
            startDownload(data);
        }else if (cmd == 65287){
            queryDownloadState(data);
        }else{
            sendCmd(cmd,data);
        }
    }


    /**
     * A missing name, or one outside the bind data directory, gets onCmdResult(cmd, 0). Otherwise
     * onMessage receives JSON with cmd, exit set to 1 or 0 for whether the file exists, and result
     * 1. If building that JSON throws, result 0 and an error message are sent instead. Nothing is
     * reported when no listener is set.
     */
    private void queryDownloadState(ExecutorData data) {
        ExecutorData.DownloadDate downloadDate = data.getDownloadDate();
        if (downloadDate == null || !isInBindDataDir(downloadDate.name)){
            if (listener != null){
                listener.onCmdResult(data.getCmd(),0);
            }
            return;
        }
        String fileName = BIND_DATA_DIR + downloadDate.name;
        if (listener != null){
            boolean exist = new File(fileName).exists();
            JSONObject result = new JSONObject();
            try{
                result.put("cmd",data.getCmd());
                if (exist){
                    result.put("exit",1);
                }else{
                    result.put("exit",0);
                }
                result.put("result",1);
            }catch (Exception e){
                e.printStackTrace();
                try{
                    result.put("result",0);
                    result.put("msg","检查出错");
                }catch (JSONException ex){
                    ex.printStackTrace();
                }
            }
            listener.onMessage(NBSJSONObjectInstrumentation.toString(result));
        }
    }

    /**
     * A missing target, an empty url or name, or a name that escapes BIND_DATA_DIR gets
     * onCmdResult(cmd, 0). Otherwise it builds a task whose id Base64Codec derives from the url
     * and registers a DownloadStateReporter before any download starts. The download starts only
     * when the file is absent and Wi-Fi is connected. On mobile data a confirmation dialog is
     * shown, and with no network a toast.
     */
    private void startDownload(ExecutorData data){
        ExecutorData.DownloadDate downloadDate = data.getDownloadDate();
        if (downloadDate == null || TextUtils.isEmpty(downloadDate.url)
            || TextUtils.isEmpty(downloadDate.name)
            || !isInBindDataDir(downloadDate.name)){
            if (listener != null){
                listener.onCmdResult(data.getCmd(),0);
            }
            return;
        }
        // 如果已经存在 就不需要下载
        String id = Base64Codec.encode(downloadDate.url);

        downloadTask = new DownloadTask();
        downloadTask.setId(id);
        downloadTask.setUrl(downloadDate.url);
        downloadTask.setFileName(downloadDate.name);
        downloadTask.setFilePath(BIND_DATA_DIR);
        downloadTask.setCateId(-2);
        // Kept in a field so release can later stop and remove this task.
        downloadManager = DownloadManager2.getInstance(ResourceStrings.getContext());

        DownloadResult downloadResult = new DownloadResult();
        DownloadStateReporter downloadStateReporter = new DownloadStateReporter(this,
            id,downloadResult,data);

        downloadManager.registerListener(downloadTask, downloadStateReporter);
         try{
            String fileName = BIND_DATA_DIR + downloadDate.name;
            if (!new File(fileName).exists()) {
                if (NetworkUtils2.isWifiConnected(ResourceStrings.getContext())) {
                    downloadManager.startDownload(downloadTask);
                } else if (NetworkUtils2.isMobileConnected(ResourceStrings.getContext())) {
                    showNoWifiDialog();
                } else {
                    ToastUtil.showToast(ResourceStrings.getContext(), ResourceStrings.getContext().getString(R.string.downloadres_Network_connection_exception));
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startScan(ExecutorData data){
        if (context == null){
            return;
        }
        String bindNameTag = data.getBindNameTag();
        if (TextUtils.isEmpty(bindNameTag)){
            return;
        }
        bindName = bindNameTag;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if(!bluetoothAdapter.isEnabled()){
            bluetoothAdapter.enable();
        }
        // new Handler() binds to the calling thread's Looper, so the scan must be requested from a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new StopScanTask(this,bluetoothAdapter),
            data.getScanTime() * 1000);
        if (!bluetoothAdapter.startLeScan(scanCallback)) {
            notifyListener(65281,0);
        }
    }


    @TargetApi(18)
    private void stopScan(boolean notify){
        if (context == null){
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothAdapter.stopLeScan(scanCallback);
        if (listener != null){
            if (notify){
                listener.onCmdResult(65282,1);
            }
        }
    }

    /**
     * An empty address only shows a toast and sends nothing to the listener. Otherwise the scan is
     * stopped first, deviceInfo records the address, and the connection outcome arrives through
     * btStateListener.
     */
    private void connectBand(String address){
        if (TextUtils.isEmpty(address)){
            ToastUtil.showToast(context, "服务端传递的设备地址为空!!");
            return;
        }
        stopScan(false);
        deviceInfo = new DeviceInfo();
        deviceInfo.setIdentifier(address);
        if (bandController != null){
            bandController.connectBand(address,btStateListener);
        }
    }

    /**
     * Quits the handler thread, drops references and clears the singleton, so the next getInstance
     * builds a new manager. A download task is stopped only if it is not FINISHED, and it is
     * removed from the download manager in either case.
     */
    public void release(){
        cmdHandler.quit();
        context = null;
        cmdHandler = null;
        bandController = null;
        instance = null;
        if (downloadManager != null){
            if (downloadTask != null){
                if (downloadTask.getDownloadState() != DownloadState.FINISHED){
                    downloadManager.stopTask(downloadTask);
                }
                downloadManager.removeTask(downloadTask);
            }
        }
    }

    /**
     * The host Activity must forward its results here. A result for REQUEST_ENABLE_BT is reported
     * as 1 or 0 against cmd.cmd, the most recently dispatched command.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data,Activity activity) {
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                notifyListener(cmd.cmd,1);
            } else {
                notifyListener(cmd.cmd,0);
            }
        }
    }

    @TargetApi(18)
    public void checkBluetooth(Activity activity,int cmd) {
        BluetoothManager bm = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            bm.getAdapter() : null;
        if (adapter == null) {
            notifyListener(cmd,0);
            ToastUtil.showToast(activity,"系统版本过低");
        } else if (adapter.isEnabled()) {
            notifyListener(cmd,1);
        } else if (adapter.enable()) {
            notifyListener(cmd,1);
        } else {
            requestEnableBluetooth(activity,adapter);
        }
    }


    /**
     * Tries enable() once more and opens the system enable screen only if that also returns false.
     */
    private void requestEnableBluetooth(Activity activity,BluetoothAdapter adapter) {
        // 如果不能直接打开，则请求用户开启蓝牙
        if (!adapter.enable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    private void notifyListener(int cmd,int result){
        if (listener != null){
            listener.onCmdResult(cmd,result);
        }
    }

    /**
     * Does nothing when there is no controller or no connected device, and never sends a result to
     * the listener itself.
     */
    private void disconnectBand(){
        if (bandController != null && bandController.isDeviceConnect()){
            bandController.disconnectBand();
        }
    }


    /**
     * Passes the command to the handler thread; once release has nulled cmdHandler, the command is
     * dropped without any result.
     */
    private void sendCmd(int cmd,ExecutorData data){
        if (cmdHandler == null){
            return;
        }
        cmdHandler.sendCmd(cmd,data);
    }


    public void setListener(CommandListener listener){
        this.listener = listener;
    }

    private boolean isDeviceInfoNull(DeviceInfo info){
        return info == null;
    }

    /**
     * Canonicalises both paths, which resolves .. segments and symbolic links, and requires the
     * target to lie strictly below the directory. For example, a.bin passes and ../a.bin fails. An
     * IOException counts as outside.
     */
    private static boolean isInBindDataDir(String name){
        try{
            String base = new File(BIND_DATA_DIR).getCanonicalPath();
            String target = new File(BIND_DATA_DIR + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        }catch (IOException e){
            return false;
        }
    }


    /**
     * The shown calls pass onCmdResult a command code with 1 for success or 0 for failure, and
     * pass onMessage JSON text such as the download-state reply.
     */
    public interface CommandListener{

        void onCmdResult(int cmd,int result);

        void onDeviceFound(BluetoothDevice device);


        void onMessage(String message);

    }


    /**
     * Parcelable snapshot of download progress; clear sets all four fields to 0.
     */
    public static class DownloadResult implements  Parcelable{
        public long finishedSize;
        public long totalSize;
        public int speed;
        public int status;

        public static final Creator<DownloadResult> CREATOR = new DownloadResultCreator();

        public DownloadResult(){
        }

        public void clear(){
            finishedSize = 0;
            totalSize = 0;
            speed = 0;
            status = 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(finishedSize);
            dest.writeLong(totalSize);
            dest.writeInt(speed);
            dest.writeInt(status);
        }

        /**
         * Reads in writeToParcel's order: two longs, then two ints.
         */
        public DownloadResult(Parcel in) {
            finishedSize = in.readLong();
            totalSize = in.readLong();
            speed = in.readInt();
            status = in.readInt();
        }


    }

    /**
     * Does nothing after release, because context is null then; the OK button uses a
     * DisconnectClickListener built with this manager.
     */
    private void showNoWifiDialog() {
        if(context == null){
            return;
        }
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageResId(R.string.comment_no_wifi_message_without_size);
        dialog.setOkButton(R.string.comment_done, new DisconnectClickListener(this));
        dialog.setCancelButton(R.string.comment_cancle, null);
        dialog.show();
    }

    /**
     * Static accessors that let code outside this class read a given manager's fields and call its
     * private methods.
     */
    public static CommandListener getListener(LakalaBandManager manager) {
        return manager.listener;
    }

    public static Cmd getCmd(LakalaBandManager manager) {
        return manager.cmd;
    }

    public static DeviceInfo getDeviceInfo(LakalaBandManager manager) {
        return manager.deviceInfo;
    }

    public static String getBindName(LakalaBandManager manager) {
        return manager.bindName;
    }

    public static List<String> getDeviceAddresses(LakalaBandManager manager) {
        return manager.deviceAddresses;
    }

    public static BluetoothAdapter.LeScanCallback getScanCallback(LakalaBandManager manager) {
        return manager.scanCallback;
    }

    public static DownloadManager2 getDownloadManager(LakalaBandManager manager) {
        return manager.downloadManager;
    }

    public static DownloadTask getDownloadTask(LakalaBandManager manager) {
        return manager.downloadTask;
    }

    public static boolean isDeviceInfoNull(LakalaBandManager manager, DeviceInfo info) {
        return manager.isDeviceInfoNull(info);
    }

    public static void connectBandOf(LakalaBandManager manager, String address) {
        manager.connectBand(address);
    }

    public static void notifyResult(LakalaBandManager manager, int cmd, int result) {
        manager.notifyListener(cmd, result);
    }

    public static void sendCmdOf(LakalaBandManager manager, int cmd, ExecutorData data) {
        manager.sendCmd(cmd, data);
    }
}
