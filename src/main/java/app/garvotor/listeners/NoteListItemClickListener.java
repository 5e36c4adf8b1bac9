/*
 * Routes a tap on a row of the note list. While a recording is in progress, the tap toggles the
 * row's selection in the list activity. Otherwise it opens the tapped note: notes of type "2" go
 * to the player screen and all others go to the detail screen. The row position comes from the
 * view's tag and indexes the activity's notes list.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import note.editor.adapter.NoteAdapter;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.RecorderService;

/**
 * @description: 笔记列表中点击事件
 */
public class NoteListItemClickListener implements NoteAdapter.NoteCallback {
    public final NoteListActivity activity;
    public NoteListItemClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
        // The click is handled whether or not a network is available.
        {
            // The adapter must have stored the row position as an Integer tag; any other tag type
            // throws ClassCastException, and a null tag throws on unboxing.
            int position = (Integer) v.getTag();
            // Selection mode depends only on the service's static recording flag, not on anything
            // held by the activity.
            if (RecorderService.isRecording) {
                activity.toggleSelection(position);
            }
            // 点击笔记条目跳转到详细页面
            else {
                NoteInfo note = activity.getNotes().get(position);
                // Only the exact string "2" opens the player; a null or any other type falls to
                // the detail page, because equals is called on the literal.
                if ("2".equals(note.getNoteType())) {
                    // 跳转到播放页面
                    Intent intent = new Intent(activity, PlayerActivity.class);
                    intent.putExtra("noteId", note.getNoteId());
                    // True when any one of three holds: the id starts with "voice_", the note is
                    // synced, or its status is not 2. Example: id "n1", not synced, status 2 gives
                    // false; the same note with status 5 gives true.
                    intent.putExtra("local", note.getNoteId().startsWith("voice_") || note.isSynced() || note.getStatu() != 2);//传入本地参数
                    intent.putExtra("title", note.getTitle());
                    intent.putExtra("writer", note.getUserId());

                    // Status 5 also flags the note as erroneous for the player; the detail page
                    // never receives this extra.
                    if (note.getStatu() == 5) {
                        // 出错笔记
                        intent.putExtra("hasError", true);
                    }
                    activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
                }
                else {
                    // 跳转到笔记详情页面
                    Intent intent = new Intent(activity, NoteDetailActivity.class);
                    intent.putExtra("noteId", note.getNoteId());
                    intent.putExtra("local", note.getNoteId().startsWith("voice_") || note.isSynced() || note.getStatu() != 2);//传入本地参数
                    intent.putExtra("title", note.getTitle());
                    intent.putExtra("writer", note.getUserId());
                    // Both branches use the player's request code, so the list activity's result
                    // handling sees one code whichever screen was opened.
                    activity.startActivityForResult(intent, PlayerActivity.REQUEST_CODE);
                }
            }
        }
    }
}
