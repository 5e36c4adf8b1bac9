/*
 * Applies one page of the group dynamic list to its ShareGroupListFragment once the background
 * load finishes. It reads and writes the fragment's shared state through static accessors: the
 * dynamic list, the adapter, paging counters, the last update time and index id, and the list
 * view's has-more flag. Its result is handled only while the page number is at most 25 and the
 * host activity is alive. A successful page advances pageNumber, so the next task requests the
 * following page.
 */
package app.note.detail;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.group.TDynamicRecommendData;
import com.elnoren.mobile.note.bean.TDataDynamicList;

import java.util.List;

@SuppressWarnings("unchecked")
public class DynamicListTask extends BaseAsyncTask {

    public final ShareGroupListFragment owner;
    /**
     * Load mode given by the creator. Only value 1 is checked here, to allow the recommendation
     * block.
     */
    public final int loadType;
    public DynamicListTask(ShareGroupListFragment fragment,int type) {
        owner = fragment;
        loadType = type;
    }

    @Override
    public void onPostExecute(Object result) {
        // Pull-to-refresh completion is signalled first, before any early return, so the refresh
        // indicator stops even when the result is thrown away.
        ShareGroupListFragment.getListView(owner).onRefreshComplete();
        if (ImageLoader.isActivityFinished(ShareGroupListFragment.getHostActivity(owner))) {
            return;
        }
        // While a load-more is running and the network is up, this result is ignored. Offline, it
        // falls through so the empty and reload states can still be shown.
        if (ShareGroupListFragment.isLoadingMore(owner) && NetworkUtils2.isNetworkAvailable(ShareGroupListFragment.getHostActivity(owner))) {
            return;
        }
        // Past page 25 nothing below runs, including onLoadFinished.
        if (owner.pageNumber <= 25) {
            TDataDynamicList datas;
            if (result != null) {
                datas = (TDataDynamicList) result;
                // Only a result code of 1 updates the list; any other code leaves the view as it
                // was.
                if (datas.getResult() == 1) {
                    owner.loadingView.setVisibility(View.GONE);
                    ShareGroupListFragment.getReloadView(owner).setVisibility(View.GONE);
                    List list;
                    TDynamicRecommendData recommendData;
                    // The adapter is pointed at the fragment's list while that list is still
                    // empty, so the items added below show through the same list instance.
                    if (ShareGroupListFragment.getDynamicList(owner).isEmpty()) {
                        ShareGroupListFragment.getAdapter(owner).setList(ShareGroupListFragment.getDynamicList(owner));
                    }
                    list = datas.getData().getList();
                    ShareGroupListFragment.callSetRecommendList(owner, list);
                    ShareGroupListFragment.callCollectDraftNotes(owner);
                    // On page 3 the page index is reset to the current item count.
                    if (owner.pageNumber == 3) {
                        ShareGroupListFragment.setPageIndex(owner, ShareGroupListFragment.getDynamicList(owner).size());
                    }
                    recommendData = datas.gettDynamicRecommendData();
                    // The recommendation block is applied only for a first page in load mode 1,
                    // and only when the response carries recommendation data.
                    if (recommendData != null && loadType == 1 && owner.pageNumber == 1 && recommendData.getData() != null) {
                        ShareGroupListFragment.callSetRecommend(owner, recommendData.getData());
                    }
                    ShareGroupListFragment.getAdapter(owner).notifyDataSetChanged();
                    ShareGroupListFragment.setLastUpdateTime(owner, "" + datas.getData().getIndex_updateTime());
                    ShareGroupListFragment.setLastIndexId(owner, "" + datas.getData().getIndex_Id());
                    // Share type 12 works out whether more data exists by counting. Without a
                    // share callback it compares the list size with the server total, e.g. 40
                    // items against an allCount of 40 gives no more data. With a callback it
                    // compares page numbers, e.g. page 2 of a pageCount of 2 gives no more data.
                    if (owner.shareType == 12) {
                        if (ShareGroupListFragment.getShareCallback(owner) == null) {
                            int total = datas.getData().getAllCount();
                            if (ShareGroupListFragment.getDynamicList(owner).size() >= total) {
                                ShareGroupListFragment.getListView(owner).setHasMoreData(false);
                            } else {
                                ShareGroupListFragment.getListView(owner).setHasMoreData(true);
                            }
                        } else if (datas.getData().getPage() >= datas.getData().getPageCount()) {
                            ShareGroupListFragment.getListView(owner).setHasMoreData(false);
                        } else {
                            ShareGroupListFragment.getListView(owner).setHasMoreData(true);
                        }
                    } else if (ShareGroupListFragment.getLastUpdateTime(owner).equals("-1")) {
                        ShareGroupListFragment.getListView(owner).setHasMoreData(false);
                    } else {
                        ShareGroupListFragment.getListView(owner).setHasMoreData(true);
                    }
                    // The search container is shown only when items exist and the recommendation
                    // block is showing.
                    if (ShareGroupListFragment.getDynamicList(owner).isEmpty() || !ShareGroupListFragment.isRecommendShown(owner)) {
                        ShareGroupListFragment.getSearchContainer(owner).setVisibility(View.GONE);
                    } else {
                        ShareGroupListFragment.getSearchContainer(owner).setVisibility(View.VISIBLE);
                    }
                    owner.pageNumber = owner.pageNumber + 1;
                    ShareGroupListFragment.getListView(owner).onLoadFinished(true, null);
                }
            } else if (ShareGroupListFragment.getDynamicList(owner).isEmpty()) {
                ShareGroupListFragment.getListView(owner).setHasMoreData(false);
                ShareGroupListFragment.getSearchContainer(owner).setVisibility(View.GONE);
                if (!NetworkUtils2.isNetworkAvailable(ShareGroupListFragment.getHostActivity(owner))) {
                    owner.loadingView.setVisibility(View.GONE);
                    ShareGroupListFragment.getReloadView(owner).setVisibility(View.VISIBLE);
                }
                ShareGroupListFragment.getListView(owner).onLoadFinished(true, null);
            } else {
                ShareGroupListFragment.getListView(owner).onLoadFinished(true, null);
            }
        }
    }
}
