/*
 * Connects a web page's request to record audio with a native recording screen, then reports the
 * outcome back to the page. execute reads an optional "from" value from the JSON message, stores
 * it in recordFrom and launches AudioRecordActivity through the card fragment. onActivityResult
 * later uses that stored recordFrom to decide how to read the returned Intent. Mode 1 expects a
 * ThirdCloudData under "resultData" and sends its html, size and duration as a JSON object. Any
 * other mode expects an Attachment under "attachment" and sends it serialized with Gson, and both
 * go out through sendEventData.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.elnoren.mobile.note.ui.AudioRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;

/**
 * 语音录制
 *
 */
public class AudioRecordExecutor extends BaseJsExecutor {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    public int requestCode = 101;
    public com.elnoren.misavio.aphone.ui.chapter.CardContentFragment cardFragment;
    /**
     * Mode of the latest request, kept from execute until onActivityResult reads it; it starts at
     * 0 and is not reset, so an empty or unparsable message reuses the previous mode.
     */
    public int recordFrom = 0;

    public AudioRecordExecutor(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.cardFragment = fragment;
        eventName = "CLIENT_AUDIO_RECORD";
    }

    private void startRecord(int from) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        intent.putExtras(bundle);
        cardFragment.startActivityForResult(intent, requestCode);
        // Zero for both animation resources makes the recorder screen appear without a transition.
        cardFragment.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void execute(String msg) {
        // optInt gives 0 when "from" is missing or not numeric, while a message that is not valid
        // JSON throws, is logged, and leaves recordFrom as it was.
        if (!StringUtils3.isEmpty(msg)) {
            try {
                recordFrom = new JSONObject(msg).optInt("from", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        startRecord(recordFrom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of these guards (foreign request code, cancelled result, no Intent) returns without
        // calling sendEventData, so the page gets no event at all.
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (recordFrom == 1) {
            // 从网盘录制成功
            Bundle extras = data.getExtras();
            if(extras == null) {
                return;
            }
            ThirdCloudData thirdCloudData = extras.getParcelable("resultData");
            if (thirdCloudData != null) {
                sendRecordResult(thirdCloudData);

            }
        } else {
            Attachment attachment = (Attachment) data.getParcelableExtra("attachment");
            if (attachment != null) {
                String att = GsonHelper.getGson().toJson(attachment);
                sendEventData(att);
            }
        }

    }

    /**
     * 网盘录制成功回调
     */
    private void sendRecordResult(ThirdCloudData thirdCloudData) {
        // Any exception while building or sending the object is swallowed, so the page then
        // receives nothing.
        try {
            JSONObject object = new JSONObject();
            object.put("html", thirdCloudData.getHtml());
            object.put("size", thirdCloudData.getSize());
            object.put("duration", thirdCloudData.getDuration());
            sendEventData(object.toString());

        } catch (Exception e) {
        }
    }

}
