/*
 * A dialog listener that holds one department; a click passes it to the fragment's removeDept.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

/**
 * Confirm button of the delete-department dialog: deletes the department on the server.
 */
public class DeleteDeptConfirmListener implements DialogInterface.OnClickListener {

    public final ContactSelectFragment2 fragment;
    public final ContactsDepartmentInfo department;

    public DeleteDeptConfirmListener(ContactSelectFragment2 fragment, ContactsDepartmentInfo department) {
        this.fragment = fragment;
        this.department = department;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button given this listener triggers the call.
        fragment.removeDept(department);
    }
}
