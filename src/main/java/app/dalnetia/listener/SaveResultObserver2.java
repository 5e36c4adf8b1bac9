/*
 * Reports the outcome of a bookshelf import as a toast on the task's activity. Status 1 gives the
 * success text, and every other status gives the failure text.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import com.fanzhou.loader.Result;

public class SaveResultObserver2 implements Observer<Result> {
    public final SaveToBookshelfTask saveTask;

    public SaveResultObserver2(SaveToBookshelfTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void onChanged(@Nullable Result result) {
        // Any status other than 1, including zero or a negative value, counts as failure.
        if (result.getStatus() == 1) {
            ToastUtils2.showToast(saveTask.activity, "保存成功");
        } else {
            ToastUtils2.showToast(saveTask.activity, "保存失败");
        }
    }
}
