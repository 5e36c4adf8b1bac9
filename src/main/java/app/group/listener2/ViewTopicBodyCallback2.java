/*
 * Routes the text parser's callbacks for a topic body. Topic and link taps go to the body's own
 * open methods, while a mention is shown in a chapter dialog built from the body's activity
 * context and the mention text.
 */
package app.group.listener2;

import app.readsubject.ChapterDialogs;

import com.elnoren.mobile.group.ui.ViewTopicBody;

import app.common.util.text.MessageCallbackInterface;

public class ViewTopicBodyCallback2 implements MessageCallbackInterface {
    public final ViewTopicBody body;

    public ViewTopicBodyCallback2(ViewTopicBody viewTopicBody) {
        this.body = viewTopicBody;
    }

    @Override // app.common.util.text.MessageCallbackInterface
    public void onTopic(String currType) {
        this.body.openTopic(currType);
    }

    @Override // app.common.util.text.MessageCallbackInterface
    public void onLink(String url) {
        this.body.openLink(url);
    }

    @Override // app.common.util.text.MessageCallbackInterface
    public void onMention(String mention) {
        ChapterDialogs.show(ViewTopicBody.getActivityContext(this.body), mention);
    }
}
