/*
 * Applies a loaded list to the blocked-contact fragment once background work ends. Nothing happens
 * if the activity is destroyed, or if the result, its data or its inner list is null. Only a
 * complete result is applied and the adapter redrawn.
 */
package app.note.detail;

import app.common.async.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class NoteListLoadTask2 extends BaseAsyncTask {

    public final BlockedContactFragment fragment;

    public NoteListLoadTask2(BlockedContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object data) {
        if (ImageLoader.isDestroyed(fragment.getActivity())) return;

        if (data != null) {
            TDataList result = (TDataList) data;
            if (result.getData() != null) {
                TList list = result.getData();
                if (list.getList() != null) {
                    BlockedContactFragment.applyFlowerData(fragment, list.getList());
                    BlockedContactFragment.getAdapter(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
