/*
 * Closes the dialog on any button press; the which value is ignored, and the click handler does
 * not use the stored fragment.
 */
package app.misavio.listener;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器
 * 功能：点击后关闭对话框
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ClassTaskFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 创建对话框按钮监听器
     *
     * @param owner 持有此监听器的 ClassTaskFragment 实例
     */
    public DismissDialogListener(ClassTaskFragment owner) {
        this.owner = owner;
    }
}
