/*
 * Touch listener that calls the fragment's chat bar update on every finger-down and ignores all
 * other actions.
 */
package app.live.ui;

import android.view.MotionEvent;
import android.view.View;

// 触摸事件监听器，按下时通知所属 fragment
public class ReplayTouchListener implements View.OnTouchListener {
    private final LiveCximFragment fragment;

    public ReplayTouchListener(LiveCximFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LiveCximFragment.callUpdateChatBar(fragment);
        }
        // 不消费触摸事件
        return false;
    }
}
