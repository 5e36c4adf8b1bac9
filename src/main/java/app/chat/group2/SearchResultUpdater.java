package app.chat.group2;

import app.common.util.ToastUtils2;

/**
 * Posted to the chat's handler when voice input fails: shows the error text to the user.
 */
public class SearchResultUpdater implements Runnable {
    public final VoiceRecordListener listener;
    public final String message;

    public SearchResultUpdater(VoiceRecordListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(VoiceRecordListener.getActivity(listener), message);
    }
}
