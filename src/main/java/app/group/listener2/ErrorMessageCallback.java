/*
 * Relays the cloud-disk saver's result to the user: the message is posted to the viewer's main
 * handler and shown there as a toast.
 */
package app.group.listener2;

import app.dalnetia.DalneTiaSaver;

/**
 * Result of saving the viewed image to the cloud disk: the saver's message (saved, or why not) is
 * shown to the user on the main thread.
 */
public class ErrorMessageCallback implements DalneTiaSaver.SaveCallback {
    public final TopicImageViewerFragment fragment;

    public ErrorMessageCallback(TopicImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int state, final String message) {
        // Posting moves the toast onto the handler's thread. The state value is not examined, so
        // success and failure show the same way.
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TopicImageViewerFragment.showToastOf(fragment, message);
            }
        });
    }
}
