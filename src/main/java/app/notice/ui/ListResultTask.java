/*
 * Merges a fetched list into NoticeReadersFragment's contacts through the contact helper's
 * applyFlowerData, then refreshes the adapter. It does nothing when the activity is finishing or
 * when the result, its data or its list is null.
 */
package app.notice.ui;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class ListResultTask extends BaseAsyncTask {

  public final NoticeReadersFragment owner;

  public ListResultTask(NoticeReadersFragment owner) {
    super();
    this.owner = owner;
  }

  @Override public void onPostExecute(Object result) {
    // Checked first so a screen that is closing is not updated when the task finishes late.
    if (ImageLoader.isFinishing(owner.getActivity())) {
      return;
    }
    if (result != null) {
      TDataList dataList = (TDataList) result;
      if (dataList.getData() != null) {
        TList tList = dataList.getData();
        if (tList.getList() != null) {
          NoticeReadersFragment.accessContactHelper(owner)
              .applyFlowerData(NoticeReadersFragment.accessContacts(owner), tList.getList());
          NoticeReadersFragment.accessAdapter(owner).notifyDataSetChanged();
        }
      }
    }
  }
}
