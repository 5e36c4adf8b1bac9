/*
 * Calls AppApplication.getVideoProxy with the owner and drops the returned value; run does nothing
 * but make that call.
 */
package app.api.urls;

import com.elnoren.mobile.AppApplication;

/**
 * Posted some seconds after start when online: builds the video cache proxy ahead of the first
 * video so playback starts at once.
 */
public class PreloadTask implements Runnable {
    public final AppApplication owner;

    public PreloadTask(AppApplication app) {
        this.owner = app;
    }

    @Override
    public void run() {
        AppApplication.getVideoProxy(owner);
    }
}
