/*
 * Processes a two-part contact load result for ContactSelectFragment2 off the main thread: the
 * first entry carries departments and the second carries the people of the current department.
 * Departments are cached and added to the department adapter. People are tagged, cached under
 * category "17" for the current department and handed to the UI through runnables posted with
 * runOnUiThread. PersonLoadCallback creates this runnable and starts it on a new thread, and
 * resultList must hold at least two entries.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.fanzhou.to.TMsgList;

import app.datalist.IntentExtras;
import app.common.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载部门和人员数据
 */
public class DepartmentLoadRunnable implements Runnable {

    public final PersonLoadCallback owner;
    public final TMsgList result;
    public final List resultList;

    public DepartmentLoadRunnable(PersonLoadCallback callback, TMsgList item, List list) {
        owner = callback;
        result = item;
        resultList = list;
    }

    @Override
    public void run() {
        // Departments are applied only when the load succeeded (result 1), the fragment's
        // search-mode flag is set and a message list exists. The department list is then reset,
        // and each department is marked type 2, cached, added to the adapter, and has its user
        // count added to the extra count.
        if (result.getResult() == 1 && ContactSelectFragment2.isSearchMode(owner.fragment) && result.getMsg() != null) {
            ContactSelectFragment2.resetDepts(owner.fragment, new ArrayList<>());
            for (Object rawObj : result.getMsg()) {
                if (rawObj instanceof ContactsDepartmentInfo) {
                    ContactsDepartmentInfo deptInfo = (ContactsDepartmentInfo) rawObj;
                    deptInfo.setType(2);
                    owner.fragment.deptCache.save(deptInfo);
                    ContactSelectFragment2.getDeptAdapter(owner.fragment).add(deptInfo);
                    ContactSelectFragment2.setExtraCount(owner.fragment, ContactSelectFragment2.getExtraCount(owner.fragment) + deptInfo.getUsercount());
                }
            }
        }
        // The second entry holds the people of the current department.
        TMsgList userList = (TMsgList) resultList.get(1);
        if (userList.getResult() == 1) {
            List<ContactPersonInfo> personList = new ArrayList<>();
            ArrayList<ContactPersonInfo> representativeList = new ArrayList<>();
            if (userList.getMsg() != null && !userList.getMsg().isEmpty()) {
                ContactsDepartmentInfo currentDept = ContactSelectFragment2.getCurrentDept(owner.fragment);
                // The creator id is turned into a string so it can be compared with person uids;
                // when there is no current department, nobody is treated as the creator.
                String creatorUidStr = currentDept != null ? currentDept.getCreatorid() + "" : null;
                String schoolDxfid = AccountManager.getInstance().getCurrentAccount().getDxfid();
                // An empty account dxfid is replaced by a fixed string, so the equals call below
                // is always made on a non-null value.
                if (TextUtils.isEmpty(schoolDxfid)) {
                    schoolDxfid = "-2";
                }
                for (Object rawObj : userList.getMsg()) {
                    if (rawObj instanceof ContactPersonInfo) {
                        ContactPersonInfo person = (ContactPersonInfo) rawObj;
                        representativeList.add(person);
                        // The creator goes only into representativeList, with show type 3. In a
                        // department whose custom flag is 1, the creator also becomes the
                        // adapter's extra person and the fragment's self person, and the current
                        // department is replaced by the pending person's department.
                        if (creatorUidStr != null && creatorUidStr.equals(person.getUid())) {
                            person.setShowType(3);
                            if (ContactSelectFragment2.getCurrentDept(owner.fragment) != null && ContactSelectFragment2.getCurrentDept(owner.fragment).getCustom() == 1) {
                                owner.fragment.listAdapter.setExtraPerson(person);
                                ContactSelectFragment2.setSelfPerson(owner.fragment, person);
                                ContactSelectFragment2.setCurrentDept(owner.fragment, ContactSelectFragment2.getPendingPerson(owner.fragment).getDept());
                            }
                        } else {
                            // Everyone else goes into personList. In only-choice mode they are
                            // also marked deletable and get show type 2 when their dxfid differs
                            // from the account's.
                            if (ContactSelectFragment2.isOnlyChoicePerson(owner.fragment)) {
                                person.setCanDel(true);
                                if (!schoolDxfid.equals(person.getDxfid())) {
                                    person.setShowType(2);
                                }
                            }
                            personList.add(person);
                        }
                    }
                }
                // deptId stays empty when there is no current department; both the cache removal
                // and the save use it.
                String deptId = "";
                if (ContactSelectFragment2.getCurrentDept(owner.fragment) != null) {
                    deptId = ContactSelectFragment2.getCurrentDept(owner.fragment).getId();
                }
                // People cached earlier for this category and department are removed before the
                // new ones are saved.
                if (ContactSelectFragment2.getPersonDataList(owner.fragment) != null && ContactSelectFragment2.getPersonDataList(owner.fragment).size() > 0) {
                    owner.fragment.personCache.removePersons(ContactSelectFragment2.getPersonDataList(owner.fragment), "17", deptId);
                }
                if (!representativeList.isEmpty()) {
                    // Every loaded person, the creator included, is stamped with category 17 and
                    // the current department id before saving.
                    for (ContactPersonInfo person : representativeList) {
                        person.setCata(17);
                        if (ContactSelectFragment2.getCurrentDept(owner.fragment) != null) {
                            person.setDeptID(ContactSelectFragment2.getCurrentDept(owner.fragment).getId());
                        }
                    }
                    owner.fragment.personCache.savePersons(representativeList, "17", deptId);
                }
                // The view runnable is posted unless the fragment's mode is code20.
                if (owner.fragment.mode != IntentExtras.code20) {
                    owner.fragment.activity.runOnUiThread(new ShowViewRunnable(this));
                }
            }

            // The loaded list is stored on the fragment and in the static pendingPersons only when
            // it is non-empty; the title update is posted either way.
            if (representativeList.size() > 0) {
                ContactSelectFragment2.setLoadedPersons(owner.fragment, representativeList);
                ContactSelectFragment2.pendingPersons = representativeList;
                owner.fragment.activity.runOnUiThread(new UpdateTitleRunnable(this, personList, representativeList));
            } else {
                owner.fragment.activity.runOnUiThread(new UpdateTitleRunnable(this, personList, representativeList));
            }
        } else {
            // On failure, the error toast and the empty-list tip appear only if nothing has been
            // loaded before.
            owner.fragment.activity.runOnUiThread(
                    () -> {
                        if (!ContactSelectFragment2.isLoaded(owner.fragment)) {
                            ToastUtils2.showToast(owner.fragment.activity, userList.getErrorMsg());
                            ContactSelectFragment2.getNoListTip(owner.fragment).setVisibility(View.VISIBLE);
                        }
                    });
        }
        // Sent on every path, after the UI runnables have been posted.
        ContactSelectFragment2.getHandler(owner.fragment).sendEmptyMessage(-1);
    }
}
