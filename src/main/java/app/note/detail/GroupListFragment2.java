/*
 * A paged list of the shared notes in one folder. NoteLoader builds each page URL from the folder,
 * keyword and page number, and runs a task whose answer reaches GroupListHolder, which fills
 * notes, the list the adapter shows. Only the answer of the newest task counts, and the loading
 * and hasMore flags stop two pages being asked at once or past the end. Changes to a note go to
 * the cloud manager or the move screen and come back through Callback or onActivityResult, which
 * both post a RefreshToggleTask. Static helpers take the fragment, so separate listener classes
 * can reach its fields and actions.
 */
package app.note.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.task.TaskCallback;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared notes of one folder ("notebookCid" in the arguments, the root when absent), a page at
 * a time: pull to refresh, load on at the end, a bar back to the top once a page is passed. Each
 * note can be opened, moved, put on top, copied, collected, exported, shared, deleted or (in
 * "choiceMode") picked for the caller.
 */
public class GroupListFragment2 extends Fragment {
    /**
     * Rows per page. A page shorter than this marks the end of the list.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * onActivityResult refreshes only for this code together with RESULT_OK.
     */
    public static final int REQUEST_MOVE_NOTE = 0xff13;

    public String notebookCid;
    /**
     * The trimmed search text. Empty means every note, and it also picks the empty-view message.
     */
    public String keyword = "";
    /**
     * From the "choiceMode" argument: a tap picks the note for the caller instead of opening it.
     */
    public boolean choiceMode;

    public View btnLeft;
    public TextView titleView;
    public PullToRefreshAndLoadListView listView;
    public View loadingView;
    public TextView emptyView;
    public View reloadView;
    public View bottomLayout;

    /**
     * Used to post refreshes and empty-state updates, so they run after the current call returns.
     */
    public Handler handler = new Handler();
    /**
     * Held as Parcelable; GroupListHolder adds each NoteInfo page to it.
     */
    public List<Parcelable> notes = new ArrayList<>();
    public NoteAdapter adapter;
    public NoteLoader loader = new NoteLoader();
    public NoteDraftManager noteManager;
    /**
     * Set only when the parent fragment is a NoteListFragment; otherwise it stays null.
     */
    public NoteListFragment noteListFragment;
    /** Rows of the first page: past them the bar back to the top shows. */
    public int footerThreshold;

