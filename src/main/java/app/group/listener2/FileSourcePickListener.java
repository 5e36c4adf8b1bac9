/*
 * Maps an option picked in a bottom options window to a file source for topic creation. Any other
 * text, or a cancel, does nothing.
 */
package app.group.listener2;

import app.bottomwindow.BottomOptionsWindow;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.fanzhou.R;

import app.common.util.StringUtils3;

public class FileSourcePickListener implements BottomOptionsWindow.OnOptionSelectListener {

    public final CreateTopicActivity activity;

    public FileSourcePickListener(CreateTopicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option) {
        // Options are matched by their displayed resource text, so the window must offer exactly
        // these strings for either branch to fire.
        if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.pupop_window_local_file))) {
            CreateTopicActivity.openLocalFile(activity);
        } else if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.pc_file))) {
            CreateTopicActivity.openPcFile(activity);
        }
    }

    @Override
    public void onCancel() {

    }
}
