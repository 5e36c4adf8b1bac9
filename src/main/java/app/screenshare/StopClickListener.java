/*
 * Click handler that stops the screen share on its activity.
 */
package app.screenshare;

import android.view.View;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

public class StopClickListener implements View.OnClickListener {
    public final ShareScreenActivity activity;

    public StopClickListener(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareScreenActivity.stopShare(activity);
    }
}
