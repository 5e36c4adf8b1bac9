/*
 * Touch listener for a chat view that tells a tap apart from other gestures and decides whether
 * the touch is consumed. On press and on release it stores the time and coordinates in the
 * ChatPresenter through its static setters. On release it compares the two sets of values to
 * detect a tap. The activity's window mode then decides the return value.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class ChatTouchListener implements View.OnTouchListener {
    public final ChatPresenter fragment;

    public ChatTouchListener(ChatPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CourseChatActivity activity = (CourseChatActivity) fragment.getActivity();

        int action = event.getAction();
        switch (action){
            case    MotionEvent.ACTION_DOWN:
                ChatPresenter.setDownTime(fragment, (int)System.currentTimeMillis());
                ChatPresenter.setDownX(fragment, (int) event.getX());
                ChatPresenter.setDownY(fragment, (int) event.getY());
                break;
            case    MotionEvent.ACTION_UP:
                ChatPresenter.setUpTime(fragment, (int)System.currentTimeMillis());
                ChatPresenter.setUpX(fragment, (int) event.getX());
                ChatPresenter.setUpY(fragment, (int) event.getY());

                int xOffset = Math.abs(ChatPresenter.getUpX(fragment) - ChatPresenter.getDownX(fragment));
                int yOffset = Math.abs(ChatPresenter.getUpY(fragment) - ChatPresenter.getDownY(fragment));

                // Example: a press at 1000 ms at (10,10) and a release at 1150 ms at (13,12) give
                // 150 ms, 3 px and 2 px, so onChatClick runs. A 6 px move or a 200 ms hold does
                // not count as a tap.
                long timeOffset = ChatPresenter.getUpTime(fragment) - ChatPresenter.getDownTime(fragment);
                //点击时间差小于200ms，位移小于5像素时视为点击
                if(timeOffset < 200 && xOffset < 5&&yOffset < 5){
                    activity.onChatClick();
                }
                break;
        }

        //通过切换小窗口状态，控制触屏事件是否被拦截
        if(activity.getWindowMode() == 1){
            //小窗口状态
            ChatPresenter.getClickView(fragment).setSmallWindow(activity.getWindowMode());
            // Returning true consumes the event, so the view's own touch handling is skipped. In
            // the full-screen branch false lets it continue.
            return true;
        }else{
            //全屏状态
            ChatPresenter.getClickView(fragment).setSmallWindow(0);
            ChatPresenter.onFullScreenTouch(fragment);
            return false;
        }
    }
}
