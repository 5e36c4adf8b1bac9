/*
 * Async completion for the reader fragment's list. Unless the host activity is finishing, a
 * non-null result is cast to TDataList; when its inner list is present, it is applied as flower
 * data and the adapter is refreshed.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class NoteListLoadCallback extends BaseAsyncTask {
    public final NoteReaderFragment fragment;

    public NoteListLoadCallback(NoteReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isFinishing(fragment.getActivity())) {
            return;
        }
        if (result != null) {
            TDataList tDataList = (TDataList) result;
            // No result code is checked here; only the presence of data and list decides.
            if (tDataList.getData() != null) {
                TList list = tDataList.getData();
                if (list.getList() != null) {
                    NoteReaderFragment.applyFlowerData(fragment, list.getList());
                    NoteReaderFragment.getAdapter(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
