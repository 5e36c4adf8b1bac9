/*
 * Completion callback for a group list refresh. It clears the loading flag, and on a result of 1
 * it replaces the shared group list, posts a GroupListUpdatedEvent and calls deleteGroups before
 * notifying the caller.
 */
package app.contacts;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

import app.contacts.holder.GroupListUpdatedEvent;

import com.fanzhou.to.TDataList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RefreshContactsCallback extends BaseAsyncTask {

  public final ContactManager owner;
  public final TaskCallback callback;


  public RefreshContactsCallback(ContactManager contactManager, TaskCallback taskCallback) {
    this.owner = contactManager;
    this.callback = taskCallback;
  }

  @Override
  public void onPreExecute() {
    if (callback != null) {
      callback.onPreExecute();
    }
  }

  @Override
  public void onPostExecute(Object o) {
    // Cleared first, so the flag resets whatever the result is.
    ContactManager.setGroupsLoading(false);
    TDataList result = (TDataList) o;
    if (result.getResult() == 1) {
      //更新群组
      ContactManager.getGroups().clear();
      ContactManager.getGroups().addAll(result.getData().getList());
      EventBus.getDefault().post(new GroupListUpdatedEvent());
      // deleteGroups gets a copy, so it does not see later changes to the shared list.
      owner.deleteGroups(new ArrayList<>(ContactManager.getGroups()));
    }
    if (callback != null && !ImageLoader.isDestroyed(ContactManager.getContext(owner))) {
      callback.onPostExecute(o);
    }
  }

}
