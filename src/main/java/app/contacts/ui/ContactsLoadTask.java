/*
 * Loads a department's person list in the background for the contact-selection fragment and
 * updates the list, title and cache as results arrive. onPreExecute shows progress and hides the
 * empty tip. onUpdateProgress takes an intermediate result and rewrites the person cache for the
 * current department. onPostExecute ends the pull-refresh, hides progress and then shows the
 * persons, the department list or an error. A result code of 1 means success in both callbacks;
 * only onPostExecute reports other codes as errors.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import java.util.List;

public class ContactsLoadTask extends BaseAsyncTask {
    public final ContactSelectFragment2 fragment;
    
    public ContactsLoadTask(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
        fragment.listView.onRefreshComplete();
        fragment.progressBar.setVisibility(View.GONE);
        // A null result skips every view update except ending the refresh and hiding the progress
        // bar.
        if (result != null) {
            TMsgList msgList = (TMsgList)result;
            if (msgList.getResult() == 1) {
                List<ContactPersonInfo> persons = (List<ContactPersonInfo>)msgList.getMsg();
                fragment.refreshList(persons);
                if (msgList.getMsg() != null && !msgList.getMsg().isEmpty()) {
                    // The right button is shown in every mode except code20; nothing here hides it
                    // again.
                    if (fragment.mode != IntentExtras.code20) {
                        fragment.rightButton.setVisibility(View.VISIBLE);
                    }
                    ContactSelectFragment2.updatePersonList(fragment, persons);
                    if (persons != null && persons.size() > 0) {
                        fragment.deptMenu = false;
                        // Title shows the current department name with the loaded person count,
                        // e.g. "Sales(12)"; without a current department the title stays.
                        if (ContactSelectFragment2.getCurrentDept(fragment) != null) {
                            fragment.titleView.setText(ContactSelectFragment2.getCurrentDept(fragment).getName() + "(" + persons.size() + ")");
                        }
                    } else if (ContactSelectFragment2.getPersonCount(fragment) > 0 && fragment.deptMenu) {
                        fragment.titleView.setText(ContactSelectFragment2.getCurrentDept(fragment).getName() + "(" + ContactSelectFragment2.getPersonCount(fragment) + ")");
                    }
                } else {
                    // An empty person list falls back to the departments held by the list adapter.
                    // If there are none, the no-data tip replaces the list and the arrow is
                    // hidden.
                    ContactSelectFragment2.setDepartments(fragment, fragment.listAdapter.getDepartments());
                    if (ContactSelectFragment2.getDeptAdapter(fragment) == null || ContactSelectFragment2.getDeptAdapter(fragment).isEmpty()) {
                        fragment.setNoListTipVisible(true);
                        fragment.arrowView.setVisibility(View.GONE);
                        fragment.noDataTipView.setVisibility(View.VISIBLE);
                    }
                    if (ContactSelectFragment2.getPersonCount(fragment) > 0 && fragment.deptMenu) {
                        fragment.titleView.setText(ContactSelectFragment2.getCurrentDept(fragment).getName() + "(" + ContactSelectFragment2.getPersonCount(fragment) + ")");
                    }
                }
            } else {
                // On failure, the server's error text is shown as a toast and the empty tip is
                // made visible.
                ToastUtils2.showText(fragment.activity, msgList.getErrorMsg());
                ContactSelectFragment2.getEmptyTip(fragment).setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        ContactSelectFragment2.getEmptyTip(fragment).setVisibility(View.GONE);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onUpdateProgress(Object progress) {
        super.onUpdateProgress(progress);
        if (progress != null) {
            TMsgList msgList = (TMsgList)progress;
            if (msgList.getResult() == 1) {
                List<ContactPersonInfo> persons = (List<ContactPersonInfo>)msgList.getMsg();
                // Old cached persons for this department are cleared before new ones are saved,
                // but only when the fragment already holds a list and has a current department.
                if (ContactSelectFragment2.getCaList(fragment) != null && ContactSelectFragment2.getCaList(fragment).size() > 0 && ContactSelectFragment2.getCurrentDept(fragment) != null) {
                    fragment.personCache.clearPersons(ContactSelectFragment2.getCaList(fragment), "16", ContactSelectFragment2.getCurrentDept(fragment).getId());
                }
                // An empty result sends code 0, which the handler uses to hide the select-all box.
                if (persons == null || persons.isEmpty()) {
                    ContactSelectFragment2.getHandler(fragment).sendEmptyMessage(0);
                } else {
                    // Each person is stamped with category 16 and, when a current department
                    // exists, its id, matching the keys passed to savePersons below; with no
                    // department the id is the empty string.
                    for (ContactPersonInfo person : persons) {
                        person.setCata(16);
                        if (ContactSelectFragment2.getCurrentDept(fragment) != null) {
                            person.setDeptID(ContactSelectFragment2.getCurrentDept(fragment).getId());
                        }
                    }
                    String deptId = ContactSelectFragment2.getCurrentDept(fragment) != null ? ContactSelectFragment2.getCurrentDept(fragment).getId() : "";
                    fragment.personCache.savePersons(persons, "16", deptId);
                }
            }
            // fromReturn is cleared after any non-null progress, whatever its result code.
            fragment.fromReturn = false;
        }
    }
}
