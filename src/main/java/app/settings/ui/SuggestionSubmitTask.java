/*
 * Result handler for the feedback submit task. An Integer result of 1 toasts success, clears the
 * input and finishes the activity, while 0, 2 or 3 toast a failure.
 */
package app.settings.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.settings.SuggestionActivity;

public class SuggestionSubmitTask extends BaseAsyncTask {
    public final SuggestionActivity activity;

    public SuggestionSubmitTask(SuggestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // Any other code shows no toast; the result must be a non-null Integer for the cast and
        // unboxing.
        switch (((Integer) result).intValue()) {
            case 0:
            case 2:
            case 3:
                ToastUtils2.showMessage(this.activity, "提交失败");
                break;
            case 1:
                ToastUtils2.showMessage(this.activity, "提交成功，谢谢您的反馈！");
                SuggestionActivity.getInputEdit(this.activity).setText("");
                this.activity.finish();
                break;
        }
        // The loading view is hidden for every code, including after finish().
        SuggestionActivity.getLoadingView(this.activity).setVisibility(View.GONE);
    }
}
