/*
 * Keeps a queue of voice attachments, keyed by owner id, origin and local file path, and runs each
 * upload on one worker thread, so uploads go one at a time. enqueueAttachment adds or reuses the
 * queue entry, fails it at once when its file is gone, and otherwise hands the file to UploadTask2
 * with a callback. startUpload then writes the result into the note on a second single thread, and
 * uploadVoice ends the entry and tells every listener. The static accessors read the shared
 * instance, so getInstance must have run before any of them.
 */
package app.chat.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.attachment.ui.AttachmentUploadListener;
import app.dalnetia.UploadTask2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVoice;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Uploads the voice attachments of notes and topics one after another. An attachment stays in the
 * upload queue until its file is on the server: marked uploaded (isUploaded 1) while still queued
 * it failed, else it waits. After the upload the owning note is updated on a worker thread and
 * the listeners hear the progress and the end.
 */
public class VoiceUploadManager {

    private static VoiceUploadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order is kept, so listeners hear events in the order they were added; adding the
     * same listener twice keeps one copy.
     */
    private final Set<AttachmentUploadListener> listeners = new LinkedHashSet<>();
    /**
     * An entry stays here from enqueueAttachment until uploadVoice removes it; meanwhile its
     * isUploaded value tells getUploadStatus whether it failed.
     */
    private final List<UploadAttachment> uploadQueue = new ArrayList<>();
    private final Executor uploadExecutor = Executors.newSingleThreadExecutor();
    private final Executor noteExecutor = Executors.newSingleThreadExecutor();
    /**
     * The file of the upload started last; a failed enqueue leaves it unchanged.
     */
    private File currentVoiceFile;

    private VoiceUploadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VoiceUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceUploadManager(context);
        }
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    public static Handler getMainHandler() {
        return instance.mainHandler;
    }

    public static Set<AttachmentUploadListener> getListeners() {
        return instance.listeners;
    }

    public static List<UploadAttachment> getUploadQueue() {
        return instance.uploadQueue;
    }

    /** The name of the voice file being uploaded. */
    public static String getVoiceFileName() {
        return instance.currentVoiceFile == null ? null : instance.currentVoiceFile.getName();
    }

    public void addListener(AttachmentUploadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AttachmentUploadListener listener) {
        listeners.remove(listener);
    }

    /** Queues the voice attachment of the note or topic (id) opened from the given place. */
    public void addVoiceAttachment(Attachment attachment, String id, int from) {
        UploadAttachment upload = new UploadAttachment();
        upload.setId(id);
        upload.setFrom(from);
        upload.setAttachment(attachment);
        upload.setAttachmentType(attachment.getAttachmentType());
        enqueueAttachment(upload);
    }

    /** Uploads the attachment; the listener hears this attachment's events only. */
    public void upload(UploadAttachment attachment, AttachmentUploadListener listener) {
        // The wrapping listener is added before the upload is queued.
        addListener(new ForwardingUploadListener(this, attachment, listener));
        enqueueAttachment(attachment);
    }

    /** Queues the attachment (once) and uploads its voice file. */
    public void enqueueAttachment(UploadAttachment attachment) {
        // A request that matches a queued entry (same id, origin and voice) is folded into that
        // entry and the new object is dropped, so one voice never has two entries.
        UploadAttachment queued = findQueued(attachment.getAttachment(), attachment.getId(), attachment.getFrom());
        if (queued == null) {
            uploadQueue.add(attachment);
        } else {
            attachment = queued;
        }
        // Every attempt, a retry of a failed entry included, starts as waiting (0).
        attachment.setIsUploaded(0);
        AttVoice voice = attachment.getAttachment().getAtt_voice();
        File file = voice == null || TextUtils.isEmpty(voice.getLocal_Path()) ? null : new File(voice.getLocal_Path());
        // A missing voice, an empty path or a file gone from disk fails at once: the entry stays
        // queued and marked 1, so getUploadStatus reports failure, and no upload task is made.
        if (file == null || !file.exists()) {
            attachment.setIsUploaded(1);
            for (AttachmentUploadListener listener : listeners) {
                listener.onFailure(attachment);
            }
            return;
        }
        currentVoiceFile = file;
        UploadTask2 task = new UploadTask2(file, context);
        task.setListener(new AttachmentUploadCallback(voice, attachment));
        // The single-thread executor runs these tasks one after another, in the order they were
        // started.
        task.executeOnExecutor(uploadExecutor);
    }

    /**
     * Upload status of the voice attachment: 1 failed, 0 waiting in the queue, -1 not queued.
     */
    public int getUploadStatus(Attachment attachment, int from, String id) {
        UploadAttachment queued = findQueued(attachment, id, from);
        if (queued == null) {
            return -1;
        }
        // Any value but 1 counts as waiting. Example: an entry whose file was missing was set to 1
        // and gives 1; an entry never queued, or already removed by uploadVoice, gives -1.
        return queued.getIsUploaded() == 1 ? 1 : 0;
    }

    /** Writes the uploaded voice into the owning note on a worker thread (uploaded: status only). */
    public static void startUpload(AttVoice voice, UploadAttachment attachment, boolean uploaded) {
        instance.noteExecutor.execute(new VoiceAttachmentUpdater(uploaded, attachment, voice));
    }

    /** The voice is on the server and in its note: the attachment leaves the queue, listeners hear it. */
    public static void uploadVoice(AttVoice voice, UploadAttachment attachment) {
        attachment.getAttachment().setAtt_voice(voice);
        instance.uploadQueue.remove(attachment);
        // A copy is iterated, so a listener may remove itself from the set inside onSuccess
        // without breaking the loop.
        for (AttachmentUploadListener listener : new ArrayList<>(instance.listeners)) {
            listener.onSuccess(attachment);
        }
    }

    private UploadAttachment findQueued(Attachment attachment, String id, int from) {
        for (UploadAttachment queued : uploadQueue) {
            if (queued.getFrom() == from && TextUtils.equals(queued.getId(), id)
                    && sameVoice(queued.getAttachment(), attachment)) {
                return queued;
            }
        }
        return null;
    }

    /**
     * Two attachments match when they are the same object, or both carry a voice with equal local
     * paths; two null paths count as equal, while an attachment without a voice matches only
     * itself.
     */
    private static boolean sameVoice(Attachment a, Attachment b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getAtt_voice() == null || b.getAtt_voice() == null) {
            return false;
        }
        return TextUtils.equals(a.getAtt_voice().getLocal_Path(), b.getAtt_voice().getLocal_Path());
    }
}
