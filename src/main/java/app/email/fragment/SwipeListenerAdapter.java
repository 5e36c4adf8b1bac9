/*
 * ProgressCallback whose start and end hooks do nothing, so registering it meets the callback
 * interface without reacting to progress.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.ProgressCallback;

import com.elnoren.email.fragment.EmailPullFragment;

public class SwipeListenerAdapter implements ProgressCallback {

    public final EmailPullFragment fragment;

    public SwipeListenerAdapter(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(int progress) {
    }

    @Override
    public void onEnd(int result) {
    }
}
