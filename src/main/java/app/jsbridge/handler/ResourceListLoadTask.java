/*
 * Async task for the folder page that shows the web client's loading indicator before it runs and
 * afterwards hands the loaded note list to the page as JSON or shows the server's error.
 */
package app.jsbridge.handler;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TDataList;

import java.util.List;

public class ResourceListLoadTask extends BaseAsyncTask {
    public final FolderPageAction action;

    public ResourceListLoadTask(FolderPageAction action) {
        this.action = action;
    }

    @Override
    public void onPostExecute(Object result) {
        // Results are dropped when the web client is gone or the activity is missing or finishing.
        if (action.webClient != null && action.getActivity() != null && !action.getActivity().isFinishing()) {
            action.webClient.hideLoading();
            TDataList resources = (TDataList) result;
            // A result code of 1 means success; a blank JSON string sends no callback, and a blank
            // error message shows no toast.
            if (resources.getResult() == 1) {
                List data = resources.getData().getList();
                String json = FolderPageAction.notesJson(action, data);
                if (!StringUtils3.isBlank(json)) {
                    action.webClient.callbackJs(action.name, json);
                }
            } else {
                String errMsg = resources.getErrorMsg();
                if (!StringUtils3.isBlank(errMsg)) {
                    ToastUtils2.show(action.activity, errMsg);
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        action.webClient.showLoading();
    }
}
