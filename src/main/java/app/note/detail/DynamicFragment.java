/*
 * A list screen of one user's published topics (type 1) and notes (type 2). onCreateView reads the
 * arguments, wires the views and listeners, and posts the first load; DynamicLoader then fetches
 * pages into dynamicList, the one list the adapter shows. Item actions mostly pass through
 * confirm, which asks first, and request, which sends one URL through a loader and, on success,
 * runs a local change before redrawing the adapter. Many static helpers take the fragment as their
 * argument, so separate listener classes can reach its fields and actions. The list load and
 * action requests use separate loader ids, so neither replaces the other.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.attach.DynamicDataAdapter;
import app.common.BaseFragment2;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.core.main.ReaderUrls;
import app.group.reply.PraiseTask;
import app.note.DynamicDataLoader;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes and topics one user has published ("puid" in the arguments), newest first, paged by
 * the server's cursor. Items can be praised, opened, followed, hidden and, for one's own items,
 * deleted.
 */
public class DynamicFragment extends BaseFragment2 {
    /**
     * Rows asked for per page; passed into the list URL.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Each id is destroyed before initLoader runs again, so a new request always gets a fresh
     * loader with its new URL. A list load and an action request keep separate ids, so they never
     * replace one another.
     */
    public static final int LOADER_DYNAMIC_LIST = 64258;
    public static final int LOADER_ACTION = 64259;

    /**
     * From the "fuid" argument. showActionMenu prefers it over puid as the user to follow.
     */
    public String uid;
    /**
     * The user whose items are listed. While it is empty, load returns without asking anything.
     */
    public String puid;
    public String aboutUserName;
    public String tag;
    /**
     * Read with getInt, so a missing "gender" argument gives 0.
     */
    public int gender;

    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public TextView ownerView;
    public PullToRefreshAndLoadListView listView;
    public View backTopView;
    public View loadingView;
    public TextView emptyView;
    public View reloadView;

    /**
     * Loads, deletes and follow changes all edit this list in place and then call
     * notifyDataSetChanged.
     */
    public List<DynamicDataInfo> dynamicList = new ArrayList<>();
    public DynamicDataAdapter adapter;
    public DynamicLoader loader = new DynamicLoader();
    public ContactManager contactManager;
    public NoteDraftManager noteManager;
    /**
     * Once more rows than one page are on screen, the back-to-top button shows.
     */
    public int topThreshold;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken on attach, so both managers are set before any listener wired in onCreateView can
        // use them.
        contactManager = ContactManager.getInstance(activity);
        noteManager = NoteDraftManager.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        // Missing arguments become an empty Bundle, so the screen still builds; each string field
        // is then null and gender is 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        uid = args.getString("fuid");
        puid = args.getString("puid");
        aboutUserName = args.getString("aboutUserName");
        tag = args.getString("tag");
        gender = args.getInt("gender");

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        ownerView = (TextView) view.findViewById(R.id.tv_content);
        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        backTopView = view.findViewById(R.id.ivBackTop);
        loadingView = view.findViewById(R.id.viewLoading);
        emptyView = (TextView) view.findViewById(R.id.tvNoDataTip);
        reloadView = view.findViewById(R.id.viewReload);

