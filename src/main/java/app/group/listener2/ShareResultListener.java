/*
 * Routes link callbacks from message content to the reply adapter. URLs and topic ids go to the
 * adapter's own open methods, while chapter ids open a chapter dialog in the adapter's context.
 */
package app.group.listener2;

import app.readsubject.ChapterDialogs;
import app.lib.util.callback.MessageCallbackInterface;

public class ShareResultListener implements MessageCallbackInterface {
    public final TopicReplyAdapter adapter;

    public ShareResultListener(TopicReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpenUrl(String url) {
        adapter.openUrl(url);
    }

    @Override
    public void onOpenChapter(String id) {
        ChapterDialogs.show(adapter.context, id);
    }

    @Override
    public void onOpenTopic(String topicId) {
        adapter.openTopic(topicId);
    }
}
