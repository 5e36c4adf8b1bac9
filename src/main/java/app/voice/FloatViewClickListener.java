/*
 * Handles clicks on the floating recording overlay by toggling the recorder it was built with
 * between paused and recording. A paused recorder resumes only after a fresh permission check,
 * which ends in ResumeFromFloatListener; in any other state the click hides the overlay and pauses
 * with upload requested.
 */
package app.voice;

import android.view.View;

import app.live.ui.LiveTypeManager;
import app.common.util.ToastUtils2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FloatViewClickListener implements View.OnClickListener {
    public final VoiceRecorder3 recorder;

    public FloatViewClickListener(VoiceRecorder3 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // state 4: paused, so a click resumes recording
        if (this.recorder.state == 4) {
            // During a live session the recorder is not resumed; a toast is shown and it stays
            // paused.
            if (LiveTypeManager.isLiving()) {
                ToastUtils2.show(this.recorder.context, "\u6b63\u5728\u76f4\u64ad\u8bf7\u7a0d\u540e\u518d\u8bd5");

                // Each return path leaves the instrumentation, so every enter call is paired with
                // an exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.recorder.requestPermission(null, new ResumeFromFloatListener(this));
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The overlay is removed first; passing true asks for the recorded audio to be merged and
        // then uploaded.
        this.recorder.hideFloatView();
        this.recorder.pauseRecording(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
