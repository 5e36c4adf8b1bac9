/*
 * Maps the option label chosen in the bottom window to an action: the local-file label opens the
 * file manager and the PC-file label opens the link tool.
 */
package app.attachment.picker;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.fanzhou.R;

/**
 * 处理来源选择：本地文件或电脑文件
 */
public class SourceChooserListener implements BottomOptionsWindow.OnOptionSelectListener {

    public final HtmlEditorFragment outer;

    public SourceChooserListener(HtmlEditorFragment fragment) {
        this.outer = fragment;
    }


    @Override
    public void onCancel() {
        // 取消
    }

    @Override
    public void onOptionSelected(String name) {

        // Matching compares displayed strings, so these labels must equal the option names shown
        // in the window; any other name does nothing.
        if (StringUtils3.isEqual(name, HtmlEditorFragment.contextOf(outer).getResources().getString(R.string.pupop_window_local_file))) {
            HtmlEditorFragment.openFileManagerStatic(outer);
        } else if (StringUtils3.isEqual(name, HtmlEditorFragment.activityOf(outer).getResources().getString(R.string.pc_file))) {
            HtmlEditorFragment.openLinkTool(outer);
        }

    }

}
