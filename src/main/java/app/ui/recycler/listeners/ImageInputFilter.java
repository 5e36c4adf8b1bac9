/*
 * Keeps an image row's edit field free of typed text: filter answers each insertion with an empty
 * replacement, and the host reference is only stored.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public class ImageInputFilter implements InputFilter {

    public final ImageNoteItemType host;

    public ImageInputFilter(ImageNoteItemType host) {
        this.host = host;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Rejects every typed character so the field stays empty
        return "";
    }
}
