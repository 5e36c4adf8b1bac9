/*
 * Forwards any click on its view to the activity's onBackPressed, so the view behaves like the
 * system back key.
 */
package projector.control;

import android.view.View;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;

/**
 * 返回键响应处理类
 */
public class BackClickListener implements View.OnClickListener {

    private final ProjectorSettingActivity activity;

    public BackClickListener (ProjectorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        activity.onBackPressed();
    }
}
