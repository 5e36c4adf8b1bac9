/*
 * Sends a newly chosen reply score through the submitter and skips a choice equal to the score
 * already held; no check for a submission in progress is made here.
 */
package app.group.reply;

public class ScoreChangeListener implements ScoreDialog.ScoreListener {
    public final String replyId;
    public final String topicId;
    public final double inOriginalScore;
    public final ScoreSubmitter scorer;
    public final int score;

    public ScoreChangeListener(ScoreSubmitter scorer, double inOriginalScore,
                               String topicId, String replyId, int pairedScore) {
        this.scorer = scorer;
        this.inOriginalScore = inOriginalScore;
        this.topicId = topicId;
        this.replyId = replyId;
        this.score = pairedScore;
    }

    @Override
    public void onScoreSelected(int selectedScore) {
        // The int choice is widened to double, so 5 against a held 5.0 returns without submitting.
        if (selectedScore == inOriginalScore) return;
        scorer.submit(topicId, replyId, selectedScore + "", this.score);
    }
}
