/*
 * Updates the pending @-mentions whose keys are in selectedIds when the contact picker reports
 * back. A selection redraws the chat's message list and sets status 2 on each mention found. A
 * clear sets status 3 on each mention found and adds one retry to it.
 */
package app.chat.group;

import app.chat.group.AtMentionManager.PendingMention;
import app.contacts.FriendActionListener;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Iterator;
import java.util.Set;

public class ContactSelectionListener implements FriendActionListener {
    public final AtMentionManager presenter;
    public final Set selectedIds;

    public ContactSelectionListener(AtMentionManager presenter, Set selectedIds) {
        this.presenter = presenter;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onSelect(ContactPersonInfo personInfo) {
        AtMentionManager.getChatActivity(presenter).messageAdapter.notifyDataSetChanged();

        Iterator iterator = selectedIds.iterator();
        PendingMention mention;
        while (iterator.hasNext()) {
            // Keys with no entry in the manager's pending map give null and are skipped, so stale
            // ids in selectedIds are harmless.
            mention = (PendingMention) AtMentionManager.getPendingMentions(presenter).get(iterator.next());
            if (mention != null) {
                mention.setStatus(2);
            }
        }
    }

    @Override
    public void onClear() {
        Iterator iterator = selectedIds.iterator();
        PendingMention mention;
        while (iterator.hasNext()) {
            mention = (PendingMention) AtMentionManager.getPendingMentions(presenter).get(iterator.next());
            if (mention != null) {
                mention.setStatus(3);
                // Each clear adds one retry, e.g. a mention at 0 retries shows 1 after the first
                // clear and 2 after the second.
                mention.setRetries(mention.getRetries() + 1);
            }
        }
    }
}
