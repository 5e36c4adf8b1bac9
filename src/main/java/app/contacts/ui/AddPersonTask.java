/*
 * Reacts to an add-person request: the fragment's progress bar shows while the request runs and is
 * hidden when it ends. The result arrives as a TDataList, and a result code of 1 counts as
 * success, which closes the host activity with RESULT_OK. Any other code shows the server's error
 * message as a toast.
 */
package app.contacts.ui;

import android.app.Activity;
import android.view.View;

import app.common.task.TaskCallback;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TDataList;

public class AddPersonTask implements TaskCallback {

    public final ContactSelectFragment3 fragment;

    public AddPersonTask(ContactSelectFragment3 f) {
        fragment = f;
    }

    @Override
    public void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
        fragment.progressBar.setVisibility(View.GONE);
        // A null result means nothing came back; the bar is already hidden at this point, and no
        // message is shown.
        if (o == null) {
            return;
        }
        TDataList dataList = (TDataList) o;
        if (dataList.getResult() == 1) {
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
            return;
        }
        String msg = dataList.getErrorMsg();
        // Falls back to a fixed failure message when the server sends no error text.
        if (StringUtils3.isEmpty(msg)) {
            msg = "抱歉，添加个人失败~~(>_<)~~，请稍后再试";
        }
        ToastUtils2.showMessage(fragment.activity, msg);
    }

    @Override
    public void onUpdateProgress(Object o) {

    }
}
