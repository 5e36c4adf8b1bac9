/*
 * Implemented by the list's owner; both callbacks receive a row position.
 */
package app.email.core.ui.refresh.menu.listener;

/**
 * A row starts being swiped sideways, and the swipe ends (both with the row's position).
 */
public interface ProgressCallback {
    void onStart(int progress);

    void onEnd(int result);
}
