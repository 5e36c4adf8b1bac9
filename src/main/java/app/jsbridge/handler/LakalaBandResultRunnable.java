/*
 * Reports one band command result. run sends {"cmd": command, "result": result} to the page
 * through the callback owner's triggerJs. It then passes the same pair to the callback that
 * LakalaBandHandler keeps for that owner, if one is set.
 */
package app.jsbridge.handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
class LakalaBandResultRunnable implements Runnable {
    private final LakalaBandCallback owner;
    private final int command;
    private final int result;

    LakalaBandResultRunnable(LakalaBandCallback callback, int command, int result) {
        owner = callback;

        this.command = command;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject();
            object.put("cmd", command);
            object.put("result", result);
            owner.owner.triggerJs("CLINE_WIDH_LAKALA_BAND", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try block, so the native callback still gets the result even if
        // building or sending the JSON failed.
        if (LakalaBandHandler.getCallback(owner.owner) != null) {
            LakalaBandHandler.getCallback(owner.owner).onCmdResult(command, result);
        }
    }
}
