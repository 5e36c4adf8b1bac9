/*
 * Adapts NoteRepository to VoiceNoteDataSource. List getters read through to the repository on
 * every call, and each asynchronous operation passes a new callback object that holds this model
 * and reports to its NoteActionCallback. Fetch and create send onFinish before the request, and
 * their callbacks send onRetry after it.
 */
package garvotor.presenter;

import android.app.Activity;
import android.content.Context;

import app.recorder.editor.NoteRepository;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.umeng.socialize.bean.SHARE_MEDIA;
import garvotor.callback.NoteActionCallback;

import java.util.List;
import java.util.Map;

public class VoiceNoteModel implements VoiceNoteDataSource {
    /**
     * Public so the result callbacks can reach it; VoiceNotePlayerPresenter casts it to
     * NoteEditorCallback, so instances of that subclass need a callback of that type.
     */
    public NoteActionCallback callback;
    public NoteRepository repository;

    public VoiceNoteModel(NoteActionCallback callback, NoteRepository repository) {
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void fetchNoteInfo(Context context, String noteType, Boolean mOneKeyUploadMedia, String mRedoAudio) {
        this.callback.onFinish();
        this.repository.fetchNoteInfo(context, noteType, mOneKeyUploadMedia, mRedoAudio, new NoteInfoCallback(this));
    }


    @Override
    public List<Map<String, Object>> getNoteMaps() {
        return this.repository.getNoteMaps();
    }

    @Override
    public int getNoteCount() {
        return this.repository.getNoteCount();
    }

    @Override
    public List<VoiceNoteItem> getVoiceNotes() {
        return this.repository.getVoiceNotes();
    }

    @Override
    public VoiceNoteItem getVoiceNote(int i) {
        List<VoiceNoteItem> list = this.repository.getVoiceNotes();
        // An index past the end returns null instead of throwing: with 3 items, i = 3 gives null.
        // A negative index is not caught here and reaches list.get, which throws
        // IndexOutOfBoundsException.
        if (list == null || list.size() <= i) {
            return null;
        }
        return list.get(i);
    }

    @Override
    public void createNote(Context context, String title, String desc) {
        this.callback.onFinish();
        this.repository.createNote(context, title, desc, new NoteSaveCallback(this));
    }

    @Override
    public void fetchNoteContent(Context context, String title) {
        // No onFinish here, unlike fetchNoteInfo and createNote; the result comes back as
        // onSaveResult through NoteContentCallback.
        this.repository.fetchNoteContent(context, title, new NoteContentCallback(this));
    }

    @Override
    public void shareNote(Activity activity, String title, String type,
                          String img, String desc, String appFlag,
                          SHARE_MEDIA share_media, String shareUrl, String undefined,
                          String localPath) {
        // All ten arguments pass through in the same order, and only failures are reported, as an
        // upload result.
        this.repository.shareNote(activity, title, type, img, desc, appFlag, share_media, shareUrl, undefined, localPath, new ErrorOnlyCallback(this));
    }

    @Override
    public void syncNote(long id) {
        // Progress, selection and cancel events from the sync arrive through ProgressCallback.
        this.repository.syncNote(id, new ProgressCallback(this));
    }

}
