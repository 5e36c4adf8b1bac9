/*
 * Runnable that starts the activity's speech recognizer with the activity's listener, on whichever
 * thread runs it.
 */
package zallalix.parcel;

import com.elnoren.mobile.zallalix.RecorderActivity;

/**
 * 开始语音识别的任务。
 */
public class StartListeningTask implements Runnable {

    public final RecorderActivity activity;

    public StartListeningTask(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecorderActivity.getRecognizer(activity).startListening(RecorderActivity.getListener(activity));
    }
}
