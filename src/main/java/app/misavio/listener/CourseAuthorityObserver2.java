/*
 * Stores course access rights on the fragment whenever they change, then rebuilds its header. Only
 * the first entry of a non-empty list is used.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

/**
 * 访问权限信息变更监听
 *
 */
public class CourseAuthorityObserver2 implements Observer<List<CourseAuthority>> {
    public final ClazzManageFragment fragment;

    public CourseAuthorityObserver2(ClazzManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<CourseAuthority> result) {
        if (result != null && result.size() > 0) {
            fragment.setAuthority(result.get(0));
        } else {
            // A null or empty list yields a new CourseAuthority with each of its nine flags set to
            // 1, so the header is still built from a full set of values.
            fragment.setAuthority(new CourseAuthority());
            fragment.getAuthority().setCourseset(1);
            fragment.getAuthority().setDiscuss(1);
            fragment.getAuthority().setEditChapter(1);
            fragment.getAuthority().setExamine(1);
            fragment.getAuthority().setHomework(1);
            fragment.getAuthority().setInformation(1);
            fragment.getAuthority().setKnowledge(1);
            fragment.getAuthority().setNotice(1);
            fragment.getAuthority().setStatistics(1);
        }

        fragment.invokeSetupHeader();
    }
}
