/*
 * Touch listener for the topic creation screen that checks whether the activity is editing but
 * never consumes the event, always returning false so the view's normal touch handling still runs.
 */
package app.group.listener2;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicTouchListener implements View.OnTouchListener {

    private final CreateTopicActivity activity;

    public CreateTopicTouchListener(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!CreateTopicActivity.isEditing(activity)) {

        }
        return false;
    }
}
