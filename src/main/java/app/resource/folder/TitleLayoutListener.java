/*
 * One-shot layout listener that shrinks and trims the fragment's title once its line count is
 * known after layout.
 */
package app.resource.folder;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

public class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OtherSubscribeFragment owner;
    public final SpannableString text;

    public TitleLayoutListener(OtherSubscribeFragment owner, SpannableString text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // A title that wraps past one line is capped at two lines, set to size 16 with an end
        // ellipsis, and given the spannable text again so the new settings apply.
        if (OtherSubscribeFragment.getTitleView(owner).getLineCount() > 1) {
            OtherSubscribeFragment.getTitleView(owner).setMaxLines(2);
            OtherSubscribeFragment.getTitleView(owner).setTextSize(16);
            OtherSubscribeFragment.getTitleView(owner).setEllipsize(TextUtils.TruncateAt.END);
            OtherSubscribeFragment.getTitleView(owner).setText(text);
        }
        // The listener removes itself on every call, including when the title fits on one line, so
        // it runs only once.
        OtherSubscribeFragment.getTitleView(owner).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
