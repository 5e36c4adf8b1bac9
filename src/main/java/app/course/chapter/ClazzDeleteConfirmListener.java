/*
 * OK-button handler for the delete prompt that ClazzMenuListener shows. It removes the captured
 * class through the owner's fragment, and the button index passed in is ignored.
 */
package app.course.chapter;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ClazzMenuListener owner;
    public final Clazz clazz;

    public ClazzDeleteConfirmListener(ClazzMenuListener owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClazzListFragment.removeClazz(owner.fragment, clazz);
    }
}
