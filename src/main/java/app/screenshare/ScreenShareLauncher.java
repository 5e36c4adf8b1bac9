/*
 * Static entry points for screen sharing. Each start method returns early when
 * CommonUtils.isFastClick(500) is true, otherwise builds a fresh presenter for that one request
 * and starts it.
 */
package app.screenshare;

import android.content.Context;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.chat.bean.AttShareTeacherScreenData;

/**
 * 屏幕共享快捷类
 */
public class ScreenShareLauncher {

    /**
     * 老师开始共享
     *
     * @param ctx 上下文
     * @param d   共享数据
     */
    public static void startTeacherShare(Context ctx, AttShareTeacherScreenData d) {
        if (CommonUtils.isFastClick(500)) return;
        // 设置共享
        TeacherScreenPresenter presenter = new TeacherScreenPresenter(ctx, d);
        // 开始共享
        presenter.startShare();
    }

    /**
     * 学生开始共享
     *
     * @param ctx 上下文
     * @param ip  主机ip
     */
    public static void startStudentShare(Context ctx, String ip) {
        if (CommonUtils.isFastClick(500)) return;
        // 设置共享
        StudentPushPresenter presenter = new StudentPushPresenter(ctx, ip);
        // 开始共享
        presenter.startShare();
    }

    /**
     * Type 0 stops the activity share and type 1 removes the overlay only when class and course
     * match; see TeacherScreenPresenter.stopShare.
     */
    public static void stopShare(Context ctx, int type, String cls, String course) {
        TeacherScreenPresenter.stopShare(ctx, type, cls, course);
    }

}
