package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class NetworkCheckTask extends BaseAsyncTask {

    public final AttachmentSearchFragment owner;

    public NetworkCheckTask(final AttachmentSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object o) {
        if (o == null) {
            return;
        }

        if (!ImageLoader.isContextInvalid(owner.getContext())) {
            AttachmentSearchFragment.refreshContactInfos(owner);
        }
    }
}
