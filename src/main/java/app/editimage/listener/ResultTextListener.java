/*
 * Receives a result path from the input panel and applies it to the editing activity. It then
 * immediately starts the save flow by clicking a new save listener with the activity's save
 * button.
 */
package app.editimage.listener;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import app.lib.imageedit.editimage.input.InputPanel;

public class ResultTextListener implements InputPanel.ResultCallback {
    public final EditImageActivity activity;

    public ResultTextListener(EditImageActivity editImageActivity) {
        activity = editImageActivity;
    }
    @Override
    public void onTextResult(String path) {
        EditImageActivity.applyResult(activity, path);
        new EditImageActivity.SaveClickListener(activity, true, null).onClick( EditImageActivity.getSaveButton(activity));

    }
}
