/*
 * Fragment that lists shared notes page by page. onCreate reads the notebook cid and the draft
 * manager, onCreateView wires up the pull-to-refresh list, the title and the top button, and
 * onActivityCreated starts the first load. LoadHelper keeps the paging state and starts a
 * NoteListTask, whose callback feeds each page to applyList to be appended. Row actions reach the
 * static helpers for forwarding, deleting and opening user pages, and the static accessors expose
 * fragment state to the listener classes.
 */
package app.note.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.login.avatar.LoginInfoNavigator;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;
import app.note.video.DataLoadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * 共享笔记列表：下拉刷新、滑到底加载下一页；笔记可转发、删除，点头像看用户
 */
@NBSInstrumented
public class BottomSheetController extends Fragment {
    /**
     * Rows per request; a page that returns fewer rows than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;

    public PullToRefreshAndLoadListView listView;
    public View progressView;
    public View headerView;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();
    public List<NoteInfo> items = new ArrayList<>();
    /**
     * Notes checked in the list; deleteNote removes a note from this list as well as from items.
     */
    public List<NoteInfo> checkedItems = new ArrayList<>();
    public NoteListAdapter adapter = new NoteListAdapter();
    public NoteDraftManager noteDao;
    public LoadHelper loadHelper = new LoadHelper();
    public BottomSheetCallback bottomSheetCallback;
    public String notebookCid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteDao = NoteDraftManager.getInstance(getContext());
        Bundle args = getArguments();
        // Without arguments or the key, notebookCid stays null and loadNext sends "0" in its
        // place.
        notebookCid = args == null ? null : args.getString("notebookCid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_sheet_notes, container, false);
        listView = (PullToRefreshAndLoadListView) rootView.findViewById(R.id.listView);
        progressView = rootView.findViewById(R.id.pbWait);
        headerView = rootView.findViewById(R.id.tvTitle);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener6(this));
        listView.setLoadNextPageListener(new LoadMoreListener3(this));
        bottomSheetCallback = new BottomSheetCallback();
        bottomSheetCallback.bind(headerView);
        // The same callback sets the title's click listener and watches scrolling so the next page
        // loads at the end of the list.
        listView.setOnScrollListener(bottomSheetCallback);
        rootView.findViewById(R.id.btnTop).setOnClickListener(new SpinnerResetClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView, because loadNext shows progressView and
        // needs it already found.
        loadData(this);
    }

