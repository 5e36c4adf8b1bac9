/*
 * Click handler that forwards every click, with the stored activity, to
 * StudentShowScreenActivity's static onShowClick.
 */
package app.screenshare;

import android.view.View;

import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;

/**
 * 推屏点击事件
 */

public class ShowClickListener implements View.OnClickListener {

    public final StudentShowScreenActivity activity;

    public ShowClickListener(StudentShowScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StudentShowScreenActivity.onShowClick(activity);
    }
}
