/*
 * Runnable that finishes the given CreateCourseActivity when it runs, so closing the screen can be
 * posted for later.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;

// 关闭课程创建界面
public class FinishActivityRunnable2 implements Runnable{
    private final CreateCourseActivity activity;

    public FinishActivityRunnable2(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
