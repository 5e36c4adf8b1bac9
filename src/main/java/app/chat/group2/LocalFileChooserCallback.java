/*
 * Option listener for a bottom menu in the chat screen that maps the chosen label back to an
 * action by comparing it with string resources. The local-file label opens local files and the
 * PC-file label opens PC files, while any other label and a cancel do nothing.
 */
package app.chat.group2;

import app.bottomwindow.BottomOptionsWindow;

import app.common.util.StringUtils3;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.fanzhou.R;

public class LocalFileChooserCallback implements BottomOptionsWindow.OnOptionSelectListener {

    public final ChattingActivity activity;

    public LocalFileChooserCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String text) {
        if (StringUtils3.isSame(text, activity.getResources().getString(R.string.pupop_window_local_file))) {
            ChattingActivity.openLocalFile(activity);
        } else if (StringUtils3.isSame(text, activity.getResources().getString(R.string.pc_file))) {
            ChattingActivity.openPcFile(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
