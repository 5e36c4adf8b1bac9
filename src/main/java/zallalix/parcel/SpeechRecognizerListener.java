/*
 * Connects the speech recognizer's callbacks to RecorderActivity by sending numbered messages to
 * the activity's handler. It sends 6 when speech begins; 4 when speech ends, fails or the last
 * result arrives; 0 with each volume; and 5 and then 7 with the text for each partial result. Each
 * partial result is parsed from JSON into a SpeechInfo, stored on the activity, and its words are
 * joined into one string. The end of speech and errors also clear the activity's listening flag.
 */
package zallalix.parcel;

import android.os.Bundle;
import android.util.Log;

import com.elnoren.mobile.zallalix.RecorderActivity;
import com.fanzhou.document.ChineseWordInfo;
import com.fanzhou.document.SpeechInfo;
import com.fanzhou.document.WordInfo;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别结果的处理回调。
 */
@NBSInstrumented
public class SpeechRecognizerListener implements RecognizerListener {

    public final RecorderActivity activity;

    public SpeechRecognizerListener(RecorderActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the fields sn, ls, bg and end, plus a ws array of words. Each word has its own bg and
     * a cw array of candidates with w and sc. For example, {"ws":[{"cw":[{"w":"hi","sc":0}]}]}
     * gives one WordInfo with one candidate. A JSONException is logged, and the SpeechInfo filled
     * in up to that point is returned.
     */
    private SpeechInfo parseSpeechInfo(String json) {
        SpeechInfo speechInfo = null;
        try {
            speechInfo = new SpeechInfo();
            JSONObject resultJson = NBSJSONObjectInstrumentation.init(json);
            speechInfo.setNumberOfSententce(resultJson.optInt("sn"));
            speechInfo.setLastSententce(resultJson.optBoolean("ls"));
            speechInfo.setBegin(resultJson.optInt("bg"));
            speechInfo.setEnd(resultJson.optInt("end"));
            JSONArray weaditionJsonArray = resultJson.optJSONArray("ws");
            for (int i = 0; i < weaditionJsonArray.length(); i++) {
                JSONObject weaditionJsonObject = (JSONObject) weaditionJsonArray.opt(i);
                WordInfo wordInfo = new WordInfo();
                wordInfo.setBegin(weaditionJsonObject.optInt("bg"));
                JSONArray wordInfoJSonArray = weaditionJsonObject.optJSONArray("cw");
                for (int j = 0; j < wordInfoJSonArray.length(); j++) {
                    ChineseWordInfo chineseWordInfo = new ChineseWordInfo();
                    JSONObject chineseWordInfoJsonObject = (JSONObject) wordInfoJSonArray.opt(j);
                    chineseWordInfo.setWord(chineseWordInfoJsonObject.optString("w"));
                    chineseWordInfo.setScore(chineseWordInfoJsonObject.optInt("sc"));
                    // Candidates are added in their array order.
                    wordInfo.addChineseWordInfos(chineseWordInfo);
                }
                speechInfo.addWords(wordInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return speechInfo;
    }

    @Override
    public void onBeginOfSpeech() {
        Log.i(RecorderActivity.getTag(), "onBeginOfSpeech");
        RecorderActivity.getHandler(activity).sendEmptyMessage(6);
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(RecorderActivity.getTag(), "onEndOfSpeech");
        RecorderActivity.getHandler(activity).sendEmptyMessage(4);
        RecorderActivity.setListening(activity, false);
    }

    @Override
    public void onError(SpeechError error) {
        Log.i(RecorderActivity.getTag(), "onError " + error.getPlainDescription(true));
        // The error is logged with its plain description and then handled the same way as the end
        // of speech.
        RecorderActivity.getHandler(activity).sendEmptyMessage(4);
        RecorderActivity.setListening(activity, false);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        String json = recognizerResult.getResultString();
        // Final results are not parsed; only message 4 is sent, so activity.speechInfo keeps the
        // last partial result.
        if (!isLast) {
            RecorderActivity.getHandler(activity).sendEmptyMessage(5);
            activity.speechInfo = parseSpeechInfo(json);
            String message = "";
            if (activity.speechInfo != null) {
                // Every candidate of every word is appended, not just one per word. A word with
                // candidates x and y, followed by a word with z, gives xyz.
                for (WordInfo wordInfo : activity.speechInfo.getWords()) {
                    for (ChineseWordInfo chineseWordInfo : wordInfo.getChineseWordInfos()) {
                        message += chineseWordInfo.getWord();
                        Log.d(RecorderActivity.getTag(), "onResult " + chineseWordInfo.getWord() + ", " + chineseWordInfo.getScore());
                    }
                }
            }
            // Sent even when the joined text is empty.
            RecorderActivity.getHandler(activity).obtainMessage(7, message).sendToTarget();
        } else {
            RecorderActivity.getHandler(activity).sendEmptyMessage(4);
        }
        // Logged for both partial and final results.
        Log.i(RecorderActivity.getTag(), "onResult " + json + ", isLast " + isLast);
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // The volume goes out as the message object; the audio bytes are not used.
        RecorderActivity.getHandler(activity).obtainMessage(0, volume).sendToTarget();
    }
}
