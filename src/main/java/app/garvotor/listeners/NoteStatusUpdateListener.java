/*
 * Mirrors recording events onto NoteListActivity's note list, refreshing the adapter after each
 * change. A saved file sets the matching note's statu to 3, a name change sets it to 4, and each
 * saved segment can raise the note's combine percent. An index map from note id to list position
 * lets segment updates skip the linear search once a note's position is cached.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.ui.listener.RecordStateListener;

/**
 * 更新录音状态
 */
public class NoteStatusUpdateListener implements RecordStateListener {
    public final NoteListActivity activity;

    public NoteStatusUpdateListener(NoteListActivity act) {
        this.activity = act;
    }

    /**
     * Start and cancel events leave the list untouched.
     */
    @Override
    public void onStart() {
    }

    /**
     * 将对应笔记的状态置为3
     *
     * @param noteId
     */
    @Override
    public void onFileSaved(String noteId) {
        // 更新状态
        for (int i = 0; i < NoteListActivity.getNotes(activity).size(); i++) {
            NoteInfo note = NoteListActivity.getNotes(activity).get(i);
            // Notes are matched by id with equals; the break means only the first match is
            // changed.
            if (note.getNoteId().equals(noteId)) {
                note = NoteListActivity.getNotes(activity).get(i);
                note.setStatu(3);
                NoteListActivity.getIndexMap(activity).remove(i);
                NoteListActivity.getNotes(activity).set(i, note);
                // All rows are redrawn after a status change, not just the matching one.
                NoteListActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新合并进度
     *
     * @param noteId
     * @param segmentId
     */
    @Override
    public void onSegmentSaved(String noteId, int segmentId) {
        // The cached index is used only when the map has this id. Otherwise the list is scanned by
        // id and the position is stored for later segments.
        if (!NoteListActivity.getIndexMap(activity).containsKey(noteId)) {
            // 查找笔记，更新索引
            for (int i = 0; i < NoteListActivity.getNotes(activity).size(); i++) {
                NoteInfo note = NoteListActivity.getNotes(activity).get(i);
                if (note.getNoteId().equals(noteId)) {
                    note = NoteListActivity.getNotes(activity).get(i);
                    // The percent only grows: a segmentId at or below the current value is
                    // ignored. For example, current 5 with segmentId 3 stays 5, and neither the
                    // cache nor the row is touched.
                    if (note.getCombinePercent() < segmentId) {
                        note.setCombinePercent(segmentId);
                        NoteListActivity.getNotes(activity).set(i, note);
                        // The position is cached only after a real increase, so a note whose
                        // reported segment was not higher is searched for again next time.
                        NoteListActivity.getIndexMap(activity).put(noteId, i);
                        NoteListActivity.getAdapter(activity).notifyItemChanged(i);
                    }
                    // The loop stops at the first id match even when no update was made.
                    break;
                }
            }
        } else {
            // A cached position is used only after a bounds check and a re-check of the id stored
            // at that position.
            int index = NoteListActivity.getIndexMap(activity).get(noteId);
            // With an out-of-range index the event is dropped without rescanning.
            if (index < NoteListActivity.getNotes(activity).size()) {
                NoteInfo note = NoteListActivity.getNotes(activity).get(index);
                // If the note at the cached position has another id, the update is skipped rather
                // than redirected.
                if (note.getCombinePercent() < segmentId &&
                        note.getNoteId().equals(noteId)) {
                    note.setCombinePercent(segmentId);
                    NoteListActivity.getNotes(activity).set(index, note);
                    // Only this one row is refreshed here, unlike the status updates, which redraw
                    // every row.
                    NoteListActivity.getAdapter(activity).notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * 将对应笔记的状态置为4
     *
     * @param name
     * @param noteId
     */
    @Override
    public void onNameChanged(String name, String noteId) {
        // 更新状态
        for (int i = 0; i < NoteListActivity.getNotes(activity).size(); i++) {
            NoteInfo note = NoteListActivity.getNotes(activity).get(i);
            if (note.getNoteId().equals(noteId)) {
                note = NoteListActivity.getNotes(activity).get(i);
                // Uses the same lookup as onFileSaved, but sets statu to 4.
                note.setStatu(4);
                NoteListActivity.getIndexMap(activity).remove(i);
                NoteListActivity.getNotes(activity).set(i, note);
                NoteListActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
