/*
 * Bridges the recognizer's callbacks to the speech screen's handler as numbered messages for
 * SpeechHandler. Start of speech sends 2, and end of speech and errors both send 3 and clear the
 * listening flag. Volume changes send 1, and each non-final result sends 4 and then 0 with its
 * text. Result JSON is parsed into a SpeechInfo that the activity keeps so it can be returned to
 * the caller.
 */
package app.ui2;

import android.os.Bundle;
import android.util.Log;

import com.fanzhou.document.ChineseWordInfo;
import com.fanzhou.document.SpeechInfo;
import com.fanzhou.document.WordInfo;
import com.fanzhou.ui.SpeechActivity;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SpeechRecognizerListener implements RecognizerListener {
	public final SpeechActivity activity;

	public SpeechRecognizerListener(SpeechActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the sentence fields sn, ls, bg and end, then each ws entry's bg and every cw
	 * candidate's w and sc. Missing scalar keys fall back to opt* defaults (0, false or ""). If
	 * parsing throws a JSONException, the empty SpeechInfo created first is returned.
	 */
	private SpeechInfo parseResult(String result) {
		SpeechInfo si = null;
		try {
			si = new SpeechInfo();
			JSONObject result_obj = NBSJSONObjectInstrumentation.init(result);
			si.setNumberOfSententce(result_obj.optInt("sn"));
			si.setLastSententce(result_obj.optBoolean("ls"));
			si.setBegin(result_obj.optInt("bg"));
			si.setEnd(result_obj.optInt("end"));
			JSONArray obj_ws = result_obj.optJSONArray("ws");
			JSONObject obj_cw = null;
			for (int i = 0; i < obj_ws.length(); i++) {
				obj_cw = (JSONObject) obj_ws.opt(i);
				WordInfo wi = new WordInfo();
				wi.setBegin(obj_cw.optInt("bg"));
				JSONArray o_cws = obj_cw.optJSONArray("cw");
				for (int k = 0; k < o_cws.length(); k++) {
					ChineseWordInfo cwi = new ChineseWordInfo();
					JSONObject obj_w = (JSONObject) o_cws.opt(k);
					cwi.setWord(obj_w.optString("w"));
					cwi.setScore(obj_w.optInt("sc"));
					wi.addChineseWordInfos(cwi);
				}
				si.addWords(wi);
			}
			return si;
		} catch (JSONException e) {
			e.printStackTrace();
			return si;
		}
	}

	public void onBeginOfSpeech() {
		Log.i(SpeechActivity.getTag(), "onBeginOfSpeech");
		SpeechActivity.getHandler(activity).sendEmptyMessage(2);
	}

	public void onEndOfSpeech() {
		Log.i(SpeechActivity.getTag(), "onEndOfSpeech");
		SpeechActivity.getHandler(activity).sendEmptyMessage(3);
		SpeechActivity.setListening(activity, false);
	}

	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	public void onError(SpeechError error) {
		Log.i(SpeechActivity.getTag(),
				"onError " + error.getPlainDescription(true));
		SpeechActivity.getHandler(activity).sendEmptyMessage(3);
		SpeechActivity.setListening(activity, false);
	}

	/**
	 * Message 4 is sent before 0, so the handler counts this result as pending, and a message 3
	 * handled in between does not show the "not recognized" hint. Every candidate word of every
	 * segment is concatenated; for example, segments with words "ab" and "c" give "abc". The final
	 * callback only sends 3, and its text is neither parsed nor appended.
	 */
	public void onResult(RecognizerResult result, boolean isLast) {
		if (!isLast) {
			SpeechActivity.getHandler(activity).sendEmptyMessage(4);
			SpeechInfo si = parseResult(result.getResultString());
			// Replaced on each partial result, so the activity keeps the most recent one.
			activity.speechInfo = si;
			String text = "";
			if (si != null) {
				for (WordInfo wi : si.getWords()) {
					for (ChineseWordInfo cwi : wi.getChineseWordInfos()) {
						text += cwi.getWord();
						Log.d(SpeechActivity.getTag(), "onResult " + cwi.getWord()
								+ ", " + cwi.getScore());
					}
				}
			}
			SpeechActivity.getHandler(activity).obtainMessage(0, text)
					.sendToTarget();
		} else {
			SpeechActivity.getHandler(activity).sendEmptyMessage(3);
		}
		Log.i(SpeechActivity.getTag(), "onResult " + result.getResultString()
				+ ", isLast " + isLast);
	}

	public void onVolumeChanged(int volume, byte[] data) {
		// The int is boxed to an Integer, which the handler's case 1 casts back.
		SpeechActivity.getHandler(activity).obtainMessage(1, volume)
				.sendToTarget();
	}
}
