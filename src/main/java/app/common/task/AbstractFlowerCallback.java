/*
 * Adapts the generic TaskCallback to a typed list result. onPreExecute and onUpdateProgress do
 * nothing by default, and onPostExecute turns the task's TDataList into a single onComplete call.
 */
package app.common.task;

import com.fanzhou.to.TDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback of a FlowerFetchTask that hears the answer once, as a status and the task holding the
 * fetched list: STATUS_SUCCESS with the list when the server's result is 1, else STATUS_FAILED
 * with no task.
 */
public interface AbstractFlowerCallback<T> extends TaskCallback {
    int STATUS_FAILED = 0;
    int STATUS_SUCCESS = 1;

    void onComplete(int status, bolts.Task<List<T>> task);

    @Override
    default void onPreExecute() {
    }

    @Override
    default void onUpdateProgress(Object progress) {
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onPostExecute(Object result) {
        // The cast expects the TDataList that FlowerFetchTask returns. A result of another class
        // throws ClassCastException here.
        TDataList<T> data = (TDataList<T>) result;
        if (data == null || data.getResult() != 1) {
            onComplete(STATUS_FAILED, null);
            return;
        }
        // A successful answer with no data or no list is reported as an empty list, so onComplete
        // never receives a null list on success.
        List<T> list = data.getData() == null || data.getData().getList() == null
                ? new ArrayList<T>() : data.getData().getList();
        onComplete(STATUS_SUCCESS, bolts.Task.forResult(list));
    }
}
