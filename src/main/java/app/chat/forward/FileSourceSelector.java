/*
 * Routes a choice from the bottom options window to AttachmentActivity, comparing the option text
 * with localized string resources.
 */
package app.chat.forward;

import com.fanzhou.R;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

/**
 * 文件选择 弹出框里面的选项
 */
public class FileSourceSelector implements BottomOptionsWindow.OnOptionSelectListener {

    public final AttachmentActivity owner;

    public FileSourceSelector(AttachmentActivity attachmentActivity) {
        this.owner = attachmentActivity;
    }

    @Override
    public void onOptionSelected(String optionText) {
        // Matching is by displayed text, so an option whose text equals neither the local-file nor
        // the PC-file string does nothing.
        if (StringUtils3.isEqual(optionText, owner.getResources().getString(R.string.pupop_window_local_file))) {
            AttachmentActivity.openLocalFile(owner);
        } else if (StringUtils3.isEqual(optionText, owner.getResources().getString(R.string.pc_file))) {
            AttachmentActivity.openPcFile(owner);
        }
    }

    @Override
    public void onCancel() {

    }

}
