/*
 * Load callback that marks the held AtMe item as read by setting its flag to 1, then redraws the
 * activity's adapter so the row shows the change.
 */
package app.group.listener2;

import com.elnoren.mobile.group.AtMe;
import com.elnoren.mobile.group.ui.AtMeActivity;

public class AtMeReadListener implements AsyncLoader2.LoadListener {
    public final AtMeActivity activity;
    public final AtMe me;

    public AtMeReadListener(AtMeActivity activity, AtMe me) {
        this.activity = activity;
        this.me = me;
    }

    @Override
    public void onLoaded(int i) {
        // A finishing activity skips the update, so a late callback does not touch a closing
        // screen; the int argument is ignored.
        if (!this.activity.isFinishing()) {
            this.me.setIsRead(1);
            AtMeActivity.getAtMeAdapter(this.activity).notifyDataSetChanged();
        }
    }
}
