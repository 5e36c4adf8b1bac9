/*
 * Handles the create option in a popup window. It dismisses the popup first and then calls
 * CreateCourseActivity.openCreateCourse with the stored activity.
 */
package app.resource.folder;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;

/**
 * 创建课程按钮的点击事件处理器
 */
public class CreateCourseClickListener implements View.OnClickListener {
    public final CreateCourseActivity activity;
    public final PopupWindow window;

    public CreateCourseClickListener(CreateCourseActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        CreateCourseActivity.openCreateCourse(activity);
    }
}
