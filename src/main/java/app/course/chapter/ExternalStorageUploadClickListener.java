package app.course.chapter;

import android.view.View;

import b.I.a.f_2;
import b.I.a.n_2;

import ui.widget.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

/**
 * Asks for WRITE_EXTERNAL_STORAGE, then asks the user to confirm deleting the knowledge item's
 * download.
 */
@NBSInstrumented
public class ExternalStorageUploadClickListener implements View.OnClickListener {
    public final LessonDownloadManager downloadManager;
    public final Knowledge knowledge;
    public final LessonDownloadManager.LessonViewHolder holder;

    public ExternalStorageUploadClickListener(LessonDownloadManager downloadManager, Knowledge knowledge, LessonDownloadManager.LessonViewHolder holder) {
        this.downloadManager = downloadManager;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The context is cast to StudentCourseActivity, so this listener can only be used from
        // that activity.
        new n_2((StudentCourseActivity) LessonDownloadManager.getContext(downloadManager)).e("android.permission.WRITE_EXTERNAL_STORAGE").j((Consumer<f_2>) permission -> {
            // The delete confirmation is shown only when b is set on the result.
            if (permission.b) {
                LessonDownloadManager.confirmDelete(downloadManager, knowledge, holder);
            } else if (permission.c) {
                ToastUtils2.showToastResource(LessonDownloadManager.getContext(downloadManager), R.string.public_permission_external_storage_failed);
            } else {
                ToastUtils2.showToastResource(LessonDownloadManager.getContext(downloadManager), R.string.public_permission_external_storage_failed);
            }
        });
        // The exit call runs before the permission result arrives.
        NBSActionInstrumentation.onClickEventExit();
    }
}
