/*
 * Dialog OK-button handler that dismisses the dialog and then hands the captured activity,
 * resource and course to the activity's static removeFromEndClass helper. Unlike the confirm
 * handler, which calls endClass, this button takes the removal path.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class AlreadyEndClassOkListener implements DialogInterface.OnClickListener {
    public final AlreadyEndClassActivity activity;
    public final Resource resource;
    public final Course course;

    public AlreadyEndClassOkListener(AlreadyEndClassActivity activity, Resource resource, Course course) {
        this.activity = activity;
        this.resource = resource;
        this.course = course;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlreadyEndClassActivity.removeFromEndClass(activity, resource, course);
    }
}
