package app.chat.group;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import java.util.List;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

/**
 * Callback of the lookup of a contact that has no user id: the first user found is chatted with;
 * when none is found the user is told and the creator's callback gets 0.
 */
public class UserLookupCallback extends BaseAsyncTask {

    public final GroupCreator creator;

    public UserLookupCallback(GroupCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onPostExecute(Object result) {
        TMsgList<ContactPersonInfo> users = (TMsgList<ContactPersonInfo>) result;
        List<ContactPersonInfo> found = users == null ? null : users.getMsg();
        if (users != null && users.getResult() == 1 && found != null && !found.isEmpty()) {
            GroupCreator.startPersonChat(creator, found.get(0));
            return;
        }
        ToastUtils2.show(GroupCreator.getContext(creator), "没有找到该用户");
        if (GroupCreator.getCallback(creator) != null) {
            GroupCreator.getCallback(creator).onPostExecute(0);
        }
    }
}
