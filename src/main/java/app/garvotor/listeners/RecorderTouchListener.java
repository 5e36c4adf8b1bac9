/*
 * Turns swipes on the recorder screen into marker items. Touch down records the start point,
 * starts the activity's touch timer and schedules a KeypointInsertTask 400 ms later. Moves update
 * the end point. Lifting the finger classifies the swipe by direction and, if it matches one,
 * appends a new item of that type. The start and end coordinates live on the activity and are
 * shared across the three event kinds.
 */
package app.garvotor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.UUID;

public class RecorderTouchListener implements View.OnTouchListener {
    public final GarvoTorActivity activity;

    public RecorderTouchListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GarvoTorActivity.setStartX(activity, event.getX());
                GarvoTorActivity.setStartY(activity, event.getY());
                // The end point starts equal to the start point, so a touch with no movement has
                // zero travel and adds nothing.
                GarvoTorActivity.setEndX(activity, event.getX());
                GarvoTorActivity.setEndY(activity, event.getY());
                GarvoTorActivity.startTouchTimer(activity);
                GarvoTorActivity.getTouchHandler(activity).postDelayed(new KeypointInsertTask(this), 400);
                break;
            case MotionEvent.ACTION_MOVE:
                GarvoTorActivity.setEndX(activity, event.getX());
                GarvoTorActivity.setEndY(activity, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                VoiceNoteItem item = new VoiceNoteItem();
                item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                // The checks run in this order. A rightward swipe longer than 25 px whose
                // horizontal travel exceeds its vertical travel is UNFAVOUR; the same swipe
                // leftward is FAVOUR. Otherwise, downward travel above 25 px is TASK and upward
                // travel is DOUBT. For example, start (100,200) and end (160,220) give dx 60 and
                // dy 20, which is UNFAVOUR. A dx of 10 with dy -40 gives DOUBT. A dx of 30 with dy
                // 30 fails the horizontal tests and gives TASK.
                if (GarvoTorActivity.getEndX(activity) - GarvoTorActivity.getStartX(activity) > 0.0 && Math.abs(GarvoTorActivity.getEndX(activity) - GarvoTorActivity.getStartX(activity)) > 25 && Math.abs(GarvoTorActivity.getEndX(activity) - GarvoTorActivity.getStartX(activity)) > Math.abs(GarvoTorActivity.getEndY(activity) - GarvoTorActivity.getStartY(activity))) {
                    item.setFileType(VoiceNoteItem.Type.UNFAVOUR);
                } else if (GarvoTorActivity.getEndX(activity) - GarvoTorActivity.getStartX(activity) < 0.0 && Math.abs(GarvoTorActivity.getEndX(activity) - GarvoTorActivity.getStartX(activity)) > 25 && Math.abs(GarvoTorActivity.getEndX(activity) - GarvoTorActivity.getStartX(activity)) > Math.abs(GarvoTorActivity.getEndY(activity) - GarvoTorActivity.getStartY(activity))) {
                    item.setFileType(VoiceNoteItem.Type.FAVOUR);
                } else if (GarvoTorActivity.getEndY(activity) - GarvoTorActivity.getStartY(activity) > 0.0 && Math.abs(GarvoTorActivity.getEndY(activity) - GarvoTorActivity.getStartY(activity)) > 25) {
                    item.setFileType(VoiceNoteItem.Type.TASK);
                } else if (GarvoTorActivity.getEndY(activity) - GarvoTorActivity.getStartY(activity) < 0.0 && Math.abs(GarvoTorActivity.getEndY(activity) - GarvoTorActivity.getStartY(activity)) > 25) {
                    item.setFileType(VoiceNoteItem.Type.DOUBT);
                }
                // A null type means the gesture matched no direction, so no item is added.
                if (item.getFileType() != null) {
                    // The new item is inserted at an index equal to the current list size, which
                    // puts it at the end, under the activity's current insert parent id.
                    GarvoTorActivity.addVoiceNoteItem(activity, VoiceNoteItem.Type.DIVIDER, item, GarvoTorActivity.getInsertParentId(activity), true, GarvoTorActivity.getVoiceNoteItems(activity).size());
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the rest of each
        // gesture.
        return true;
    }
}
