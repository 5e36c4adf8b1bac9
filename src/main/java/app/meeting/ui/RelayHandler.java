/*
 * Main-thread handler owned by RkCloudManager that relays MSG_INIT_DONE, with its arg1 result
 * code, to the UI handler set through setUiHandler. The message is dropped when no UI handler is
 * set, and other message codes are ignored.
 */
package app.meeting.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RelayHandler extends Handler {
    public final RkCloudManager owner;

    public RelayHandler(RkCloudManager manager, Looper mainLooper) {
        super(mainLooper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case RkCloudManager.MSG_INIT_DONE: {
                if (RkCloudManager.getUiHandler(owner) != null) {
                    Message message =
                            RkCloudManager.getUiHandler(owner).obtainMessage();
                    message.what = RkCloudManager.MSG_INIT_DONE;
                    message.arg1 = msg.arg1;
                    message.sendToTarget();
                }

                break;
            }
        }

    }
}
