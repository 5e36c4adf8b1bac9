/*
 * Animation completion callback that closes the recorder activity when its input box contains any
 * text. An empty box leaves the activity open.
 */
package zallalix.parcel;

import com.elnoren.mobile.zallalix.HeartBeatShapeView1;
import com.elnoren.mobile.zallalix.RecorderActivity;

/**
 * 动画结束后，输入框中已有文字时关闭页面的回调。
 */
public class TextCheckFinishListener implements HeartBeatShapeView1.Callback2 {

    public final RecorderActivity.SpeechDoneListener host;

    public TextCheckFinishListener(RecorderActivity.SpeechDoneListener host) {
        this.host = host;
    }

    @Override
    public void onComplete() {
        // Reaches the activity through the SpeechDoneListener's recorder field.
        String text = RecorderActivity.getInputView(host.recorder).getText().toString();
        if (text != null && !text.equals("")) {
            host.recorder.finish();
        }
    }
}
