/*
 * Input filter for rows bound by a FileNoteDelegate. It drops every insertion by returning empty
 * replacement text, while deletions still apply.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public class ImageBlockFilter implements InputFilter {

    public final FileNoteDelegate adapter;

    public ImageBlockFilter(FileNoteDelegate adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return "";
    }
}
