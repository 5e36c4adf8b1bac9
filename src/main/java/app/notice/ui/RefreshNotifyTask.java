/*
 * Background task that, on completion, redraws the adapter held by the listener's holder by
 * calling notifyDataSetChanged in onPostExecute.
 */
package app.notice.ui;

import app.common.task.BaseAsyncTask;

public class RefreshNotifyTask extends BaseAsyncTask {

    public final FolderAdapterHolder.FolderAdapterListener listener;

    public RefreshNotifyTask(FolderAdapterHolder.FolderAdapterListener listener){
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        FolderAdapterHolder.getAdapter(listener.holder).notifyDataSetChanged();
    }

}
