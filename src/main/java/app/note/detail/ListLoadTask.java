/*
 * Finishes a note-list page load on the UI thread. It appends the returned rows when the result
 * code is 1 and a list is present, then marks the fragment loaded and refreshes its list.
 */
package app.note.detail;

import app.common.util.ImageLoader;
import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;

public class ListLoadTask extends BaseAsyncTask {
  public final NoteListFragment owner;

  public ListLoadTask(NoteListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onPostExecute(Object o) {
    // Once the activity is destroyed, nothing on the fragment is touched.
    if (ImageLoader.isActivityDestroyed(owner.getActivity())) {
      return;
    }
    if (o != null) {
      TDataList arr = (TDataList) o;
      if (arr.getResult() == 1 && arr.getData().getList() != null) {
        NoteListFragment.appendData(owner, arr.getData().getList());
      }
    }
    // Runs for null or failed results too, so every completion sets the loaded flag and refreshes
    // the list.
    NoteListFragment.setLoaded(owner, true);
    NoteListFragment.refreshListView(owner);
  }
}
