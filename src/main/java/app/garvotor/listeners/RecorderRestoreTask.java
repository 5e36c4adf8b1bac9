/*
 * Prepares the editor's item list, then either loads the note from the server or starts a fresh
 * recording. If a serialized item array was saved in the temp dir under the note id, it replaces
 * the list. Without it, the list is seeded with a title item and a divider, and the note is set up
 * as new. The syncToServer flag then chooses between fetching the note details and binding the
 * recorder service for a new recording.
 */
package app.garvotor.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import app.storage.recording.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 录音恢复执行。
 */
public class RecorderRestoreTask implements Runnable {

    public final GarvoTorActivity activity;
    public final boolean syncToServer;

    public RecorderRestoreTask(GarvoTorActivity activity, boolean syncToServer) {
        this.activity = activity;
        this.syncToServer = syncToServer;
    }

    @Override
    public void run() {
        // For note id abc the restore file is the temp dir followed by abc.tmp.
        String restorePath = StoragePaths.getTempDir() + GarvoTorActivity.getNoteId(activity) + ".tmp";
        File restoreFile = new File(restorePath);
        if (restoreFile.exists()) {
            Log.i("GarvoTorActivity", "restoreFile.exists");
            // 恢复内容
            try {
                ObjectInputStream oos = new ObjectInputStream(new FileInputStream(restoreFile));
                // The file must hold a VoiceNoteItem array written with Java serialization. Any
                // read or class error is only printed, and execution continues to the sync or
                // recording step below.
                VoiceNoteItem[] items = (VoiceNoteItem[]) oos.readObject();
                if (items != null) {
                    // The list is cleared first, so restored items replace the current ones
                    // instead of being appended.
                    GarvoTorActivity.getNoteItems(activity).clear();
                    List<VoiceNoteItem> noteItems = Arrays.asList(items);
                    GarvoTorActivity.getNoteItems(activity).addAll(noteItems);
                    GarvoTorActivity.getItemAdapter(activity).notifyDataSetChanged();
                }
                oos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            VoiceNoteItem titleItem = new VoiceNoteItem();
            titleItem.setFileType(VoiceNoteItem.Type.TITLE);
            UUID uuid = UUID.randomUUID();
            titleItem.setId(uuid.toString().replaceAll("-",""));
            GarvoTorActivity.getNoteItems(activity).add(titleItem);
            // The divider carries the duration text and is inserted at the list's current size,
            // directly after the title item just added.
            GarvoTorActivity.addNoteItem(activity, VoiceNoteItem.Type.DIVIDER, null, GarvoTorActivity.getDurationText(activity), true, GarvoTorActivity.getNoteItems(activity).size());
            GarvoTorActivity.initNewNote(activity);
        }
        if (syncToServer) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("noteId", GarvoTorActivity.getNoteId(activity));
            params.put("local", GarvoTorActivity.isLocal(activity));
            // The request carries the note id and the local flag, and the fetch callback receives
            // this task.
            GarvoTorActivity.getNoteApi(activity).fetchNoteDetail(params, new NoteLoadCallback(this));
        } else {
            GarvoTorActivity.setNewNote(activity, true);
            activity.serviceConnection = activity.new RecorderConnection(true);
            // The service is started before it is bound so that it outlives the binding.
            activity.startService(new Intent(activity, RecorderService.class));
            activity.bindService(new Intent(activity, RecorderService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
