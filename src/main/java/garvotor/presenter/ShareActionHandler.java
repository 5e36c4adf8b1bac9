/*
 * Contract for starting playback of a voice URL with display flags, and for reading the current
 * audio URL.
 */
package garvotor.presenter;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface ShareActionHandler {
    void startPlayback(WeakReference<Activity> activity, String url, boolean load, boolean deleteable, boolean debug, String title, String fileName);

    String getAudioUrl();
}
