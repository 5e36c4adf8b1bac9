/*
 * Runs work for a ChatMessageList on the handler's thread, chosen by msg.what. Code 0 replaces the
 * messages with a loaded result and 1 jumps to the end. Code 2 positions the list using the count
 * saved by the last reload, 3 shows a toast and 4 scrolls to a message id. All list state is read
 * and written through ChatMessageList's static accessors.
 */
package app.chat.group;

import android.os.Handler;
import android.os.Message;

import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;

import chat.info.ChatMessageItem;

import java.util.List;

public class ChatListHandler extends Handler {

    public final ChatMessageList list;

    public ChatListHandler(ChatMessageList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj must be a List of ChatMessageItem; it is cast without a check.
                updateList((List<ChatMessageItem>) msg.obj);
                break;
            case 1:
                // Selecting the adapter's count moves to the end of the list; this is skipped when
                // there are no messages.
                if (ChatMessageList.getMessageList(list).size() > 0) {
                    ChatMessageList.getListView(list).setSelection(ChatMessageList.getListView(list).getAdapter().getCount());
                }
                break;
            case 2:
                int targetPosition = msg.arg1;
                // A positive arg1 is used as given. Otherwise the position comes from the size
                // saved before the last reload: 30 list rows and 10 earlier messages give 29 - 10
                // = 19, and with none saved it is 0. Negative results are clamped to 0.
                if (targetPosition <= 0) {
                    if (ChatMessageList.getPendingLoadCount(list) == 0) {
                        targetPosition = 0;
                    } else {
                        targetPosition = (ChatMessageList.getListView(list).getCount() - 1) - ChatMessageList.getPendingLoadCount(list);
                    }
                }
                if (targetPosition < 0) {
                    targetPosition = 0;
                }
                int offset = DisplayUtils.dpToPx(ChatMessageList.getChatContext(list), 40);
                // msgIndex is the current size minus the saved size, e.g. 30 - 10 = 20. If that
                // item is in range and not checked, 36dp are added to the 40dp top offset.
                int msgIndex=ChatMessageList.getMessageList(list).size() - ChatMessageList.getPendingLoadCount(list);
                if (msgIndex > 0 && msgIndex < ChatMessageList.getMessageList(list).size() && !ChatMessageList.getMessageList(list).get(msgIndex).checked) {
                    offset += DisplayUtils.dpToPx(ChatMessageList.getViewContext(list), 36);
                }
                ChatMessageList.getListView(list).setSelectionFromTop(targetPosition, offset);
                break;
            case 3:
                ToastUtils2.showToast(ChatMessageList.getListView(list).getContext(), (String) msg.obj);
                break;
            case 4:
                String messageId = (String) msg.obj;
                ChatMessageList.scrollToMessage(list, messageId);
                break;
            default:
                break;
        }
    }

    private void updateList(List<ChatMessageItem> result) {
        // Loading is cleared before the null check, so a null result still ends the loading state
        // but leaves the list untouched.
        ChatMessageList.setLoading(list, false);
        if (result == null) return;
        // The old size is stored as the pending load count before the list is replaced; case 2
        // uses it for positioning.
        ChatMessageList.setPendingLoadCount(list, ChatMessageList.getMessageList(list).size());
        ChatMessageList.getMessageList(list).clear();
        ChatMessageList.getMessageList(list).addAll(result);
        if (ChatMessageList.getPresenter(list) != null) {
            ChatMessageList.getPresenter(list).notifyDataSetChanged();
            ChatMessageList.getPresenter(list).setEmptyState(ChatMessageList.getMessageList(list).isEmpty());
        }
    }
}
