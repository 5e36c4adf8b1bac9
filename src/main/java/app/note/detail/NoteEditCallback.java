/*
 * Menu callbacks for the note edit panel. onActionOne saves the panel note, also uploads the
 * original note when isDbFlag is true, and then exits the editor. onActionTwo marks the panel note
 * with edit status 5, sets RESULT_OK on the main activity, and submits and exits. onCancel does
 * nothing.
 */
package app.note.detail;

import android.app.Activity;

/**
 * 笔记编辑界面的编辑回调类
 */
public class NoteEditCallback implements NoteMenuPopup.MenuActionListener {
    public NoteEditCallback(NoteEditFragment noteEditFragment) {
        this.host = noteEditFragment;
    }

    public final NoteEditFragment host;

    @Override
    public void onActionOne() {
        // Both branches save the panel note before anything else. The upload uses getOriginalNote
        // rather than the panel note, and it runs before the editor is exited.
        if (NoteEditFragment.isDbFlag(host)) {
            // 保存笔记
            NoteEditFragment.getNoteService(host).saveNote(NoteEditFragment.getNoteForPanel(host));
            // 上传笔记
            NoteEditFragment.getNoteService(host).uploadNote(NoteEditFragment.getOriginalNote(host));
            // 退出编辑
            NoteEditFragment.exitEditor(host);
        } else {
            // 保存笔记
            NoteEditFragment.getNoteService(host).saveNote(NoteEditFragment.getNoteForPanel(host));
            // 退出编辑
            NoteEditFragment.exitEditor(host);
        }
    }

    @Override
    public void onActionTwo() {
        NoteEditFragment.getNoteForPanel(host).setEditStatus(5);
        NoteEditFragment.getMainActivity(host).setResult(Activity.RESULT_OK);
        NoteEditFragment.submitAndExitFromPanel(host);
    }

    @Override
    public void onCancel() {

    }
}
