/*
 * Dialog confirm-button handler that closes the dialog and then ends the class through the
 * activity's static endClass helper. It passes along the activity, resource and course it captured
 * at construction, so one instance serves one specific course.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class AlreadyEndClassConfirmListener implements DialogInterface.OnClickListener {
    public final AlreadyEndClassActivity activity;
    public final Resource resource;
    public final Course course;

    public AlreadyEndClassConfirmListener(AlreadyEndClassActivity activity, Resource resource, Course course) {
        this.activity = activity;
        this.resource = resource;
        this.course = course;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is gone before endClass runs, even if that call starts
        // other UI.
        dialog.dismiss();
        AlreadyEndClassActivity.endClass(activity, resource, course);
    }
}
