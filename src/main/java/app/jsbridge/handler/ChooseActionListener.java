/*
 * Routes a choice from the bottom options window for ChooseImageAction. Text equal to the camera
 * label starts a capture, and text equal to the pick label opens the album. Any other text, or a
 * cancel, does nothing.
 */
package app.jsbridge.handler;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;

public class ChooseActionListener implements BottomOptionsWindow.OnOptionSelectListener {
    public final ChooseImageAction action;

    public ChooseActionListener(ChooseImageAction action) {
        this.action = action;
    }

    @Override
    public void onOptionSelected(String text) {
        if(StringUtils3.isEqual(text, action.activity.getResources().getString(R.string.choose_camera))) {
            ChooseImageAction.triggerCameraCapture(action);
        } else if(StringUtils3.isEqual(text, action.activity.getResources().getString(R.string.choose_pick))) {
            ChooseImageAction.openAlbum(action);
        }
    }

    @Override
    public void onCancel() {

    }
}
