/*
 * Turns raw sensor angles into requested screen orientations when the system auto-rotate setting
 * is on, and reports each change to an OrientationCallback. setCallback must be called before the
 * listener is enabled, because each change is reported without a null check.
 */
package app.reader.pages;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class PdgOrientationListener extends OrientationEventListener {
    public interface OrientationCallback {
        void setOrientation(int orientation);
    }

    public Activity activity;

    public OrientationCallback callback;

    public PdgOrientationListener(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Reads the accelerometer-rotation system setting; 1 means on, and a missing setting counts as
     * off.
     */
    private boolean isAutoRotateEnabled() {
        boolean ret = false;
        try {
            int isEnabled = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            if (isEnabled == 1) {
                ret = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        return ret;
    }

    // 根据重力感应切换屏幕方向
    @Override
    public void onOrientationChanged(int orientation) {
        if (!isAutoRotateEnabled()) {
            return;
        }

        int mOrientation       = activity.getResources().getConfiguration().orientation;

        // -1 is what OrientationEventListener reports when the device is close to flat and no
        // angle can be found.
        if (orientation == -1){
            return;
        }


        // Angle bands: below 45 or above 315 is portrait, 226 to 314 is landscape, and 46 to 134
        // is reverse landscape. For example, 300 requests landscape, while 45, 315 and 135 to 225
        // change nothing.
        if ((orientation >= 0 && orientation < 45) || orientation > 315){
            if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation > 225 && orientation < 315){
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        } else if (orientation > 45 && orientation < 135){
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                // The callback receives SCREEN_ORIENTATION_LANDSCAPE here even though reverse
                // landscape is requested.
                callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }
}
