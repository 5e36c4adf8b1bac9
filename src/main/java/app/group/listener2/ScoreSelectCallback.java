/*
 * Applies the outcome of a score submission for one topic reply. On success the new score item
 * replaces the reply's score, keeping the previous score's range when there was one, and the topic
 * detail adapter is refreshed and the message shown; on error only the message is shown.
 */
package app.group.listener2;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.bean.ScoreItem;

import app.common.util.ToastUtils2;
import app.group.reply.ScoreSubmitter;

public class ScoreSelectCallback implements ScoreSubmitter.ScoreListener {
    public final TopicDetailFragment fragment;
    public final TopicReply reply;

    public ScoreSelectCallback(TopicDetailFragment fragment, TopicReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onScore(ScoreItem scoreItem, String msg) {
        // A null score item leaves the reply and the list untouched and shows no message.
        if (scoreItem != null) {
            if (reply.getScore() != null)
                scoreItem.setScoreRange(reply.getScore().getScoreRange());
            reply.setScore(scoreItem);
            TopicDetailFragment.getAdapter(fragment).notifyDataSetChanged();
            ToastUtils2.showText(TopicDetailFragment.getHostActivity(fragment), msg);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.showText(TopicDetailFragment.getHostActivity(fragment), msg);
    }

    @Override
    public void onComplete() {
    }
}
