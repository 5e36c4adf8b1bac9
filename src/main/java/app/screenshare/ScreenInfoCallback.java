/*
 * Adapter selection listener that hands the chosen ScreenInfo, with the stored activity, to
 * StudentShowScreenActivity's static onScreenSelected.
 */
package app.screenshare;

import com.elnoren.mobile.intelligentclassroom.ScreenInfo;
import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;

public class ScreenInfoCallback implements ScreenIpAdapter.SelectionListener {

    public final StudentShowScreenActivity activity;

    public ScreenInfoCallback(StudentShowScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ScreenInfo s) {
        StudentShowScreenActivity.onScreenSelected(activity, s);
    }
}
