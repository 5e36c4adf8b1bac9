/*
 * Runnable that reports a failed reply upload to the reply editor activity, passing a fixed
 * failure message that asks the user to try again later.
 */
package app.group.listener2;

public class ReplyFailedRunnable implements Runnable {

    private final TopicReplyUploader owner;

    public ReplyFailedRunnable(TopicReplyUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.elnoren.mobile.group.ui.TopicReplyEditorActivity.onSendFailure(owner.activity, "抱歉，回复发表失败~~(>_<)~~，请稍后再试");
    }
}
