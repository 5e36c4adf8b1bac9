/*
 * Handles the start and the result of a ContactManager group request. On result code 1 it adds any
 * returned contacts to the manager's group members and contacts, toasts a server message if there
 * is one, and posts GroupListChangedEvent and GroupMembersChangedEvent on the default EventBus. On
 * any other code it toasts the error text, and in both cases the caller's callback runs last,
 * unless the manager's context is reported destroyed.
 */
package app.contacts;

import android.text.TextUtils;

import com.fanzhou.to.TDataList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.contacts.holder.GroupListChangedEvent;
import app.contacts.holder.GroupMembersChangedEvent;

public class LoadGroupsTask extends BaseAsyncTask {

    public final ContactManager manager;
    public final TaskCallback callback;

    public LoadGroupsTask(ContactManager manager, TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList dataList = (TDataList) result;
        if (dataList.getResult() == 1) {
            List contacts = dataList.getData().getList();
            // A null or empty list skips both adds, but the events below are still posted.
            if (contacts != null && !contacts.isEmpty()) {
                // Group members are added before contacts, and both happen before the events so
                // listeners see the new data.
                this.manager.addGroupMembers(contacts);
                this.manager.addContacts(contacts);
            }

            String msg = dataList.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils2.showToast(ContactManager.getContext(this.manager), msg);
            }

            EventBus.getDefault().post(new GroupListChangedEvent());

            EventBus.getDefault().post(new GroupMembersChangedEvent());
        } else {
            String errorMsg = dataList.getErrorMsg();
            if (TextUtils.isEmpty(errorMsg)) {
                // Fallback text used when the server supplies no error message.
                errorMsg = "分组失败";
            }
            ToastUtils2.showToast(ContactManager.getContext(this.manager), errorMsg);
        }
        // The toasts above run regardless; only the caller is skipped when ImageLoader.isDestroyed
        // reports the manager's context gone.
        if (this.callback != null && !ImageLoader.isDestroyed(ContactManager.getContext(this.manager))) {
            this.callback.onPostExecute(result);
        }
    }

}
