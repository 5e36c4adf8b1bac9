/*
 * Receives the result of RKCloud.init and posts it as MSG_INIT_DONE to the owning RkCloudManager's
 * callback handler, with arg1 0 on success or the failure reason. On success it first initialises
 * the meeting module.
 */
package app.meeting.ui;

import android.os.Message;

import com.rongkecloud.multiVoice.RKCloudMeeting;
import com.rongkecloud.sdkbase.interfaces.InitCallBack;

public class InitListener2 implements InitCallBack {
    public final RkCloudManager owner;

    public InitListener2(RkCloudManager manager) {
        owner = manager;
    }

    @Override
    public void onSuccess() {
        RKCloudMeeting.init();
        Message message = RkCloudManager.getCallbackHandler(owner).obtainMessage();
        message.what = RkCloudManager.MSG_INIT_DONE;
        message.arg1 = 0;
        message.sendToTarget();
    }

    @Override
    public void onFail(int reason) {
        Message message = RkCloudManager.getCallbackHandler(owner).obtainMessage();
        message.what = RkCloudManager.MSG_INIT_DONE;
        message.arg1 = reason;
        message.sendToTarget();
    }
}
