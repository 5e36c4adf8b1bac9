/*
 * Wraps a caller's TaskCallback for the member fetch in FriendManager.loadPersons. Start and
 * progress events pass straight through when the caller is non-null, and on finish a result code
 * of 0 shows the list's error message as a toast first.
 */
package app.contacts;

import com.fanzhou.to.TDataList;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;

public class ErrorToastCallback implements TaskCallback {

    public final FriendManager owner;
    public final TaskCallback callback;

    public ErrorToastCallback(FriendManager owner, TaskCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onUpdateProgress(Object progress) {
        if (this.callback != null) {
            this.callback.onUpdateProgress(progress);
        }
    }

    @Override
    public void onPreExecute() {
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // A result that is not a TDataList throws ClassCastException before the caller is told;
        // the original object, not a code, is forwarded.
        TDataList dataList = (TDataList) result;
        if (dataList.getResult() == 0) {
            ToastUtils2.showToast(FriendManager.getContext(this.owner), dataList.getErrorMsg());
        }
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }
    }

}
