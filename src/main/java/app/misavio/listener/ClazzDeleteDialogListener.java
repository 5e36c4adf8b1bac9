/*
 * Dialog button handler that deletes the class captured at construction, calling
 * CourseClazzListActivity.deleteClazz on the activity held by the owning ClazzItemClickListener3.
 * The clicked button index is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

public class ClazzDeleteDialogListener implements DialogInterface.OnClickListener {
    public final ClazzItemClickListener3 owner;
    public final Clazz clazz;

    public ClazzDeleteDialogListener(ClazzItemClickListener3 owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseClazzListActivity.deleteClazz(owner.activity, clazz);
    }
}
