/*
 * Async task whose result handler puts a loaded flower list into the friend flower fragment and
 * then refreshes that fragment's adapter.
 */
package app.group.listener2;

import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.util.ImageLoader;

public class TopicListLoadTask extends BaseAsyncTask {

    public final FriendFlowerListFragment fragment;

    public TopicListLoadTask(FriendFlowerListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object object) {
        // A result that arrives after the activity has finished is dropped before any view is
        // touched.
        if (ImageLoader.isActivityFinished(fragment.getActivity())) {
            return;
        }
        // A null result, data or list leaves the fragment unchanged. The cast expects a TDataList
        // and throws for any other type.
        if (object != null) {
            TDataList result = (TDataList) object;
            if (result.getData() != null) {
                TList mdata = result.getData();
                if (mdata.getList() != null) {
                    FriendFlowerListFragment.applyFlowerListOf(fragment, mdata.getList());
                    FriendFlowerListFragment.getAdapterOf(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
