/*
 * Dialog button handler bound to one URL. Whichever dialog or button fires it, a click asks the
 * course player to open that URL through its static openUrl.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class CourseUrlDialogClickListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;
    public final String url;

    public CourseUrlDialogClickListener(CoursePlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoursePlayerActivity.openUrl(activity, url);
    }
}
