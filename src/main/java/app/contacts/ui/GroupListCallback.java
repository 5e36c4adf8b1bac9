/*
 * Callback for a group-list task on ModifyPersonGroupActivity. It toggles the activity's progress
 * view around the task. A result of 1 finishes the activity with RESULT_OK. Any other result shows
 * the returned error message, or a fixed fallback when it is empty.
 */
package app.contacts.ui;

import android.app.Activity;
import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ui.ModifyPersonGroupActivity;
import com.fanzhou.to.TData;

public class GroupListCallback implements TaskCallback {
    public final ModifyPersonGroupActivity activity;

    public GroupListCallback(ModifyPersonGroupActivity activity) {
        this.activity = activity;
    }

    public void onPreExecute() {
        ModifyPersonGroupActivity.getProgressView(this.activity).setVisibility(View.VISIBLE);
    }

    public void onPostExecute(Object result) {
        ModifyPersonGroupActivity.getProgressView(this.activity).setVisibility(View.GONE);
        // A null result only hides the progress view. No message is shown and the activity stays
        // open.
        if (result == null) {
            return;
        }

        // The cast assumes the task returns a TData object.
        TData data = (TData) result;
        if (data.getResult() == 1) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            String errorMsg = data.getErrorMsg();
            if (StringUtils3.isEmpty(errorMsg)) {
                errorMsg = "抱歉，获取分组列表失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.show(this.activity, errorMsg);
        }
    }

    public void onUpdateProgress(Object arg1) {
    }
}
