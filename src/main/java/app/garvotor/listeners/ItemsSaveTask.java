/*
 * Runnable that writes the recording screen's voice items to a temporary file using Java
 * serialization. All the work runs under the activity's save lock, so saves that take the same
 * lock never interleave on the file. The items are copied into an array and written as one object,
 * replacing any earlier file for the same note.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import app.storage.recording.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ItemsSaveTask implements Runnable {
    public final GarvoTorActivity activity;

    public ItemsSaveTask(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (GarvoTorActivity.getSaveLock(activity)) {
            // No separator is added here, so the temp directory string is joined directly to the
            // note id and ".tmp".
            String saveFilePath = (StoragePaths.getTempDir() + GarvoTorActivity.getNoteId(activity) + ".tmp");
            File file = new File(saveFilePath);
            if (file.exists()) {
                file.delete();
            }
            try {

                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                // Copying into a typed array makes the written object a VoiceNoteItem[], and a
                // reader must cast it back to that array type.
                VoiceNoteItem[] items = new VoiceNoteItem[GarvoTorActivity.getVoiceItems(activity).size()];
                GarvoTorActivity.getVoiceItems(activity).toArray(items);
                oos.writeObject(items);
                oos.flush();
                oos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
