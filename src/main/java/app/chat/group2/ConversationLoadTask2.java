/*
 * Reloads the conversations shown by ConversationListFragment. The fragment's refreshing flag is
 * set while the task runs. In the background the fragment's conversation ids are copied and loaded
 * into ConversationInfo objects. Back on the UI thread the results replace the displayed items,
 * the no-data or empty views are toggled, a follow-up runnable is posted after a delay, and the
 * header title shows the item count.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.common.NoDataTipView;

import java.util.ArrayList;
import java.util.List;

public class ConversationLoadTask2 extends AsyncTask<Void, Void, List<ConversationInfo>> {

    public final ConversationListFragment host;

    public ConversationLoadTask2(ConversationListFragment host)
    {
        this.host = host;
    }

    @Override
    public List<ConversationInfo> doInBackground(Void... params)
    {
        // With no id list the task returns null, and onPostExecute then leaves the displayed items
        // as they are.
        if (ConversationListFragment.getConversationIds(host) == null)
            return null;

        // Loading works on a copy rather than on the fragment's live id list.
        List snapshot = new ArrayList(ConversationListFragment.getConversationIds(host));
        List<ConversationInfo> items = ConversationListFragment.getConversationLoader(host).loadConversations(snapshot);
        // A null load result becomes an empty list, so the empty-state branch runs instead of the
        // update being skipped.
        if (items == null) {
            items = new ArrayList<ConversationInfo>();
        }
        return items;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        ConversationListFragment.setRefreshing(host, true);
    }

    @Override
    public void onPostExecute(List<ConversationInfo> result)
    {
        // The refreshing flag is cleared before the destroyed check, so it is reset even when the
        // screen is gone.
        ConversationListFragment.setRefreshing(host, false);
        if (ImageLoader.isDestroyed(host.getActivity()))
            return;
        ConversationListFragment.setLastRefreshTime(host, System.currentTimeMillis());
        ConversationListFragment.getLoadingView(host).setVisibility(View.GONE);
        if (result != null) {
            ConversationListFragment.getDisplayItems(host).clear();
            ConversationListFragment.getDisplayItems(host).addAll(result);

            if (ConversationListFragment.getDisplayItems(host).isEmpty()) {
                NoDataTipView noDataTipView = ConversationListFragment.getNoDataTipView(host);
                // With no search keyword the plain no-data text is shown; with a keyword, the
                // no-search-result text.
                noDataTipView.setTipText(TextUtils.isEmpty(ConversationListFragment.getSearchKeyword(host))
                        ? host.getString(R.string.has_no_data)
                        : host.getString(com.fanzhou.R.string.common_no_search_result));
                ConversationListFragment.getNoDataLayout(host).setVisibility(View.VISIBLE);
                // Whether the list is empty decides which handler gets the follow-up runnable;
                // both are posted 600 ms later.
                ConversationListFragment.getRefreshHandler(host).postDelayed(new RefreshRunnable(this), 600);
            } else {
                ConversationListFragment.getEmptyLayout(host).setVisibility(View.GONE);
                ConversationListFragment.getPageRefreshHandler(host).postDelayed(new PageRefreshRunnable(this), 600);
            }

            ConversationListFragment.getAdapter(host).notifyDataSetChanged();
            // Example: 8 loaded conversations give the group-chat title string followed by "(8)".
            ConversationListFragment.getHeaderHolder(host).titleView.setText(ConversationListFragment.getHostContext(host).getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat) + "(" + result.size() + ")");
        }
    }

}
