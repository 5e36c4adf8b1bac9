/*
 * Routes a choice from the bottom options window to the owner's handler by comparing the chosen
 * text with three string resources: local file, PC file and cloud. Text that matches none of them,
 * and cancelling, do nothing.
 */
package app.jsbridge.handler;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.fanzhou.R;

/**
 * 文件来源弹出选项的监听
 */
public class FileSourceCallback implements BottomOptionsWindow.OnOptionSelectListener {

    public final SelectCloudResHandler owner;

    public FileSourceCallback(SelectCloudResHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(String option) {
        // Matching is by displayed text, so the window must list the options with these same
        // resources.
        if (StringUtils3.isEqual(option, owner.activity.getResources().getString(R.string.pupop_window_local_file))) {
            owner.openFileManager();
        } else if (StringUtils3.isEqual(option, owner.activity.getResources().getString(R.string.pc_file))) {
            owner.openWebViewer();
        } else if (StringUtils3.isEqual(option, owner.activity.getResources().getString(R.string.mine_header_clond))) {
            // 跳转云文件
            owner.openCloudFileList();
        }
    }

    @Override
    public void onCancel() {

    }

}
