/*
 * Applies colour, line size, content and delete actions from the note menu to the note editor the
 * menu view currently holds. Each edit sets the new value, then calls refresh, then calls submit.
 */
package app.note.listener2;

import app.note.ui2.NoteColor;
import com.elnoren.reader.pdz.note.widget.NoteMenuView;

public class NoteMenuViewListener implements NoteMenuView.NoteMenuActionListener {
	public final NoteMenuView menuView;
	
	public NoteMenuViewListener(NoteMenuView view) {
		menuView = view;
	}
	
	/**
	 * If no editor is attached, the change is dropped silently. The editor is fetched again on
	 * every call rather than kept in a field.
	 */
	@Override public void onColorChanged(int newColor) {
		if (NoteMenuView.getNoteEditor(menuView) != null) {
			NoteMenuView.getNoteEditor(menuView).setColor(new NoteColor(newColor));
			NoteMenuView.getNoteEditor(menuView).refresh();
			NoteMenuView.getNoteEditor(menuView).submit();
		}
	}
	
	@Override public void onLineSizeChanged(int newLineSize) {
		if (NoteMenuView.getNoteEditor(menuView) != null) {
			NoteMenuView.getNoteEditor(menuView).setSize(newLineSize);
			NoteMenuView.getNoteEditor(menuView).refresh();
			NoteMenuView.getNoteEditor(menuView).submit();
		}
	}
	
	/**
	 * The menu is hidden in both cases, even when there is no editor to delete from.
	 */
	@Override public void onDelete() {
		if (NoteMenuView.getNoteEditor(menuView) != null) {
			NoteMenuView.getNoteEditor(menuView).delete();
		}
		menuView.hide();
	}
	
	@Override public void onContentChanged(String newContent) {
		if (NoteMenuView.getNoteEditor(menuView) != null) {
			NoteMenuView.getNoteEditor(menuView).setContent(newContent);
			NoteMenuView.getNoteEditor(menuView).refresh();
			NoteMenuView.getNoteEditor(menuView).submit();
		}
	}
}
