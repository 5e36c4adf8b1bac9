/*
 * Asks the TeachClassListFragment held in its field to delete the given class when a dialog button
 * is clicked; the button pressed is not checked, so it belongs on the confirm button only.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.TeachClass;

public class TeachClassConfirmListener implements DialogInterface.OnClickListener {
    // 宿主代理：访问宿主的相关元素.
    public final TeachClassListFragment dialog;
    public final TeachClass teachClass;

    public TeachClassConfirmListener(final TeachClassListFragment dialog, final TeachClass teachClass) {
        this.dialog = dialog;
        this.teachClass = teachClass;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TeachClassListFragment.deleteClass(this.dialog, teachClass);
    }
}
