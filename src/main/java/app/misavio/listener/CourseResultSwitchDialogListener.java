/*
 * Dialog button handler that always uploads the captured files. The flag comes from the captured
 * result: false when it reports 3, true for any other value.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.util.ArrayList;

import app.net.resource.Resource2;

public class CourseResultSwitchDialogListener implements DialogInterface.OnClickListener {
    public final ClassPptListFragment presenter;
    public final Resource2 result;
    public final ArrayList items;

    public CourseResultSwitchDialogListener(ClassPptListFragment presenter, Resource2 result, ArrayList items) {
        this.presenter = presenter;
        this.result = result;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The data must be a CourseBaseResponse, or the cast throws. For example, a result of 2
        // uploads with true, and a result of 3 uploads with false.
        if (((CourseBaseResponse) result.data).getResult() == 3) {
            ClassPptListFragment.uploadFiles(presenter, items, false);
        } else ClassPptListFragment.uploadFiles(presenter, items, true);
    }
}
