/*
 * Closes the dialog it belongs to whenever any of its buttons is clicked, without regard to which
 * button fired.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DismissClickListener3 implements DialogInterface.OnClickListener {

    public final HomeworkListFragment.ActionCallback callback;

    public DismissClickListener3(HomeworkListFragment.ActionCallback dialogCallback) {
        callback = dialogCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消，不执行操作
        dialog.dismiss();
    }
}
