package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLoadTask extends BaseAsyncTask {

    public final ConversationFragment owner;

    public ConversationListLoadTask(final ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.isFinishing()) {
            return;
        }

        owner.listView.setHasMoreData(false);
        if (result != null) {
            if (result instanceof List) {
                List conversations = (List) result;
                ConversationFragment.getExtraConversations(owner).clear();

                if (conversations.size() > 30) {
                    ConversationFragment.getExtraConversations(owner).addAll(conversations.subList(0, 30));
                } else {
                    ConversationFragment.getExtraConversations(owner).addAll(conversations);
                }

                List<String> uids = new ArrayList<>();
                for (ConversationInfo conversation : ConversationFragment.getExtraConversations(owner)) {
                    uids.add(conversation.getId());
                }

                ConversationFragment.getContactLoader(owner).loadContacts(null, uids, new ListRefreshTask(this));
                owner.reloadWithKeyword();
            }
        } else {
            owner.listView.setLoadFinished(true, null);
        }
    }

}
