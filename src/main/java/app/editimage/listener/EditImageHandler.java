/*
 * Shows the editing panels again when a message arrives and clears the moving flag. If a touch
 * move is still in progress, the message is dropped and the panels stay as they are.
 */
package app.editimage.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;

public class EditImageHandler extends Handler {
    public final EditImageActivity activity;

    public EditImageHandler(EditImageActivity editImageActivity) {
        activity = editImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("EditImageActivity", "handleMessage: ");
        if (EditImageActivity.isTouchMoving(activity)) {
            return;
        }

        EditImageActivity.setPanelVisibility(activity,View.VISIBLE,true);
        EditImageActivity.setTouchMoving(activity,false);
    }
}
