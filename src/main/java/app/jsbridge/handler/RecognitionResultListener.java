/*
 * OCR callback that opens the recognition screen with the received text in the receive_content
 * extra; null or empty content is ignored and nothing opens, and the owner's activity serves as
 * both context and launcher.
 */
package app.jsbridge.handler;

import android.content.Intent;
import android.text.TextUtils;

import app.mobile.main.recognition.ocr.RecognitionCallback;

import com.elnoren.mobile.recognition.RecognitionActivity;

public class RecognitionResultListener implements RecognitionCallback {

    public final PhotoOcrHandler owner;

    public RecognitionResultListener(PhotoOcrHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onContentReceived(String content) {
        if (!TextUtils.isEmpty(content)) {
            Intent intent = new Intent(owner.getActivity(), RecognitionActivity.class);
            intent.putExtra("receive_content", content);
            owner.getActivity().startActivity(intent);
        }
    }
}
