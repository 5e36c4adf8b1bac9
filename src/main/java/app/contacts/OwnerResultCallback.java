/*
 * Handles a result that carries a new PersonGroup for ContactManager. onPreExecute forwards to the
 * optional callback. onPostExecute expects a TData and, when its result is 1, adds any returned
 * group to the owner and posts a GroupChangedEvent on the default EventBus.
 */
package app.contacts;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.holder.GroupChangedEvent;
import com.elnoren.study.contacts.PersonGroup;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class OwnerResultCallback extends BaseAsyncTask {

    public final ContactManager owner;
    public final TaskCallback callback;

    public OwnerResultCallback(ContactManager owner, TaskCallback callback) {
        this.owner = owner;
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
        // A null result ends here, so the callback never learns the request finished.
        if (result == null) {
            return;
        }

        TData returnData = (TData) result;
        if (returnData.getResult() == 1) {
            PersonGroup newGroup = (PersonGroup) returnData.getData();
            if (newGroup != null) {
                this.owner.addGroup(newGroup);
            }
            EventBus.getDefault().post(new GroupChangedEvent());
        }

        // Any non-null result, success or not, reaches the callback unless
        // ImageLoader.isActivityDestroyed reports true for the owner's context.
        if ((this.callback != null)
                && (!ImageLoader.isActivityDestroyed(ContactManager.getContext(this.owner)))) {
            this.callback.onPostExecute(result);
        }
    }

}
