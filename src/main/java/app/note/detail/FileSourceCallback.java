/*
 * Handles a choice in the bottom options window for the note editor by comparing the chosen label
 * with two string resources. The local-file label sends the draft, and the PC-file label refreshes
 * the images.
 */
package app.note.detail;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.fanzhou.R;

/**
 * 接口 BottomOptionsWindow.OnOptionSelectListener 实现类
 * 当用户在弹出的底部菜单中选择一个选项时触发回调。
 */
public class FileSourceCallback implements BottomOptionsWindow.OnOptionSelectListener {
    public final NoteEditFragment editor;

    public FileSourceCallback(NoteEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onOptionSelected(String time) {
        // A label matching neither resource, and a cancel, both leave the editor unchanged.
        if (StringUtils3.isEqual(time, editor.getResources().getString(R.string.pupop_window_local_file))) {
            NoteEditFragment.sendDraft(editor);
        } else if (StringUtils3.isEqual(time, editor.getResources().getString(R.string.pc_file))) {
            NoteEditFragment.refreshImages(editor);
        }
    }

    @Override
    public void onCancel() {
    }
}
