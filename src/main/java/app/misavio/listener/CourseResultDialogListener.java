/*
 * Dialog button handler that uploads the captured files through the fragment with the false flag,
 * unless the captured result reports 3. When it reports 3, the click does nothing.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.util.ArrayList;

import app.net.resource.Resource2;

public class CourseResultDialogListener implements DialogInterface.OnClickListener {

    public final ClassPptListFragment presenter;
    public final Resource2 result;
    public final ArrayList items;

    public CourseResultDialogListener(ClassPptListFragment presenter, Resource2 result, ArrayList items) {
        this.presenter = presenter;
        this.result = result;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // result.data is cast to CourseBaseResponse, so null data or data of another type throws
        // here.
        if (((CourseBaseResponse) result.data).getResult() != 3) {
            ClassPptListFragment.uploadFiles(presenter, items, false);
        }
    }
}
