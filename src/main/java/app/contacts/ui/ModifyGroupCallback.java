/*
 * Callback for the modify-group task. It toggles the activity's progress view around the task. A
 * result of 1 finishes the activity. Any other result shows the returned error message, or a fixed
 * fallback when it is empty.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ui.ModifyPersonGroupActivity;
import com.fanzhou.to.TData;

public class ModifyGroupCallback implements TaskCallback {
    public final ModifyPersonGroupActivity activity;

    public ModifyGroupCallback(ModifyPersonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        ModifyPersonGroupActivity.getProgressView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        ModifyPersonGroupActivity.getProgressView(activity).setVisibility(View.GONE);
        // A null result only hides the progress view.
        if (result == null) {
            return;
        }
        TData data = (TData) result;
        if (data.getResult() == 1) {
            // The activity finishes without setting a result code, so the caller receives
            // Android's default RESULT_CANCELED.
            activity.finish();
        } else {
            String errorMsg = data.getErrorMsg();
            if (StringUtils3.isEmpty(errorMsg)) {
                errorMsg = "抱歉，修改分组失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.show(activity, errorMsg);
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
