/*
 * Wraps one follow-state item so AttentionManager can post it on EventBus as an event of its own
 * type.
 */
package app.contacts.holder;

import com.elnoren.mobile.group.bean.AttactionItem;

public class AttentionItemHolder {

    public AttactionItem attentionItem;

    public AttentionItemHolder(AttactionItem attentionItem) {
        this.attentionItem = attentionItem;
    }

    public AttactionItem getAttentionItem() {
        return attentionItem;
    }
}
