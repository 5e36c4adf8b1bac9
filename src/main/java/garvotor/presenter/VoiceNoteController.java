/*
 * Playback and recording contract layered on VoiceNoteDataSource, so an implementation also
 * supplies note data, creation, sharing and sync. Most methods take a WeakReference to an Activity
 * or Context, which lets the implementation reach the screen without keeping it alive. Actions
 * report back through callbacks, and only the state getters return values.
 */
package garvotor.presenter;

import android.app.Activity;
import android.content.Context;

import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;

import java.lang.ref.WeakReference;

public interface VoiceNoteController extends VoiceNoteDataSource {

    void playNote(WeakReference<Activity> noteSheet, NoteInfo mDefaultNoteId, boolean load);

    void setLooping(boolean loop);

    String getCurrentTitle();

    String getNoteKey();

    boolean isPlaying();

    boolean isPaused();

    MediaPlayerService.PlayerBinder getPlayerBinder();

    void seekTo(int progress, boolean p);

    void bindService(WeakReference<Activity> recordingDetail);

    void setMute(boolean isAutoPlay);

    void deleteNote(WeakReference<Activity> activity, int progress);

    void deleteExceptionNote(WeakReference<Context> context, String noteId);

    void startRecording(WeakReference<Activity> listSelectorDialog, boolean b);

    void stopRecording(WeakReference<Activity> activity);
}
