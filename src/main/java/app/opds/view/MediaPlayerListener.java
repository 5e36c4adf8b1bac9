/*
 * onCreateView builds the list and its adapter, makes an OpdsLoader for the library's main url and
 * the app's private "opds" directory, and starts the first load. Each load runs on a new thread
 * and posts its OpdsLoadResult to LoadResultHandler with the given what code. The static accessors
 * let code outside the fragment reach the adapter, the progress view and the next-page slot.
 * nextEntry is the state that the scroll callback and those accessors share.
 */
package app.opds.view;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import java.util.List;

import app.core.feed.OpdsLoadResult;
import app.core.opds.loader.OpdsLoader;
import app.core.opds.model.OpdsEntry;
import app.core.opds.model.OpdsLink;

/**
 * The book list of one library on the category screen: its first page is loaded off the main
 * thread and handed to the LoadResultHandler (message 2), the next pages as the list ends (3).
 */
public class MediaPlayerListener extends Fragment {
    private OpdsEntryAdapter adapter;
    private View progressView;
    private ListView listView;
    /**
     * The link of the page to load next. It is null while none is known or while a load for it is
     * running, which keeps one page from being requested twice.
     */
    private OpdsLink nextEntry;
    private OpdsLoader loader;
    private LoadResultHandler handler;

    public static MediaPlayerListener newInstance(OpdsLibraryInfo info) {
        MediaPlayerListener fragment = new MediaPlayerListener();
        Bundle args = new Bundle();
        args.putSerializable("lib", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opds_site_page, container, false);
        listView = (ListView) view.findViewById(R.id.opdsList);
        progressView = view.findViewById(R.id.pbWait);
        adapter = new OpdsEntryAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
                // Fires once the last row is visible. For example, firstVisible 10 plus
                // visibleCount 5 is at least totalCount 15. The totalCount > 0 test skips the
                // empty list before the first page arrives.
                if (nextEntry != null && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
                    OpdsLink next = nextEntry;
                    // Clearing the link before starting the load stops the many onScroll calls of
                    // one fling from loading the same page again.
                    nextEntry = null;
                    load(next, 3);
                }
            }
        });
        handler = new LoadResultHandler(this);
        OpdsLibraryInfo info = (OpdsLibraryInfo) getArguments().getSerializable("lib");
        // The arguments must hold the "lib" entry that newInstance puts there.
        loader = new OpdsLoader(info.getMainUrl(), getActivity().getDir("opds", 0));
        load(null, 2);
        return view;
    }

    private void load(final OpdsLink link, final int what) {
        new Thread() {
            @Override
            public void run() {
                // A null link loads the first page through load(null, true); any other link loads
                // that page.
                OpdsLoadResult result = link == null ? loader.load(null, true) : loader.load(link);
                // The result travels as the message's obj, with what 2 for the first page or 3 for
                // a later page.
                Message.obtain(handler, what, result).sendToTarget();
            }
        }.start();
    }

    public static OpdsEntryAdapter getAdapter(MediaPlayerListener fragment) {
        return fragment.adapter;
    }

    public static View getProgressView(MediaPlayerListener fragment) {
        return fragment.progressView;
    }

    public static void setNextEntry(MediaPlayerListener fragment, OpdsLink next) {
        fragment.nextEntry = next;
    }

    public static void showEntries(MediaPlayerListener fragment, List<OpdsEntry> entries) {
        fragment.adapter.addEntries(entries);
    }
}
