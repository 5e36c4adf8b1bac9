/*
 * Import menu shown as a focusable popup.
 */
package com.elnoren.bookshelf.imports;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 导入选项弹窗；release 关闭并放开其内容视图。
 */
public class ImportPopupWindow extends PopupWindow {

    public ImportPopupWindow(Context context, View contentView) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        super(contentView, -1, -2, true);
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }
        // Drops the content view even when the popup is not showing.
        setContentView(null);
    }
}
