/*
 * Completion callback for a contact request. On a result of 1 it removes the contact locally, from
 * the members and from attention, then forwards the response to the caller's callback.
 */
package app.contacts;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

import com.fanzhou.to.TData;

public class ContactSaveCallback extends BaseAsyncTask {

  public final ContactManager owner;
  public final TaskCallback callback;
  public final String uid;
  public final String name;

  public ContactSaveCallback(ContactManager contactManager, TaskCallback taskCallback, String uid, String nickname) {
    super();
    this.owner = contactManager;
    this.callback = taskCallback;
    this.uid = uid;
    this.name = nickname;
  }

  @Override
  public void onPreExecute() {
    if (callback != null) {
      callback.onPreExecute();
    }
  }

  @Override
  public void onPostExecute(Object o) {
    if (((TData) o).getResult() == 1) {
      owner.removeContactLocal(uid, name);
      owner.removeMemberByUid(uid);
      owner.cancelAttention(name);
    }
    // The caller is skipped once the manager's context is destroyed, but the local removals above
    // still happen.
    if (callback != null && !ImageLoader.isDestroyed(ContactManager.getContext(owner))) {
      callback.onPostExecute(o);
    }
  }

}
