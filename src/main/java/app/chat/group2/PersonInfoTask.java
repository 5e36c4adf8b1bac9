/*
 * Background task whose result is read as a list of contact records. Only the first record is
 * passed to the listener's onSelect, and nothing is called when the list is null or empty or when
 * no listener was given.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.contacts.FriendActionListener;

import java.util.List;

public class PersonInfoTask  extends BaseAsyncTask {
    public final ChattingActivity activity;
    public final FriendActionListener callback;

    public PersonInfoTask(ChattingActivity activity, FriendActionListener callback){
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object obj) {
        // This is an unchecked cast, so a result that is not a List would throw a
        // ClassCastException here.
        List<ContactPersonInfo> infos = (List) obj;
        if(infos != null && !infos.isEmpty() && callback != null){
            callback.onSelect(infos.get(0));
        }
    }
}
