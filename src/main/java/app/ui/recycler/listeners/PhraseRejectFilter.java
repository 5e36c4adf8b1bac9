/*
 * Replaces any inserted text with an empty string, so the phrase row's edit box stays empty
 * whatever is typed or pasted; the delegate field is not read here.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public class PhraseRejectFilter implements InputFilter{
    public final PhraseTagDelegate delegate;

    public PhraseRejectFilter(PhraseTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Discard every typed character
        return "";
    }
}
