/*
 * One callback method for each answer of a confirm prompt.
 */
package app.core.ui.callback;

/**
 * The two answers of a confirm prompt.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
