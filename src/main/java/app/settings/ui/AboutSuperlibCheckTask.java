/*
 * Swipe handler for the about screen. A rightward swipe closes the held activity through
 * AnimationUtil's animated finish, and other directions keep the base listener's behaviour.
 */
package app.settings.ui;

import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibCheckTask extends SwipeGestureListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibCheckTask(AboutSuperlibActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.finishWithAnimation(this.activity);
    }
}