    /** Rows of the list, one shared note each. */
    public class NoteListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public NoteInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when rows are added or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a ShareNoteItemView. The action listener and
            // the note are set again on every bind, so a reused row never keeps the previous note.
            ShareNoteItemView view = convertView instanceof ShareNoteItemView
                    ? (ShareNoteItemView) convertView : new ShareNoteItemView(parent.getContext());
            view.setOnActionListener(new ShareNoteCallback(BottomSheetController.this));
            view.setNoteInfo(getItem(position));
            return view;
        }
    }

    /** Paging of the list: one page is asked at a time; a short page is the last. */
    public class LoadHelper {
        /**
         * Next page to request, starting at 1; each loaded page moves it on by one.
         */
        public int page = 1;
        public boolean loading;
        public boolean finished;

        public boolean isLoading() {
            return loading;
        }

        public boolean isFinished() {
            return finished;
        }

        public void reset() {
            page = 1;
            finished = false;
        }

        public void loadNext() {
            // One request at a time: while a page is loading, or after the last page, further
            // calls such as repeated end-of-list scroll events do nothing.
            if (loading || finished) {
                return;
            }
            loading = true;
            progressView.setVisibility(View.VISIBLE);
            String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
            // A null notebookCid is sent as "0"; the page number and PAGE_SIZE select the slice.
            String url = ApiUrls.getShareNoteListUrl(getContext(), puid, notebookCid == null ? "0" : notebookCid,
                    "", 0, null, 40, 0, page, PAGE_SIZE);
            new NoteListTask(url, new ListTaskCallback(BottomSheetController.this)).execute();
        }

        public void onPageLoaded(int count) {
            loading = false;
            page++;
            // For example, 20 rows keep finished false and move to the next page, while 13 rows
            // set it true. If the last page is exactly full, one more request returning 0 rows
            // ends the paging.
            finished = count < PAGE_SIZE;
        }
    }

    /** Asks one page of shared notes; the callback gets the list answer. */
    public static class NoteListTask extends AsyncTask<Void, Void, TDataList<NoteInfo>> {
        public final String url;
        public final TaskCallback callback;

        public NoteListTask(String url, TaskCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public TDataList<NoteInfo> doInBackground(Void... params) {
            try {
                String data = NetworkUtils2.getContent(url, false);
                if (data == null || data.isEmpty()) {
                    return null;
                }
                // The answer is parsed as a TDataList of NoteInfo through a parameterized type,
                // since the raw class alone would not tell Gson the element type.
                return GsonHelper.getGson().fromJson(data, DataLoadTask.parameterizedType(TDataList.class, NoteInfo.class));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(TDataList<NoteInfo> result) {
            callback.onPostExecute(result);
        }
    }

    /** The title above the list and the list's end: a tap on the title reloads, the end loads on. */
    public class BottomSheetCallback implements AbsListView.OnScrollListener {
        public final BottomSheetController controller = BottomSheetController.this;

        public void bind(View view) {
            view.setOnClickListener(new HolderClickListener(this));
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last row is visible, for example first 12, visible 8, total 20; an
            // empty list never triggers it. The check is posted rather than run inside the scroll
            // callback.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                handler.post(new BoundCheckTask(this));
            }
        }
    }

    // ---- accessors used by the taken-out pieces ----

    public static LoadHelper getLoadHelper(BottomSheetController c) {
        return c.loadHelper;
    }

    public static View getProgressView(BottomSheetController c) {
        return c.progressView;
    }

    public static PullToRefreshAndLoadListView getListView(BottomSheetController c) {
        return c.listView;
    }

    public static NoteDraftManager getNoteDao(BottomSheetController c) {
        return c.noteDao;
    }

    public static Activity getHostActivity(BottomSheetController c) {
        return c.getActivity();
    }

    public static void setItems(BottomSheetController c, List<NoteInfo> items) {
        // Replaces the list object rather than its contents; later pages are appended to this new
        // list.
        c.items = items;
        c.adapter.notifyDataSetChanged();
    }

    public static void setCheckedItems(BottomSheetController c, List<NoteInfo> checkedItems) {
        c.checkedItems = checkedItems;
    }

    /** The list from its first page. */
    public static void loadData(BottomSheetController c) {
        // Starts over by setting the page back to 1 and clearing finished, then asks for the first
        // page; if a request is still in flight, loadNext returns without asking.
        c.loadHelper.reset();
        c.loadHelper.loadNext();
    }

    public static void loadMore(BottomSheetController c) {
        c.loadHelper.loadNext();
    }

    /** A tap on the title: the list loads again from its first page. */
    public static void handleClick(BottomSheetController c) {
        c.listView.setSelection(0);
        c.listView.startRefresh();
    }

    /** A page arrived: its notes go under the ones shown. */
    public static void applyList(BottomSheetController c, List<NoteInfo> list) {
        // The paging state is updated first, so setHasMoreData below reads the finished flag for
        // this page.
        c.loadHelper.onPageLoaded(list.size());
        c.items.addAll(list);
        c.adapter.notifyDataSetChanged();
        c.listView.onRefreshComplete();
        c.listView.setHasMoreData(!c.loadHelper.isFinished());
        // Hiding the progress view is posted to the handler, so it runs after the current call
        // returns.
        c.handler.post(new HideProgressRunnable(c));
    }

    public static void forwardNote(BottomSheetController c, NoteInfo info) {
        SourceData data = new SourceData();
        data.setSourceType(2);
        data.setNoteInfo(info);
        ForwardHelper.forward(c.getActivity(), data);
    }

    /** The options of a note: deleting it asks first. */
    public static void handleNoteOption(BottomSheetController c, NoteInfo info) {
        // The dialog's positive button runs NoteInfoDeleteListener for this note; cancel only
        // closes the dialog.
        new AlertDialog.Builder(c.getActivity())
                .setMessage(R.string.note_delete_tip)
                .setPositiveButton(R.string.ok, new NoteInfoDeleteListener(c, info))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void handleUserClick(BottomSheetController c, String avatarUrl, String uid) {
        LoginInfoNavigator.startLoginInfoByUid(c.getActivity(), uid);
    }

    /** The note is deleted here and on the server and leaves the list. */
    public static void deleteNote(BottomSheetController c, NoteInfo info) {
        // The order is a local delete, then a server sync of the note's cid with no callback, then
        // removal from both lists and a redraw. The removals match by NoteInfo equals.
        c.noteDao.deleteNote(info);
        CloudNoteManager.getInstance(c.getContext()).syncNote(info.getCid(), (TaskCallback) null);
        c.items.remove(info);
        c.checkedItems.remove(info);
        c.adapter.notifyDataSetChanged();
    }
}
