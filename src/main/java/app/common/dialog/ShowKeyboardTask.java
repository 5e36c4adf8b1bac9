/*
 * Runnable that asks the soft keyboard to open for a dialog's input field, using the dialog's
 * stored context.
 */
package app.common.dialog;

public class ShowKeyboardTask implements Runnable {
    public ShowKeyboardTask(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public final CustomDialog dialog;
    @Override
    public void run() {
        CustomDialog.showKeyboard(CustomDialog.contextOf(this.dialog), CustomDialog.inputViewOf(this.dialog));
    }
}
