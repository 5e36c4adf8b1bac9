/*
 * Task that deletes a contact and then updates ContactSelectFragment. onPreExecute shows the
 * loading view and hides the load button. onPostExecute hides the loading view and reads the TMsg
 * result. On success, the fragment either reloads the whole friend list or removes the single
 * person locally. Every non-null result ends with a toast: the server message, or a fixed default
 * when it is empty.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsg;

import java.util.List;

public class DeleteContactCallback extends BaseAsyncTask {
    public final ContactSelectFragment fragment;
    public final ContactPersonInfo person;

    public DeleteContactCallback(ContactSelectFragment fragment, ContactPersonInfo contactPersonInfo) {
        this.fragment = fragment;
        this.person = contactPersonInfo;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ContactSelectFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
        ContactSelectFragment.getLoadButton(this.fragment).setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(Object result) {
        ContactSelectFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        TMsg data = (TMsg) result;
        // A null result only hides the loading view, with no toast.
        if (data != null) {
            String info;
            if (data.getResult() == 1) {
                String deleteMsg = (String) data.getMsg();
                if (TextUtils.isEmpty(deleteMsg)) {
                    deleteMsg = "删除联系人成功";
                }
                List<ContactPersonInfo> persons = this.fragment.personList.getList_person();
                // With no current department selected, there is no department id to remove the
                // person under. Instead, the loaded flag is cleared and the friend list is
                // reloaded from scratch. The toast is shown before returning, because the shared
                // toast at the end is skipped.
                if (ContactSelectFragment.getCurrentDept(this.fragment) == null) {
                    ContactSelectFragment.setLoadedFlag(this.fragment, false);
                    ToastUtils2.show(this.fragment.activity, deleteMsg);
                    ContactSelectFragment.loadFriendListStatic(this.fragment);
                    return;
                }
                if (persons != null) {
                    if (this.person != null && ContactSelectFragment.getCurrentDept(this.fragment) != null) {
                        // The person is removed from the data manager by puid and department id,
                        // and also from the in-memory list. This keeps the stored data and the
                        // displayed rows in step before refreshList redraws.
                        this.fragment.personDataManager.removePerson(this.person.getPuid(), ContactSelectFragment.getCurrentDept(this.fragment).getId());
                        persons.remove(this.person);
                    }
                    this.fragment.refreshList(persons);
                }
                info = deleteMsg;
            } else {
                // On failure, the server's error message is used. A fixed text is used when that
                // message is empty.
                info = data.getErrorMsg();
                if (TextUtils.isEmpty(info)) {
                    info = "删除联系人失败";
                }
            }
            ToastUtils2.show(this.fragment.activity, info);
        }
    }
}
