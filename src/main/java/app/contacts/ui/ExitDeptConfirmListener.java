/*
 * A dialog listener that holds one department; a click passes it to the fragment's addSelfToDept.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

/**
 * Confirm button of the leave-department dialog: takes the user out of the department.
 */
public class ExitDeptConfirmListener implements DialogInterface.OnClickListener {

    public final ContactSelectFragment2 fragment;
    public final ContactsDepartmentInfo department;

    public ExitDeptConfirmListener(ContactSelectFragment2 fragment, ContactsDepartmentInfo department) {
        this.fragment = fragment;
        this.department = department;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button given this listener makes the call.
        fragment.addSelfToDept(department);
    }
}
