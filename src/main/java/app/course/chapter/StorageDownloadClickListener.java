/*
 * On click, asks at runtime for write access to external storage and starts the knowledge item's
 * download once access is granted. On refusal it shows a failure toast and opens this app's system
 * details screen so the user can grant the permission there. The adapter's context must be a
 * StudentCourseActivity, because RxPermissions is built on that cast. The whole exchange runs
 * between the instrumentation enter and exit hooks.
 */
package app.course.chapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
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
public class StorageDownloadClickListener implements android.view.View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.SubViewHolder holder;

    public StorageDownloadClickListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.SubViewHolder holder) {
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
                    // result.granted means granted, so the download starts right away.
                    if (result.granted) {
                        CourseKnowledgeAdapter.startDownload(adapter, knowledge, holder);
                    } else if (result.shouldShowRequestPermissionRationale) {
                        ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds the package:<app package name> URI that the application-details
                        // settings action needs to open this app's page.
                        intent.setData(Uri.fromParts("package", CourseKnowledgeAdapter.getContext(adapter).getPackageName(), null));
                        CourseKnowledgeAdapter.getContext(adapter).startActivity(intent);
                    } else {
                        ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", CourseKnowledgeAdapter.getContext(adapter).getPackageName(), null));
                        CourseKnowledgeAdapter.getContext(adapter).startActivity(intent);
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