        String title = args.getString("title");
        // Example: with no "title" argument, the title shows aboutUserName.
        titleView.setText(StringUtils3.isEmpty(title) ? aboutUserName : title);
        titleView.setOnClickListener(new OwnerClickListener(this));
        ownerView.setText(aboutUserName);
        ownerView.setOnClickListener(new ActionClickListener9(this));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rightButton.setOnClickListener(new ActionClickListener(this));
        backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the load is posted. onLoadFinished shows it again only if the load
                // fails while nothing is listed.
                reloadView.setVisibility(View.GONE);
                listView.post(new ReloadRunnable(DynamicFragment.this));
            }
        });

        adapter = new DynamicDataAdapter(getActivity());
        // The adapter is handed dynamicList itself. From here on the code edits only that list and
        // calls notifyDataSetChanged.
        adapter.setItems(dynamicList);
        // Item taps and buttons in rows reach this fragment through DynamicActionHandler.
        adapter.setContentItemListener(new DynamicActionHandler(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setLoadNextPageListener(new LoadMoreListener(this));
        listView.setOnScrollListener(new ScrollVisibilityListener(this));
        // The first load is posted, so it runs after onCreateView returns.
        listView.post(new LoadRunnable(this));
        return view;
    }

    /**
     * Loads the user's dynamics page by page. A refresh starts again from the first page; the
     * server's cursor of the last page decides where the next one starts.
     */
    public class DynamicLoader implements LoaderManager.LoaderCallbacks<TDataDynamicList<DynamicDataInfo>> {
        /**
         * The server's paging cursor from the last page received, sent back with the next request.
         * Both values are empty for the first page.
         */
        public String lastUpdateTime = "";
        public String lastIndexId = "";
        /**
         * Whether the load in flight started from the first page. onLoadFinished reads it to
         * decide whether to clear the list.
         */
        public boolean refreshing;

        /**
         * The next page: keeps both cursors as they are.
         */
        public void load() {
            load(false, lastIndexId);
        }

        public void load(boolean refresh, String lastId) {
            // Without an activity or a puid no URL can be built, so nothing loads and refreshing
            // keeps its old value.
            if (getActivity() == null || StringUtils3.isEmpty(puid)) {
                return;
            }
            refreshing = refresh;
            // Example: load(true, "9") clears both cursors and ignores "9"; load(false, null)
            // keeps lastIndexId; load(false, "9") sets lastIndexId to "9" and leaves
            // lastUpdateTime alone.
            if (refresh) {
                lastUpdateTime = "";
                lastIndexId = "";
            } else if (lastId != null) {
                lastIndexId = lastId;
            }
            String url = ReaderUrls.getNewestNote3Url(getActivity(), 1, "", puid, 0, PAGE_SIZE, "", tag, null, 200,
                    lastUpdateTime, lastIndexId);
            Bundle args = new Bundle();
            args.putString("url", url);
            // initLoader on a live id would return the existing loader with its old URL, so the
            // old loader is destroyed first.
            getLoaderManager().destroyLoader(LOADER_DYNAMIC_LIST);
            getLoaderManager().initLoader(LOADER_DYNAMIC_LIST, args, this);
        }

        @Override
        public Loader<TDataDynamicList<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            // Each loader is built from the Bundle made in load, which carries the page URL.
            return new DynamicDataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<TDataDynamicList<DynamicDataInfo>> l, TDataDynamicList<DynamicDataInfo> data) {
            // Dropping the loader right away means the next load builds a fresh one with its own
            // URL.
            getLoaderManager().destroyLoader(LOADER_DYNAMIC_LIST);
            listView.onRefreshComplete();
            // Success needs a result of 1 and a non-null body; anything else takes the error
            // branch.
            if (data != null && data.getResult() == 1 && data.getData() != null) {
                // Both cursors are stored as strings, ready for the next URL.
                lastUpdateTime = data.getData().getIndex_updateTime() + "";
                lastIndexId = "" + data.getData().getIndex_Id();
                List<DynamicDataInfo> page = data.getData().getList();
                // A refresh replaces the rows. topThreshold becomes this first page's size (for
                // example 20), or 0 when the page is null.
                if (refreshing) {
                    dynamicList.clear();
                    topThreshold = page == null ? 0 : page.size();
                }
                if (page != null) {
                    dynamicList.addAll(page);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(dynamicList.isEmpty() ? View.VISIBLE : View.GONE);
                // An update time of "-1" tells the list there is no next page; any other value
                // lets it load on.
                listView.onLoadNextPageComplete(!"-1".equals(lastUpdateTime));
            } else {
                // On failure no next page is offered. The reload view shows only when the list is
                // empty, so rows already loaded stay visible.
                listView.onLoadNextPageComplete(false);
                if (dynamicList.isEmpty()) {
                    reloadView.setVisibility(View.VISIBLE);
                }
                String msg = data == null ? null : data.getErrorMsg();
                // Shows the server's message when there is one, otherwise the generic no-data
                // text.
                ToastUtils2.show(getActivity(), StringUtils3.isEmpty(msg) ? getString(R.string.has_no_data) : msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataDynamicList<DynamicDataInfo>> l) {
        }
    }

    /**
     * Sends one change request; on success {@code done} runs and the list is shown again.
     */
    private void request(String url, final Runnable done) {
        Bundle args = new Bundle();
        args.putString("url", url);
        // Shown for every request; onLoadFinished hides it whatever the answer.
        loadingView.setVisibility(View.VISIBLE);
        // A new request replaces one still pending, because the old loader is destroyed first.
        getLoaderManager().destroyLoader(LOADER_ACTION);
        getLoaderManager().initLoader(LOADER_ACTION, args, new LoaderManager.LoaderCallbacks<TData<String>>() {
            @Override
            public Loader<TData<String>> onCreateLoader(int id, Bundle bundle) {
                // The answer is parsed as a String body; only its result code is read below.
                return new DepDataLoader<>(getActivity(), bundle, String.class, false);
            }

            @Override
            public void onLoadFinished(Loader<TData<String>> l, TData<String> data) {
                getLoaderManager().destroyLoader(LOADER_ACTION);
                loadingView.setVisibility(View.GONE);
                // done runs only on a result of 1, so the local list changes only after the server
                // accepts the change.
                if (data != null && data.getResult() == 1) {
                    done.run();
                    adapter.notifyDataSetChanged();
                } else {
                    String msg = data == null ? null : data.getErrorMsg();
                    ToastUtils2.show(getActivity(), StringUtils3.isEmpty(msg) ? getString(R.string.has_no_data) : msg);
                }
            }

            @Override
            public void onLoaderReset(Loader<TData<String>> l) {
            }
        });
    }

    /**
     * Both read the current account at call time, not when the fragment was made.
     */
    private String currentUid() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    private String currentPuid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /**
     * Every confirmation has the same Cancel and Sure buttons; only ok carries the action.
     */
    private void confirm(String message, DialogInterface.OnClickListener ok) {
        new CustomDialog(getActivity())
                .setMessageText(message)
                .setCancelButton(getString(R.string.Timeline_code_Cancel), null)
                .setOkButton(getString(R.string.Timeline_code_Sure), ok)
                .show();
    }

    /**
     * Long press: the item's menu, with follow, hide, delete (own items), share (notes) and cancel.
     */
    public void showItemMenu(DynamicDataInfo info, boolean longClick) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_popwindow_view, null);
        // -1 for width and height fills the screen, so the backdrop rlpop receives the taps around
        // the menu.
        PopupWindow popup = new PopupWindow(popView, -1, -1);
        TextView tvShield = (TextView) popView.findViewById(R.id.tvShield);
        TextView tvReport = (TextView) popView.findViewById(R.id.tvReport);
        popView.findViewById(R.id.tvAddAttention).setOnClickListener(new DynamicDataPopupConfirmListener(this, info, popup));
        popView.findViewById(R.id.llShield).setOnClickListener(new DynamicActionClickListener(this, popup, info));
        tvShield.setText(R.string.Timeline_Donotshow);
        View llReport = popView.findViewById(R.id.llReport);
        // One's own item (its creator id equals the current uid) offers delete. Another user's
        // note offers share, but only on a long press. Anything else hides the row.
        if (android.text.TextUtils.equals(info.getCreateId(), currentUid())) {
            tvReport.setText(R.string.gTimeline_Delete);
            tvReport.setOnClickListener(new PopupDynamicClickListener(this, popup, info));
            llReport.setVisibility(View.VISIBLE);
        } else if (info.getType() == 2 && longClick) {
            tvReport.setText(R.string.share);
            tvReport.setOnClickListener(new NoteShareClickListener2(this, popup, info));
            llReport.setVisibility(View.VISIBLE);
        } else {
            llReport.setVisibility(View.GONE);
        }
        popView.findViewById(R.id.tvCancel).setOnClickListener(new PopupDismissListener4(this, popup));
        popView.findViewById(R.id.rlpop).setOnClickListener(new DismissClickListener2(this, popup));
        popup.setOutsideTouchable(true);
        // A background drawable, outside touch and focus together let the popup take touches
        // outside it and the back key.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Delete from the item menu: topics and notes each ask first.
     */
    public void onDynamicAction(DynamicDataInfo info) {
        if (info.getType() == 1) {
            confirm(getString(R.string.note_deletenoteinfo), new TopicDeleteListener(this, info.getTopic()));
        } else if (info.getType() == 2) {
            // Types other than 1 and 2 get no dialog and nothing happens.
            confirm(getString(R.string.note_deletenoteinfo), new NoteDeleteConfirmListener(this, info.getNote()));
        }
    }

    /**
     * Stops following the user: drops the special attention on the server, then locally.
     */
    public void unfollowUser(final String createId, boolean silent) {
        // The final 0 clears the special attention; setContactTop uses the same builder with 1.
        String url = ApiUrls.updateFollowTopsignUrl(currentPuid(), currentUid(), "", createId, 0);
        request(url, new Runnable() {
            @Override
            public void run() {
                // The local contact changes only after the server answers with result 1.
                contactManager.untopContact(createId);
            }
        });
    }

    /**
     * Opens the item where it lives: a topic in its body page, a note in the note page.
     */
    public void itemShared(DynamicDataInfo info) {
        if (info.getType() == 2) {
            noteSelectedOpen(info.getNote());
        } else if (info.getType() == 1) {
            Topic4Newest topic = info.getTopic();
            Bundle args = new Bundle();
            args.putParcelable("topic", topic);
            // The topic goes both whole and as separate ids; the circle id is turned into a string
            // by concatenation.
            args.putLong("topicId", topic.getId());
            args.putString("groupId", "" + topic.getCircleId());
            args.putString("groupName", topic.getCircleName());
            Intent intent = new Intent(getActivity(), com.elnoren.mobile.group.ui.TopicBodyActivity.class);
            intent.putExtra("args", args);
            startActivity(intent);
        }
    }

    private void noteSelectedOpen(NoteInfo note) {
        Intent intent = new Intent(getActivity(), ShowNoteActivity.class);
        // Only the note's cid and its notebook go to the note page.
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("notebookCid", note.getNotebookCid());
        intent.putExtra("notebookName", note.getNotebookName());
        startActivity(intent);
    }

    /**
     * Opens the notebook list that the note belongs to.
     */
    public void itemDeleted(DynamicDataInfo info) {
        NoteInfo note = info.getNote();
        if (note != null) {
            // Items without a NoteInfo do nothing.
            textChanged(this, note.getNotebookCid(), note.getNotebookName());
        }
    }

    public void itemSelected(DynamicDataInfo info) {
        itemShared(info);
    }

    public static Context getContextOf(DynamicFragment f) {
        return f.getActivity();
    }

    public static Activity getHostActivity(DynamicFragment f) {
        return f.getActivity();
    }

    public static PullToRefreshAndLoadListView getListViewOf(DynamicFragment f) {
        return f.listView;
    }

    public static View getBackTopView(DynamicFragment f) {
        return f.backTopView;
    }

    public static int getTopThreshold(DynamicFragment f) {
        return f.topThreshold;
    }

    public static DynamicLoader getLoader(DynamicFragment f) {
        return f.loader;
    }

    public static DynamicLoader getLoaderOf(DynamicFragment f) {
        return f.loader;
    }

    public static ContactManager getAttentionHelper(DynamicFragment f) {
        return f.contactManager;
    }

    /**
     * refreshOf and reloadData are the same first-page load; the rows are cleared only when its
     * answer arrives.
     */
    public static void refreshOf(DynamicFragment f) {
        f.loader.load(true, null);
    }

    public static void reloadData(DynamicFragment f) {
        f.loader.load(true, null);
    }

    /**
     * A null lastId leaves lastIndexId unchanged, so loadData(f, false) continues from the kept
     * cursor.
     */
    public static void loadData(DynamicFragment f, boolean refresh) {
        f.loader.load(refresh, null);
    }

    public static void onOwnerClicked(DynamicFragment f) {
        f.listView.post(new ScrollToTopAndRefreshRunnable(f));
    }

    /**
     * The title bar's button: follow or stop following the page's user.
     */
    public static void showActionMenu(final DynamicFragment f) {
        // The user to follow is uid when it is given, otherwise puid.
        final String owner = StringUtils3.isEmpty(f.uid) ? f.puid : f.uid;
        // Read once when the dialog opens. Both the message and the action taken come from this
        // one value.
        final boolean following = f.contactManager.isTopped(owner);
        f.confirm(f.getString(following ? R.string.Timeline_not_special_Focus : R.string.Timeline_special_Focus),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (following) {
                            f.unfollowUser(owner, false);
                        } else {
                            setContactTop(f, owner);
                        }
                    }
                });
    }

    private static void setContactTop(final DynamicFragment f, final String createId) {
        // The final 1 sets the special attention; on success the contact is added locally.
        String url = ApiUrls.updateFollowTopsignUrl(f.currentPuid(), f.currentUid(), "", createId, 1);
        f.request(url, new Runnable() {
            @Override
            public void run() {
                f.contactManager.addAttention(createId);
            }
        });
    }

    public static void followUser(DynamicFragment f, DynamicDataInfo info) {
        setContactTop(f, info.getCreateId());
    }

    public static void followCircle(DynamicFragment f, DynamicDataInfo info) {
        // followCircle sends attention 1 and unfollowCircle sends 0; silent does not change the
        // request.
        setCircleAttention(f, info, 1);
    }

    public static void unfollowCircle(DynamicFragment f, DynamicDataInfo info, boolean silent) {
        setCircleAttention(f, info, 0);
    }

    private static void setCircleAttention(final DynamicFragment f, final DynamicDataInfo info, final int attention) {
        String url = ReaderUrls.followCircleUrl(info.getCircle().getId(), f.currentUid(), attention);
        f.request(url, new Runnable() {
            @Override
            public void run() {
                // Every listed topic of the same circle takes the new attention, so all its rows
                // redraw alike. Example: three topics in circle 5 all flip to 1.
                for (DynamicDataInfo item : f.dynamicList) {
                    if (item.getType() == 1 && item.getCircle() != null
                            && item.getCircle().getId().equals(info.getCircle().getId())) {
                        item.getCircle().setAttention(attention);
                    }
                }
            }
        });
    }

    /**
     * Follow from the item menu: asks first, for the circle (topics) or for the author (notes).
     */
    public static void handleDynamicData(DynamicFragment f, DynamicDataInfo info) {
        // The item's type goes to the listener along with the item.
        f.confirm(f.getString(R.string.Timeline_code_Sure), new DynamicLikeClickListener(f, info.getType(), info));
    }

    /**
     * Hide from the item menu: asks first, then stops following the circle or the author.
     */
    public static void handleDynamicAction(DynamicFragment f, DynamicDataInfo info) {
        f.confirm(f.getString(info.getType() == 1 ? R.string.Timeline_Donotshowatta : R.string.Timeline_Donotshow),
                new DynamicActionClickListener2(f, info.getType(), info));
    }

    public static void deleteTopic(final DynamicFragment f, final Topic4Newest topic) {
        String url = ApiUrls.buildDeleteTopicUrl(f.currentUid(), String.valueOf(topic.getCircleId()), topic.getBbsid(),
                topic.getUuid(), String.valueOf(topic.getId()));
        f.request(url, new Runnable() {
            @Override
            public void run() {
                // Walking backwards lets remove(i) run without skipping the row that slides into
                // place i.
                for (int i = f.dynamicList.size() - 1; i >= 0; i--) {
                    DynamicDataInfo item = f.dynamicList.get(i);
                    // Topics are matched by id, so every listed row of that topic goes.
                    if (item.getType() == 1 && item.getTopic() != null && item.getTopic().getId() == topic.getId()) {
                        f.dynamicList.remove(i);
                    }
                }
            }
        });
    }

    /**
     * Deletes the note from the local store and from the list.
     */
    public static void deleteNoteInfo(DynamicFragment f, NoteInfo note) {
        // No server request or confirm happens here: the note leaves the local store and the list
        // at once.
        f.noteManager.delete(note.getCid());
        // Backward for the same reason as in deleteTopic; every row with the same cid goes.
        for (int i = f.dynamicList.size() - 1; i >= 0; i--) {
            DynamicDataInfo item = f.dynamicList.get(i);
            if (item.getType() == 2 && item.getNote() != null && note.getCid().equals(item.getNote().getCid())) {
                f.dynamicList.remove(i);
            }
        }
        // Redrawn right away, since nothing here waits for an answer.
        f.adapter.notifyDataSetChanged();
    }

    public static void deleteDynamic(DynamicFragment f, DynamicDataInfo info) {
        if (info.getType() == 1) {
            deleteTopic(f, info.getTopic());
        } else if (info.getType() == 2) {
            deleteNoteInfo(f, info.getNote());
        }
    }

    /**
     * Deletes the topic's last reply, then reloads the list so the item shows its new last reply.
     */
    public static void deleteDynamicReply(final DynamicFragment f, DynamicDataInfo info) {
        Topic4Newest topic = info.getTopic();
        // Without a topic or a last reply there is nothing to delete.
        if (topic == null || topic.getLastReply() == null) {
            return;
        }
        String url = app.api.urls.ReaderUrls.deleteReplyUrl(topic.getId(),
                topic.getLastReply().getReplyId(), f.currentUid());
        f.request(url, new Runnable() {
            @Override
            public void run() {
                // A first-page reload, because only the server knows which reply is now last.
                f.loader.load(true, null);
            }
        });
    }

    /**
     * Praises the note, or takes the praise back when it is praised already.
     */
    public static void noteSelected(final DynamicFragment f, final NoteInfo note) {
        // isPraiseing blocks a second tap while a request is pending. It is set before the task
        // starts and cleared in onPostExecute whatever the result.
        if (note.isPraiseing()) {
            return;
        }
        // The current isPraise picks the call: 0 adds a praise, anything else cancels it.
        String url = note.getIsPraise() == 0 ? ApiUrls.addNotePraiseUrl(f.getActivity(), note.getCid())
                : ApiUrls.cancelNotePraiseUrl(f.getActivity(), note.getCid());
        note.setPraiseing(true);
        PraiseTask task = new PraiseTask(f.getActivity());
        task.setListener(new app.common.task.BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                note.setPraiseing(false);
                TData data = (TData) result;
                if (data != null && data.getResult() == 1) {
                    // Example: isPraise 0 becomes 1 on success; a failed request leaves it as it
                    // was.
                    note.setIsPraise(note.getIsPraise() == 0 ? 1 : 0);
                    f.adapter.notifyDataSetChanged();
                }
            }
        });
        // The URL is the task's only parameter; the answer comes back in onPostExecute above.
        task.execute(url);
    }

    public static void itemRemoved(DynamicFragment f, DynamicDataInfo info) {
        f.itemShared(info);
    }

    public static void itemMoved(DynamicFragment f, DynamicDataInfo info) {
        f.itemShared(info);
    }

    public static void itemCollected(DynamicFragment f, DynamicDataInfo info) {
        // itemCollected goes to the follow dialog, and itemTop follows the author directly, with
        // no dialog.
        handleDynamicData(f, info);
    }

    public static void itemTop(DynamicFragment f, DynamicDataInfo info) {
        followUser(f, info);
    }

    public static void itemCopied(DynamicFragment f, DynamicDataInfo info) {
        // Asks to delete the item; DynamicDeleteListener receives the confirmation.
        f.confirm(f.getString(R.string.note_deletenoteinfo), new DynamicDeleteListener(f, info));
    }

    public static void itemExported(DynamicFragment f, DynamicDataInfo info) {
        // A note toggles its praise. A topic with a last reply asks to delete that reply. Anything
        // else does nothing.
        if (info.getType() == 2) {
            noteSelected(f, info.getNote());
        } else if (info.getTopic() != null && info.getTopic().getLastReply() != null) {
            f.confirm(f.getString(R.string.gTimeline_Delete), new DynamicReplyDeleteListener(f, info));
        }
    }

    public static void textChanged(DynamicFragment f, String notebookCid, String notebookName) {
        Intent intent = new Intent(f.getActivity(), ShareNoteListActivity.class);
        // The extras use the key spelling "noteBookCid" and "noteBookName".
        intent.putExtra("noteBookCid", notebookCid);
        intent.putExtra("noteBookName", notebookName);
        f.startActivity(intent);
    }

    public static void showEmptyNotebookTip(DynamicFragment f) {
        // Shows only a toast; it starts no screen.
        ToastUtils2.show(f.getActivity(), R.string.note_no_notebook);
    }

    public static void shareNote(DynamicFragment f, NoteInfo note) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Both the subject and the text carry only the note's title.
        intent.putExtra(Intent.EXTRA_SUBJECT, note.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, note.getTitle());
        f.startActivity(Intent.createChooser(intent, f.getString(R.string.share)));
    }

    /**
     * Shows the given items in place of the list.
     */
    public static void setListOf(DynamicFragment f, List<DynamicDataInfo> list) {
        // Edits dynamicList in place rather than replacing it, because that is the list the
        // adapter was given.
        f.dynamicList.clear();
        f.dynamicList.addAll(list);
        f.adapter.notifyDataSetChanged();
    }
}
