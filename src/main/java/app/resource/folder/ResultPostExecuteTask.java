/*
 * Finishes a folder loading task by updating the folder manager's state from a successful
 * response, starting background loading, and then passing the response to the manager's callback.
 */
package app.resource.folder;

import android.content.Context;

import com.fanzhou.to.TMsgList;

import java.util.List;

import app.common.task.BaseAsyncTask;

public class ResultPostExecuteTask extends BaseAsyncTask {

    public final FolderManager owner;
    public final Context context;

    public ResultPostExecuteTask(FolderManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result is ignored completely, and the callback is not told.
        if (result != null) {
            TMsgList tMsgList = (TMsgList) result;
            // Success needs both a result of 1 and a non-null message list. The copy is made
            // before either list is cleared, so both lists end up with the copied items.
            if (tMsgList.getResult() == 1 && tMsgList.getMsg() != null) {
                List copiedList = FolderManager.accessCopy(owner,tMsgList.getMsg());
                FolderManager.accessResourceList(owner).clear();
                FolderManager.accessResourceList(owner).addAll(copiedList);
                tMsgList.getMsg().clear();
                tMsgList.getMsg().addAll(copiedList);
                // Background loading starts only after the resource list holds the new items.
                FolderManager.accessLoadInBackground(owner, context);
            }
            // The callback gets every non-null result, including failures.
            if (FolderManager.accessCallback(owner) != null) {
                FolderManager.accessCallback(owner).onResult((TMsgList) result);
            }
        }
    }
}
