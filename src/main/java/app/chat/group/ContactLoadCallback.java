/*
 * Receives the result of a contact lookup for GroupCreator and forwards start, success and failure
 * to the creator's callback, if one is set. On success it also opens a one-to-one chat with the
 * first contact returned.
 */
package app.chat.group;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import java.util.List;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class ContactLoadCallback extends BaseAsyncTask {
    public final GroupCreator host;

    public ContactLoadCallback(GroupCreator host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object result) {
        // The task result is assumed to be a TMsgList of contacts; a result code of 1 means
        // success.
        TMsgList<ContactPersonInfo> response = (TMsgList<ContactPersonInfo>) result;
        if (response.getResult() == 1) {
            List<ContactPersonInfo> personInfoList = response.getMsg();
            if (GroupCreator.getCallback(host) != null) {
                // The callback is told 1 before the chat is opened, and this happens even when the
                // list is null or empty.
                GroupCreator.getCallback(host).onPostExecute(1);
            }

            // Only the first contact is used; an empty or null list starts no chat.
            if (personInfoList != null && !personInfoList.isEmpty()) {
                GroupCreator.startPersonChat(host, personInfoList.get(0));
            }
        } else {
            // A toast appears only when the server sent an error text, but the callback always
            // gets 0 on failure.
            if (!StringUtils3.isEmpty(response.getErrorMsg())) {
                ToastUtils2.showText(GroupCreator.getContext(host), response.getErrorMsg());
            }
            if (GroupCreator.getCallback(host) != null) {
                GroupCreator.getCallback(host).onPostExecute(0);
            }
        }
    }

    @Override
    public void onPreExecute() {
        if (GroupCreator.getCallback(host) != null) {
            GroupCreator.getCallback(host).onPreExecute();
        }
    }
}
