/*
 * Carries the rewarded author's name and the reward count, both fixed when the event is posted and
 * only read afterwards.
 */
package app.main.module.note.event;

/**
 * Posted on the EventBus when a note's author has been rewarded.
 */
public class RewardEvent {
    private final String authorName;
    private final int rewardCount;

    public RewardEvent(String authorName, int rewardCount) {
        this.authorName = authorName;
        this.rewardCount = rewardCount;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getRewardCount() {
        return rewardCount;
    }
}
