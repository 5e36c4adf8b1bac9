/*
 * Opens the note list: execute launches an intent targeting NoteListFragment with an empty extras
 * bundle through the base handler's startActivity2.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.readsubject.TargetNames;
import app.note.detail.NoteListFragment;

import com.fanzhou.ui.WebClient;

/**
 * 打开我的笔记列表
 *
 */
@TargetNames(name = "CLIENT_OPEN_MY_NOTE_LIST")
public class MyNoteListHandler extends BaseHandler {

    public MyNoteListHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * The json argument is never read, so every payload, null included, leads to the same launch.
     */
    private void openNoteList(String json) {
        Intent intent = new Intent(activity, NoteListFragment.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity2(intent);
    }

    @Override
    public void execute(String json) {
        openNoteList(json);
    }

}
