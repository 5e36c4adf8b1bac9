/*
 * Handles the voice-call dialog's answer. Confirm posts a VoiceCallToggleTask on the activity's
 * handler after 500 ms; decline finishes the activity.
 */
package app.chat.group2;

import app.voicecall.VoiceCallDialog;

import com.elnoren.mobile.chat.ui.VoiceCallActivity;

public class VoiceCallCloseListener implements VoiceCallDialog.VoiceCallDialogListener {
    public final VoiceCallActivity activity;

    public VoiceCallCloseListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            // The delay is measured from the answer, and the task runs on the handler's thread.
            VoiceCallActivity.getHandler(this.activity).postDelayed(new VoiceCallToggleTask(this), 500L);
        } else {
            this.activity.finish();
        }
    }
}
