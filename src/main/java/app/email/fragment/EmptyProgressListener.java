/*
 * Swipe callback for the sent folder's list whose start and end hooks have no bodies, so swipe
 * progress never changes the list.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.ProgressCallback;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Swipe callback of the sent folder's list, whose start and end events are both ignored.
 */
public class EmptyProgressListener implements ProgressCallback {

    public final EmailPullFragment fragment;

    public EmptyProgressListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Neither the progress value nor the result is read.
     */
    @Override
    public void onStart(int progress) {
    }

    @Override
    public void onEnd(int result) {
    }
}