    public static GroupListFragment2 newInstance(Bundle args) {
        GroupListFragment2 fragment = new GroupListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteManager = NoteDraftManager.getInstance(getContext());
        if (getParentFragment() instanceof NoteListFragment) {
            noteListFragment = (NoteListFragment) getParentFragment();
        }
        Bundle args = getArguments();
        if (args != null) {
            // A missing "notebookCid" stays null, and the URL then asks for folder "0".
            notebookCid = args.getString("notebookCid");
            choiceMode = args.getBoolean("choiceMode", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_note_list, container, false);
        btnLeft = view.findViewById(R.id.btnLeft);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.pbWait);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        reloadView = view.findViewById(R.id.viewReload);
        bottomLayout = view.findViewById(R.id.llBackTop);

        adapter = new NoteAdapter(getContext());
        adapter.setItems(notes);
        adapter.setListener(new NoteEventListener(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener2(this));
        listView.setLoadNextPageListener(new LoadMoreListener2(this));
        listView.setOnScrollListener(new ScrollVisibilityListener2(this));
        btnLeft.setOnClickListener(new ActionClickListener2(this));
        bottomLayout.setOnClickListener(new ActionClickListener3(this));
        reloadView.setOnClickListener(new ReplyClickListener5(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is asked here because request returns early while there is no activity.
        loader.load(true, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished move changes the folder's contents, so the list is refreshed. A cancelled
        // move or another request code does nothing.
        if (requestCode == REQUEST_MOVE_NOTE && resultCode == Activity.RESULT_OK) {
            handler.post(new RefreshToggleTask(new Callback()));
        }
    }

    /** The rows; a reset drops them and asks the list again from its first page. */
    public class NoteAdapter extends ShareLogAdapter {
        public NoteAdapter(Context context) {
            super(context);
        }

        /**
         * Empties the rows at once, then asks again from the first page.
         */
        public void reset() {
            notes.clear();
            notifyDataSetChanged();
            loader.load(true, null);
        }
    }

    /**
     * Pages of the list. The pages shown are its cache: a reload asks them again from the first
     * page while they stay on screen; a full load clears them and shows the loading view.
     */
    public class NoteLoader {
        /**
         * The next page to ask for; GroupListHolder raises it after every page that arrives.
         */
        public int page = 1;
        /**
         * True from request until the matching answer; any request made in between is dropped.
         */
        public boolean loading;
        /**
         * False once a page comes back short. request then does nothing until a refresh or reload
         * sets it true again.
         */
        public boolean hasMore = true;
        /**
         * The holder of the newest request. Answers that reach any older holder are thrown away.
         */
        private GroupListHolder current;

        public boolean hasCache() {
            return !notes.isEmpty();
        }

        public boolean isLoading() {
            return loading;
        }

        public void reload() {
            // Unlike load(true), reload keeps the rows shown until the first page replaces them,
            // and it does not clear loading. If a load is running, nothing is sent.
            page = 1;
            hasMore = true;
            request();
        }

        /** refresh: from the first page; lastId: the cid the next page starts after (unused by the server here). */
        public void load(boolean refresh, String lastId) {
            // A refresh clears loading, so a new request goes out even while an older one runs.
            // The older answer is then ignored because current has changed.
            if (refresh) {
                page = 1;
                hasMore = true;
                loading = false;
                notes.clear();
                adapter.notifyDataSetChanged();
                loadingView.setVisibility(View.VISIBLE);
            }
            request();
        }

        public void request() {
            // Example: after a 7-row page hasMore is false, so a load-more scroll sends nothing.
            if (loading || !hasMore || getActivity() == null) {
                return;
            }
            loading = true;
            reloadView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
            // A null notebookCid asks for folder "0". The page number and PAGE_SIZE step through
            // the results.
            String url = ApiUrls.getShareNoteListUrl(getActivity(), puid, notebookCid == null ? "0" : notebookCid,
                    keyword, 0, null, 40, 0, page, PAGE_SIZE);
            // A new holder per request, stored as current before the task starts, so an older
            // answer can tell it is stale.
            current = new GroupListHolder();
            new BottomSheetController.NoteListTask(url, current).execute();
        }
    }

    /** Gets one page of the list: it goes under the rows shown (or replaces them on the first page). */
    public class GroupListHolder implements TaskCallback {
        public final GroupListFragment2 fragment = GroupListFragment2.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }

        @Override
        public void onPostExecute(Object result) {
            // Stale answer: a newer request replaced this one, and loading stays as that newer
            // request set it.
            if (this != loader.current) {
                return;
            }
            // Cleared before the activity check, so a detached fragment does not stay stuck in
            // loading.
            loader.loading = false;
            if (getActivity() == null) {
                return;
            }
            listView.onRefreshComplete();
            TDataList<NoteInfo> data = (TDataList<NoteInfo>) result;
            // On failure the page number stays the same, so the next try asks for that page again.
            // The reload view shows only when no rows are listed.
            if (data == null || data.getResult() != 1 || data.getData() == null) {
                loadingView.setVisibility(View.GONE);
                listView.onLoadNextPageComplete(false);
                if (notes.isEmpty()) {
                    reloadView.setVisibility(View.VISIBLE);
                }
                return;
            }
            List<NoteInfo> page = data.getData().getList();
            // The first page replaces the rows. footerThreshold becomes its size (for example 20),
            // or 0 if the page came back null.
            if (loader.page == 1) {
                notes.clear();
                footerThreshold = page == null ? 0 : page.size();
            }
            if (page != null) {
                notes.addAll(page);
            }
            // Example: a 20-row page keeps hasMore true and moves page from 1 to 2. A 12-row page
            // sets hasMore false, although page still goes up.
            loader.hasMore = page != null && page.size() >= PAGE_SIZE;
            loader.page++;
            adapter.notifyDataSetChanged();
            listView.onLoadNextPageComplete(loader.hasMore);
            // Posted, so the empty state updates after this method returns.
            handler.post(new EmptyStateUpdater(this));
        }
    }

    /** Gets the answer of a change made to a note: the list is asked again. */
    public class Callback implements TaskCallback {
        public final GroupListFragment2 fragment = GroupListFragment2.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }

        @Override
        public void onPostExecute(Object result) {
            if (getActivity() != null) {
                // The result is not read, so any answer, success or failure, refreshes the list.
                handler.post(new RefreshToggleTask(this));
            }
        }
    }

    /** The options of a note; a long press adds deleting it. */
    public void showNoteOptions(final NoteInfo info, boolean longClick) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_popwindow_view, null);
        final PopupWindow popupWindow = new PopupWindow(content, -1, -1);
        TextView tvAddAttention = (TextView) content.findViewById(R.id.tvAddAttention);
        TextView tvShield = (TextView) content.findViewById(R.id.tvShield);
        // This menu never uses the report row.
        content.findViewById(R.id.llReport).setVisibility(View.GONE);
        tvAddAttention.setText(R.string.note_move);
        tvAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the move screen opens.
                popupWindow.dismiss();
                moveNote(GroupListFragment2.this, info);
            }
        });
        // Delete appears only on a long press; move always appears.
        content.findViewById(R.id.llShield).setVisibility(longClick ? View.VISIBLE : View.GONE);
        tvShield.setText(R.string.delete);
        tvShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteNote(info);
            }
        });
        content.findViewById(R.id.tvCancel).setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        content.findViewById(R.id.rlpop).setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    /** Shares the note by the forward screen. */
    public void shareNote(NoteInfo info) {
        SourceData data = new SourceData();
        // Source type 2 is used for notes both here and in exportNote.
        data.setSourceType(2);
        data.setNoteInfo(info);
        ForwardHelper.forward(getActivity(), data);
    }

    /** Deleting a note asks first. */
    public void deleteNote(NoteInfo info) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.note_delete_tip)
                .setPositiveButton(R.string.ok, new NoteDeleteClickListener(this, info))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** In choice mode a picked note is confirmed and goes back to the caller; else it opens. */
    public void selectNote(NoteInfo info) {
        if (!choiceMode) {
            // Outside choice mode a tap opens the plain detail (mode 1).
            openNote(this, info, 1);
            return;
        }
        // The dialog's message is the note's title.
        new AlertDialog.Builder(getActivity())
                .setMessage(info.getTitle())
                .setPositiveButton(R.string.ok, new NoteConfirmListener(this, info))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // ---- accessors and actions used by the taken-out pieces ----

    public static Activity getHostActivity(GroupListFragment2 f) {
        return f.getActivity();
    }

    public static NoteAdapter getAdapter(GroupListFragment2 f) {
        return f.adapter;
    }

    public static NoteLoader getLoader(GroupListFragment2 f) {
        return f.loader;
    }

    public static View getBottomLayout(GroupListFragment2 f) {
        return f.bottomLayout;
    }

    public static int getFooterThreshold(GroupListFragment2 f) {
        return f.footerThreshold;
    }

    public static View getEmptyView(GroupListFragment2 f) {
        return f.emptyView;
    }

    public static NoteListFragment getNoteListFragment(GroupListFragment2 f) {
        return f.noteListFragment;
    }

    /** The empty view says why: nothing found for the keyword, or no notes at all. */
    public static void refreshEmptyState(GroupListFragment2 f) {
        // Example: keyword "tea" shows the note_search_empty text with "tea" filled in; an empty
        // keyword shows the no-data text.
        f.emptyView.setText(f.keyword.isEmpty() ? f.getString(R.string.has_no_data)
                : f.getString(R.string.note_search_empty, f.keyword));
    }

    /** The left button: back. */
    public static void handleActionClick(GroupListFragment2 f) {
        f.getActivity().onBackPressed();
    }

    /** The bar at the bottom: back to the top of the list. */
    public static void onActionClick(GroupListFragment2 f) {
        f.listView.setSelection(0);
        // The bar is hidden right after the jump to the first row.
        f.bottomLayout.setVisibility(View.GONE);
    }

    public static void refreshData(GroupListFragment2 f) {
        // Pull to refresh keeps the rows shown until the first page arrives.
        f.loader.reload();
    }

    public static void loadMoreData(GroupListFragment2 f) {
        // Load-more clears nothing: it asks for the next page unless one is pending or the list
        // has ended.
        f.loader.load(false, null);
    }

    /** A new search text: the list is asked again for it. */
    public static void handleTextChange(GroupListFragment2 f, String oldText, String newText) {
        // A null text counts as empty and surrounding spaces are dropped. So "tea " after "tea"
        // sends nothing, while any real change clears the list and asks from the first page.
        String text = newText == null ? "" : newText.trim();
        if (text.equals(f.keyword)) {
            return;
        }
        f.keyword = text;
        f.loader.load(true, null);
    }

    /** 1 opens the detail; 2 opens it at its discussion. */
    public static void openNote(GroupListFragment2 f, NoteInfo note, int mode) {
        Intent intent = new Intent(f.getActivity(), ShowNoteActivity.class);
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("createrPuId", note.getCreaterPuid());
        intent.putExtra("createrId", note.getCreaterId());
        intent.putExtra("notebookCid", note.getNotebookCid());
        intent.putExtra("notebookName", note.getNotebookName());
        // Mode 2 adds the two flags; any other mode opens the plain detail.
        if (mode == 2) {
            intent.putExtra("isScrollToReply", true);
            intent.putExtra("edit", true);
        }
        f.startActivity(intent);
    }

    public static void onNoteViewClicked(GroupListFragment2 f, NoteInfo note, View view) {
        openNote(f, note, 1);
    }

    /** Picks the folder to move the note into. */
    public static void moveNote(GroupListFragment2 f, NoteInfo note) {
        Intent intent = new Intent(f.getActivity(), MoveFolderActivity.class);
        intent.putExtra("selNote", (Parcelable) note);
        // The answer arrives in onActivityResult under REQUEST_MOVE_NOTE.
        f.startActivityForResult(intent, REQUEST_MOVE_NOTE);
    }

    /** Puts the note on top, or takes it off, and sends the change. */
    public static void pinNote(GroupListFragment2 f, NoteInfo note) {
        // 1 becomes 0 and any other value becomes 1. The change is saved locally, then committed
        // by cid, and Callback refreshes the list once the commit answers.
        note.setTop(note.getTop() == 1 ? 0 : 1);
        f.noteManager.saveNote(note, false);
        CloudNoteManager.getInstance(f.getContext()).commitNote(note.getCid(), f.new Callback());
    }

    /** Keeps a copy of the note among one's own notes and uploads it. */
    public static void collectNote(GroupListFragment2 f, NoteInfo note) {
        // Saved locally first, then uploaded by its cid; Callback refreshes the list when the
        // upload answers.
        f.noteManager.save(note);
        CloudNoteManager.getInstance(f.getContext()).uploadNote(note.getCid(), f.new Callback());
    }

    /** Puts the note's title and text on the clipboard. */
    public static void copyNote(GroupListFragment2 f, NoteInfo note) {
        ClipboardManager clipboard = (ClipboardManager) f.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the title; its text is the title, a newline, then the content.
        clipboard.setPrimaryClip(ClipData.newPlainText(note.getTitle(), note.getTitle() + "\n" + note.getContent()));
    }

    /** Sends the note out as an attachment by the forward screen. */
    public static void exportNote(GroupListFragment2 f, NoteInfo note) {
        ArrayList<com.elnoren.mobile.attachment.Attachment> attachments = new ArrayList<>();
        // One attachment built from the note, sent with the same kind of source data that
        // shareNote uses.
        attachments.add(ForwardHelper.fromNoteInfo(f.getActivity(), note));
        SourceData data = new SourceData();
        data.setSourceType(2);
        data.setNoteInfo(note);
        ForwardHelper.forwardAttachments(f.getActivity(), 0, data, attachments);
    }

    /** The notes at the root of one's notes. */
    public static void openRootFolder(GroupListFragment2 f) {
        FragmentLauncher.startFragment(f.getActivity(), NoteListFragment.class, new Bundle());
    }

    /** A note picked in choice mode goes back to the caller. */
    public static void confirmNote(GroupListFragment2 f, Note note) {
        Intent data = new Intent();
        // The picked note goes back as the "note" extra, and the screen closes.
        data.putExtra("note", (Parcelable) note);
        f.getActivity().setResult(Activity.RESULT_OK, data);
        f.getActivity().finish();
    }

    /** Deletes the note here and on the server; it leaves the list. */
    public static void performDelete(GroupListFragment2 f, NoteInfo note) {
        // Removed from the local store, from the server and from the list. The row disappears at
        // once, and Callback later asks for the list again.
        f.noteManager.deleteNote(note);
        CloudNoteManager.getInstance(f.getContext()).removeByCid(note.getCid(), f.new Callback());
        f.notes.remove(note);
        f.adapter.notifyDataSetChanged();
    }
}
