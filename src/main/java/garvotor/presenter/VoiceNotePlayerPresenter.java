/*
 * Extends VoiceNoteModel with playback and recording by casting the shared repository to
 * RecorderController on every call. The repository passed in must therefore implement both
 * NoteRepository and RecorderController, and the callback must be a NoteEditorCallback for the
 * methods that cast it. It also serves as the TransferListener given to openNote and bindRecorder,
 * turning transfer events into editor callbacks. Asynchronous results return through small
 * callback classes that hold this presenter.
 */
package garvotor.presenter;

import android.app.Activity;
import android.content.Context;

import app.recorder.editor.NoteRepository;
import app.recorder.editor.RecorderController;
import app.ui.listener.TransferListener;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;
import garvotor.callback.NoteActionCallback;
import garvotor.callback.NoteEditorCallback;

import java.lang.ref.WeakReference;

public class VoiceNotePlayerPresenter extends VoiceNoteModel implements VoiceNoteController, TransferListener {

    public VoiceNotePlayerPresenter(NoteActionCallback cback, NoteRepository repository) {
        super(cback, repository);
    }

    /**
     * Passes this presenter as the transfer listener and an ExportResultCallback for the final
     * share result, so both event streams end on the same callback.
     */
    @Override
    public void playNote(WeakReference<Activity> activity, NoteInfo mOneKeyUploadMedia, boolean mRedoAudio) {
        ((RecorderController) this.repository).openNote(activity, mOneKeyUploadMedia, mRedoAudio, this, new ExportResultCallback(this));
    }

    /**
     * The looping flag is sent to the controller's setPaused.
     */
    @Override
    public void setLooping(boolean loading) {
        ((RecorderController) this.repository).setPaused(loading);
    }

    @Override
    public String getCurrentTitle() {
        return ((RecorderController) this.repository).getCurrentNoteId();
    }

    @Override
    public boolean isPlaying() {
        return ((RecorderController) this.repository).isSyncing();
    }

    @Override
    public boolean isPaused() {
        return ((RecorderController) this.repository).isPlaying();
    }

    @Override
    public MediaPlayerService.PlayerBinder getPlayerBinder() {
        return ((RecorderController) repository).getPlayerService();
    }

    @Override
    public String getNoteKey() {
        return ((RecorderController) repository).getVoiceUrl();
    }

    /**
     * Transfer completion maps to onDelete here, and transfer failure to onEdit below.
     */
    @Override
    public void onComplete() {
        ((NoteEditorCallback) callback).onDelete();
    }

    @Override
    public void onError() {
        ((NoteEditorCallback) callback).onEdit();
    }

    /**
     * Each seek creates a new RecordProgressCallback, so events from that load reach the
     * presenter's current callback.
     */
    @Override
    public void seekTo(int progress, boolean p) {
        ((RecorderController) repository).loadPage(progress, p, new RecordProgressCallback(this));

    }

    @Override
    public void bindService(WeakReference<Activity> recordingDetail) {
        ((RecorderController) repository).unbindActivity(recordingDetail);
    }

    @Override
    public void setMute(boolean isAutoPlay) {
        ((RecorderController) repository).setAutoPlay(isAutoPlay);
    }

    @Override
    public void deleteNote(WeakReference<Activity> noteId, int position) {
        ((RecorderController) repository).performAction(noteId, position, new RecordCompleteCallback(this));
    }

    /**
     * The context reference and note id go to the controller's uploadNote; DeleteExceptionCallback
     * turns the string outcome into status or save events.
     */
    @Override
    public void deleteExceptionNote(WeakReference<Context> noteId, String s) {
        ((RecorderController) repository).uploadNote(noteId, s, new DeleteExceptionCallback(this));
    }

    /**
     * onRefresh is sent before the recorder is bound, so it has already gone out if binding
     * throws; this presenter receives the transfer events.
     */
    @Override
    public void startRecording(WeakReference<Activity> recordingDetail, boolean p) {
        ((NoteEditorCallback) callback).onRefresh();
        ((RecorderController) repository).bindRecorder(recordingDetail, p, this);
    }

    @Override
    public void stopRecording(WeakReference<Activity> activity) {
        ((RecorderController) repository).bindActivity(activity);
    }

    /**
     * Transfer progress is forwarded unchanged as a segment-added event with the same three
     * values.
     */
    @Override
    public void onProgress(long type, String path, int from) {
        ((NoteEditorCallback) callback).onSegmentAdded(type, path, from);
    }

    /**
     * A ready path is reported to the editor as a copied link.
     */
    @Override
    public void onPathReady(String path) {
        ((NoteEditorCallback) callback).onLinkCopied(path);
    }
}
