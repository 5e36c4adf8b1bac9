/*
 * Receives the loaded flower data for a course and appends it to the fragment's flowerData. It
 * then notifies the fragment's adapter. Nothing happens if the activity is destroyed, or if the
 * result, its data or its inner list is null.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class MemberListLoadCallback extends BaseAsyncTask {
    public final CourseDetailFragment fragment;

    public MemberListLoadCallback(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        if (result != null) {
            // The result is assumed to be a TDataList. Any other non-null type would fail this
            // cast.
            TDataList list = (TDataList) result;
            if (list.getData() != null) {
                TList tList = list.getData();
                if (tList.getList() != null) {
                    // Entries are appended rather than replaced, so each call adds to what earlier
                    // loads put there.
                    fragment.flowerData.addAll(tList.getList());
                    CourseDetailFragment.adapterOf(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
