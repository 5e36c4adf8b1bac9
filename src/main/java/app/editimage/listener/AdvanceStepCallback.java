/*
 * Continues a multi-step save each time the current step reports done. While steps remain it runs
 * the next one. After the last step it saves the image, or leaves without saving when change
 * checking is on and nothing changed. The step listener, view and show flag are fixed at
 * construction and passed through unchanged.
 */
package app.editimage.listener;

import android.view.View;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import app.lib.imageedit.editimage.callback.StepCallback;

public class AdvanceStepCallback implements StepCallback {
    public final EditImageActivity.SaveClickListener step;
    public final View view;
    public final boolean show;

    public AdvanceStepCallback(EditImageActivity.SaveClickListener editImageActivity, View view, boolean show) {
        this.step = editImageActivity;
        this.view = view;
        this.show = show;
    }

    @Override
    public void onDone() {
        // The step index is compared with the length of the steps array: with three steps, an
        // index of 2 still runs a step, while an index of 3 falls through to the save branch.
        if (EditImageActivity.SaveClickListener.getStepIndex(step) < EditImageActivity.SaveClickListener.getSteps(step).length) {
            EditImageActivity.SaveClickListener.runNextStep(step,view,show);
        } else {
            if (EditImageActivity.SaveClickListener.isCheckChanges(step)) {
                EditImageActivity.SaveClickListener current = step;
                if (current.outer.changeCount == 0) {
                    current.outer.exitWithoutSave();
                } else {
                    current.outer.saveImage(show, EditImageActivity.SaveClickListener.getSaveTarget(current));
                }

            } else {
                EditImageActivity.SaveClickListener current = step;
                current.outer.saveImage(show, EditImageActivity.SaveClickListener.getSaveTarget(current));
            }

        }

    }
}
