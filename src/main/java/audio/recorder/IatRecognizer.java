/*
 * Runs cloud dictation on audio the app supplies itself rather than on the recognizer's own
 * microphone input. startListening builds a recognizer configured for plain-text Mandarin results
 * with punctuation at 8000 Hz and starts it with the given listener. writeAudio then pushes PCM
 * buffers into that recognizer, and stopListening ends the session. writeAudio and stopListening
 * do nothing until startListening has run once.
 */
package audio.recorder;

import android.content.Context;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

public class IatRecognizer {
    public static IatRecognizer instance = new IatRecognizer();
    public SpeechRecognizer recognizer;

    public static IatRecognizer getInstance() {
        return instance;
    }

    private void initRecognizer(Context context, RecognizerListener listener) {
        // A new recognizer is created on every start and replaces the one held in the field.
        recognizer = SpeechRecognizer.createRecognizer(context, null);
        // 清空语法和领域参数
        recognizer.setParameter("cloud_grammar", null);
        recognizer.setParameter("subject", null);
        // 设置听写引擎
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "plain");
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "60000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "60000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "1");
        // 音频源设为-1，音频通过writeAudio写入
        recognizer.setParameter("audio_source", "-1");
        // This rate matches AudioRecorder.SAMPLE_RATE, the rate of the chunks it records.
        recognizer.setParameter("sample_rate", "8000");

        // Listening starts as part of initialisation, so results and errors go to the listener
        // passed in here.
        recognizer.startListening(listener);
    }

    public void startListening(Context context, RecognizerListener listener) {
        initRecognizer(context, listener);
    }

    public void writeAudio(byte[] buffer) {
        // Calls made before any start, or with a null buffer, are dropped without notice.
        if ((null != recognizer) && (null != buffer)) {
            recognizer.writeAudio(buffer, 0, buffer.length);
        }
    }

    public void stopListening() {
        if (null != recognizer) {
            recognizer.stopListening();
        }
    }
}
