package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.BuildPersonActivity;
import com.fanzhou.to.TMsg;

import java.util.List;

/**
 * Result of taking a member out of the current department: on success the member leaves the
 * list.
 */
public class AddPersonCallback extends BaseAsyncTask {

    public final ContactSelectFragment2 fragment;
    public final ContactPersonInfo person;

    public AddPersonCallback(ContactSelectFragment2 fragment, ContactPersonInfo person) {
        this.fragment = fragment;
        this.person = person;
    }

    @Override
    public void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        fragment.progressBar.setVisibility(View.GONE);
        TMsg msg = (TMsg) result;
        if (msg == null || fragment.getActivity() == null) {
            return;
        }
        String text;
        if (msg.getResult() == 1) {
            List<ContactPersonInfo> persons = fragment.listView.getList_person();
            persons.remove(person);
            BuildPersonActivity.personChanged = true;
            fragment.refreshList(persons);
            text = fragment.getString(R.string.resource_delete_success);
        } else {
            text = TextUtils.isEmpty(msg.getErrorMsg()) ? "删除失败" : msg.getErrorMsg();
        }
        ToastUtils2.showText(fragment.activity, text);
    }
}
