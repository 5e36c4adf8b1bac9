/*
 * Closes BluetoothSendActivity when a touch lifts outside its send panel. On ACTION_UP over the
 * ll_bs view, it tests the point against the panel's bounds. If the point is outside, it plays the
 * close animation and finishes the activity 450 ms later through FinishActivityTask.
 */
package app.transfer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.cover.base.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OutsideTouchListener implements View.OnTouchListener {
    public final BluetoothSendActivity activity;

    public OutsideTouchListener(BluetoothSendActivity activity) {
        this.activity = activity;
    }

    // 判断按下的位置是不是发送区域
    private boolean isInsideView(float eventX, float eventY, View view) {
        // These bounds are relative to the panel's parent, while the event coordinates are
        // relative to the touched view. The comparisons are strict, so edges count as outside:
        // with left 0 and right 720, x = 720 is outside.
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();
        if (eventX > left && eventX < right && eventY > top && eventY < bottom) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        // Masking keeps only the action code and drops the pointer index bits.
        int eventAction = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (eventAction == MotionEvent.ACTION_UP && id == ResourceUtil.getResId(activity, "id", "ll_bs")) {
            boolean notColseFileSendWidow = isInsideView(motionEvent.getX(), motionEvent.getY(), BluetoothSendActivity.getSendPanel(activity));
            Log.d("BluetoothSendActivity", "notColseFileSendWidow:" + notColseFileSendWidow);
            if (!notColseFileSendWidow) {
                // 关闭发送窗口
                TimerTask task = new FinishActivityTask(this);
                Timer timer = new Timer();
                startCloseAnimation();
                timer.schedule(task, 450);
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP coming
        // to this listener.
        return true;
    }

    private void startCloseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(
                activity,
                ResourceUtil.getResId(BluetoothSendActivity.getContext(activity), "anim", "recent_finish")
        );
        BluetoothSendActivity.getSendPanel(activity).startAnimation(animation);
    }
}
