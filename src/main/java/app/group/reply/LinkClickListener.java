/*
 * Callback for links in a sub reply's text: only a long press acts, opening the chapter dialog for
 * the URL with the owning adapter's context.
 */
package app.group.reply;

import app.common.util.link.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

/**
 * Links in a sub reply's text: a tap opens the link's dialog.
 */
public class LinkClickListener implements MessageCallbackInterface {
    public final TopicSubReplyAdapter owner;

    public LinkClickListener(TopicSubReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClickText(String url) {
        ChapterDialogs.show(owner.context, url);
    }

    /**
     * Taps and releases are ignored.
     */
    @Override
    public void onTextTap(String url) {
    }

    @Override
    public void onTextRelease(String tag) {
    }
}
