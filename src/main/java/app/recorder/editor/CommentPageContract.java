/*
 * Declares the comment page model's operations: reading the launching intent's parameters, loading
 * and adding common phrases, and creating a note item of a given type. Each operation reports
 * through a ResultCallback.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Intent;

import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.lang.ref.WeakReference;

public interface CommentPageContract {
    void loadIntentParams(WeakReference<Activity> activityReference, Intent intent, Callbacks.ResultCallback callback);
    void loadPhrases(Callbacks.ResultCallback callback);
    void createItem(VoiceNoteItem.Type type, Callbacks.ResultCallback listener);
    void addPhrase(String phrase, Callbacks.ResultCallback callback);
}
