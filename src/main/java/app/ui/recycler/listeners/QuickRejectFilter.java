/*
 * Replaces any inserted text with an empty string, keeping the quick-tag edit box empty whatever
 * is typed or pasted; the delegate field is not read here.
 */
package app.ui.recycler.listeners;

import android.text.InputFilter;
import android.text.Spanned;

public class QuickRejectFilter implements InputFilter{
    public final QuickTagDelegate delegate;

    public QuickRejectFilter(QuickTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Discard every typed character
        return "";
    }
}
