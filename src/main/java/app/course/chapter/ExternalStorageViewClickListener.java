/*
 * On click, asks for external storage write permission and, once it is granted, starts downloading
 * one knowledge item through ChapterAdapter2 for the given item holder. A denial shows a toast
 * instead.
 */
package app.course.chapter;

import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import ui.widget.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

@NBSInstrumented
public class ExternalStorageViewClickListener implements View.OnClickListener {
    /**
     * Adapter whose context hosts the permission request and the toast.
     */
    public final ChapterAdapter2 downloadManager;
    public final Knowledge knowledge;
    public final ChapterAdapter2.SubItemViewHolder holder;

    public ExternalStorageViewClickListener(ChapterAdapter2 downloadManager, Knowledge knowledge, ChapterAdapter2.SubItemViewHolder holder) {
        this.downloadManager = downloadManager;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's context is cast to StudentCourseActivity, so the adapter must have been
        // built with that activity; requestEach emits one Permission result for the one permission
        // asked.
        new RxPermissions((StudentCourseActivity) ChapterAdapter2.getContext(downloadManager)).requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe((Consumer<Permission>) permission -> {
            // The download runs only when the permission is granted.
            if (permission.granted) {
                ChapterAdapter2.downloadKnowledge(downloadManager, knowledge, holder);
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Whether or not a rationale should be shown, the same failure message appears.
                ToastUtils2.showToastResource(ChapterAdapter2.getContext(downloadManager), R.string.public_permission_external_storage_failed);
            } else {
                ToastUtils2.showToastResource(ChapterAdapter2.getContext(downloadManager), R.string.public_permission_external_storage_failed);
            }
        });
        // The exit call runs right after subscribing, so it may come before the permission result.
        NBSActionInstrumentation.onClickEventExit();
    }
}
