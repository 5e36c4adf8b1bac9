/*
 * Runnable that asks the presenter held by the owning ChatMessageList to refresh its adapter,
 * doing nothing while that presenter is null.
 */
package app.chat.group;

public class AdapterRefreshTask implements Runnable {
    public final ChatMessageList.SendStatusCallback holder;

    public AdapterRefreshTask(ChatMessageList.SendStatusCallback sendStatusCallback) {
        holder = sendStatusCallback;
    }

    @Override
    public void run() {
        if (ChatMessageList.getPresenter(holder.owner) != null) {
            ChatMessageList.getPresenter(holder.owner).notifyDataSetChanged();
        }
    }
}
