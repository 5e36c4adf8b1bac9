/*
 * Wraps one EditText as a text block of a note's content list, keeping the block's NoteText and
 * its position in the content. Typing reports the whole new text with that position to the
 * text-change listener. Taps and long presses report the NoteText and position to the item
 * listener. Text written by code (setNoteText, requestEditFocusWithText) is set while settingText
 * is raised, so only user edits reach the text-change listener. Each event reads position and the
 * listeners when it fires, so the owner must set them before the block is used and again when it
 * is reused.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.note.DynamicDataActionListener;
import app.note.listener.ContentTextCopyTask;
import app.note.listener.ContentTextRunnable;

import com.elnoren.mobile.note.NoteText;

/**
 * 笔记内容中的一段文字：编辑模式下可输入，文字改动时告诉监听者它在内容中的位置
 */
public class ContentTextViewNew extends FrameLayout {
    public Context context;
    public EditText editText;
    public NoteText noteText;
    public int position;
    public boolean editMode;
    public boolean settingText;
    /**
     * Item listener for taps and long presses; both handlers skip it while it is null.
     */
    public DynamicDataActionListener listener;
    public OnTextContentChangedListener textChangedListener;

    public ContentTextViewNew(Context context) {
        this(context, null);
    }

    public ContentTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        editText = new EditText(context);
        // Drops the EditText's default background, so the block has no input underline or box.
        editText.setBackgroundDrawable(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // settingText is true only around this class's own setText calls; EditText calls
                // afterTextChanged synchronously inside setText, so the flag keeps those loads
                // from being reported as edits.
                if (!settingText && textChangedListener != null) {
                    textChangedListener.onTextChanged(s.toString(), position);
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextClick(noteText, position);
                }
            }
        });
        editText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTextLongClick(noteText, position);
                }
                // Returning false leaves the long press unconsumed, so the EditText's own
                // long-press handling still runs after the listener.
                return false;
            }
        });
    }

    public static Context getHostContext(ContentTextViewNew view) {
        return view.context;
    }

    /**
     * This is the index sent with every event; a reused row must be given its new index or it
     * reports the old one.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Outside edit mode the text can be read and selected but not typed into. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        editText.setFocusable(editMode);
        editText.setFocusableInTouchMode(editMode);
        editText.setCursorVisible(editMode);
        editText.setTextIsSelectable(!editMode);
    }

    public void setNoteText(NoteText noteText) {
        this.noteText = noteText;
        settingText = true;
        // noteText must not be null here, and the raised flag keeps this load from reaching the
        // text-change listener.
        editText.setText(noteText.getText());
        settingText = false;
    }

    public void setContentItemListener(DynamicDataActionListener listener) {
        this.listener = listener;
    }

    public void setOnTextContentChangedListener(OnTextContentChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * Focuses the text with the cursor at its start or its end; a replayed focus (after a rebuild
     * of the list) leaves the keyboard as it is.
     */
    public void requestEditFocus(boolean cursorFirst, boolean isReplay) {
        editText.requestFocus();
        // The cursor goes to 0 or to the end: for "abc" with cursorFirst false the selection
        // becomes 3.
        editText.setSelection(cursorFirst ? 0 : editText.getText().length());
        if (!isReplay && editMode) {
            // Posted so the task runs after the focus change has been handled; it is skipped on a
            // replay and outside edit mode.
            post(new ContentTextRunnable(this));
        }
    }

    public void requestEditFocusWithText(boolean cursorFirst, boolean isReplay, String text) {
        settingText = true;
        editText.setText(text);
        settingText = false;
        // The model is updated here because the suppressed watcher does not report this text.
        if (noteText != null) {
            noteText.setText(text);
        }
        editText.requestFocus();
        editText.setSelection(cursorFirst ? 0 : editText.getText().length());
        if (!isReplay && editMode) {
            post(new ContentTextCopyTask(this));
        }
    }

    /** Puts the cursor at the given place, kept inside the text. */
    public void setCursorPosition(int cursorPosition) {
        int length = editText.getText().length();
        // Clamped to 0..length: with 5 characters, 9 becomes 5 and -2 becomes 0, so setSelection
        // never gets an index outside the text.
        editText.setSelection(Math.max(0, Math.min(cursorPosition, length)));
    }

    public interface OnTextContentChangedListener {
        void onTextChanged(String text, int index);
    }
}
