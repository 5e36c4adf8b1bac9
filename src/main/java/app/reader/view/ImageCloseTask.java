/*
 * Timer task that finishes the hosting activity once the image view reports no touches and no
 * running animation; if the view's context is not an Activity, nothing is closed.
 */
package app.reader.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.elnoren.reader.view.TouchImageView;

import java.util.TimerTask;

/**
* Description: Closes the hosting activity when the image view is idle.
*/
public class ImageCloseTask extends TimerTask {

    public final TouchImageView view;

    public ImageCloseTask(TouchImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Both checks are made when the timer fires, so a touch or animation at that moment skips
        // the close.
        if (TouchImageView.getTouchCount(view) == 0 && !TouchImageView.isAnimating(view)) {
            Log.d("TouchImageView", "close-Activity");
            Context context = view.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
