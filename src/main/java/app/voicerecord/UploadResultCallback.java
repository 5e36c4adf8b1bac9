/*
 * Receives the result of an AttachmentManager upload started by the fragment. On status 1 with at
 * least one item, it stores the first ThirdCloudData in the activity result under "resultData"
 * with RESULT_OK. Whatever the outcome, it then discards the shared recorder and finishes the
 * activity.
 */
package app.voicerecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.dalnetia.UploadListener;
import app.voice.VoiceRecorder;

import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

public class UploadResultCallback implements UploadListener {

    public final VoiceRecordFragment fragment;

    public UploadResultCallback(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result result) {
        if (result.getStatus() == 1) {
            // Unchecked cast; only the first item is returned even when several come back.
            List<ThirdCloudData> resultDatas = (ArrayList<ThirdCloudData>) result.getData();
            if (resultDatas != null && !resultDatas.isEmpty()) {
                Bundle mBundle = new Bundle();
                ThirdCloudData cloudData = resultDatas.get(0);
                // A duration of zero or less is replaced by the recorder's recorded milliseconds.
                if (cloudData.getDuration() <= 0) {
                    cloudData.setDuration(fragment.getRecorder().getRecordedMillis());
                }
                mBundle.putParcelable("resultData", cloudData);
                Intent intent = new Intent();
                intent.putExtras(mBundle);
                fragment.getActivity().setResult(Activity.RESULT_OK,
                                                 intent);
            }
        }
        VoiceRecorder.destroyInstance();
        fragment.getActivity().finish();
    }

    @Override
    public void onProgress(int total, int progress) {

    }

    @Override
    public void onStart() {

    }
}
