/*
 * Restores a note in two steps on whatever thread runs it. First it reloads the VoiceNoteItem
 * array that SaveNotesTask serialized to <temp dir><noteId>.tmp, replacing the presenter's items
 * and signalling onPrepared. It then asks the presenter's API for the note detail and hands the
 * reply to RestoreCallback, which rebuilds the recorder connection.
 */
package app.recorder.editor;

import android.util.Log;

import com.selnevio.garvotor.entity.VoiceNoteItem;

import app.storage.recording.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 恢复数据
public class RestoreNotesTask implements Runnable {
    public final boolean local;
    public final GarvoTorPresenter editor;
    public final PlayerRepository.PlayerCallback listener;
    public final WeakReference activityRef;

    public RestoreNotesTask(GarvoTorPresenter editor, PlayerRepository.PlayerCallback listener, boolean local, WeakReference activityRef) {
        this.editor = editor;
        this.listener = listener;
        this.local = local;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        String path = StoragePaths.getTempDir() + GarvoTorPresenter.getNoteId(editor) + ".tmp";
        File restoreFile = new File(path);
        if (restoreFile.exists()) {
            Log.i("GarvoTorActivity", "restoreFile.exists");
            // Missing, unreadable or unknown-class data is only printed. The items stay as they
            // were, because clearing happens after a successful read, and the detail fetch below
            // still runs.
            try {
                // 使用ObjectInputStream从指定文档读取数据，恢复成对象
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(restoreFile));
                // The cast needs the file to hold a VoiceNoteItem[] as SaveNotesTask writes it;
                // any other stored type throws ClassCastException.
                VoiceNoteItem[] data = (VoiceNoteItem[]) ois.readObject();
                if (data != null) {
                    GarvoTorPresenter.getItems(editor).clear();
                    List<VoiceNoteItem> items = Arrays.asList(data);
                    // Arrays.asList only wraps the array; addAll copies its elements into the
                    // presenter's own list.
                    GarvoTorPresenter.getItems(editor).addAll(items);
                    listener.onPrepared();
                }
                ois.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        final Map<String, Object> map = new HashMap<>();
        map.put("noteId", GarvoTorPresenter.getNoteId(editor));
        map.put("local", local);
        GarvoTorPresenter.getApi(editor).fetchNoteDetail(map, new RestoreCallback(this));
    }
}
