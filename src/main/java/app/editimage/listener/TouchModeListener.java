/*
 * Toggles the editing panels on taps over the image, tracking the state in isVisibleToggled, and
 * hides them while a finger moves unless auto-hide is on. Touch-down records whether edit mode is
 * 0, and that value goes with every visibility change until the next touch-down. Each touch-up
 * ends by clearing the moving flag and scheduling the panels to show.
 */
package app.editimage.listener;

import android.util.Log;
import android.view.View;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import app.lib.imageedit.editimage.callback.TouchListener;

public class TouchModeListener implements TouchListener {
    public final EditImageActivity activity;

    public boolean isFirstTouch ;
    public boolean isVisibleToggled;

    public TouchModeListener(EditImageActivity editImageActivity) {
         activity = editImageActivity;
         isFirstTouch = false;
         // Starting true makes the first plain tap hide the panels and set the flag to false, so
         // the next tap shows them.
         isVisibleToggled = true;
    }

    @Override
    public void onTouchDown() {
        Log.i("EditImageActivity", "onTouchDown: ");
        EditImageActivity.setTouchMoving(activity,false);
        isFirstTouch = EditImageActivity.getEditMode(activity) == 0;
    }

    @Override
    public void onTouchUp() {

        Log.i("EditImageActivity", "onTouchUp: ");
        if (EditImageActivity.isAutoHide(activity)) {
            EditImageActivity.setPanelVisibility(activity, View.VISIBLE,isFirstTouch);
            isVisibleToggled = true;
        } else {

            if (isVisibleToggled) {
                EditImageActivity.setPanelVisibility(activity, View.GONE,isFirstTouch);
            } else {
                EditImageActivity.setPanelVisibility(activity, View.VISIBLE,isFirstTouch );
            }
            isVisibleToggled = !isVisibleToggled;
        }

        EditImageActivity.setTouchMoving(activity,false);
        EditImageActivity.scheduleShowPanels(activity);
    }

    @Override
    public void onTouchMove() {
        if (EditImageActivity.isAutoHide(activity)) {
            return;
        }
         EditImageActivity.setTouchMoving(activity,true);
        // A move does not flip the flag, so a drag and release hides the panels on the move, hides
        // them again on release and leaves the flag false.
        if (!isVisibleToggled) {
            return;
        }
        EditImageActivity.setPanelVisibility(activity,View.GONE,isFirstTouch);
        Log.i("EditImageActivity", "onTouchMove: ");


    }
}
