/*
 * A success-or-failure report that a schedule sync step gives back.
 */
package app.oa.schedule;

/**
 * Result of a schedule sync step (pushing to-dos or labels, pulling data) for the screen that
 * started it.
 */
public interface PushCallback {
    void onSuccess();

    void onFailure();
}
