/*
 * Callback for the add-member task. It shows the activity's progress bar before the task runs and
 * hides it afterwards. A result of 1 closes the activity with RESULT_OK, so the screen that opened
 * it can react. Any other result shows the returned error message, or a fixed fallback text when
 * that message is empty.
 */
package app.contacts.ui;

import android.app.Activity;
import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ui.AddPersonGroupMemberActivity;
import com.fanzhou.to.TDataList;

public class AddMemberCallback implements TaskCallback {
    public final AddPersonGroupMemberActivity activity;

    public AddMemberCallback(AddPersonGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        this.activity.progressBar.setVisibility(View.GONE);
        // A null result only hides the progress bar. No toast is shown and the activity stays
        // open.
        if (result == null) {
            return;
        }
        // The cast assumes the task delivers a TDataList. Any other non-null type throws
        // ClassCastException here.
        TDataList data = (TDataList) result;
        if (data.getResult() == 1) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        String errorMsg = data.getErrorMsg();
        if (StringUtils3.isEmpty(errorMsg)) {
            errorMsg = "抱歉，添加个人失败~~(>_<)~~，请稍后再试";
        }
        ToastUtils2.show(this.activity, errorMsg);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
