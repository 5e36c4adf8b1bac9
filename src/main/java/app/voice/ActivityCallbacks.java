/*
 * Lifecycle hook that hides the recorder's floating view whenever any activity resumes; pausing
 * does nothing.
 */
package app.voice;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

public final class ActivityCallbacks extends ActivityLifecycleAdapter {

    @Override
    public void onResume(Activity resumedActivity) {
        VoiceRecorder.hideFloatViewOf();
    }

    @Override
    public void onPause(Activity pausedActivity) { // nothing to do
    }

}
