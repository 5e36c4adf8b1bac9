/*
 * Handles a score chosen in the score dialog by sending it through the shared submitter. A choice
 * equal to the score already held is ignored, and no new submission starts while one is still in
 * progress.
 */
package app.group.reply;

import android.content.Context;

import app.common.util.ToastUtils2;

public class GuardedScoreListener implements ScoreDialog.ScoreListener {
    public final Context context;
    public final String replyId;
    public final String topicId;
    public final double inOriginalScore;
    public final ScoreSubmitter scorer;
    public final int score;

    public GuardedScoreListener(ScoreSubmitter scorer, double inOriginalScore,
                                Context context, String topicId, String replyId, int pairedScore) {
        this.scorer = scorer;
        this.inOriginalScore = inOriginalScore;
        this.context = context;
        this.topicId = topicId;
        this.replyId = replyId;
        this.score = pairedScore;
    }

    @Override
    public void onScoreSelected(int selectedScore) {
        // The int choice is widened to double for the comparison, so picking 3 when the held score
        // is 3.0 sends nothing.
        if (selectedScore == inOriginalScore) {
            return;
        }

        // Shows a short please-wait toast and drops the choice; it is not queued.
        if (ScoreSubmitter.isSubmitting(scorer)) {
            ToastUtils2.showShort(context, "正在打分中请稍后...");
            return;
        }
        // The choice goes out as its decimal string, so 4 becomes "4", together with the paired
        // score given at construction.
        scorer.submit(topicId, replyId, selectedScore + "", this.score);
    }
}
