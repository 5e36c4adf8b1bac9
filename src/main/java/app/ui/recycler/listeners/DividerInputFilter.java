/*
 * Holds the owning adapter and, in filter, returns an empty replacement for whatever text would be
 * inserted, so the divider row's edit field keeps no typed content.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public class DividerInputFilter implements InputFilter {

    public final DividerNoteAdapter owner;

    public DividerInputFilter(DividerNoteAdapter adapter) {
        owner = adapter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Rejects every typed character so the field stays empty
        return "";
    }
}
