/*
 * Click handler for the record button with two paths chosen by the controller's state. In state 4
 * it requests permission and starts recording through RecordResultForwarder, unless a live session
 * is running. In any other state it removes the float view, pauses when the finished flag is set,
 * posts a Marker event for source 1, and reports completion to the listener.
 */
package app.voice;

import android.view.View;

import app.common.util.ToastUtils2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import app.editor.status.Marker;
import app.live.ui.LiveTypeManager;

@NBSInstrumented
public class RecordButtonListener implements View.OnClickListener {

    public final VoiceRecorder controller;

    public RecordButtonListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (VoiceRecorder.getStateOf(controller) == 4) {
            // While a live session runs, only a toast is shown and no permission request is made.
            if (LiveTypeManager.isLiving()) {
                ToastUtils2.show(controller.context, "正在直播请稍后再试");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            controller.requestPermissionsAndStart(null, new RecordResultForwarder(this));
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        controller.removeFloatView();
        if (VoiceRecorder.isFinishedOf(controller)) {
            controller.pauseRecording();
        }
        if (VoiceRecorder.getSourceOf(controller) == 1) {
            EventBus.getDefault().post(new Marker());
        }
        if (VoiceRecorder.getListenerOf(controller) != null) {
            VoiceRecorder.getListenerOf(controller).onRecordCompleted();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
