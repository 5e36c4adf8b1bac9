/*
 * A TimerTask for whatever Timer schedules it: on each run it posts the call manager's formatted
 * duration as a CallDurationEvent on the default EventBus, so subscribers can update a call clock.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.VoiceCallManager;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.CallDurationEvent;

public class CallDurationTimerTask extends TimerTask {
    public final VoiceCallManager callManager;

    public CallDurationTimerTask(VoiceCallManager paramVoiceCallManager){
        this.callManager=paramVoiceCallManager;
    }
    @Override
    public void run(){
        EventBus.getDefault().post(new CallDurationEvent(this.callManager.getFormattedDuration()));
    }
}
