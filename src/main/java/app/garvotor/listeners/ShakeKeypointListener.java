/*
 * Adds a keypoint marker to the recording's note items each time the device is shaken. The
 * screen's shake handler runs first. A new KEYPOINT item with a hyphen-free UUID id is then passed
 * to addNoteItem as a DIVIDER, together with the current record time and the current count of note
 * items.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.UUID;

import app.core.util.ShakeDetector;

public class ShakeKeypointListener implements ShakeDetector.OnShakeListener {

    public final GarvoTorActivity activity;

    public ShakeKeypointListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        GarvoTorActivity.getShakeHandler(activity).handleShake();
        VoiceNoteItem item = new VoiceNoteItem();
        item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        item.setFileType(VoiceNoteItem.Type.KEYPOINT);
        GarvoTorActivity.addNoteItem(activity, VoiceNoteItem.Type.DIVIDER, item, GarvoTorActivity.getRecordTime(activity), true, GarvoTorActivity.getNoteItems(activity).size());
    }
}
