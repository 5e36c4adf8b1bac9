/*
 * Receives the choice made in a bottom options window and sends the reply editor either to local
 * file picking or to PC file picking.
 */
package app.group.listener2;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.fanzhou.R;

public class FileChooserCallback implements BottomOptionsWindow.OnOptionSelectListener {
    public final TopicReplyEditorActivity activity;

    public FileChooserCallback(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }

    public void onOptionSelected(String option) {
        // Options are matched by their displayed text against localized string resources, so the
        // window's labels must come from those same resources. Text that matches neither is
        // ignored.
        if (StringUtils3.isEqual(option, this.activity.getResources().getString(R.string.pupop_window_local_file))) {
            TopicReplyEditorActivity.openLocalFile(this.activity);
        } else if (StringUtils3.isEqual(option, this.activity.getResources().getString(R.string.pc_file))) {
            TopicReplyEditorActivity.openPcFile(this.activity);
        }
    }

    /**
     * Cancelling leaves the editor unchanged.
     */
    public void onCancel() {

    }
}
