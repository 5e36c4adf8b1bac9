package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class ListRefreshTask extends BaseAsyncTask {

    public final ConversationListLoadTask owner;

    public ListRefreshTask(final ConversationListLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object o) {
        owner.owner.reloadWithKeyword();
    }
}
