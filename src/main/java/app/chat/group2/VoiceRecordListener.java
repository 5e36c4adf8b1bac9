/*
 * Receives voice recording results for ChattingActivity. A converted recording is sent as a voice
 * message with its length in whole seconds and any recognised text. A failure posts an error
 * message to the activity's handler through SearchResultUpdater.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.util.Log;

import audio.recorder.RecordResultListener;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.iflytek.cloud.SpeechError;

import java.io.File;

public class VoiceRecordListener implements RecordResultListener {
    private final ChattingActivity activity;

    public VoiceRecordListener(ChattingActivity activity) {
        this.activity = activity;
    }

    public static ChattingActivity getActivity(VoiceRecordListener listener) {
        return listener.activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onConvertSuccess(File tempAudio, String voiceText, long duration) {
        // Durations above 59.4 s become 60 s and those under 1 s become 1 s, then integer division
        // gives seconds: 59,500 ms sends "60", 59,400 ms sends "59" and 800 ms sends "1".
        if (duration > 1000 * 59 + 400) {
            // 超过最大值
            duration = 1000 * 60;
        } else if (duration < 1000) {
            duration = 1000;
        }
        // Empty recognised text is passed on as null.
        String voiceToTextString = TextUtils.isEmpty(voiceText) ? null : voiceText;
        activity.sendVoiceMessage(tempAudio, duration / 1000 + "", voiceToTextString);
    }

    @Override
    public void onConvertError(Throwable error) {
        String errorMessage = null;
        if (error != null) {
            if (error instanceof SpeechError) {
                SpeechError voiceError = (SpeechError) error;
                errorMessage = voiceError.getErrorDescription();
            } else {
                errorMessage = error.getMessage();
            }
            Log.e("ChattingActivity", error.getMessage(), error);
        }

        // Falls back to a fixed Chinese message when neither the SpeechError description nor the
        // exception message gives any text, which includes the case where error is null.
        String defaultMessage = TextUtils.isEmpty(errorMessage) ? "录音输入出错" : errorMessage;
        activity.messageHandler.post(new SearchResultUpdater(this, defaultMessage));
    }
}
