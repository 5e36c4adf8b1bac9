/*
 * When its task finishes, redraws the adapter of the UnreadReadersFragment that owns the given
 * ReadersLoaderCallback; the result itself is ignored.
 */
package app.notice.ui;

import app.common.task.BaseAsyncTask;

public class RefreshAdapterCallback extends BaseAsyncTask {
   public final UnreadReadersFragment.ReadersLoaderCallback listener;

   public RefreshAdapterCallback(UnreadReadersFragment.ReadersLoaderCallback listener) {
      this.listener = listener;
   }

   @Override
   public void onPostExecute(Object result) {
      UnreadReadersFragment.getAdapter(this.listener.fragment).notifyDataSetChanged();
   }
}
