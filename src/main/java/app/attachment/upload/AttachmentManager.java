/*
 * Keeps one process-wide queue of editor voice (26) and video (29) uploads and tells registered
 * listeners about each stage. attach adds an upload to the queue, announces it, finds the local
 * file and starts the upload through the same-named class of another package. Progress and the
 * final outcome reach listeners only while the upload is still queued. finish removes it once, so
 * remove can silently cancel its outcome. The lists are guarded by this object's lock, while
 * listeners are always called outside it, on a snapshot copy.
 */
package app.attachment.upload;

import android.text.TextUtils;

import app.attachment.ui.AttachmentUploadListener;
import app.chat.group.AttachmentUploader;
import app.chat.group.VoiceUploadManager;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.UploadListener;
import app.platform.core.ResourceStrings;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The upload queue of the editors' voice (26) and video (29) attachments: each queued attachment's
 * local file goes to the cloud disk; the listeners hear it queued, its progress, its success
 * (result 1: the attachment then carries its cloud-disk file) or failure, and its removal. The
 * rich text editor's voices and videos (send, submit) go to the uploaders its page listens to.
 */
public class AttachmentManager {

    private static final AttachmentManager INSTANCE = new AttachmentManager();

    /**
     * Guarded by this; each listener appears at most once.
     */
    private final List<AttachmentUploadListener> listeners = new ArrayList<>();
    /**
     * The uploads still waiting for a result; membership decides whether progress and results are
     * still reported.
     */
    private final List<UploadAttachment> uploads = new ArrayList<>();

    public static AttachmentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(AttachmentUploadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AttachmentUploadListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<AttachmentUploadListener> listeners() {
        // Listeners are called on this copy, so a listener may add or remove listeners while being
        // notified, and no lock is held during the calls.
        return new ArrayList<>(listeners);
    }

    /**
     * Queues a video of the editor data (id) made from the given screen (from) in the attachment
     * uploader, whose listeners the editor registers through its resolver.
     */
    public void sendAttachment(Attachment attachment, String id, int from) {
        // Videos sent this way bypass this class's own queue and listeners.
        AttachmentUploader.getInstance(ResourceStrings.getContext()).enqueueVideo(attachment, id, from);
    }

    /** Queues a voice (again, when its earlier upload did not finish) in the voice queue the editor hears. */
    public void submitAttachment(Attachment attachment, String id, int from) {
        VoiceUploadManager.getInstance(ResourceStrings.getContext()).addVoiceAttachment(attachment, id, from);
    }

    public void uploadAttachment(UploadAttachment upload) {
        attach(upload);
    }

    public void attach(final UploadAttachment upload) {
        synchronized (this) {
            // Queued before onAttached, so isQueued is already true for anything the listeners or
            // the upload trigger.
            uploads.add(upload);
        }
        for (AttachmentUploadListener listener : listeners()) {
            listener.onAttached(upload);
        }
        File file = localFile(upload.getAttachment());
        if (file == null || !file.isFile()) {
            // A missing or non-regular file fails at once: the listeners hear onAttached and then
            // onFailure, and nothing is uploaded.
            finish(upload, false);
            return;
        }
        final File source = file;
        app.api.urls.attachment.AttachmentManager.getInstance().upload(file, new UploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int current, int total) {
                // Once an upload has been removed, its later progress is no longer reported.
                if (isQueued(upload)) {
                    for (AttachmentUploadListener listener : listeners()) {
                        listener.onProgress(upload, current, total);
                    }
                }
            }

            @Override
            public void onResult(Result result) {
                boolean taken = false;
                try {
                    // A null result, an unparsable body or a result other than 1 leaves taken
                    // false; the NullPointerException from a null result is caught here too.
                    taken = new JSONObject(result.getRawData()).optInt("result") == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (taken) {
                    // The cloud-disk file is attached only on success; it is built from the local
                    // file, the "/Upload-Files" folder and the current account.
                    upload.getAttachment().setAtt_dalnetia(DalneTiaUtils.buildAttDalnetia(source, "/Upload-Files",
                            AccountManager.getInstance().getCurrentAccount()));
                }
                finish(upload, taken);
            }
        });
    }

    private synchronized boolean isQueued(UploadAttachment upload) {
        return uploads.contains(upload);
    }

    private void finish(UploadAttachment upload, boolean success) {
        // Runs once per queued upload: a second finish, or a finish after remove, does nothing, so
        // listeners hear at most one outcome.
        if (!isQueued(upload)) {
            return;
        }
        synchronized (this) {
            uploads.remove(upload);
        }
        // The flag is set before the listeners are called, so they already see 1 for success or 0
        // for failure.
        upload.setIsUploaded(success ? 1 : 0);
        for (AttachmentUploadListener listener : listeners()) {
            if (success) {
                listener.onSuccess(upload);
            } else {
                listener.onFailure(upload);
            }
        }
    }

    /** Drops the attachment from the queue; a running upload's result is then ignored. */
    public void remove(UploadAttachment upload) {
        // After removal, isQueued is false, so a running upload's progress and finish are dropped.
        synchronized (this) {
            uploads.remove(upload);
        }
        for (AttachmentUploadListener listener : listeners()) {
            listener.onRemoved(upload);
        }
    }

    private static File localFile(Attachment attachment) {
        String path = null;
        if (attachment == null) {
            return null;
        }
        if (attachment.getAttachmentType() == 26 && attachment.getAtt_voice() != null) {
            path = attachment.getAtt_voice().getLocal_Path();
        } else if (attachment.getAttachmentType() == 29 && attachment.getAtt_video() != null) {
            path = attachment.getAtt_video().getFile_path();
        }
        // Types other than 26 and 29, a missing payload or an empty path all give null, which
        // attach treats as a failure.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}
