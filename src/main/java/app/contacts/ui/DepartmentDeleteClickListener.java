/*
 * Dialog button handler that passes its stored department to the fragment's deleteDept, whichever
 * button index the dialog reports.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

public class DepartmentDeleteClickListener implements DialogInterface.OnClickListener {
    public final ContactSelectFragment fragment;
    public final ContactsDepartmentInfo department;

    public DepartmentDeleteClickListener(ContactSelectFragment fragment, ContactsDepartmentInfo department) {
        this.fragment = fragment;
        this.department = department;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteDept(department);
    }
}
