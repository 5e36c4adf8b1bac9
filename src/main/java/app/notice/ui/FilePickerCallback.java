/*
 * Handles choices from a bottom options window in the notice creation screen. It matches the
 * chosen option's text against two localized strings and opens either the local-file or the
 * PC-file flow.
 */
package app.notice.ui;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.fanzhou.R;

public class FilePickerCallback implements BottomOptionsWindow.OnOptionSelectListener {
    public final CreateNoticeActivity2 activity;

    public FilePickerCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String optionText) {
        // Options are told apart by their displayed text, so a changed string resource changes
        // which branch runs; text matching neither string, and cancelling, do nothing.
        if (StringUtils3.isEqual(optionText, activity.getResources().getString(R.string.pupop_window_local_file))) {
            CreateNoticeActivity2.openLocalFile(activity);
        } else if (StringUtils3.isEqual(optionText, activity.getResources().getString(R.string.pc_file))) {
            CreateNoticeActivity2.openPcFile(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
