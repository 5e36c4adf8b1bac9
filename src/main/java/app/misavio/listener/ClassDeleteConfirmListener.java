/*
 * Dialog button handler that passes its stored class to the owner's invokeLoadClazzDetail,
 * whatever button it is attached to; neither the which argument nor the dialog is used.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Clazz;

public class ClassDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ClazzManageFragment owner;
    public final Clazz clazz;

    public ClassDeleteConfirmListener(ClazzManageFragment owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClazzManageFragment.invokeLoadClazzDetail(owner, clazz);
    }
}
