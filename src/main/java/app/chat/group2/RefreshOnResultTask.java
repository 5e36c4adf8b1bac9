/*
 * After a non-null result, and only while the fragment's context is not destroyed, asks
 * ConversationSearchFragment to refresh its titles.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class RefreshOnResultTask extends BaseAsyncTask {

    public final ConversationSearchFragment host;

    public RefreshOnResultTask(ConversationSearchFragment host)
    {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object object)
    {
        if (object == null)
            return;
        if (ImageLoader.isDestroyed(host.getContext()))
            return;
        host.refreshTitles();
    }

}
