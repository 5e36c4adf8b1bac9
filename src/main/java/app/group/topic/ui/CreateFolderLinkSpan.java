/*
 * Clickable span that hands taps to the fragment's openCreateFolder and draws as blue text without
 * an underline.
 */
package app.group.topic.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "new folder" link shown when the move list has no folders; a tap opens folder creation.
 */
public class CreateFolderLinkSpan extends ClickableSpan {
    public final TopicFolderMoveFragment fragment;

    public CreateFolderLinkSpan(TopicFolderMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        TopicFolderMoveFragment.openCreateFolder(fragment);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first to apply the default link style; then the underline is removed and the
        // color replaced.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#0099FF"));
    }
}
