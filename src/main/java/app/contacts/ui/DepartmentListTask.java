/*
 * Applies the combined result of a department and member load to a ContactSelectFragment. The
 * result is a two-element list: index 0 holds the department TMsgList and index 1 holds the person
 * TMsgList. Departments are rebuilt and saved with type 2 only when the department list is shown.
 * Persons are classified as creator or deletable, cached under category 17 for the current
 * department, and then shown. The empty state is chosen from the adapter's group count afterwards.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListTask extends BaseAsyncTask {
    public final ContactSelectFragment owner;

    public DepartmentListTask(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        // The pull-to-refresh indicator is cleared before anything else, so it stops even when the
        // result is null.
        owner.personList.onRefreshComplete();
        if (result != null) {
            List list = (List) result;
            TMsgList depts = (TMsgList) list.get(0);
            if (depts.getResult() == 1 && ContactSelectFragment.isShowDeptList(owner) && depts.getMsg() != null) {
                // The department list is replaced, not appended to, so repeated loads do not
                // duplicate entries; a failed or hidden department load leaves the old list
                // untouched.
                ContactSelectFragment.setDepartmentList(owner, new ArrayList<ContactsDepartmentInfo>());
                for (Object obj : depts.getMsg()) {
                    if (obj instanceof ContactsDepartmentInfo) {
                        ContactsDepartmentInfo dept = (ContactsDepartmentInfo) obj;
                        dept.setType(2);
                        ContactSelectFragment.getDeptDataManager(owner).save(dept);
                        ContactSelectFragment.getDepartments(owner).add(dept);
                    }
                }
            }
            TMsgList persons = (TMsgList) list.get(1);
            if (persons.getResult() == 1) {
                List<ContactPersonInfo> personList = new ArrayList<ContactPersonInfo>();
                ArrayList<ContactPersonInfo> allPersons = new ArrayList<ContactPersonInfo>();
                // deptId stays empty when there is no current department, and the persons are then
                // saved under an empty department id.
                String deptId = "";
                if (persons.getMsg() != null && !persons.getMsg().isEmpty()) {
                    // The current department may be null here, as later lines also allow; then no
                    // person is treated as the creator.
                    ContactsDepartmentInfo currentDept = ContactSelectFragment.getCurrentDept(owner);
                    // The creator id is turned into a string so it can be compared with each
                    // person's uid.
                    final String fuid = currentDept != null ? currentDept.getCreatorid() + "" : null;
                    String dxfid = AccountManager.getInstance().getCurrentAccount().getDxfid();
                    if (TextUtils.isEmpty(dxfid)) dxfid = "-2";
                    for (Object obj : persons.getMsg()) {
                        if (obj instanceof ContactPersonInfo) {
                            ContactPersonInfo person = (ContactPersonInfo) obj;
                            allPersons.add(person);

                            // The creator is kept in allPersons but appears in the visible list
                            // only for a custom department (custom == 1), where it is placed
                            // first; for other departments the creator is left out of the view.
                            if (fuid != null && fuid.equals(person.getUid())) {
                                person.setShowType(3);
                                if (ContactSelectFragment.getCurrentDept(owner) != null && ContactSelectFragment.getCurrentDept(owner).getCustom() == 1) {
                                    personList.add(0, person);
                                }
                            } else {
                                if (ContactSelectFragment.canDeletePersons(owner)) {
                                    person.setCanDel(true);
                                    // When deletion is allowed, every non-creator becomes
                                    // deletable, but show type 2 applies only to people whose
                                    // dxfid differs from the signed-in account's.
                                    if (!dxfid.equals(person.getDxfid())) {
                                        person.setShowType(2);
                                    }
                                }
                                personList.add(person);
                            }
                        }
                    }
                    ContactSelectFragment.setPersonList(owner, allPersons);
                    if (!allPersons.isEmpty()) {
                        // The static cache is replaced only by a non-empty load, so an empty
                        // response keeps the previous people.
                        ContactSelectFragment.cachedPersons = allPersons;
                        for (ContactPersonInfo person : allPersons) {
                            person.setCata(17);
                            if (ContactSelectFragment.getCurrentDept(owner) != null) {
                                person.setDeptID(ContactSelectFragment.getCurrentDept(owner).getId());
                            }
                        }
                        if (ContactSelectFragment.getCurrentDept(owner) != null) {
                            deptId = ContactSelectFragment.getCurrentDept(owner).getId();
                        }
                        owner.personDataManager.savePersons(allPersons, "17", deptId);
                    }
                    // The right button is revealed only after a non-empty person response, and
                    // never in read-only mode.
                    if (owner.listType != IntentExtras.LIST_TYPE_READ_ONLY)
                        owner.rightButton.setVisibility(View.VISIBLE);
                }
                // This runs even when the person response was empty, so the list is cleared and
                // the loaded flag is set.
                owner.refreshList(personList);
                ContactSelectFragment.setLoadedFlag(owner, true);
                if (owner.contactsAdapter.getGroupCount() == 0) {
                    owner.updateEmptyState(true);
                } else {
                    owner.updateEmptyState(false);
                }
            } else {
                // A failure after an earlier successful load is silent, and the old list stays on
                // screen; only the first failed load shows the error and the retry button.
                if (!ContactSelectFragment.isLoadedFlag(owner)) {
                    ToastUtils2.showToast(owner.activity, persons.getErrorMsg());
                    ContactSelectFragment.getLoadButton(owner).setVisibility(View.VISIBLE);
                }
            }
            ContactSelectFragment.getLoadingView(owner).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreExecute() {
        // The full-screen loading view appears only before the first successful load. Later
        // refreshes rely on the list's own refresh indicator.
        if (!ContactSelectFragment.isLoadedFlag(owner)) {
            ContactSelectFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
            ContactSelectFragment.getLoadButton(owner).setVisibility(View.GONE);
        }
    }
}
