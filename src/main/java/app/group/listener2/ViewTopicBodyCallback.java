/*
 * Routes rich-text events in a topic body back to ViewTopicBody. Links and copied text go to its
 * own methods, and chapter taps open a chapter dialog.
 */
package app.group.listener2;

import app.common.util.RichTextHelper;
import app.readsubject.ChapterDialogs;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class ViewTopicBodyCallback implements RichTextHelper.MessageCallbackInterface {

    public final ViewTopicBody body;

    public ViewTopicBodyCallback(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onLinkClick(String url) {
        body.openLink(url);
    }

    @Override
    public void onChapterClick(String chapterId) {
        // The dialog is built with the body's context, not with an activity passed in here.
        ChapterDialogs.showChapterDialog(ViewTopicBody.getContext(body), chapterId);
    }

    @Override
    public void onTextCopy(String text) {
        body.copyText(text);
    }
}
