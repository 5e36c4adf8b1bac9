/*
 * Implements the step handler callback with an onDone that does nothing; it only keeps a reference
 * to the editing activity.
 */
package app.editimage.listener;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import app.lib.imageedit.editimage.text.StepHandler;

public class EmptyPanelListener implements StepHandler.Callback {
    public final EditImageActivity activity;

    public EmptyPanelListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {

    }
}
