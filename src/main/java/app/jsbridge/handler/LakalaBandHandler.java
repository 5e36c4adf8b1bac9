/*
 * Connects page commands to the shared band manager instance. The constructor creates a Handler on
 * the constructing thread's looper and registers a LakalaBandCallback built from this handler as
 * the manager's listener. execute parses the JSON into ExecutorData and then asks the manager for
 * a Bluetooth check, finishes the activity, or dispatches the command. The static getters and
 * setCallback expose the Handler and a BandCallback for reporting status, found devices, messages
 * and command results.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import app.common.util.StringUtil;
import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.ExecutorData;
import com.elnoren.mobile.webapp.LakalaBandManager;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@TargetNames(name = "CLINE_WIDH_LAKALA_BAND")
@NBSInstrumented
public class LakalaBandHandler
        extends BaseHandler {
    public final LakalaBandManager bandManager;
    public BandCallback callback;
    public Handler handler;
    public LakalaBandManager.CommandListener bandListener;

    public LakalaBandHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.handler = new Handler();
        this.bandListener = new LakalaBandCallback(this);
        this.bandManager = LakalaBandManager.getInstance(activity);
        // Each new handler registers its own listener on the instance returned by getInstance.
        this.bandManager.setListener(this.bandListener);
    }

    private ExecutorData parseExecutorData(String json) {
        Gson gson = ui.popup.GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(json, ExecutorData.class)
                : NBSGsonInstrumentation.fromJson(gson, json, ExecutorData.class);
    }

    @Override
    public void destory() {
        super.destory();
    }

    @Override
    public void execute(String json) {
        int cmd;
        if (StringUtil.isBlank(json)) {
            return;
        }
        ExecutorData data = this.parseExecutorData(json);
        // A null parse result ends the request without touching the manager or the activity.
        if (data == null) {
            return;
        }
        // Command 65283 only triggers the Bluetooth check, with the command passed along. 65284
        // finishes the host activity. Every other command goes to dispatchCmd with the full parsed
        // data.
        if ((cmd = data.getCmd()) == 65283) {
            this.bandManager.checkBluetooth(this.activity, cmd);
            return;
        }
        if (cmd == 65284) {
            this.getActivity().finish();
            return;
        }
        this.bandManager.dispatchCmd(data);
    }

    public void setCallback(BandCallback bandCallback) {
        this.callback = bandCallback;
    }

    public static Handler getHandler(LakalaBandHandler owner) {
        return owner.handler;
    }

    public static BandCallback getCallback(LakalaBandHandler owner) {
        return owner.callback;
    }

    /**
     * Receiver for band events; stored by setCallback and read back through getCallback.
     */
    public static interface BandCallback {
        public void onBandStatus(int status, int value);

        public void onDeviceFound(BluetoothDevice device);

        public void onBandMessage(String message);

        public void onCmdResult(int cmd, int result);
    }

}
