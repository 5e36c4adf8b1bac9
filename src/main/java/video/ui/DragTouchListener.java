/*
 * Lets the user drag the player view by rewriting its FrameLayout margins from raw screen
 * coordinates, clamped to 0..maxLeft and 0..maxTop. Both down and move cast the player's layout
 * params, so they must be FrameLayout.LayoutParams. Move uses the offset recorded at down, and up
 * compares against the down point, so the three events must arrive in that order.
 */
package video.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;

/**
 * 拖动播放器位置的触摸监听
 */
public class DragTouchListener implements View.OnTouchListener {
    public int maxLeft;//最大左边距
    public int maxTop;//最大上边距
    public int downX;
    public int downY;
    /**
     * Distance from the finger to the player's margins at touch-down, kept so the view does not
     * jump under the finger while dragging.
     */
    public int offsetX;
    public int offsetY;

    public ABSBaseVideoPlayer player;

    public DragTouchListener(ABSBaseVideoPlayer player, int maxLeft, int maxTop) {
        this.maxLeft = maxLeft;
        this.maxTop = maxTop;

        this.player = player;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) player.getLayoutParams();
                // Example: a finger down at rawX 300 with leftMargin 100 gives offsetX 200; moving
                // to rawX 350 then sets leftMargin 150.
                offsetX = rawX - lp.leftMargin;
                offsetY = rawY - lp.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:

                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) player.getLayoutParams();
                lp2.leftMargin = rawX - offsetX;
                lp2.topMargin = rawY - offsetY;
                // The upper bounds are clamped first and the lower bounds last, so 0 wins if
                // maxLeft or maxTop is negative.
                if (lp2.leftMargin >= maxLeft) {
                    lp2.leftMargin = maxLeft;
                }
                if (lp2.topMargin >= maxTop) {
                    lp2.topMargin = maxTop;
                }

                if (lp2.leftMargin <= 0) {
                    lp2.leftMargin = 0;
                }
                if (lp2.topMargin <= 0){
                    lp2.topMargin = 0;
                }

                player.setLayoutParams(lp2);
                break;
            case MotionEvent.ACTION_UP:
                // 移动不足 5 像素时不消费事件，视为点击
                if (Math.abs(downY - rawY) < 5
                &&  Math.abs(downX - rawX) < 5) {
                    return false;
                }
                return true;
        }

        // Down and move also end here with false, so only a completed drag is reported as
        // consumed.
        return false;
    }
}
