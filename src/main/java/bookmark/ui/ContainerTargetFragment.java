/*
 * Builds the titled-list screen in onCreateView, wiring the title, back, manage, empty and footer
 * views to small listener classes that call back into the static methods here. In
 * onActivityCreated it opens the BookmarkDao, prepares the FolderHelper, registers the change
 * receiver and loads the first page; the receiver is unregistered in onDestroyView. The bookmarks
 * list is shared with the adapter, so every change to it is followed by notifyDataSetChanged and
 * an update of the empty text.
 */
package bookmark.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.bookmark.BookmarkDao;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resource.ui.FolderHelper;

/**
 * The bookmarks the course pages saved (BookmarkDao), newest first, a page at a time: a bookmark
 * opens its chapter or its resource, can be deleted, and the manage button clears them all. The
 * list reloads when a page reports that the bookmarks changed.
 */
public class ContainerTargetFragment extends Fragment {

    /** Sent by the web pages' bookmark handler when a bookmark was added or removed. */
    public static final String ACTION_BOOKMARKS_CHANGED =
            "com.elnoren.mobile.bookmark.BookmarkListFragment.OnReflsuLocalMarkDataReceiver";
    /**
     * The number of rows asked of the DAO per load; a load that returns fewer than this ends
     * paging.
     */
    private static final int PAGE_SIZE = 20;

    private BookmarkDao bookmarkDao;
    /**
     * The same list object the adapter was built with, so it is changed in place and never
     * replaced.
     */
    private final List<Bookmark> bookmarks = new ArrayList<>();
    private BookmarkAdapter adapter;
    private ListView listView;
    private ListFooter loadMoreFooter;
    private TextView emptyView;
    private final FolderHelper resourceOpener = new FolderHelper();
    /**
     * Any broadcast on the registered action reloads the first page; the intent's extras are not
     * read.
     */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload(ContainerTargetFragment.this);
        }
    };

    public static ContainerTargetFragment newInstance() {
        return new ContainerTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_titled_list, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.bookmark_list_title);
        titleView.setOnClickListener(new ReloadClickListener(this));
        view.findViewById(R.id.btnLeft).setOnClickListener(new ActivityBackListener(this));
        Button manageButton = (Button) view.findViewById(R.id.btnRight);
        manageButton.setText(R.string.bookmark_manage);
        manageButton.setVisibility(View.VISIBLE);
        manageButton.setOnClickListener(new ManageClickListener(this));
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        emptyView.setText(R.string.bookmark_list_empty);
        emptyView.setOnClickListener(new RefreshClickListener(this));
        listView = (ListView) view.findViewById(R.id.listView);
        loadMoreFooter = new ListFooter(inflater.getContext());
        loadMoreFooter.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.addFooterView(loadMoreFooter);
        adapter = new BookmarkAdapter(inflater.getContext(), bookmarks);
        adapter.setListener(new BookmarkActionHandler(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bookmarkDao = new BookmarkDao(getActivity());
        resourceOpener.init(getActivity());
        // Registered here and unregistered in onDestroyView; the two must stay paired, since
        // unregistering a receiver that was never registered throws.
        getActivity().registerReceiver(changeReceiver, new IntentFilter(ACTION_BOOKMARKS_CHANGED));
        loadBookmarks(this, false);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(changeReceiver);
        super.onDestroyView();
    }

    public static Activity getActivity(ContainerTargetFragment fragment) {
        return fragment.getActivity();
    }

    public static ListView getListView(ContainerTargetFragment fragment) {
        return fragment.listView;
    }

    public static ListFooter getLoadMoreFooter(ContainerTargetFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static FolderHelper getResourceOpener(ContainerTargetFragment fragment) {
        return fragment.resourceOpener;
    }

    /** Loads the first page again (append false) or the page after the ones shown (append true). */
    public static void loadBookmarks(ContainerTargetFragment fragment, boolean append) {
        if (!append) {
            // A fresh load empties the list first, so a reload shows only the first page even if
            // more pages were loaded before.
            fragment.bookmarks.clear();
        }
        // The offset is the number already held: with 40 shown, an append asks for list(40, 20).
        List<Bookmark> page = fragment.bookmarkDao.list(fragment.bookmarks.size(), PAGE_SIZE);
        fragment.bookmarks.addAll(page);
        // The whole list is sorted again after each page, using the fragment's
        // BookmarkTimeComparator.
        Collections.sort(fragment.bookmarks, new BookmarkTimeComparator(fragment));
        fragment.adapter.notifyDataSetChanged();
        // A short page means the end was reached, and the footer stops offering more. A full page
        // of exactly 20 keeps it on, and the next load, returning 0, turns it off.
        if (page.size() < PAGE_SIZE) {
            fragment.loadMoreFooter.setLoadEnable(false);
        } else {
            fragment.loadMoreFooter.showLoadMore();
        }
        fragment.emptyView.setVisibility(fragment.bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Loads the first page again and goes back to the top of the list. */
    public static void reload(ContainerTargetFragment fragment) {
        // Before onCreateView has run there is no list or footer to update, so nothing happens.
        if (fragment.listView == null) {
            return;
        }
        loadBookmarks(fragment, false);
        // Posted so the scroll runs after the list has taken the reloaded items.
        fragment.listView.post(new ScrollToTopTask(fragment));
    }

    public static void clearAll(ContainerTargetFragment fragment) {
        // Everything is removed from storage and the list is reloaded from it, which leaves it
        // empty and shows the empty text.
        fragment.bookmarkDao.clear();
        loadBookmarks(fragment, false);
    }

    public static void deleteBookmark(ContainerTargetFragment fragment, Bookmark bookmark) {
        // The row leaves the screen only when the DAO reports at least one row deleted; removal
        // from the list matches by equals.
        if (fragment.bookmarkDao.delete(bookmark.getId()) > 0) {
            fragment.bookmarks.remove(bookmark);
            fragment.adapter.notifyDataSetChanged();
            fragment.emptyView.setVisibility(fragment.bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the bookmarked chapter's page (chapter true), else the course's own page. */
    public static void openBookmark(ContainerTargetFragment fragment, Bookmark bookmark, boolean chapter) {
        // An empty or null address for the chosen kind means nothing opens.
        String url = chapter ? bookmark.getChapterUrl() : bookmark.getSpecialUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(bookmark.getChapterName());
        Intent intent = new Intent(fragment.getActivity(), WebAppViewerActivity.class);
        // Passed under "webViewerParams"; in both cases the title shown is the chapter name.
        intent.putExtra("webViewerParams", params);
        fragment.startActivity(intent);
    }

    public void confirmDelete(Bookmark bookmark) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.bookmark_delete_confirm)
                .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, bookmark))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showManageDialog() {
        // With no bookmarks, the manage button does nothing.
        if (bookmarks.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.bookmark_clear_confirm)
                .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
