/*
 * When the note callback fires, opens the note of the mark being edited through CReader. It passes
 * the handler's session book and the fixed value 2, and the loaded title and content are not
 * passed on. The view's context must be an Activity, or the cast fails.
 */
package app.reader.epub.mark;

import android.app.Activity;
import android.view.View;

import com.elnoren.reader.CReader;

/**
 * Once the note of the mark being edited is loaded, opens it for editing.
 */
public class ContactCache implements CReader.NoteCallback {
    public final PageMarkTouchHandler handler;
    public final View view;

    public ContactCache(PageMarkTouchHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onNoteLoaded(String title, String content) {
        CReader.get().openNote((Activity) view.getContext(),
                PageMarkTouchHandler.getEpubViewModel(handler).getSession().getBook(),
                PageMarkTouchHandler.getEditingMark(handler), 2);
    }
}
