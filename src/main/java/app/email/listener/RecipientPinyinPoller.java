/*
 * Repeating runnable that shows the first visible recipient's full pinyin on the letter index bar.
 * It then reposts itself on the activity's handler every 100 ms until it is removed.
 */
package app.email.listener;

import com.elnoren.email.activity.RecipientSelectActivity;
import com.elnoren.email.bean.Recipient;

public class RecipientPinyinPoller implements Runnable {
    public final RecipientSelectActivity activity;
    
    public RecipientPinyinPoller(RecipientSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The bounds check skips the update when the first visible position is past the end of the
        // list, for example position 5 with 5 recipients.
        if (RecipientSelectActivity.getListView(activity).getFirstVisiblePosition() >= 0
            && RecipientSelectActivity.getListView(activity).getFirstVisiblePosition() <= RecipientSelectActivity.getRecipients(activity).size() - 1) {
            RecipientSelectActivity.getLetterIndexBar(activity).updateLetterIndex(true,
                RecipientSelectActivity.getRecipients(activity).get(RecipientSelectActivity.getListView(activity).getFirstVisiblePosition()).getFullpinyin());
        }
        // The runnable reposts itself even when the update is skipped, so only removing it from
        // the handler stops the loop.
        RecipientSelectActivity.getHandler(activity).postDelayed(this, 100);
    }
}
