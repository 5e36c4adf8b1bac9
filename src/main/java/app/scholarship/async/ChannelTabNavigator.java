/*
 * Turns horizontal swipes on the channel screen into tab changes. A left swipe asks the activity
 * for the next tab index and a right swipe for the previous one. selectTab clicks that tab in the
 * select bar's first child, which runs the same click path as a tap. When no tab can be selected,
 * the activity is told it reached the end, or at the start the screen is also slid out.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fanzhou.scholarship.ui.ResourceChannelActivity;

import app.common.scholarship.ChannelConstants;
import app.common.util.AnimationUtil;
import app.common.util.Logger;
import app.common.util.SwipeGestureListener;

public class ChannelTabNavigator extends SwipeGestureListener {

    public final ResourceChannelActivity activity;

    public ChannelTabNavigator(ResourceChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    private boolean selectTab(int position) {
        if (ResourceChannelActivity.getSelectBar(activity) == null || ResourceChannelActivity.getSelectBar(activity).getChildCount() == 0) {
            Logger.warn(ResourceChannelActivity.getLogTag(activity), "select bar is null or size == 0 ! error!");
            return false;
        }

        ViewGroup tabBar = (ViewGroup) ResourceChannelActivity.getSelectBar(activity).getChildAt(0);

        // Only CHANNEL_BOOK through channelCount - 1 is accepted. An index outside that range, or
        // a missing child view, returns false, and the caller then treats the swipe as reaching an
        // edge.
        if ((position > ChannelConstants.channelCount-1) || (position < ResourceChannelActivity.CHANNEL_BOOK)) {
            return false;
        }
        else {
            View tabView = tabBar.getChildAt(position);
            if (tabView != null) {
                tabBar.getChildAt(position).performClick();
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public boolean onSwipeLeft() {
        if (!selectTab(ResourceChannelActivity.getNextTab(activity))) {
            ResourceChannelActivity.onReachEnd(activity);
        }
        return super.onSwipeLeft();
    }

    @Override
    public void notifySwipeRight() {
        if (!selectTab(ResourceChannelActivity.getPrevTab(activity))) {
            ResourceChannelActivity.onReachStart(activity);
            AnimationUtil.slideOut(activity);
        }
    }
}
