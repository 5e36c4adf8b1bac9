/*
 * Async task whose result handler copies the flower data into NotePraiseFragment and refreshes its
 * adapter. It returns early without touching the UI when the activity is destroyed, the result is
 * null, or the result's data or list is null.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class ListLoadTask2 extends BaseAsyncTask {
    public final NotePraiseFragment fragment;

    public ListLoadTask2(NotePraiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object r) {
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        if (r == null) {
            return;
        }
        // A non-null result is cast to TDataList; a result of any other type fails at this cast.
        TDataList list = (TDataList) r;
        if (list.getData() == null) {
            return;
        }
        TList tl = list.getData();
        if (tl.getList() != null) {
            NotePraiseFragment.applyFlowerDataTo(this.fragment, tl.getList());
            // The adapter is told about the change only after the data has been applied.
            NotePraiseFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
