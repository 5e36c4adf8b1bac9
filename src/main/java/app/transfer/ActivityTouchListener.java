/*
 * Closes the send screen when a touch on the ll_bs view is released outside the book send panel.
 * It plays the panel's recent_finish animation, then schedules a CloseActivityTask on a new Timer
 * to finish the activity 450 ms later. Touches on other views and all other actions do nothing,
 * and every event is consumed by returning true.
 */
package app.transfer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.cover.base.ResourceUtil;

import java.util.Timer;

/**
 * Closes the activity with an animation when a touch ends outside the book send panel.
 */
public class ActivityTouchListener implements View.OnTouchListener {
	
	public final WifiSendActivity activity;
    
    public ActivityTouchListener(WifiSendActivity activity)
    {
    	this.activity=activity;
    }
    
    /**
     * Compares the point with the view's left, top, right and bottom, which are in its parent's
     * coordinates. The comparison is strict, so a point exactly on an edge counts as outside.
     */
    private boolean isInsideView(float x, float y,View v){
    	return x > v.getLeft() && x < v.getRight() && y > v.getTop() && y < v.getBottom();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Masking drops the pointer-index bits, so multi-touch variants of an action map to the
        // base action constant.
        int actionIndex = event.getAction() & MotionEvent.ACTION_MASK;
        boolean inside=false;
        switch (actionIndex)
        {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (id == ResourceUtil.getResourceId(activity, "id", "ll_bs"))
                {
                	View panel=WifiSendActivity.getBookSendPanel(activity);
                	float x=event.getX();
                	float y=event.getY();
                	inside = isInsideView(x, y, panel);
                	Log.d("WifiSendActivity", "notColseFileSendWidow:"+inside);
                    if (!inside)
                    {
						CloseActivityTask closeActivityTask = new CloseActivityTask(this);
						Timer timer=new Timer();
						playCloseAnimation();
						// The 450 ms delay gives the animation started above time to run before
						// the activity finishes on the timer's thread.
						timer.schedule(closeActivityTask, 450);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

	private void playCloseAnimation() {
		Animation finishAnim = AnimationUtils.loadAnimation(activity, ResourceUtil.getResourceId(WifiSendActivity.getContext(activity), "anim", "recent_finish"));			
		WifiSendActivity.getBookSendPanel(activity).startAnimation(finishAnim);
	}
    
}
