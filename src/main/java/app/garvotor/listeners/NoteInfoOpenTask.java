/*
 * When run, opens the note supplied by the activity's note-info provider, and does nothing if the
 * provider has no note. The provider is asked at run time, not when the task is built.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

/**
 * @描述： 打开笔记信息
 */
public class NoteInfoOpenTask implements Runnable {
    public final NoteListActivity activity;

    public NoteInfoOpenTask(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NoteInfo noteInfo = NoteListActivity.getNoteInfoProvider(activity).getNoteInfo();
        if (noteInfo != null) {
            NoteListActivity.openNote(activity, noteInfo);
        }
    }
}
