/*
 * Runnable that finishes the voice call activity when a call is active and otherwise calls
 * startCall with true; it does nothing once that activity is invalid.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.VoiceCallActivity;

import app.common.util.ImageLoader;

public class VoiceCallToggleTask implements Runnable {
    private final VoiceCallCloseListener fragment;

    public VoiceCallToggleTask(VoiceCallCloseListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ImageLoader.isActivityInvalid(fragment.activity)) {
            return;
        }
        if (VoiceCallActivity.isCalling(fragment.activity)) {
            fragment.activity.finish();
        } else {
            VoiceCallActivity.startCall(fragment.activity, true);
        }
    }
}
