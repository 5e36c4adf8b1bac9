/*
 * Applies a picked time to the selected voice note item, but only if the time fits between its
 * neighbouring dividers. It scans the voice note list backwards and forwards from the selected
 * position for the nearest DIVIDER items and uses their start times as bounds. Outside the bounds,
 * a toast says the time cannot be earlier than the previous timestamp or later than the next one.
 * Otherwise the formatted time is stored and that row is refreshed.
 */
package app.garvotor.listeners;

import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.Date;

import app.picker.view.listener.TimePickedListener;
import app.garvotor.util.TimeUtils;

public class TimeSelectListener implements TimePickedListener {

    public final GarvoTorActivity activity;

    public TimeSelectListener(GarvoTorActivity garvoTorActivity) {
        this.activity = garvoTorActivity;
    }

    @Override
    public void onTimePicked(Date date, View v) {
        // The item at the activity's selected position is the one edited. A null item or a missing
        // start time ends the pick with no change.
        VoiceNoteItem item = GarvoTorActivity
                .getVoiceNoteList(activity).get(GarvoTorActivity.getSelectedPosition(activity));
        if (item == null || item.getStartTime() == null) {
            return;
        }

        long selectedTimeStamp = TimeUtils.toMillis(date);

        // Only DIVIDER items act as bounds. The scan starts one before the selected item, so the
        // item itself is never its own bound.
        VoiceNoteItem previousItem = null;
        int index = GarvoTorActivity.getSelectedPosition(activity) - 1;
        while (index >= 0) {
            if (GarvoTorActivity.getVoiceNoteList(activity).get(index)
                    .getFileType() == VoiceNoteItem.Type.DIVIDER) {
                previousItem = GarvoTorActivity
                        .getVoiceNoteList(activity).get(index);
                break;
            }

            index--;
        }

        VoiceNoteItem nextItem = null;
        index = GarvoTorActivity.getSelectedPosition(activity) + 1;
        while (index < GarvoTorActivity.getVoiceNoteList(activity).size()) {
            if (GarvoTorActivity.getVoiceNoteList(activity).get(index)
                    .getFileType() == VoiceNoteItem.Type.DIVIDER) {
                nextItem = GarvoTorActivity
                        .getVoiceNoteList(activity).get(index);
                break;
            }
            index++;
        }

        // With no previous divider, the lower bound is 0. With no next divider, the activity's
        // current timestamp is the upper bound.
        long previousTimeStamp = 0;
        long nextTimeStamp = TimeUtils.parseMillis(GarvoTorActivity.getCurrentTimestamp(activity));

        if (previousItem != null) {
            previousTimeStamp = TimeUtils.parseMillis(previousItem.getStartTime());
        }

        if (nextItem != null) {
            nextTimeStamp = TimeUtils.parseMillis(nextItem.getStartTime());
        }

        // Bounds are inclusive, and the lower check runs first. With dividers at 10:00 and 10:30,
        // 10:15 is accepted, 09:50 shows the first toast, and 10:40 shows the second.
        if (previousTimeStamp > selectedTimeStamp) {
            Toast.makeText(activity, "所选时间不可早于前一个时间戳", Toast.LENGTH_SHORT).show();
        } else if (nextTimeStamp < selectedTimeStamp) {
            Toast.makeText(activity, "所选时间不可晚于后一个时间戳", Toast.LENGTH_SHORT).show();
        } else {
            // The item is updated and written back at the same position, and only that row is
            // redrawn.
            item.setStartTime(TimeUtils.formatDate(date));
            GarvoTorActivity.getVoiceNoteList(activity).set(GarvoTorActivity.getSelectedPosition(activity), item);

            GarvoTorActivity.getNoteAdapter(activity)
                    .notifyItemChanged(GarvoTorActivity.getSelectedPosition(activity));
        }
    }
}
