/*
 * On click, asks for external storage write permission and, once it is granted, opens the delete
 * confirmation for one knowledge item in ChapterAdapter2. A denial shows a toast instead.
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
public class ExternalStorageUploadClickListener implements View.OnClickListener {
    /**
     * Adapter whose context hosts the permission request and the toast.
     */
    public final ChapterAdapter2 downloadManager;
    public final Knowledge knowledge;
    public final ChapterAdapter2.SubItemViewHolder holder;

    public ExternalStorageUploadClickListener(ChapterAdapter2 downloadManager, Knowledge knowledge, ChapterAdapter2.SubItemViewHolder holder) {
        this.downloadManager = downloadManager;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's context is cast to StudentCourseActivity, so this listener only works when
        // the adapter was built with that activity; requestEach emits one Permission result for
        // the single permission asked.
        new RxPermissions((StudentCourseActivity) ChapterAdapter2.getContext(downloadManager)).requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe((Consumer<Permission>) permission -> {
            // The delete confirmation is shown only when the permission is granted.
            if (permission.granted) {
                ChapterAdapter2.confirmDelete(downloadManager, knowledge, holder);
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Both denial cases, with and without a rationale, show the same failure message.
                ToastUtils2.showToastResource(ChapterAdapter2.getContext(downloadManager), R.string.public_permission_external_storage_failed);
            } else {
                ToastUtils2.showToastResource(ChapterAdapter2.getContext(downloadManager), R.string.public_permission_external_storage_failed);
            }
        });
        // This runs right after subscribing, so the instrumentation exit may come before the
        // permission result arrives.
        NBSActionInstrumentation.onClickEventExit();
    }
}
