/*
 * Observer for the result of switching a course's MOOC publishing on or off, which updates the
 * activity's MOOC helper and shows a tip. The enabled flag records the direction of the switch:
 * when false, the publish status is set to -1, and when true, to the audit status the server
 * returned. Loading, error and non-success responses change nothing and show nothing.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class CourseMoocSwitchObserver implements Observer<Resource2<CourseMoocSwitchResponse>> {
    public final TeacherCourseMangeActivity activity;
    public final boolean enabled;

    public CourseMoocSwitchObserver(TeacherCourseMangeActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseMoocSwitchResponse> resource) {
        if (resource.isLoading()) {return;}
        else if (resource.isSuccess()) {
            // Any result other than 1, or a missing body, leaves the publish status as it was and
            // shows no tip.
            if (resource.data == null || resource.data.getResult() != 1) {return;}
            String msg = resource.data.getMsg();
            if (!enabled) {
                TeacherCourseMangeActivity.getMoocHelper(activity).setMoocPublishStatus(-1);
            } else {
                TeacherCourseMangeActivity.getMoocHelper(activity).setMoocPublishStatus(resource.data.getAuditStatus());
            }
            // An empty server message is replaced by a fixed success text, so a tip is always
            // shown after a successful switch.
            if (StringUtils3.isEmpty(msg)) {msg = "设置成功";}
            ToastUtils2.showTip(activity, msg);
        }
        else if (resource.isError()) {return;}
    }

}
