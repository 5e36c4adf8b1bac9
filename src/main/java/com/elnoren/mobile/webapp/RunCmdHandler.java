/*
 * Runs band commands one at a time on its own looper thread. sendCmd queues a message whose what
 * is the command code. handleCmd builds the result JSON, tells the listener about a lost
 * connection and hands it the JSON string, all on this thread. The controller and listener are set
 * after construction, and a null controller counts as not connected.
 */
package com.elnoren.mobile.webapp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.UpdateResultCreator;

import com.landicorp.android.band.LDBandControllerProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The band manager's command thread: each command code sent to it is run on this thread against
 * the band controller and its JSON result ({"cmd", "result" 1 or 0, "msg"}) is handed to the
 * command listener.
 */
@NBSInstrumented
public class RunCmdHandler extends HandlerThread {
    public LDBandControllerProxy bandController;
    public OnCmdListener commandCallback;
    public Handler handler;

    public RunCmdHandler(String name) {
        super(name);
        // The thread must be running first: getLooper waits for the looper and returns null for a
        // thread that was never started.
        start();
        // handleCmd is the handler's callback and returns true, so every message ends there.
        handler = new Handler(getLooper(), this::handleCmd);
    }

    public void setBandController(LDBandControllerProxy bandController) {
        this.bandController = bandController;
    }

    public void setCommandCallback(OnCmdListener commandCallback) {
        this.commandCallback = commandCallback;
    }

    /** Queues the command; it runs on this thread in the order sent. */
    public void sendCmd(int cmd, ExecutorData data) {
        handler.obtainMessage(cmd, data).sendToTarget();
    }

    private boolean handleCmd(Message msg) {
        // Every path yields a result with cmd set. For example, command 3 on a disconnected band
        // gives {"cmd":3,"result":0,"msg":"手环未连接"}, and onDisconnect is heard before onResult. Any
        // command on a connected band gets result 0 with the unsupported-command message.
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("cmd", msg.what);
            if (bandController == null || !bandController.isDeviceConnect()) {
                onCmdFailure(resultJson, "手环未连接");
                if (commandCallback != null) {
                    commandCallback.onDisconnect();
                }
            } else {
                // The band's own command protocol is the vendor SDK's and is not present here.
                onCmdFailure(resultJson, "不支持的命令");
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; the fields put so far are still posted below.
            e.printStackTrace();
        }
        postResult(resultJson);
        return true;
    }

    private void onCmdSuccess(JSONObject resultJson) throws JSONException {
        resultJson.put("result", 1);
    }

    private void onCmdFailure(JSONObject resultJson, String message) throws JSONException {
        resultJson.put("result", 0);
        resultJson.put("msg", message);
    }

    private void postResult(JSONObject resultJson) {
        // Without a listener the result is dropped; the listener runs on this command thread, not
        // the UI thread.
        if (commandCallback != null) {
            commandCallback.onResult(NBSJSONObjectInstrumentation.toString(resultJson));
        }
    }

    /**
     * Static forms that reach the private helpers of the given handler from outside the instance.
     */
    public static void onCmdSuccess(RunCmdHandler handler, JSONObject resultJson) throws JSONException {
        handler.onCmdSuccess(resultJson);
    }

    public static void onCmdFailure(RunCmdHandler handler, JSONObject resultJson, String message) throws JSONException {
        handler.onCmdFailure(resultJson, message);
    }

    public static void postResult(RunCmdHandler handler, JSONObject resultJson) {
        handler.postResult(resultJson);
    }

    public interface OnCmdListener {

        void onResult(String result);

        void onDisconnect();
    }

    /**
     * Firmware update progress: status 1 progress, 2 error, 3 complete; parceled progress then status.
     */
    public static class UpdateResult implements Parcelable {
        public int progress;
        public int status;

        public static final Creator<UpdateResult> CREATOR = new UpdateResultCreator();

        public UpdateResult() {
        }

        public UpdateResult(Parcel in) {
            progress = in.readInt();
            status = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(progress);
            dest.writeInt(status);
        }
    }
}
