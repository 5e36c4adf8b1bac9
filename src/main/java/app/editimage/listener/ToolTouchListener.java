/*
 * Toggles the editing panels on taps while a tool is in use, tracking in isPanelShown whether it
 * last showed or hid them. In auto-hide mode a touch-up resets the panels instead. Otherwise each
 * touch-up flips visibility, and a move hides the panels without changing the flag. Every touch-up
 * ends by scheduling the panels to show.
 */
package app.editimage.listener;

import android.view.View;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import app.lib.imageedit.editimage.callback.TouchListener;

public class ToolTouchListener implements TouchListener {
    public final EditImageActivity activity;
    /**
     * The flag starts true, so the first plain tap hides the panels and sets it to false, and the
     * next tap shows them and sets it back to true.
     */
    public boolean isPanelShown;

    public ToolTouchListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
         isPanelShown = true;
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchUp() {
        EditImageActivity.setToolMoving(activity, false);
        if (EditImageActivity.isAutoHide(activity)) {
            isPanelShown = true;
            EditImageActivity.resetPanels(activity);
        } else {

            if (isPanelShown) {
                EditImageActivity.setPanelVisibility(activity, View.GONE,true);
                isPanelShown = false;
            } else {
                EditImageActivity.setPanelVisibility(activity, View.VISIBLE,true );
                isPanelShown = true;
                EditImageActivity.setTouchMoving(activity,false);
            }
        }
        EditImageActivity.scheduleShowPanels(activity);
    }

    @Override
    public void onTouchMove() {
        EditImageActivity.setToolMoving(activity, true);
        if (EditImageActivity.isAutoHide(activity)) {
            return;
        }
        EditImageActivity.setTouchMoving(activity,true);
        if (!isPanelShown) {
            return;
        }
        EditImageActivity.setPanelVisibility(activity,View.GONE,true);

    }
}
