/*
 * Routes TextSelectHelper callbacks to a TopicReplyAdapter. A shown uid goes to handleUserClick, a
 * selected url opens through ChapterDialogs with the adapter's context, and a hidden topic id goes
 * to handleTopicClick.
 */
package app.group.listener2;

import app.common.util.TextSelectHelper.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

public class MessageCallback implements MessageCallbackInterface {
    public final TopicReplyAdapter target;

    public MessageCallback(TopicReplyAdapter target) {
        this.target = target;
    }

    @Override
    public void onTextShow(String uid) {
        target.handleUserClick(uid);
    }

    @Override
    public void onTextSelected(String url) {
        ChapterDialogs.showUrl(target.context, url);
    }

    @Override
    public void onTextHide(String topicId) {
        target.handleTopicClick(topicId);
    }
}
