/*
 * Callbacks for loading a department's persons into the select screen. A successful progress
 * update with persons tags each one with cata 16 and the current department id, then saves them
 * under "16", which PersonLoadRunnable later reads back. An empty progress list posts code 0 on
 * the load handler. The final result ends the pull refresh and hides the loading view. It then
 * either shows the persons, or on failure toasts the error and shows the load button again.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

import java.util.Iterator;
import java.util.List;

public class PersonListLoadCallback extends BaseAsyncTask {
    public final ContactSelectFragment owner;

    public PersonListLoadCallback(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        this.owner.personList.onRefreshComplete();
        ContactSelectFragment.getLoadingView(this.owner).setVisibility(View.GONE);
        if(result != null) {
            TMsgList msgList = (TMsgList)result;
            if(msgList.getResult() == 1) {
                List persons = msgList.getMsg();
                this.owner.refreshList(persons);
                // An empty person list makes the adapter's departments the result list. The toast
                // "sorry, no matching result found" appears only when the departments are empty
                // too.
                if(msgList.getMsg() == null || msgList.getMsg().isEmpty()) {
                    ContactSelectFragment.setResultList(this.owner, this.owner.contactsAdapter.getDepartments());
                    if(ContactSelectFragment.getDepartments(this.owner) == null || ContactSelectFragment.getDepartments(this.owner).isEmpty()) {
                        ToastUtils2.showText(this.owner.activity, "抱歉，没找到相应的结果");
                    }
                } else {
                    // For listType code20 the right button is left as it was. Other list types
                    // reveal it once persons arrive.
                    if(this.owner.listType != IntentExtras.code20) {
                        this.owner.rightButton.setVisibility(View.VISIBLE);
                    }

                    ContactSelectFragment.applyPersons(this.owner, persons);
                }
            } else {
                ToastUtils2.showText(this.owner.activity, msgList.getErrorMsg());
                // The load button is shown again so the user can retry after an error.
                ContactSelectFragment.getLoadButton(this.owner).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPreExecute() {
        ContactSelectFragment.getLoadingView(this.owner).setVisibility(View.VISIBLE);
        ContactSelectFragment.getLoadButton(this.owner).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateProgress(Object progress) {
        super.onUpdateProgress(progress);
        // A null progress object, or one whose result is not 1, is ignored.
        if(progress != null) {
            TMsgList msgList = (TMsgList)progress;
            if(msgList.getResult() == 1) {
                List persons = msgList.getMsg();
                if(persons != null && !persons.isEmpty()) {
                    Iterator iterator = persons.iterator();

                    while(iterator.hasNext()) {
                        ContactPersonInfo person = (ContactPersonInfo)iterator.next();
                        person.setCata(16);
                        if(ContactSelectFragment.getCurrentDept(this.owner) != null) {
                            person.setDeptID(ContactSelectFragment.getCurrentDept(this.owner).getId());
                        }
                    }

                    // deptId stays "" when no department is current, so the persons are saved with
                    // an empty department id.
                    String deptId = "";
                    if(ContactSelectFragment.getCurrentDept(this.owner) != null) {
                        deptId = ContactSelectFragment.getCurrentDept(this.owner).getId();
                    }

                    this.owner.personDataManager.savePersons(persons, "16", deptId);
                } else {
                    ContactSelectFragment.getLoadHandler(this.owner).sendEmptyMessage(0);
                }
            }
        }

    }
}
