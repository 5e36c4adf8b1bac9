/*
 * On click, asks at runtime for write access to external storage and retries the knowledge item's
 * download once access is granted. On refusal it only shows the failure toast and does not open
 * settings. The adapter's context must be a StudentCourseActivity, because RxPermissions is built
 * on that cast.
 */
package app.course.chapter;

import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import ui.widget.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StorageRetryClickListener implements android.view.View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.SubViewHolder holder;

    public StorageRetryClickListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.SubViewHolder holder) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        new RxPermissions((StudentCourseActivity) CourseKnowledgeAdapter.getContext(adapter))
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(result -> {
                    if (result.granted) {
                        CourseKnowledgeAdapter.retryDownload(adapter, knowledge, holder);
                    } else {
                        // Both refusal cases show the same failure message, whether or not a
                        // rationale would be shown.
                        if (result.shouldShowRequestPermissionRationale) {
                            ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                        } else {
                            ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                        }
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
