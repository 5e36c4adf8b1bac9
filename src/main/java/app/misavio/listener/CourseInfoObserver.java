/*
 * Applies freshly loaded course details to the class management fragment. Status 1 with data
 * replaces the fragment's course and reloads its view, status and class list. Status 1 without
 * data shows the deleted tip, removes and syncs the recent access entry, and finishes the
 * activity. Any other result shows a toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.recent.sync.RecentSyncService;
import app.resource.cache.db.RecentLogDao;
import app.common.util.ToastUtils2;

/**
 * 课程基本信息变更监听
 *
 */
public class CourseInfoObserver implements Observer<Result<Course>> {
    public final ClazzManageFragment fragment;

    public CourseInfoObserver(ClazzManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Result<Course> result) {
        fragment.getLoadingView().setVisibility(View.GONE);

        // The loading view was hidden just above, before any branch, so every outcome leaves it
        // gone.
        if (result != null && result.getStatus() == 1) {
            Course newCourse = result.getData();
            // 已删除课程时，收到data为null，但status == 1
            // 若课程已删除，直接关闭当前界面
            if (newCourse == null) {
                // The log key is "tea_" plus the id of the fragment's current course, because
                // newCourse is null here. deleteLog and notifyChanged receive the same type code
                // and key.
                TextView text = fragment.getDeleteTipText();
                text.setVisibility(View.VISIBLE);
                text.setText(fragment.getResources().getString(R.string.course_already_delete));
                // 记录删除log
                RecentLogDao.getInstance(fragment.getContext())
                        .deleteLog(AccountManager.getInstance().getAccount().getUid(),
                                "100000002",
                                "tea_" + fragment.getCourse().id);
                // 更新近期访问记录
                RecentSyncService.getInstance().notifyChanged(
                        "100000002",
                        "tea_" + fragment.getCourse().id);
                fragment.getActivity().finish();
                // The return skips the update steps below for the deleted course.
                return;
            } else {
                // 沿用旧课程的镜像属性
                newCourse.isMirror = fragment.getCourse().isMirror;
                // The new course is set before the three invoke calls so that each of them reads
                // the updated course.
                fragment.setCourse(newCourse);
                fragment.invokeUpdateCourseView();
                fragment.invokeLoadCourseStatus();
                fragment.invokeReloadClazzList();
            }
        } else {
            fragment.getLoadingView().setVisibility(View.GONE);
            // A null result shows a fixed message; otherwise the server's message is shown.
            ToastUtils2.show(fragment.getContext(),
                    result == null ? "获取课程信息出错！" : result.getMessage());
        }
    }
}
