package app.course.chapter;

import android.view.View;

import b.I.a.n_2;
import ui.widget.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Asks for write-storage permission, then retries a failed download.
 */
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
        new n_2((StudentCourseActivity) CourseKnowledgeAdapter.getContext(adapter))
                .e("android.permission.WRITE_EXTERNAL_STORAGE")
                .j(result -> {
                    // Retry runs only when permission is granted.
                    if (result.b) {
                        CourseKnowledgeAdapter.retryDownload(adapter, knowledge, holder);
                    } else {
                        // Both denial branches show the same toast; unlike the download listener,
                        // settings is not opened.
                        if (result.c) {
                            ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                        } else {
                            ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                        }
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
