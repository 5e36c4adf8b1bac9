/*
 * Launches another activity with a custom enter animation that slides in from the right. The
 * launch is skipped when the calling activity is already finishing.
 */
package app.datalist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;

import com.elnoren.mobile.R;

public class ActivityStarter {
    public static void startSlideActivity(Activity activity, Intent intent) {
        // A finishing activity starts nothing, so no new screen opens over one that is closing.
        if (!activity.isFinishing()) {
            ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeCustomAnimation(
                    activity, R.anim.slide_in_right, R.anim.fake_anim).toBundle());
        }
    }
}
