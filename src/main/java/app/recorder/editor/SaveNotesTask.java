/*
 * Takes a snapshot of the presenter's items as an array and writes it with Java serialization to
 * <temp dir><noteId>.tmp, the file RestoreNotesTask reads back. The write holds the presenter's
 * lock, so two saves cannot interleave. An existing file is deleted first, and I/O errors are only
 * printed.
 */
package app.recorder.editor;

import app.storage.recording.StoragePaths;

import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

// 保存数据
public class SaveNotesTask implements Runnable {
    public final GarvoTorPresenter editor;

    public SaveNotesTask(GarvoTorPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        synchronized (GarvoTorPresenter.getLock(editor)) {
            String path = StoragePaths.getTempDir() + GarvoTorPresenter.getNoteId(editor) + ".tmp";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                VoiceNoteItem[] data = new VoiceNoteItem[GarvoTorPresenter.getItems(editor).size()];
                GarvoTorPresenter.getItems(editor).toArray(data);
                // Every item must be Serializable; otherwise writeObject throws
                // NotSerializableException, which is caught as IOException.
                oos.writeObject(data);
                oos.flush();
                oos.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
