/*
 * Reacts to the resource-channel select bar in two steps. A tab click maps the tapped view's id to
 * a channel constant, stores it on the activity and refreshes the channel view. Once the bar's
 * move animation finishes, the stored channel decides what loads. Chapter and thesis channels only
 * reset the shared list and cover cache. Book, journal, newspaper and video channels each start a
 * channel load, and the journal and newspaper URLs are built from the favourites count.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.ResourceChannelActivity;
import com.fanzhou.scholarship.widget.SelectBar;

import app.common.scholarship.FavouritesManager;
import app.common.scholarship.SearchConstants;

public class ChannelSelectListener implements SelectBar.OnSelectListener {

    public final ResourceChannelActivity activity;

    public ChannelSelectListener(ResourceChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(View v) {

        if (v.getId() == R.id.llChapter) {
            ResourceChannelActivity.setChannel(activity, ResourceChannelActivity.CHANNEL_CHAPTER);
        }
        else if (v.getId() == R.id.llBook) {
            ResourceChannelActivity.setChannel(activity, ResourceChannelActivity.CHANNEL_BOOK);
        }
        else if (v.getId() == R.id.llJournal) {
            ResourceChannelActivity.setChannel(activity, ResourceChannelActivity.CHANNEL_JOURNAL);
        }
        else if (v.getId() == R.id.llNewspaper) {
            ResourceChannelActivity.setChannel(activity, ResourceChannelActivity.CHANNEL_NEWSPAPER);
        }
        else if (v.getId() == R.id.llVideo) {
            ResourceChannelActivity.setChannel(activity, ResourceChannelActivity.CHANNEL_VIDEO);
        }
        else if (v.getId() == R.id.llThesis) {
            ResourceChannelActivity.setChannel(activity, ResourceChannelActivity.CHANNEL_THESIS);
        }
        // This runs even when the id matches no tab, so the view is refreshed with the unchanged
        // channel.
        ResourceChannelActivity.updateChannelView(activity);
    }

    @Override
    public void moveAnimationOver() {
        // The favourites count is read before the branch, even for channels that don't use it. For
        // example, with 3 favourites the journal or newspaper format receives 3.
        int where = FavouritesManager.getInstance().size();
        if (ResourceChannelActivity.getChannel(activity) == ResourceChannelActivity.CHANNEL_CHAPTER || ResourceChannelActivity.getChannel(activity) == ResourceChannelActivity.CHANNEL_THESIS) {
            resetChannelList();
        }
        else if (ResourceChannelActivity.getChannel(activity) == ResourceChannelActivity.CHANNEL_BOOK) {
            ResourceChannelActivity.loadChannel(activity, ResourceChannelActivity.CHANNEL_BOOK, "http://m.library.example/apis/ird/reco.jspx?channel=book&start=&end=");
        }
        else if (ResourceChannelActivity.getChannel(activity) == ResourceChannelActivity.CHANNEL_JOURNAL) {
            ResourceChannelActivity.loadChannel(activity, ResourceChannelActivity.CHANNEL_JOURNAL, String.format(SearchConstants.JOURNAL_URL_FORMAT, where));
        }
        else if (ResourceChannelActivity.getChannel(activity) == ResourceChannelActivity.CHANNEL_NEWSPAPER) {
            ResourceChannelActivity.loadChannel(activity, ResourceChannelActivity.CHANNEL_NEWSPAPER, String.format(SearchConstants.NEWSPAPER_URL_FORMAT, where));
        }
        else if (ResourceChannelActivity.getChannel(activity) == ResourceChannelActivity.CHANNEL_VIDEO) {
            // Video loads with an empty URL string.
            ResourceChannelActivity.loadChannel(activity, ResourceChannelActivity.CHANNEL_VIDEO, "");
        }
    }

    /**
     * 重设章节列表和论文列表
     */
    private void resetChannelList() {
        // Flags the reset on the activity's callback, and only if a callback is set.
        if (activity.callback != null) {
            activity.callback.setChannelReset(true);
        }
        // empty view
        ResourceChannelActivity.getEmptyView(activity).setVisibility(View.GONE);
        // Items and cached covers are cleared together before the adapter refresh below, so the
        // list redraws empty.
        activity.itemList.clear();
        ResourceChannelActivity.getCoverCache(activity).clear();
        // Refreshes the adapter the list view currently holds: the book adapter if it is attached,
        // otherwise the grid adapter.
        if (ResourceChannelActivity.getListView(activity).getAdapter() == activity.bookAdapter) {
            activity.bookAdapter.notifyDataSetChanged();
        }
        else {
            ResourceChannelActivity.getGridAdapter(activity).notifyDataSetChanged();
        }
    }
}
