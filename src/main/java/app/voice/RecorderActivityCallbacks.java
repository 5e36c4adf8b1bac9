/*
 * Lifecycle hook that dismisses the recorder's floating view whenever the app goes to the
 * background; returning to the foreground does nothing.
 */
package app.voice;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

public final class RecorderActivityCallbacks extends ActivityLifecycleAdapter {

    @Override
    public void onAppForeground(Activity activity) {
    }

    @Override
    public void onAppBackground(Activity activity) {
        VoiceRecorder3.dismissFloatView();
    }

}
