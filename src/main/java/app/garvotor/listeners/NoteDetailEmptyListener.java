/*
 * Keyboard watcher callback for the note detail screen that ignores both the shown and hidden
 * events, at any keyboard height.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NoteDetailActivity;

import app.garvotor.utils.KeyboardWatcher;

/**
 * 笔记详情页空实现监听。
 */
public class NoteDetailEmptyListener implements KeyboardWatcher.KeyboardStateCallback {

    public final NoteDetailActivity activity;

    public NoteDetailEmptyListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {

    }
}
