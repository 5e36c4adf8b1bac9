/*
 * Bridges the page's audio-recording calls to either a full recording screen or an in-page
 * recorder, chosen by the audioType the page sends. With audioType 1, execute attaches this
 * executor as the state listener of the VoiceRecorder3 singleton. The recorder callbacks then
 * track the uploading flag and send a saved attachment back as JSON, and shouldHandle guards
 * leaving the page mid-recording with a confirmation dialog. With any other audioType,
 * AudioRecordActivity is started for a result, and onActivityResult replies with either cloud data
 * or an attachment depending on from. The constructor registers with EventBus so a Marker event
 * can reopen the recording screen, and destory must run to unregister and release both recorders.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.dialog.ConfirmDialogBuilder;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.editor.status.Marker;
import app.readsubject.TargetNames;
import app.voice.VoiceRecorder;
import app.voice.VoiceRecorder3;
import app.voice.VoiceRecorder3.RecordStateListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.elnoren.mobile.note.ui.AudioRecordActivity;
import com.fanzhou.ui.WebClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * 录音相关的js调用
 */
@TargetNames(name = "CLIENT_AUDIO_RECORD")
public class AudioRecordExecutor extends BaseHandler implements
        RecordStateListener {


    /**
     * Request code for the recording screen; onActivityResult ignores results that carry any other
     * code.
     */
    public int requestCode = 101;
    /**
     * Last value sent by the page: 1 makes onActivityResult read a ThirdCloudData under
     * "resultData", and anything else an Attachment under "attachment". It is kept across calls,
     * so a Marker event reuses it.
     */
    public int from = 0;
    /**
     * 1 selects the in-page VoiceRecorder3 path; like from, it keeps its value across calls.
     */
    public int audioType = 0;
    /**
     * Set only by ExitConfirmListener; once it is true, shouldHandle no longer blocks.
     */
    public boolean exitConfirmed = false;
    /**
     * True from onUploadReady until onSaved, onError or onPaused; while it is true, an audioType 1
     * execute only shows a toast.
     */
    public boolean uploading = false;

    public AudioRecordExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean shouldHandle() {
        if (audioType == 1) {
            if (VoiceRecorder3.getInstance() != null) {
                // Blocks only while the recorder reports state 1 or 4 and the user has not
                // confirmed. It returns false after opening the dialog, and confirming the dialog
                // sets exitConfirmed and finishes the activity.
                if ((VoiceRecorder3.getInstance().getState() == 1 || VoiceRecorder3.getInstance().getState() == 4) && !exitConfirmed) {
                    showExitDialog();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void destory() {
        // Releases both recorder singletons and unregisters from EventBus before the base
        // teardown; without this, EventBus keeps delivering Marker events to this executor after
        // the page is gone.
        VoiceRecorder.destroyInstance();
        VoiceRecorder3.release();
        EventBus.getDefault().unregister(this);
        super.destory();
    }

    @Override
    public void execute(String data) {
        // Blank or malformed data leaves from and audioType at their previous values; for example,
        // a blank call after {"audioType":1} still takes the recorder path.
        if (!StringUtils3.isBlank(data)) {
            try {
                JSONObject json = new JSONObject(data);
                from = json.optInt("from", 0);
                audioType = json.optInt("audioType", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (audioType == 1) {
            if (uploading) {
                ToastUtils2.show(activity, "有录音正在上传，请稍后再试");
                return;
            }
            // The recorder is created only when none exists; an existing instance is reused in
            // whatever state it is in.
            if (VoiceRecorder3.getInstance() == null) {
                VoiceRecorder3.create(activity);
            }
            // This executor is the one that receives the recorder's callbacks.
            VoiceRecorder3.getInstance().setStateListener(this);
        } else {
            startRecordPage(from);
        }
    }

    //===================================VoiceRecorder3回调=============================================

    @Override
    public void onRecordPause() {
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadReady() {
        uploading = true;
        ToastUtils2.show(activity, "录音上传中.....");
    }

    @Override
    public void onUploadFinished() {

    }

    @Override
    public void onError() {
        // Clears uploading so a later execute is not blocked, and releases the recorder.
        uploading = false;
        VoiceRecorder3.release();
    }

    @Override
    public void onSaved(Attachment attachment) {
        // Cleared before the reply so the page can start another recording; a null attachment
        // sends nothing back.
        uploading = false;
        if (attachment != null) {
            replyToPage(GsonHelper.getGson().toJson(attachment));
        }
    }

    @Override
    public void onLimitReached() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long duration) {

    }

    @Override
    public void onDeleted() {

    }

    @Override
    public void onReset() {
    }

    @Override
    public void onShow() {
        // Zero for both animation resources turns off the transition animation when the page
        // shows.
        activity.overridePendingTransition(0, 0);
        super.onShow();
    }

    public void showExitDialog() {
        ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(activity);
        confirmDialog.setMessageText("退出后录音将丢失，且无法恢复哦");
        // Cancel has no listener and only closes the dialog; OK goes through ExitConfirmListener.
        confirmDialog.setCancelButton(R.string.cancel, null)
                .setOkButton(R.string.ok, new ExitConfirmListener(this));
        confirmDialog.show();
    }

    //===================================VoiceRecorder3回调=============================================

    @Override
    public void onPaused() {
        // Same cleanup as onError: it unblocks execute and releases the recorder.
        uploading = false;
        VoiceRecorder3.release();
    }

    /**
     * 录制返回结果
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are accepted only for requestCode 101 with RESULT_OK and a non-null Intent;
        // every other case returns without replying to the page.
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // from decides which extra is read: cloud mode expects a ThirdCloudData parcel, and any
        // other value expects an Attachment, which is sent back as Gson JSON.
        if (from == 1) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            ThirdCloudData cloudData = bundle.getParcelable("resultData");
            if (cloudData == null) {
                return;
            }
            sendCloudData(cloudData);
        } else {
            Attachment attachment = data.getParcelableExtra("attachment");
            if (attachment == null) {
                return;
            }
            replyToPage(GsonHelper.getGson().toJson(attachment));
        }
    }

    //接收打开录音页面的事件
    @Subscribe
    public void openRecordPage(Marker marker) {
        // In-page recorder mode never opens the screen; otherwise the screen opens with the from
        // value left by the last execute.
        if (audioType == 1) {
            return;
        }
        startRecordPage(from);
    }

    /**
     * @param from 0:普通模式,1:云盘模式
     */
    private void startRecordPage(int from) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        Bundle bundle = new Bundle();
        // Both values reach AudioRecordActivity as extras, and the screen is started from the
        // viewer fragment with requestCode so that onActivityResult can match the result.
        bundle.putInt("from", from);
        bundle.putInt("audioType", audioType);
        intent.putExtras(bundle);
        getViewerFragment().startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    //回传云盘录音数据
    private void sendCloudData(ThirdCloudData cloudData) {
        try {
            JSONObject json = new JSONObject();
            // Builds an object with html, size and duration from the cloud data; if anything
            // throws, the page gets no reply.
            json.put("html", cloudData.getHtml());
            json.put("size", cloudData.getSize());
            json.put("duration", cloudData.getDuration());
            replyToPage(json.toString());
        } catch (Exception e) {
            return;
        }
    }
}
