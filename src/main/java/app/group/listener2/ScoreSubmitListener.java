/*
 * Score-submission listener for a topic body. On success it shows the new average, stores the
 * returned ScoreItem on both the topic and the topic body, and toasts the message. On error it
 * toasts the error message.
 */
package app.group.listener2;

import com.elnoren.mobile.group.bean.ScoreItem;

import app.common.util.ToastUtils2;
import app.group.reply.ScoreSubmitter;

public class ScoreSubmitListener implements ScoreSubmitter.ScoreListener {


    public final TopicBodyFragment fragment;

    public ScoreSubmitListener(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onScore(ScoreItem model, String msg) {
        // A null model ends the call silently, with no toast and no change.
        if (model == null) {
            return;
        }
        // 评分成功
        TopicBodyFragment.getTopicBodyView(this.fragment).setMarkScoreView(model.getAvg_score());
        // The returned model replaces the topic's old score. The old score's range is copied onto
        // it first so the range survives; if there was no previous score, the model keeps its own
        // range.
        if (this.fragment.getTopic().getScore() != null) {
            ScoreItem.ScoreRange scoreRange = this.fragment.getTopic().getScore().getScoreRange();
            model.setScoreRange(scoreRange);
        }
        this.fragment.getTopic().setScore(model);
        TopicBodyFragment.getTopicBody(this.fragment).setScore(model);
        ToastUtils2.showToast(TopicBodyFragment.getHostActivity(this.fragment), msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.showToast(TopicBodyFragment.getHostActivity(this.fragment), msg);
    }

    @Override
    public void onComplete() {

    }
}
