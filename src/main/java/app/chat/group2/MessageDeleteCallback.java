/*
 * Result handler for deleting one message from the merged message list. On success it drops the
 * item, refreshes the adapter, updates the species bookkeeping and toasts the server's message.
 * Otherwise it toasts the error text.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.MessageItem;
import com.fanzhou.to.TMsg;

public class MessageDeleteCallback
    extends BaseAsyncTask {
    public final MessageItem item;
    public final MessageMergeFragment owner;

    public MessageDeleteCallback(MessageMergeFragment fragment, MessageItem messageitem) {
        owner = fragment;
        item = messageitem;
    }

    @Override
    public void onPostExecute(Object obj) {
        // A null result toasts a fixed message and leaves the list unchanged.
        if(obj == null) {
            ToastUtils2.showToast(MessageMergeFragment.getHostActivity(owner), "\u64CD\u4F5C\u5931\u8D25");
            return;
        }
        TMsg tmsg = (TMsg)obj;
        if(tmsg.getResult() == 1) {
            // If the message list is null, the removal is skipped but the success message is still
            // shown.
            if(MessageMergeFragment.getMessages(owner) != null) {
                MessageMergeFragment.getMessages(owner).remove(item);
                MessageMergeFragment.getMessageAdapter(owner).notifyDataSetChanged();
                // Passes the species id and whether the removed item was read (getIsRead() equals
                // 1), so the bookkeeping knows what kind of item went away.
                MessageMergeFragment.getSpeciesManager(owner).onItemRemoved(MessageMergeFragment.getSpeciesId(owner), item.getIsRead() == 1);
            }
            ToastUtils2.showToast(MessageMergeFragment.getHostActivity(owner), (String)tmsg.getMsg());
            return;
        } else {
            ToastUtils2.showToast(MessageMergeFragment.getHostActivity(owner), tmsg.getErrorMsg());
            return;
        }
    }
}
