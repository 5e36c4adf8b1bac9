/*
 * Blocks the back key on a recording dialog. The first press returns true, which consumes both its
 * down and up events since each has repeat count 0. Repeats and all other keys return false, so
 * the dialog handles them as usual.
 */
package app.speech.ui;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import audio.recorder.dialog.RecordDialog;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    @NonNull
    public final RecordDialog dialog;

    public BackKeyListener(@NonNull RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent keyEvent) {
        // Swallow the first back key press instead of letting the dialog handle it.
        if (code == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
