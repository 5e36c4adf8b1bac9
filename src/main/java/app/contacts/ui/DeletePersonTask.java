/*
 * Finishes a contact deletion on the UI thread: onPreExecute shows the progress bar and hides the
 * no-data tip, and onPostExecute reads the TMsg result, where a result code of 1 means success. On
 * success it flags the fragment for refresh, then either reloads the departments when no
 * department is current, or removes the person from the cache, the visible list and the shared
 * selection before redrawing. Either outcome ends with a toast, and the server message is
 * preferred over the built-in text.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsg;

import java.util.List;

public class DeletePersonTask extends BaseAsyncTask {
    public final ContactSelectFragment2 owner;
    public final ContactPersonInfo person;

    public DeletePersonTask(ContactSelectFragment2 owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onPostExecute(Object result) {
        owner.progressBar.setVisibility(View.GONE);
        TMsg msg = (TMsg) result;
        // A null result skips everything except hiding the progress bar, and no toast is shown.
        if (msg != null) {
            String toast;
            if (msg.getResult() == 1) {
                toast = (String) msg.getMsg();

                ContactSelectFragment2.setNeedRefresh(true);
                if (TextUtils.isEmpty(toast)) {
                    toast = "删除联系人成功";
                }
                List<ContactPersonInfo> listPerson = owner.listView.getList_person();
                // With no current department, the toast is shown here because the early return
                // skips the shared toast at the end. The whole department list is then reloaded
                // instead of being edited locally.
                if (ContactSelectFragment2.getCurrentDept(owner) == null) {
                    ContactSelectFragment2.setLoading(owner, false);
                    ToastUtils2.showToast(owner.activity, toast);
                    ContactSelectFragment2.loadDeptsStatic(owner);
                    return;
                }
                if (listPerson != null) {
                    if (person != null && ContactSelectFragment2.getCurrentDept(owner) != null) {
                        // The cache entry is keyed by the person's puid and the current department
                        // id, so it is removed before the in-memory list changes.
                        owner.personCache.removePerson(person.getPuid(), ContactSelectFragment2.getCurrentDept(owner).getId());
                        listPerson.remove(person);

                        if (ContactSelectFragment2.sharedSelectedPersons != null && ContactSelectFragment2.sharedSelectedPersons.size() > 0) {
                            ContactSelectFragment2.sharedSelectedPersons.remove(person);
                        }
                    }
                    if (listPerson != null) {
                        // The title count is the remaining list size plus one, so four remaining
                        // people show as "(4+1)" = "(5)".
                        int sizePerson = listPerson.size() + 1;
                        owner.titleView.setText(ContactSelectFragment2.getCurrentDept(owner).getName() + "(" + (sizePerson) + ")");
                    }
                    owner.refreshList(listPerson);
                }
            } else {
                toast = msg.getErrorMsg();
                if (TextUtils.isEmpty(toast)) {
                    toast = "删除联系人失败";
                }
            }
            ToastUtils2.showToast(owner.activity, toast);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        owner.progressBar.setVisibility(View.VISIBLE);
        ContactSelectFragment2.getNoDataTip(owner).setVisibility(View.GONE);
    }
}
