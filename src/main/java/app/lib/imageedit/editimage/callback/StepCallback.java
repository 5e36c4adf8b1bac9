/*
 * Single-method callback that is called once a step's work finishes.
 */
package app.lib.imageedit.editimage.callback;

/**
 * Told when one step of the editor's work is done.
 */
public interface StepCallback {
    void onDone();
}
