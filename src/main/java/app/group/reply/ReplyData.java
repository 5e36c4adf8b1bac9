/*
 * Implemented by the page and handed to TopicRewardBinder through setRewardListener.
 */
package app.group.reply;

/**
 * Taps on the reward row above a topic's replies: the reply order, reload, score and close.
 */
public interface ReplyData {
    void onStatusClick(int statusType);

    void onReload();

    void onScoreClick();

    void onClose();
}
