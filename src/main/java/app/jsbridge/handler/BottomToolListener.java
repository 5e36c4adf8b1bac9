/*
 * Routes the choice made in a bottom options window to the resource picker, comparing the selected
 * label with localized string resources: the local-file label opens a local file chooser, and the
 * PC-file label opens the PC file flow with the stored tool.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.webapp.BottomTool;
import com.fanzhou.R;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

public class BottomToolListener implements BottomOptionsWindow.OnOptionSelectListener {

    public final ResourcePicker owner;
    public final BottomTool tool;

    public BottomToolListener(ResourcePicker owner, BottomTool tool) {
        this.owner = owner;
        this.tool = tool;
    }

    @Override
    public void onOptionSelected(String option) {
        // Labels are compared by their text, so any other label, or null, does nothing.
        if (StringUtils3.isEqual(option, owner.activity.getResources().getString(R.string.pupop_window_local_file))) {
            ResourcePicker.openLocalFile(owner);
        } else if (StringUtils3.isEqual(option, owner.activity.getResources().getString(R.string.pc_file))) {
            ResourcePicker.openPcFile(owner, tool);
        }
    }

    @Override
    public void onCancel() {
    }
}
