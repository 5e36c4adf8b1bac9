/*
 * Input filter that drops all text inserted into an EditText it is attached to.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public class DefaultBlockFilter implements InputFilter {


    public final DefaultNoteItemType adapter;

    public DefaultBlockFilter(DefaultNoteItemType adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning empty replacement text discards the insertion, but deletions still go through.
        return "";
    }
}
