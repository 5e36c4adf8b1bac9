/*
 * Lists the groups a given user manages, one page at a time. onDataRefresh restarts the loader
 * with a circle-list URL built from the current and viewed accounts' puids and the current page.
 * GroupListLoaderCallbacks creates a DataLoader whose completion hook parses groups. When loading
 * finishes it appends the groups and updates page and pageCount, then either advances the page,
 * shows the list end or shows an empty tip worded for self or for others. The viewed account is
 * read from the arguments in onViewCreated, before onDataRefresh and getPronoun use it.
 */
package app.group.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class ManagedGroupFragment extends GroupListFragment2 {
    /**
     * The one loader id, used both to start and to destroy the list loader.
     */
    public static final int LOADER_ID = 64002;
    /**
     * The user whose groups are listed, read from the "userInfo" argument.
     */
    public Account account;

    /**
     * Next page to request, starting at 1; onLoadFinished advances it while more pages remain.
     */
    public int page = 1;
    /**
     * Total pages reported by the last response; 0 until a response arrives.
     */
    public int pageCount = 0;

    /**
     * Backing list shared with the GroupAdapter built in onPrepareAdapter; each loaded page is
     * appended here.
     */
    public List<Group> groups = new ArrayList<>();

    @Override
    public void onDataRefresh() {
        // Destroying the loader first makes initLoader create a new loader with the new URL
        // instead of reusing the old one.
        mLoaderManager.destroyLoader(LOADER_ID);
        // The full-screen loading view appears only for the first page; later pages rely on the
        // footer.
        if (page == 1) {
            loadingView.setBackgroundColor(Color.WHITE);
            loadingView.setVisibility(View.VISIBLE);
        }

        // The URL combines the current user's puid, the viewed user's puid and the page to load.
        String url = ApiUrls.circleListUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                account.getPuid(), 1, page, 20);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // The null argument is not kept; that constructor only delegates to the no-argument one.
        mLoaderManager.initLoader(LOADER_ID, args, new GroupListLoaderCallbacks(null));
    }

    /**
     * Picks the pronoun for the empty tip: sex 0 gives the female form, 1 the male form, and any
     * other value a neutral form.
     */
    private String getPronoun() {
        if (account.getSex() == 0) {
            return "她";
        } else if (account.getSex() == 1) {
            return "他";
        } else {
            return "ta";
        }
    }

    @Override
    public void onGroupJoined(Group group) {
        // contains uses equals. When the passed object is not in the list, the entry with the same
        // id is marked joined instead, so an equal-id copy from elsewhere still updates this list.
        if (!groups.contains(group)) {
            for (Group thatGroup : groups) {
                if (group.getId().equals(thatGroup.getId())) {
                    thatGroup.setStatus_join(1);
                    break;
                }
            }
        } else {
            group.setStatus_join(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupDismissed(Group group) {
        // Same lookup as in onGroupJoined, but the match is removed. The break right after the
        // removal stops the for-each before it goes on over the changed list.
        if (!groups.contains(group)) {
            for (Group thatGroup : groups) {
                if (group.getId().equals(thatGroup.getId())) {
                    groups.remove(thatGroup);
                    break;
                }
            }
        } else {
            groups.remove(group);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Item listener handed to the inner adapter; it is given this fragment.
     */
    public GroupAdapter.GroupItemListener groupStatusListener = new GroupItemActionHandler(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        if (extras != null) {
            // account is set only when arguments exist; onDataRefresh and getPronoun both read it.
            account = extras.getParcelable("userInfo");
            String title = extras.getString("title");
            titleView.setText(title);

            // The footer is reset only on this path, once the title and account are in place.
            resetFooter();
        }
    }

    @Override
    public void onPrepareAdapter() {
        // The inner adapter shares the groups list, so appending to groups and notifying the
        // wrapper shows the new rows.
        GroupAdapter adapter = new GroupAdapter(mContext, groups);
        adapter.setListener(groupStatusListener);
        // Wrapped so header and footer views can surround the group rows; this.adapter is the
        // wrapper that the other methods notify.
        this.adapter = new HeaderFooterAdapter(adapter);
    }

    /**
     * Loader callbacks for one page request; they act directly on the fragment's fields.
     */
    class GroupListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public GroupListLoaderCallbacks() {
        }

        public GroupListLoaderCallbacks(GroupItemActionHandler groupItemActionHandler) {
            this();
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(mContext, args);
            // The completion hook runs the Group parse step on the loaded Result in the
            // background.
            loader.setOnCompleteListener(new GroupListParseListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The loader is destroyed once its result is handled, so the next onDataRefresh starts
            // a new one.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            int status = data.getStatus();
            if (status == 1) {
                ListData listData = (ListData) data.getData();
                if (listData != null) {
                    List results = listData.getList();
                    if (results != null && !results.isEmpty()) {
                        // The raw list is appended to groups unchecked; the inner adapter sees it
                        // through the shared list.
                        groups.addAll(results);
                        adapter.notifyDataSetChanged();
                    }
                    // page and pageCount come from the response. For example, page 2 of 3 calls
                    // loadComplete and sets page to 3 for the next request, while page 3 of 3 ends
                    // the list.
                    page = listData.getPage();
                    pageCount = listData.getPageCount();

                    if (page >= pageCount) {
                        // An empty list on the last page disables loading and shows an empty tip.
                        // The tip is worded for the current user when the puids match and uses the
                        // pronoun otherwise.
                        if (groups.isEmpty()) {
                            footer.setLoadEnable(false);
                            if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(),
                                    account.getPuid())) {
                                emptyTipView.setText(R.string.my_managed_group_no);
                            } else {
                                emptyTipView.setText(String.format(getString(R.string.ta_managed_group_no), getPronoun()));
                            }
                            emptyTipView.setVisibility(View.VISIBLE);
                        } else {
                            // A non-empty list on its last page shows the end text in the footer.
                            footer.showEndText(getString(R.string.list_end));
                        }
                    } else {
                        footer.loadComplete();
                        page++;
                    }
                }
            } else {
                // On failure the footer is released for another try and the server message, or a
                // generic failure text, is shown as a toast; page is not advanced.
                footer.loadComplete();
                String msg = data.getMessage();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "小组数据加载失败了";
                }
                ToastUtils2.showToast(mContext, msg);
            }
        }

        /**
         * Nothing to release, since the results are already appended to groups.
         */
        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }
}
