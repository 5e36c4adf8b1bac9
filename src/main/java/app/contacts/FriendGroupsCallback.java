/*
 * Wraps a caller's TaskCallback for FriendManager.loadGroups. It forwards start and progress
 * events, and on finish stores a returned list in the static FriendManager.cachedGroups before
 * passing the result code on.
 */
package app.contacts;

import com.fanzhou.to.TDataList;

import app.common.task.TaskCallback;

public class FriendGroupsCallback implements TaskCallback {

    public final FriendManager owner;
    public final TaskCallback callback;

    public FriendGroupsCallback(FriendManager owner, TaskCallback callback) {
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
        TDataList dataList = (TDataList) result;
        // A failed code or a null list leaves the previous static cache untouched.
        if (dataList.getResult() == 1 && dataList.getData().getList() != null) {
            FriendManager.cachedGroups = dataList.getData().getList();
        }
        if (this.callback != null) {
            // The caller receives only the integer result code, not the TDataList.
            this.callback.onPostExecute(dataList.getResult());
        }
    }

}
