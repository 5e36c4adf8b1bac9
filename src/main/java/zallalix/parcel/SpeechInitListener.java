/*
 * Logs the speech recognizer's initialisation result code under the activity's tag. No other
 * action is taken for any code.
 */
package zallalix.parcel;

import android.util.Log;

import com.elnoren.mobile.zallalix.RecorderActivity;
import com.iflytek.cloud.InitListener;

/**
 * 语音识别服务初始化回调。
 */
public class SpeechInitListener implements InitListener {

    public final RecorderActivity activity;

    public SpeechInitListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        Log.d(RecorderActivity.getTag(), "SpeechRecognizer init() code = " + code);
    }
}
