/*
 * Handles the server reply for a voice attachment upload and relays progress to the shared
 * listeners held by VoiceUploadManager. A reply with result true and a non-blank objectId counts
 * as success: the voice is re-pointed at that object and goes to the next upload step. Any other
 * reply counts as failure, and every non-null listener gets onAttached. Failure includes an empty
 * body, result false, a blank objectId or JSON that cannot be parsed. Unless the context is
 * finishing, the attachment is marked uploaded at the end whichever branch ran.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.fanzhou.loader.Result;

import java.util.Set;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.attachment.ui.AttachmentUploadListener;
import app.dalnetia.UploadTask2;
import app.note.event.UploadStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentUploadCallback implements UploadTask2.RecognizeListener {
    public final AttVoice voice;
    public final UploadAttachment attachment;

    public AttachmentUploadCallback(AttVoice voice, UploadAttachment attachment) {
        this.voice = voice;
        this.attachment = attachment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Result result) {
        // If the screen is finishing, this returns before any listener call or state change, so
        // setIsUploaded below is skipped as well.
        if (ImageLoader.isActivityFinishing(VoiceUploadManager.getContext())) {
            return;
        }

        // The raw text is parsed by hand; an empty or null body goes straight to the failure
        // branch at the bottom.
        String response = result.getRawData();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.optBoolean("result")) {
                    String objectId = responseObject.optString("objectId");
                    // A true result with no objectId is handled exactly like a failed upload: a
                    // status-2 event is posted, the id is dropped from SearchHistory and listeners
                    // are notified.
                    if (StringUtils3.isBlank(objectId)) {
                        String roomId = attachment.getId();
                        // The event and the SearchHistory removal need the attachment id, so an
                        // attachment without one only notifies listeners.
                        if (!TextUtils.isEmpty(roomId)) {
                            EventBus.getDefault().post(new UploadStatusEvent(roomId, 2));
                            SearchHistory.getInstance().remove(roomId);
                        }
                        Set<AttachmentUploadListener> listeners = VoiceUploadManager.getListeners();
                        for (AttachmentUploadListener listener : listeners) {
                            if (listener != null) {
                                listener.onAttached(attachment);
                            }
                        }
                    } else {
                        // The local url and first objectId are cleared so the voice now refers
                        // only to the server object stored as objectId2, typed with the manager's
                        // voice file name.
                        voice.setUrl(null);
                        voice.setObjectId(null);
                        voice.setObjectId2(objectId);
                        voice.setType(VoiceUploadManager.getVoiceFileName());
                        // An attachment that already has an id is passed to startUpload with
                        // false; one without an id goes through uploadVoice instead.
                        if (!TextUtils.isEmpty(attachment.getId())) {
                            VoiceUploadManager.startUpload(voice, attachment, false);
                        } else {
                            VoiceUploadManager.uploadVoice(voice, attachment);
                        }
                        // The attachment leaves the upload queue only on this success path;
                        // failure paths leave the queue untouched.
                        VoiceUploadManager.getUploadQueue().remove(attachment);
                    }
                } else {
                    // as upload failed result
                    String roomId = attachment.getId();
                    if (!TextUtils.isEmpty(roomId)) {
                        EventBus.getDefault().post(new UploadStatusEvent(roomId, 2));
                        SearchHistory.getInstance().remove(roomId);
                    }
                    Set<AttachmentUploadListener> listeners = VoiceUploadManager.getListeners();
                    for (AttachmentUploadListener listener : listeners) {
                        if (listener != null) {
                            listener.onAttached(attachment);
                        }
                    }
                }
            } catch (JSONException e) {
                // Unparseable JSON only notifies listeners; unlike the other failure paths, it
                // posts no status event and leaves SearchHistory as is.
                e.printStackTrace();
                Set<AttachmentUploadListener> listeners = VoiceUploadManager.getListeners();
                for (AttachmentUploadListener listener : listeners) {
                    if (listener != null) {
                        listener.onAttached(attachment);
                    }
                }
            }
        } else {
            // as upload failed result
            String roomId = attachment.getId();
            if (!TextUtils.isEmpty(roomId)) {
                EventBus.getDefault().post(new UploadStatusEvent(roomId, 2));
                SearchHistory.getInstance().remove(roomId);
            }
            Set<AttachmentUploadListener> listeners = VoiceUploadManager.getListeners();
            for (AttachmentUploadListener listener : listeners) {
                if (listener != null) {
                    listener.onAttached(attachment);
                }
            }
        }
        // Reached on every path except the early return for a finishing screen, so failed uploads
        // are flagged with 1 too.
        attachment.setIsUploaded(1);
    }

    @Override
    public void onProgress(int progress, int total) {
        // Progress ignores the finishing-screen check and is forwarded to every non-null listener
        // along with this attachment.
        Set<AttachmentUploadListener> listeners = VoiceUploadManager.getListeners();
        for (AttachmentUploadListener listener : listeners) {
            if (listener != null) {
                listener.onProgress(attachment, progress, total);
            }
        }
    }
}
