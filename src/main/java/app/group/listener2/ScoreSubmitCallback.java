/*
 * Receives the outcome of scoring a topic reply: a successful score replaces the reply's score,
 * keeping its range, shows the returned message and refreshes the list; errors are only shown as a
 * toast.
 */
package app.group.listener2;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.bean.ScoreItem;
import app.group.reply.ScoreSubmitter;
import app.common.util.ToastUtils2;

public class ScoreSubmitCallback implements ScoreSubmitter.ScoreListener {
    public final TopicReply reply;
    public final TopicBodyFragment outer;

    public ScoreSubmitCallback(TopicBodyFragment outer, TopicReply reply) {
        this.outer = outer;
        this.reply = reply;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onScore(ScoreItem score, String score_msg) {
        if (null != score) {
            if (null != reply.getScore()) {
                // The range is carried over from the reply's previous score; with no previous
                // score the new item's range stays as received.
                score.setScoreRange(reply.getScore().getScoreRange());
            }
            reply.setScore(score);
            ToastUtils2.show(TopicBodyFragment.getActivity16(outer),score_msg);
            TopicBodyFragment.getListAdapter(outer).notifyDataSetChanged();

        }
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(TopicBodyFragment.getActivity16(outer),error);

    }

    @Override
    public void onComplete() {
    }
}
