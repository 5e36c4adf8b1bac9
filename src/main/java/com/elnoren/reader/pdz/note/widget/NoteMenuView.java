/*
 * Menu shown over a selected note. show() stores the target and swaps between two child panels:
 * the tag editor for sticky notes and the colour, line-size and delete panel for other notes.
 * hide() writes an edited tag back through the shared action listener before clearing the target.
 * Both panels report through the same actionListener, which is built with this view, and
 * getNoteEditor exposes the current target to code holding only the view. The menu starts hidden
 * until show is called.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.note.core.StrokeTarget;
import app.note.listener2.NoteMenuViewListener;
import app.note.shape.StickyNote;

import com.elnoren.reader.R;

/**
 * 标注菜单：便签显示标签编辑，其他标注显示颜色、线宽和删除
 */
public class NoteMenuView extends FrameLayout {

    public interface NoteMenuActionListener {
        void onColorChanged(int newColor);

        void onLineSizeChanged(int newLineSize);

        void onDelete();

        void onContentChanged(String newContent);
    }

    /**
     * Set by show and cleared by hide; the listener works on whatever note is held here.
     */
    public StrokeTarget noteEditor;
    public NoteMenuContentView contentView;
    public NoteMenuTagView tagView;
    /**
     * Created during field initialisation, before the constructor body runs, so it already exists
     * when it is handed to both child panels.
     */
    public NoteMenuActionListener actionListener = new NoteMenuViewListener(this);

    public NoteMenuView(Context context) {
        super(context);
        contentView = new NoteMenuContentView(context, R.layout.lib_reader_pdz_view_book_note_menu);
        contentView.setOnNoteMenuActionListener(actionListener);
        tagView = new NoteMenuTagView(context);
        tagView.setOnNoteMenuActionListener(actionListener);
        addView(contentView);
        addView(tagView);
        setVisibility(GONE);
    }

    /**
     * Shows the menu for the given note: the tag editor for a sticky note, the style menu else.
     */
    public void show(StrokeTarget target) {
        noteEditor = target;
        if (target instanceof StickyNote) {
            tagView.setContent(target.getContent());
            tagView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        } else {
            tagView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides the menu; a changed tag text is saved to the note first.
     */
    public void hide() {
        // Only while the tag editor is showing is there typed text to compare; the keyboard is
        // dismissed before the text is read.
        if (noteEditor != null && tagView.getVisibility() == VISIBLE) {
            tagView.dismissKeyboard();
            String content = tagView.getContent();
            // An unchanged tag is not reported, so closing the menu without typing causes no
            // content update.
            if (!content.equals(noteEditor.getContent())) {
                actionListener.onContentChanged(content);
            }
        }
        // Cleared only after the save check, because that check reads the old target's content.
        noteEditor = null;
        setVisibility(GONE);
    }

    public static StrokeTarget getNoteEditor(NoteMenuView view) {
        return view.noteEditor;
    }
}
