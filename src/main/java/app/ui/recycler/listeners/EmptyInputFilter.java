/*
 * Filter that ImageNoteDelegate.bindViewHolder sets on each image row's edit field.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

// Rejects every typed character.
public class EmptyInputFilter implements InputFilter {

    public final ImageNoteDelegate owner;


    public EmptyInputFilter(ImageNoteDelegate owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // Returning "" drops any inserted text, while deletions insert nothing and so still apply.
        return "";
    }

}
