/*
 * Routes messages posted to this Handler to a contact-selection fragment, choosing the action by
 * message code: 0 hides the select-all box, 2 fills the department view, 3 fills the person view,
 * 4 shows a text message and -1 hides the progress bar. Each branch reads and writes the
 * fragment's state through its static accessors. The department and person branches show the lists
 * already held when the network is unavailable; otherwise they show loaded data or start a load.
 * Other codes are ignored.
 */
package app.contacts.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.util.NetworkUtils2;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

import java.util.ArrayList;

public class ContactsHandler extends Handler {
    public final ContactSelectFragment2 fragment;
    
    public ContactsHandler(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ContactSelectFragment2.getSelectAllBox(fragment).setVisibility(View.GONE);
        } else if (msg.what == 2) {
            // Offline, the person data list already held is shown as it stands and no load is
            // attempted.
            if (!NetworkUtils2.isNetworkAvailable(fragment.activity)) {
                ContactSelectFragment2.showDepartmentList(fragment, ContactSelectFragment2.getPersonDataList(fragment));
                return;
            }
            if (ContactSelectFragment2.getDeptDataList(fragment) != null && ContactSelectFragment2.getDeptDataList(fragment).size() > 0) {
                // In search mode the department list is rebuilt. Each department item is tagged
                // with type 2 and added to the department adapter, and its user count is added to
                // the current extra count, which is not reset here. For example, starting from 0,
                // counts of 5 and 7 give 12.
                if (ContactSelectFragment2.isSearchMode(fragment)) {
                    ContactSelectFragment2.setDepartments(fragment, new ArrayList());
                    for (Object data : ContactSelectFragment2.getDeptDataList(fragment)) {
                        if (data instanceof ContactsDepartmentInfo) {
                            ContactsDepartmentInfo dept = (ContactsDepartmentInfo)data;
                            dept.setType(2);
                            ContactSelectFragment2.getDeptAdapter(fragment).add(dept);
                            ContactSelectFragment2.setExtraCount(fragment, ContactSelectFragment2.getExtraCount(fragment) + dept.getUsercount());
                        }
                    }
                }
                // With a positive total, the title becomes the current department's name followed
                // by the count, for example "Sales(12)".
                if (ContactSelectFragment2.getExtraCount(fragment) > 0) {
                    fragment.titleView.setText(ContactSelectFragment2.getCurrentDept(fragment).getName() + "(" + ContactSelectFragment2.getExtraCount(fragment) + ")");
                }
            }
            // Held person data is shown directly; the department's children are requested only
            // when that data is null or empty.
            if (ContactSelectFragment2.getPersonDataList(fragment) != null && ContactSelectFragment2.getPersonDataList(fragment).size() > 0) {
                ContactSelectFragment2.showDepartmentList(fragment, ContactSelectFragment2.getPersonDataList(fragment));
            } else {
                ContactSelectFragment2.loadDeptChildrenStatic(fragment);
            }
        } else if (msg.what == 3) {
            if (!NetworkUtils2.isNetworkAvailable(fragment.activity)) {
                ContactSelectFragment2.showPersonsList(fragment, ContactSelectFragment2.getCaList(fragment));
            } else if (ContactSelectFragment2.getCaList(fragment) != null && ContactSelectFragment2.getCaList(fragment).size() > 0) {
                fragment.deptMenu = false;
                ContactSelectFragment2.showPersonsList(fragment, ContactSelectFragment2.getCaList(fragment));
            } else {
                ContactSelectFragment2.loadPersonsStatic(fragment);
            }
        } else if (msg.what == 4) {
            // String concatenation turns a null payload into the text "null" instead of failing.
            ContactSelectFragment2.showMessage(fragment, "" + msg.obj);
        } else if (msg.what == -1) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
