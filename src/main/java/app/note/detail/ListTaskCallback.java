/*
 * Feeds the result of a finished background list task into the bottom sheet controller.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;

public class ListTaskCallback extends BaseAsyncTask {
    public final BottomSheetController fragment;

    public ListTaskCallback(BottomSheetController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result == null) {
            return;
        }
        TDataList response = (TDataList) result;
        // Only a non-null TDataList with result code 1 and a non-null list is applied; anything
        // else is dropped silently. The cast above requires the task to return a TDataList.
        if (response.getResult() != 1 || response.getData().getList() == null) {
            return;
        }
        BottomSheetController.applyList(fragment, response.getData().getList());
    }
}
