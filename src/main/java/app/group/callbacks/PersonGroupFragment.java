/*
 * Shows a paged list of the groups a given account has joined. The account and title come from
 * fragment arguments. onDataRefresh starts a loader for the current page. The loader callbacks
 * append the results, move the page counter forward, and switch the footer to "more", "end" or an
 * empty tip. Join and dismiss events update the shared groups list in place, and the adapter is
 * then told to redraw.
 */
package app.group.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonGroupFragment extends GroupListFragment2 {

    /**
     * A fixed loader id, so each refresh can destroy the previous request before starting a new
     * one.
     */
    public static final int LOADER_ID = 64001;
    public Account account;
    /**
     * The next page to request. It starts at 1 and is advanced only after a successful page that
     * is not the last one.
     */
    public int page = 1;
    public int pageCount = 0;
    public List<Group> groups = new ArrayList<>();
    /**
     * Created as the fragment is constructed and handed to the GroupAdapter in onPrepareAdapter.
     */
    public GroupAdapter.GroupItemListener groupListener = new PersonGroupItemListener(this);

    public PersonGroupFragment() {
    }


    /**
     * The event's object may be a different instance from the one in the list. If equals does not
     * find it, the entry with the same id is updated instead. With no match, nothing changes, but
     * the adapter still redraws.
     */
    @Override
    public void onGroupJoined(Group group) {
        if (!groups.contains(group)) {
            for (Group g : groups) {
                if (group.getId().equals(g.getId())) {
                    g.setStatus_join(1);
                    break;
                }
            }
        } else {
            group.setStatus_join(1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches the same way as onGroupJoined. The loop breaks right after removing, so the list is
     * never iterated after it has been changed.
     */
    @Override
    public void onGroupDismissed(Group group) {
        if (!groups.contains(group)) {
            for (Group g : groups) {
                if (group.getId().equals(g.getId())) {
                    groups.remove(g);
                    break;
                }
            }
        } else {
            groups.remove(group);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Without arguments the account stays null, and onDataRefresh later dereferences it, so this
     * fragment needs a "userInfo" parcelable.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            this.account = args.getParcelable("userInfo");
            String title = args.getString("title");
            titleView.setText(title);
            resetFooter();
        }
    }

    /**
     * The real adapter reads the shared groups list, and the header/footer wrapper is what gets
     * stored as adapter.
     */
    @Override
    public void onPrepareAdapter() {
        GroupAdapter realAdapter = new GroupAdapter(mContext, groups);
        realAdapter.setListener(groupListener);
        adapter = new HeaderFooterAdapter(realAdapter);
    }

    /**
     * Only the first page shows the full-screen loading view. Later pages rely on the list footer.
     */
    @Override
    public void onDataRefresh() {
        // initLoader reuses an existing loader with the same id, so the old one is destroyed first
        // to make sure the new URL is used.
        mLoaderManager.destroyLoader(LOADER_ID);
        if (page == 1) {
            loadingView.setBackgroundColor(Color.WHITE);
            loadingView.setVisibility(View.VISIBLE);
        }
        // The request carries the viewer's puid, the listed account's puid, the current page, and
        // 20.
        String url = ApiUrls.userJoinCirclesUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), account.getPuid(), 2, page, 20);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        mLoaderManager.initLoader(LOADER_ID, args, new GroupLoaderCallbacks());
    }

    class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader reqLoader = new DataLoader(mContext, args);
            reqLoader.setOnCompleteListener(new GroupDataLoadListener(this));
            return reqLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed as soon as its result arrives, so a later refresh starts a
            // new request and does not redeliver this one.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            if (result.getStatus() == 1) {
                ListData<Group> lData = (ListData<Group>) result.getData();
                if (lData != null) {
                    List<Group> list = lData.getList();
                    if (list != null && !list.isEmpty()) {
                        // Pages are appended, never replaced, so the list grows with each
                        // successful page.
                        groups.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The page number reported by the server replaces the local counter, keeping
                    // the two in step.
                    page = lData.getPage();
                    pageCount = lData.getPageCount();
                    // Example: page 1 of 3 advances page to 2 for the next refresh. Page 3 of 3
                    // ends the list: the footer shows the end mark, or, if nothing was ever
                    // loaded, footer loading is turned off and an empty tip is shown.
                    if (page >= pageCount) {
                        if (groups.isEmpty()) {
                            footer.setLoadEnable(false);
                            // The empty tip uses the first-person text when the viewer is the
                            // listed account. Otherwise it formats the other-person text with a
                            // pronoun.
                            if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), account.getPuid())) {
                                emptyTipView.setText(R.string.my_added_group_no);
                            } else {
                                emptyTipView.setText(String.format(getString(R.string.ta_added_group_no), getPronoun()));
                            }
                            emptyTipView.setVisibility(View.VISIBLE);
                        } else {
                            footer.showEnd(getString(R.string.list_end));
                        }
                    } else {
                        footer.loadComplete();
                        page++;
                    }
                }
            } else {
                // On failure the footer is reset and page stays unchanged, so the next refresh
                // retries the same page.
                footer.loadComplete();
                String msg = result.getMessage();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "小组数据加载失败了";
                }
                ToastUtils2.showText(mContext, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Sex 0 and 1 each map to a gendered pronoun, and any other value falls back to the neutral
     * "ta".
     */
    private String getPronoun() {
        if (account.getSex() == 0) {
            return "她";
        } else if (account.getSex() == 1) {
            return "他";
        }
        return "ta";
    }
}
