/*
 * Background note sync task that also hands a note's pending attachments to upload runnables on
 * the main thread. Executing it with note cids syncs those notes; with none it syncs every
 * unfinished note, and the Boolean result is whatever the manager returns. Both progress listeners
 * are built around this task when it is constructed.
 */
package app.note;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.note.video.CloudNoteManager;

import com.elnoren.mobile.attachment.UploadAttachment;

/**
 * 笔记同步任务：在后台发送指定的笔记（不指定时发送全部未发送的笔记）；
 * 笔记里待上传的附件交给对应的上传队列（语音走语音上传，其余走附件上传）
 */
public class EditorFragment extends AsyncTask<String, Void, Boolean> {
    /* 语音附件类型 */
    public static final int ATTACHMENT_TYPE_VOICE = 26;

    public final Context context;
    /**
     * Bound to the main looper, so uploadAttachment can be called from the background sync thread
     * and the upload runnables still run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final NoteProgressListener noteProgressListener;
    public final AttachmentProgressListener attachmentProgressListener;

    public EditorFragment(Context context) {
        this.context = context;
        this.noteProgressListener = new NoteProgressListener(this);
        this.attachmentProgressListener = new AttachmentProgressListener(this);
    }

    @Override
    protected Boolean doInBackground(String... cids) {
        CloudNoteManager manager = CloudNoteManager.getInstance(context);
        // A null or empty cid array means no note was named, so every unfinished note is synced
        // instead.
        if (cids == null || cids.length == 0) {
            return manager.syncUnfinished();
        }
        return manager.syncNotes(cids);
    }

    /**
     * Queues an attachment of a note for upload on the main thread.
     */
    public void uploadAttachment(UploadAttachment attachment) {
        // Only the voice type goes to AttachmentUploadTask; every other attachment type goes to
        // AttachmentUploadTaskRc.
        if (attachment.getAttachmentType() == ATTACHMENT_TYPE_VOICE) {
            handler.post(new AttachmentUploadTask(this, attachment));
        } else {
            handler.post(new AttachmentUploadTaskRc(this, attachment));
        }
    }

    public static Context getContext(EditorFragment editor) {
        return editor.context;
    }
}
