/*
 * Times out a call the other side does not answer. After 20 seconds without reaching IN_CALL it
 * posts a not-answered CallEvent on the EventBus. Fifteen seconds later, 35 seconds from the
 * start, it posts CallEvent(0, 8) if the call has still not connected.
 */
package app.chat.group;

import android.os.SystemClock;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.manager.CallManager;
import com.elnoren.mobile.chat.manager.VoiceCallManager;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.CallEvent;

public class CallNoAnswerThread extends Thread {
    public final VoiceCallManager manager;

    public CallNoAnswerThread(VoiceCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 20 秒没有接应 提示对方无人接听
        SystemClock.sleep(20 * 1000);
        // SystemClock.sleep does not end early on interrupt, so an interrupt or a connected call
        // is only noticed at these checks after each wait.
        if (isInterrupted() || manager.callingState == CallManager.CallingState.IN_CALL) {
            return;
        }
        EventBus.getDefault().post(new CallEvent(R.string.call_not_answer, 0));
        // 之后15秒挂断
        SystemClock.sleep(15 * 1000);
        if (isInterrupted() || manager.callingState == CallManager.CallingState.IN_CALL) {
            return;
        }
        EventBus.getDefault().post(new CallEvent(0, 8));
    }
}
