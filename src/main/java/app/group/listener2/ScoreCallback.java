/*
 * Applies a submitted score to the topic detail screen. On success it updates the adapter's
 * average, stores the new score item on the topic and on its body view, redraws the list and shows
 * the returned message. On error it only shows the message.
 */
package app.group.listener2;

import com.elnoren.mobile.group.bean.ScoreItem;

import app.common.util.ToastUtils2;
import app.group.reply.ScoreSubmitter;

public class ScoreCallback implements ScoreSubmitter.ScoreListener {

    public final TopicDetailFragment owner;

    public ScoreCallback(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override public void onStart() {
    }

    @Override public void onScore(ScoreItem item, String message) {
        // A null item changes nothing and shows no message.
        if (item != null) {
            TopicDetailFragment.getAdapter(owner).setAverageScore(item.getAvg_score());
            // The previous score's range is copied onto the new item before the new item replaces
            // it, so the range survives the swap.
            if (TopicDetailFragment.getTopicField(owner).getScore() != null) {
                // 设置分值显示范围。
                item.setScoreRange(TopicDetailFragment.getTopicField(owner).getScore().getScoreRange());
            }
            // The same item object is set on both the topic field and the body view.
            TopicDetailFragment.getTopicField(owner).setScore(item);
            TopicDetailFragment.getTopicBody(owner).setScore(item);
            TopicDetailFragment.getAdapter(owner).notifyDataSetChanged();
            ToastUtils2.showToast(TopicDetailFragment.getHostActivity(owner), message);
        }
    }

    @Override public void onError(String message) {
        ToastUtils2.showToast(TopicDetailFragment.getHostActivity(owner), message);
    }

    @Override public void onComplete() {
    }
}
