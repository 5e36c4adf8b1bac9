/*
 * On click, requests permission to write external storage. If it is granted, the adapter starts
 * downloading the bound knowledge item; if not, a storage permission failure toast appears. The
 * adapter's context must be a StudentCourseActivity, because it is cast to one to build
 * RxPermissions.
 */
package app.course.chapter;

import android.Manifest;
import android.view.View;

import app.common.util.ToastUtils2;

import com.tbruyelle.rxpermissions2.Permission;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import io.reactivex.functions.Consumer;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.SubViewHolder holder;

    public StoragePermissionClickListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.SubViewHolder holder) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // requestEach emits one Permission result per requested permission, so with a single
        // permission the consumer runs once per click.
        new com.tbruyelle.rxpermissions2.RxPermissions((StudentCourseActivity) CourseKnowledgeAdapter.getContext(adapter))
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Permission>) result -> {
                    // The rationale branch and the other
                    // branch show the same failure toast.
                    if (result.granted) {
                        // Passes the row holder captured at construction along with the item.
                        CourseKnowledgeAdapter.downloadKnowledge(adapter, knowledge, holder);
                    } else if (result.shouldShowRequestPermissionRationale) {
                        ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils2.showToastResource(CourseKnowledgeAdapter.getContext(adapter), R.string.public_permission_external_storage_failed);
                    }
                });
    }
}
