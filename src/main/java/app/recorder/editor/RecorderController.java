/*
 * Extends the note repository with list paging, activity and recorder binding, opening and
 * uploading notes, and playback control and state queries. Activities and contexts are passed as
 * weak references, which do not keep them from being collected.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Context;

import app.ui.listener.TransferListener;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;

import java.lang.ref.WeakReference;

public interface RecorderController extends NoteRepository {
    void loadPage(int page, boolean online, NoteListCallback callback);
    void bindActivity(WeakReference<Activity> activityReference);
    void performAction(WeakReference<Activity> activityReference, int action, ActionCallback actionCallback);
    void openNote(WeakReference<Activity> activityReference, NoteInfo noteInfo, boolean local, TransferListener listener, ResultListener resultListener);
    void uploadNote(WeakReference<Context> contextReference, String noteId, ResultCallback<String> callback);
    void bindRecorder(WeakReference<Activity> activityReference, boolean reset, TransferListener listener);
    void setAutoPlay(boolean autoPlay);
    void unbindActivity(WeakReference<Activity> activityReference);
    void setPaused(boolean paused);
    String getCurrentNoteId();
    MediaPlayerService.PlayerBinder getPlayerService();
    String getVoiceUrl();
    boolean isPlaying();
    boolean isSyncing();

    /**
     * Carries no data; it only signals back to the caller of performAction.
     */
    interface ActionCallback {
        void onAction();
    }

    /**
     * Outcome callback for openNote; each case carries a result text and the note id.
     */
    interface ResultListener {
        void onFailed(String uploadResult, String noteId);
        void onSucceed(String uploadResult, String noteId);
    }
}
