/*
 * Forwards every text change from the rich editor to the edit activity's content-changed handler;
 * the new text itself is not passed on.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;

import jp.wasabeef.richeditor.RichEditor;

public class EditorTextChangeListener implements RichEditor.OnTextChangeListener {
    public final EditEmailActivity activity;
    
    public EditorTextChangeListener(EditEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChange(String s) {
        EditEmailActivity.onContentChanged(activity);
    }
}
