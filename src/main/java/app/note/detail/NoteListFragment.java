/*
 * Shows the contents of one note folder (or the root level when no folder is passed) as a swipe
 * list of folders, notes and server-backed note rows, either for browsing or, in choiceMode, for
 * picking notes and folders up to limitCount. onAttach reads the arguments and the shared
 * managers, onCreateView registers with EventBus and builds the views and adapter, and onResume,
 * search and sync events all funnel into reloadNoteList, which starts a LoadNotesTask on
 * listExecutor. selectedItems is the one row list behind the adapter, while selectedNotes and
 * selectedNoteBooks hold the checked items that returnSelection, canGoBack and nested lists opened
 * with REQUEST_MOVE_NOTE pass back up through activity results. loadShareNoteInfos merges server
 * counters into local notes through a Loader, and the netDone and loadDone flags gate the adapter
 * refresh in refreshListVisibility. The static methods at the end give the separate listener and
 * task classes access to the fragment's private state and steps.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.verify.UserNameGuard;
import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import com.google.gson.Gson;
import app.common.task.TaskCallback;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.group.reply.PraiseTask;
import app.note.NoteBookCallback;
import app.note.NoteDataLoader;
import app.note.NoteSortUtil;
import app.note.NoteSyncManager;
import app.note.PraiseEventBus;
import app.note.PublicNoteBookProvider;
import app.note.event.NoteChangedEvent;
import app.note.event.RefreshNoteListEvent;
import app.note.event.SyncFinishEvent;
import app.note.event.ToNoteBookEvent;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.listener.NotePopupMenu;
import app.note.video.CloudNoteManager;
import app.oa.schedule.ScheduleNavigator;
import app.recent.sync.RecentManager;
import app.search.SearchResultFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.TShareNoteDataList;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.elnoren.mobile.note.widget.NoteListTitleBar;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 笔记子目录列表，即打开子目录看到的列表
 */
@NBSInstrumented
public class NoteListFragment extends SearchResultFragment
        implements NoteBookCallback, NoteListAdapter.ActionListener, View.OnClickListener, NewNoteItem.NoteInfoListener {
    /**
     * Static, so every instance of this fragment shares it; reloadNoteList runs each LoadNotesTask
     * here.
     */
    public static Executor listExecutor = ExecutorFactory.createDefaultExecutor();
    /**
     * Also shared by all instances; deleteNote, praiseNote and loadNoteBooks run their tasks here,
     * apart from the list loads.
     */
    public static Executor taskExecutor = ExecutorFactory.createDefaultExecutor();

    /**
     * Read from the "openedState" argument, -1 when absent. A value above 0 titles the root list
     * "共享给好友", 1 picks the folder popup in showMenuPopup, and openNoteBookEdit passes it on to the
     * new folder.
     */
    public int openedState = -1;

    public static final int REQUEST_SEARCH_NOTE = 0xff01;

    /**
     * Request code for a nested list opened by onNoteBookUpdated; onActivityResult treats
     * RESULT_OK, code 3 and any other result carrying data differently.
     */
    public static final int REQUEST_MOVE_NOTE = 0xff03;
    // 笔记的loader id
    public static final int LOADER_NOTE_LIST = 0xff02;

    public Activity activity;
    public LoaderManager mLoaderManager;

    public Button leftButton;
    public Button newTopicButton;
    public Button rightButton;

    public NoteListTitleBar titleBarWidget;
    // 跟展示的noteBook相关联
    public NoteBook noteBook;

    public View emptyTipView;
    public View noDataArrow;
    public TextView titleText;
    public ArrayList<Note> notes = new ArrayList<Note>();
    public ArrayList<Note> noteBooks = new ArrayList<Note>();
    /**
     * Despite its name, this is every row the adapter shows (NoteBook, Note and NoteInfo objects
     * mixed), not the checked ones. It is created anew in initView, and the row helpers below
     * filter it with instanceof.
     */
    public ArrayList<Parcelable> selectedItems;
    public NoteListAdapter noteListAdapter;
    public SwipeListView listView;
    /**
     * Set in onAttach to one third of the screen width less 36dp and sent in the share-list URL.
     * For example, a 1080 px screen at density 3 gives (1080 - 108) / 3 = 324.
     */
    public int itemWidth;
    public int pageIndex = 1;
    public int pageSize = 30;
    /**
     * Both flags must be true before refreshListVisibility notifies the adapter; loadFriendFlowers
     * and setLoadingFlag set this one.
     */
    public boolean loadDone = false;
    /**
     * Set by the loader callbacks, setLoaded and setEmptyFlag once the server list is done or not
     * needed.
     */
    public boolean netDone = false;
    public Handler handler;
    public View loadingView;

    public static final int PAGE_SIZE_LIMIT = 5;
    public TextView noDataTip;
    /**
     * Replaced on every reload; reloadNoteList cancels the previous one first so an older load
     * does not deliver its result after a newer one starts.
     */
    public AsyncTask<Void, Integer, Map<String, List>> loadNotesTask;
    /**
     * Same replace-and-cancel rule as loadNotesTask, applied in loadNoteBooks.
     */
    public AsyncTask<Void, Void, Void> loadNoteBooksTask;

    public NoteDraftManager noteManager;
    public NoteBookManager noteBookManager;

    public int openMode; // 是从哪里打开的列表

    /**
     * 判断当前列表为选择列表或是普通列表
     */
    public boolean choiceMode = false;
    /**
     * Checked notes. onAttach may swap this for the list passed in the arguments, before initView
     * hands it to the adapter through setCheckedNotes; after that the code only edits the list in
     * place (clear, add, addAll, remove).
     */
    public ArrayList<Note> selectedNotes = new ArrayList<Note>();
    /**
     * Checked folders, with the same adopt-from-arguments and edit-in-place rules as
     * selectedNotes.
     */
    public ArrayList<NoteBook> selectedNoteBooks = new ArrayList<NoteBook>();

    /**
     * trySaveSelection uses it to re-sort selectedItems and persist the new order.
     */
    public NoteSortUtil selectionHelper;

    public CloudNoteManager cloudNoteManager;

    public static final int REQUEST_CODE_SELECT = 662;
    public Bundle arguments;
    /**
     * Zero (the default) means no cap; every limit check is skipped unless this is above 0.
     */
    public int limitCount;  // 最大选择个数
    public static final int REQUEST_NOTE_BOOK_EDIT = 0xff04;
    public static final int REQUEST_NOTE_CREATE = 0xff05;
    public View titleBarView;
    public View updateHeader;
    public ImageView updateIcon;
    public TextView noticeText;
    public AnimationDrawable updateAnimation;
    public NoteSyncManager syncManager;
    public View searchContainer;
    public SearchBar searchBar;
    public View searchBarView;
    // 朋友的鲜花情况
    public FriendFlowerData friendFlowerData;
    // 当前搜索关键字
    public String searchKeyword;

    public NoteListFragment() {
        // The handler is built here rather than in onAttach so it already exists when onSyncFinish
        // posts the delayed SyncResultRunnable.
        handler = new RefreshHandler(this);
    }

    /**
     * 跳转到指定的NoteBook
     */
    public static void openNoteBookById(Activity activity, String bookId) {
        // An empty id or a folder missing from the local NoteBookManager store opens nothing, and
        // the caller is not told.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        NoteBook book = NoteBookManager.getInstance(activity).getNoteBook(bookId);
        if (book == null) {
            return;
        }

        openNoteBook(activity, book);
    }

    public static void openNoteBook(Context context, NoteBook book) {
        // onAttach reads the folder back from the "noteBook" key, so both openers must use that
        // key.
        Bundle args = new Bundle();
        args.putParcelable("noteBook", book);
        FragmentLauncher.startFragment(context, NoteListFragment.class, args);
    }

    public static NoteListFragment newInstance(Bundle args) {
        NoteListFragment fragment = new NoteListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean canGoBack() {
        // In choice mode every back check sets result 12 with a copy of the arguments, which carry
        // listSelectedNote and listSelectedNoteBook, so a parent list's onActivityResult picks up
        // this list's selection. The method then returns true only when a back stack exists with
        // entries, so a detached fragment (null manager) or an empty stack gives false.
        if (choiceMode) { // 选择模式添加返回回调
            Intent data = new Intent();
            data.putExtras(getArguments());
            activity.setResult(12, data);
        }

        FragmentManager manager = getFragmentManager();
        return manager != null && manager.getBackStackEntryCount() > 0;
    }

    // 加载当前用户的鲜花情况
    public void loadFriendFlowers() {
        // Only the current user's flowers are requested. An empty puid returns before loadDone is
        // set, so in that case the list waits for another path to set the flag.
        List<String> puids = new ArrayList<>();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        puids.add(puid);
        if (!puids.isEmpty()) {
            // Offline, the list is still let through: loadDone is set and the visibility is
            // refreshed, so local rows can show without flower data.
            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                ToastUtils2.showToast(getActivity(), "亲，请检查你的网络连接…");
                loadDone = true;
                refreshListVisibility();
                return;
            }
            ContactFlowerLoader contactFlowerLoader = new ContactFlowerLoader(activity);
            contactFlowerLoader.setPuids(puids);
            // ListLoadTask is bound to this fragment and receives the loader's result.
            contactFlowerLoader.loadFlowers(new ListLoadTask(this));
        } else {
            loadDone = true;
            refreshListVisibility();
        }
    }

    /**
     * 更新选择数目文字
     */
    public void updateSelectedCount() {
        // A no-op outside choice mode. The button count is notes plus folders, except with
        // openMode IntentExtras.code32, where only notes count. For example, 2 notes and 1 folder
        // show 3, or 2 under code32. The limit checks below count the same way.
        if (!choiceMode) {
            return;
        }

        if (openMode != IntentExtras.code32) {
            int size = selectedNotes.size() + selectedNoteBooks.size();
            updateButton(newTopicButton, size);
        } else {
            updateButton(newTopicButton, selectedNotes.size());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The unfinished-draft prompt appears only on a plain browsing list, never in choice mode
        // or when a listener is set.
        if (!choiceMode && listener == null) { // 在窗口创建后检测草稿信息并显示提示
            showUnfinishedDraftDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MoveFolderActivity returns here (from onBookLongClick and onNoteEdit); on success only
        // the swiped row is closed, and the list itself reloads on onResume.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK) {
            listView.closeOpenedItem();
        } else if (requestCode == REQUEST_MOVE_NOTE) {
            // Each nested list forwards RESULT_OK and finishes, so a chain of nested folder lists
            // unwinds one level at a time up to the caller.
            if (resultCode == Activity.RESULT_OK) { // 子目录已确认选择，结果继续向上传递
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else if (resultCode == 3) { // 返回上一级
                if (hasListener || noteBook != null) {
                    activity.setResult(resultCode);
                    activity.finish();
                }
            } else if (data != null) {
                // Any other result with data, such as the 12 that a child's canGoBack sets,
                // carries the child's full selection, which replaces this list's selection.
                ArrayList note = data.getParcelableArrayListExtra("listSelectedNote");
                ArrayList noteBook = data.getParcelableArrayListExtra("listSelectedNoteBook");

                // Uses > rather than >= because the counts already include the child's picks. For
                // example, with limit 5, 4 notes and 2 folders give 6 (outside code32), so the
                // whole child selection is rejected and the current one is kept.
                if (limitCount > 0) {
                    final int size =
                            (openMode != IntentExtras.code32) ? (note.size() + noteBook.size()) : note.size();

                    if (size > limitCount) {
                        ToastUtils2.showToast(activity, "最多只能加" + limitCount + "个，不能再加了哦！");
                        return;
                    }
                }

                // The lists are cleared and refilled instead of reassigned, so the adapter and
                // arguments keep pointing at the same objects.
                if (note != null) {
                    selectedNotes.clear();
                    selectedNotes.addAll(note);
                }

                if (noteBook != null) {
                    selectedNoteBooks.clear();
                    selectedNoteBooks.addAll(noteBook);
                }

                noteListAdapter.notifyDataSetChanged();

                updateSelectedCount();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The fragment must be created with arguments (through newInstance or openNoteBook),
        // because they are read below without a null check.
        super.onAttach(activity);

        this.activity = activity;
        mLoaderManager = getLoaderManager();
        noteManager = NoteDraftManager.getInstance(this.activity);
        noteBookManager = NoteBookManager.getInstance(this.activity);
        cloudNoteManager = CloudNoteManager.getInstance(this.activity);
        selectionHelper = new NoteSortUtil(this.activity);

        arguments = getArguments();
        noteBook = arguments.getParcelable("noteBook");
        openedState = arguments.getInt("openedState", -1);
        openMode = arguments.getInt(IntentExtras.extraFrom);
        choiceMode = arguments.getBoolean("choiceModel", false);
        limitCount = arguments.getInt("limitCount", 0);

        // If the caller passed selection lists, they become this fragment's lists. Otherwise the
        // fragment's empty lists are put into the arguments, so canGoBack and nested lists find
        // them under those keys.
        ArrayList selectedNote = arguments.getParcelableArrayList("listSelectedNote");
        ArrayList selectedNoteBook = arguments.getParcelableArrayList("listSelectedNoteBook");

        if (selectedNote != null) {
            selectedNotes = selectedNote;
        } else {
            arguments.putParcelableArrayList("listSelectedNote", selectedNotes);
        }

        if (selectedNoteBook != null) {
            selectedNoteBooks = selectedNoteBook;
        } else {
            arguments.putParcelableArrayList("listSelectedNoteBook", selectedNoteBooks);
        }

        if (noteBook != null) {
            // 更新记录，主要是有可能离线发生变化，如果最新为空，则使用原有记录
            NoteBook latestNoteBook = noteBookManager.getNoteBook(noteBook.getCid());
            // The stored copy is used unless it is missing or has editStatus 2, in which case the
            // copy from the arguments stays. The refreshed copy is written back so nested lists
            // built from these arguments get it too.
            if ((latestNoteBook != null) && (latestNoteBook.getEditStatus() != 2)) {
                noteBook = latestNoteBook;
                arguments.putParcelable("noteBook", noteBook);
            }

            NoteBook parentNoteBook = noteBookManager.getNoteBook(noteBook.getPcid());

            // Only top-level folders (no parent found locally) are added to the recent list, and
            // only while browsing.
            if (!choiceMode && parentNoteBook == null) {
                RecentManager.getInstance().addNote(this.activity, noteBook);
            }
        }

        itemWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 36)) / 3;
        syncManager = NoteSyncManager.getInstance(getActivity());
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls must bracket every branch, so branches end normally rather
        // than returning early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            activity.finish();
        } else if (titleBarWidget != null
                && v == titleBarWidget.friendRadio) {
            activity.finish();
        } else if (v == rightButton) {
            // In the "-2" folder the right button was relabelled as clear in initView, so it asks
            // before clearing drafts; anywhere else it opens the menu popup.
            if ((noteBook != null) && TextUtils.equals(noteBook.getCid(), "-2")) {
                confirmClearDrafts();
            } else {
                showMenuPopup(rightButton);
            }
        } else if (v == updateHeader) {
            // Starts a manual sync; onSyncFinish later stops the animation and shows the outcome.
            startUpdateAnimation();
            noticeText.setText("正在同步......");
            noticeText.setTextColor(getResources().getColor(R.color.gray_868686));
            syncManager.syncNow();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // With no container, no view is built and the fragment is not registered with
            // EventBus, so none of the @Subscribe handlers run.
            return null;
        }
        View contentView = inflater.inflate(R.layout.fragment_notebook_result_list, container, false);

        // Inflated on its own so initView can add it as a list header, which it does only outside
        // search.
        searchBarView = inflater.inflate(R.layout.search_bar_normal, null);
        searchBar = searchBarView.findViewById(com.fanzhou.R.id.searchBar);

        // Registered before initView; the handlers registered here, such as onSyncFinish, touch
        // views that initView creates.
        EventBus.getDefault().register(this);

        initView(contentView);
        return contentView;
    }

    @Subscribe
    public void onNotifyDataSetChanged(NoteChangedEvent event) {
        // Events that arrive while the activity is finishing are dropped.
        if (ImageLoader.isFinishing(activity)) {
            return;
        }

        Note note = event.getNote();
        if (note == null) {
            return;
        }
        // praiseNote runs a RemoveNoteTask for the note on taskExecutor.
        praiseNote(note);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void onSyncFinish(SyncFinishEvent event) {
        // Ends a pull-to-refresh that started the sync, then shows success or failure.
        // SyncResultRunnable runs 2000 ms later, and the list reloads (reloadNoteList does nothing
        // unless resumed).
        if (listView.isRefreshing()) {
            listView.finishRefresh();
        }
        stopUpdateAnimation();
        if (event.isSuccess()) {
            noticeText.setText("同步完毕");
            updateIcon.setImageResource(R.drawable.icon_note_updated);
        } else {
            noticeText.setText("同步失败，请稍后重试");
            updateIcon.setImageResource(R.drawable.icon_note_updated_failed);
        }
        handler.postDelayed(new SyncResultRunnable(this), 2000);
        noticeText.setTextColor(getResources().getColor(R.color.gray_868686));
        reloadNoteList();
    }

    @Subscribe
    public void refreshNoteList(RefreshNoteListEvent event) {
        // Only a visible list reloads; others pick up the change in their own onResume.
        if (isResumed()) {
            reloadNoteList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onAttach, this re-read takes any stored copy without checking editStatus.
        if (noteBook != null) { // 更新到最新笔记本记录
            NoteBook book = noteBookManager.getNoteBook(noteBook.getCid());
            if (book != null) {
                noteBook = book;
            }
        }
        // Every return to this screen reloads the list.
        reloadNoteList();
    }

    private void initView(View contentView) {

        searchBar.setOnClickListener(new NoteSearchClickListener(this));
        // This container inside the search bar is the view refreshListVisibility shows or hides.
        searchContainer = searchBar.findViewById(com.elnoren.scan.R.id.container);

        titleBarView = contentView.findViewById(R.id.viewTitleBar);
        titleBarView.setOnClickListener(new TitleBarClickListener(this));

        // 如果在search的时候， hasListener为true， 把标题栏设为gone
        if (!hasListener) {
            titleBarView.setVisibility(View.VISIBLE);
        } else {
            titleBarView.setVisibility(View.GONE);
        }

        updateHeader = contentView.findViewById(R.id.rl_updateHeader);
        updateHeader.setOnClickListener(this);
        updateIcon = contentView.findViewById(R.id.ivImage);
        noticeText = contentView.findViewById(R.id.tv_Notice);

        // Needs syncManager, which onAttach sets.
        registerSyncListener();

        loadingView = contentView.findViewById(R.id.viewLoading);
        emptyTipView = contentView.findViewById(R.id.vg_no_list_tip);
        noDataArrow = contentView.findViewById(R.id.tv_no_data_arrow);
        leftButton = contentView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);

        newTopicButton = contentView.findViewById(R.id.btnRight2);
        newTopicButton.setVisibility(View.VISIBLE);
        newTopicButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);

        // The title bar layout must be a NoteListTitleBar, or this cast fails.
        titleBarWidget = (NoteListTitleBar) titleBarView;
        titleBarWidget.setOnSelectAllListener(this::selectAll);
        titleText = contentView.findViewById(R.id.tvTitle);
        titleText.setTextColor(Color.BLACK);

        // Must run before rightButton is used below, because bindTitleButtons is where rightButton
        // is looked up.
        bindTitleButtons(contentView);
        newTopicButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_topic, 0, 0, 0);

        // 选择模式或搜索时不显示右侧按钮
        if (choiceMode || hasListener) {
            newTopicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (noteBook != null) {
                rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);
            } else {
                rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
            }
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        }

        // 非选择模式下，不可操作的文件夹隐藏新建按钮
        if (!choiceMode) {
            // Folders with operable 0 hide the new button while browsing; choice mode keeps it.
            if ((noteBook != null) && noteBook.getOperable() == 0) {
                newTopicButton.setVisibility(View.GONE);
            }
        }

        if (noteBook != null) {
            // The "-2" folder swaps both icon buttons for a text clear button; updateEmptyState
            // later turns it grey and unclickable when the list is empty.
            if (TextUtils.equals(noteBook.getCid(), "-2")) {
                newTopicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                newTopicButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
                rightButton.setText(R.string.common_clear);
            }

            titleText.setText(noteBook.getName());

            if ((noteBook != null) && (noteBook.getOpenedState() > 0)) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_public_icon, 0, 0, 0);
            } else {
                titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0, 0, 0);
            }
            titleText.setCompoundDrawablePadding(12);
            noteBook.getOpenedState();

        } else {
            // At root level the title depends on openedState: above 0 is the shared title,
            // otherwise the user's own notes.
            titleText.setText(openedState > 0 ? "共享给好友" : activity.getString(R.string.dynamic_my_note));
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        listView = contentView.findViewById(R.id.lvTopic);
        listView.setFooterBackground(0xFFF5F6F8);
        listView.setFooterPaddingBottom(DisplayUtils.dp2px(activity, 8));
        // Only the browsing list gets the default swipe mode, so choice mode keeps whatever
        // SwipeListView starts with.
        if (!choiceMode) {
            listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        }
        listView.initSwipe();
        bindListListeners();

        // With the header added, positions are one higher than adapter indexes; bindListListeners
        // relies on getItemAtPosition, which accounts for that.
        if (!hasListener) {
            listView.addHeaderView(searchBarView);
        }

        selectedItems = new ArrayList<Parcelable>();
        // The adapter gets the same selectedItems list and the two checked lists, and callbacks
        // for both row kinds come back to this fragment.
        noteListAdapter = new NoteListAdapter(activity);
        noteListAdapter.setActionListener((NoteListAdapter.ActionListener) this);
        noteListAdapter.setContentItemListener((NewNoteItem.NoteInfoListener) this);
        noteListAdapter.setItems(selectedItems);
        noteListAdapter.setCurrentBook(noteBook);
        noteListAdapter.setChoiceMode(choiceMode);
        noteListAdapter.setCheckedNotes(selectedNotes);
        noteListAdapter.setCheckedBooks(selectedNoteBooks);
        noteListAdapter.setDisplayMode(openMode);

        listView.setAdapter(noteListAdapter);

        noDataTip = contentView.findViewById(R.id.tvNoDataTip);
        if (hasListener) {
            noteListAdapter.setShowEdit(true);
            noDataTip.setText(getString(com.fanzhou.R.string.common_no_search_result));
        } else if (noteBook != null) {
            if (choiceMode) {
                noDataTip.setText("还没有任何笔记哦");
            } else {
                if (TextUtils.equals(noteBook.getCid(), "-2")) {
                    noDataTip.setText("草稿箱空空如也");
                    // Returning here for the "-2" folder also skips the long-click mode set below.
                    return;
                } else {
                    String tipText = getString(R.string.note_nonoteandwrite);
                    // The three characters "写一条" become a WriteNoteSpan link. If the string
                    // resource lacks them, the tip shows as plain text.
                    int n = tipText.indexOf("写一条");
                    if (n >= 0) {
                        SpannableString text = new SpannableString(tipText);
                        text.setSpan(new WriteNoteSpan(this), n, n + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        noDataTip.setText(text);
                        noDataTip.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        noDataTip.setText(tipText);
                    }
                }
            }
        } else {
            noDataTip.setText("没有笔记文件夹,新建一个吧");
        }

        listView.setOpenLongClickMod(true);
        if (choiceMode) {
            updateSelectedCount();
        }
    }

    private void bindTitleButtons(View contentView) {
        // Only the plain title is used here; the radio group stays hidden. In choice mode the new
        // button becomes the confirm action (ActionClickListener8).
        titleBarWidget.radioGroup.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        rightButton = contentView.findViewById(R.id.btnRight);
        if (!choiceMode) {
            newTopicButton.setOnClickListener(new ActionClickListener5(this));
        } else {
            newTopicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            newTopicButton.setOnClickListener(new ActionClickListener8(this));
        }
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * 非搜索且非选择模式下注册笔记同步回调
     */
    private void registerSyncListener() {
        // Registered only on a plain browsing list, matching the draft prompt rule in
        // onActivityCreated.
        if (listener == null && !choiceMode) {
            syncManager.syncWithListener(new UnsyncedCountCallback(this));
        }
    }

    /**
     * 重新加载笔记列表
     */
    private void reloadNoteList() {
        // Runs while browsing, or while searching with a non-empty keyword; an empty search keeps
        // the current rows. It also needs the fragment resumed.
        if (!hasListener || !TextUtils.isEmpty(searchKeyword)) {
            if (!isResumed()) {
                return;
            }

            // 取消未执行完的任务，执行最新的任务
            if ((loadNotesTask != null) && (!loadNotesTask.isCancelled())) {
                // cancel(true) also interrupts a running background step, and a cancelled
                // AsyncTask does not deliver to onPostExecute, so only the newest load updates the
                // rows.
                loadNotesTask.cancel(true);
            }
            loadNotesTask = new LoadNotesTask(this);
            loadNotesTask.executeOnExecutor(listExecutor);
        }
    }

    /**
     * 根据当前状态刷新列表显示可见性
     */
    private void refreshListVisibility() {
        // Only when both the local and the server parts are done is the adapter notified; the
        // search container shows whenever any row exists.
        if (netDone && loadDone) {
            noteListAdapter.notifyDataSetChanged();
        }
        if (!selectedItems.isEmpty()) {
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            searchContainer.setVisibility(View.GONE);
        }
    }

    private void bindListListeners() {
        listView.setOnItemLongClickListener(new NoteItemLongClickListener2(this));
        listView.setOnRefreshListener(new NoteListRefreshListener(this));
        // The notes (NoteInfo rows) open through NoteItemClickListener, the notebooks and the drafts through
        // NoteListItemClickListener.
        final AdapterView.OnItemClickListener noteClick = new NoteItemClickListener(this);
        final AdapterView.OnItemClickListener rowClick = new NoteListItemClickListener(this);
        // Dispatch is by row type. A header tap yields no NoteInfo, so it goes to rowClick along
        // with folders and plain notes.
        listView.setOnItemClickListener((parent, view, position, id) -> (parent.getItemAtPosition(position) instanceof NoteInfo
                ? noteClick : rowClick).onItemClick(parent, view, position, id));
    }

    /**
     * 选择笔记序列时，打开子目录
     */
    @Override
    public void onNoteBookUpdated(NoteBook book) {
        // The child list gets a copy of these arguments (choice mode, limit, openMode, selection
        // keys) with the tapped folder as its "noteBook". Its result comes back under
        // REQUEST_MOVE_NOTE.
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        args.putParcelable("noteBook", book);
        FragmentLauncher.startFragmentForResult(this, NoteListFragment.class, args, REQUEST_MOVE_NOTE);
    }

    @Subscribe
    public void toNoteBook(ToNoteBookEvent event) {
        // Only events for this activity with no target are handled.
        if (activity == event.getActivity() && event.getTarget() == null) {
            // With openMode code34 a fresh root list is opened before finishing, and delivery is
            // cancelled so subscribers later in line do not also act on the event.
            if (openMode == IntentExtras.code34) {
                FragmentLauncher.startFragment(activity, NoteListFragment.class, new Bundle());
                activity.setResult(3);
                activity.finish();
                EventBus.getDefault().cancelEventDelivery(event);
            } else {
                // Result 3 makes each parent list finish in turn (see onActivityResult).
                activity.setResult(3);
                activity.finish();
            }
        }
    }

    /**
     * 非选择列表模式下，点击“写一条”
     */
    public void openCreateNote() {
        // Creating a note requires a complete user profile; checkUserNameComplete returns false
        // otherwise and nothing opens.
        if (!UserNameGuard.checkUserNameComplete(getContext(), false)) { // 完善个人信息判断
            return;
        }
        Intent intent = new Intent(getActivity(), CreateNoteActivity.class);
        intent.putExtra("noteBook", noteBook);
        intent.putExtra("useNewEditor", true);
        intent.putExtra("isSaveDraft", true);
        startActivityForResult(intent, 62226);
    }

    /**
     * 新建文件夹
     */
    public void openNoteBookEdit() {
        Intent intent = new Intent(getActivity(), NoteBookEditActivity.class);
        // The new folder inherits openedState and, inside a folder, uses the current folder as its
        // parent.
        intent.putExtra("openedState", openedState);
        if (noteBook != null) {
            intent.putExtra("pNoteBook", noteBook);
        }
        startActivityForResult(intent, REQUEST_NOTE_BOOK_EDIT);
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public ArrayList<Note> getNoteBooks() {
        return noteBooks;
    }

    private void openNewFolder() {
        // Same parent rule as openNoteBookEdit, but launched through FragmentLauncher with
        // REQUEST_NOTE_CREATE.
        Bundle bundle = new Bundle();
        bundle.putParcelable("pNoteBook", noteBook);
        FragmentLauncher.startFragmentForResult(this, NoteBookEditActivity.class, bundle, REQUEST_NOTE_CREATE);
    }

    private void showNewFolder() {
        openNewFolder();
    }

    private void openNoteEditor() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveDraft", true);
        bundle.putBoolean("isShowSaveDraftPmt", true);
        FragmentLauncher.startFragment(getContext(), NoteEditorFragment.class, bundle);
    }

    // 先删除原先的笔记本，后面再重新加入本次数据
    private void mergeNoteBooks(List<Parcelable> books) {
        if (books == null) {
            return;
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) instanceof NoteBook) {
                selectedItems.remove(i);
                i--;
            }
        }
        for (int i = 0; i < books.size(); i++) {
            Parcelable book = books.get(i);
            if (book instanceof NoteBook) {
                selectedItems.add(book);
            }
        }
    }

    private void removeNoteInfos() {
        // Walks backwards so removing index i does not shift the entries still to be visited.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            Parcelable obj = selectedItems.get(i);
            if (obj instanceof NoteInfo) {
                selectedItems.remove(i);
            }
        }
    }

    // 从列表中移除全部笔记并在本地删除
    private void clearNotes() {
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            Object obj = selectedItems.get(i);
            if (obj instanceof Note) {
                selectedItems.remove(i);
                noteManager.deleteNote((Note) obj);
            }
        }
        noteListAdapter.notifyDataSetChanged();
    }

    private ArrayList<Note> getNotesInList() {
        ArrayList<Note> list = new ArrayList<>();
        for (Object obj : selectedItems) {
            if (obj instanceof Note) {
                list.add((Note) obj);
            }
        }
        return list;
    }

    private ArrayList<NoteBook> getNoteBooksInList() {
        ArrayList<NoteBook> list = new ArrayList<>();
        for (Object obj : selectedItems) {
            if (obj instanceof NoteBook) {
                list.add((NoteBook) obj);
            }
        }
        return list;
    }

    private double getFirstItemOrder() {
        return NoteSortUtil.getSortValue(noteListAdapter.getItem(0));
    }

    private void scrollToTop() {
        // Does nothing when the first row is already visible.
        ListView list = listView;
        if (list != null) {
            int firstVisiblePosition = list.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (firstVisiblePosition == 0) {
                return;
            }
            // 先跳到较近的位置，再平滑滚动到顶部
            if (lastVisiblePosition > 10) {
                listView.setSelection(10);
            }
            listView.postDelayed(new ScrollToTopRunnable4(this), 20L);
        }
    }

    private void topNote(Note note) {
        moveNoteToBook(note, "");
        listView.closeOpenedItem();
    }

    private void moveNoteToBook(Note note, String bookId) {
        note.setNotebookCid(bookId);

        noteManager.saveNote(note, false);

        searchNotes(note.getCid());
    }

    private void moveNoteToDefault(Note note) {
        PublicNoteBookProvider provider = new PublicNoteBookProvider(activity);
        NoteBook defaultBook = provider.getPublicNoteBook();
        moveNoteToBook(note, defaultBook.getCid());
        listView.closeOpenedItem();
    }

    private void shareNote(Note note) {
        if (note == null) {
            return;
        }
        // The note becomes an Attachment stamped with the current account, is serialised with Gson
        // through the NBS wrapper, and is opened in the schedule detail screen with type 1.
        Attachment attObj = ForwardHelper.fromNote(activity, note, AccountManager.getInstance().getCurrentAccount());
        Gson converter = new Gson();
        String content = NBSGsonInstrumentation.toJson(converter, attObj);
        ScheduleNavigator.openDetailFromAttachment(activity, 1, content);
    }

    private void deleteNote(Note note) {
        // Runs on taskExecutor, off the main thread.
        new DeleteNoteTask(this, note).executeOnExecutor(taskExecutor);
    }

    private void deleteNoteBook(NoteBook book) {
        // The folder is deleted from the local store first, then its row is removed from the list
        // by cid.
        noteBookManager.deleteNoteBook(book);
        listView.closeOpenedItem();

        if (selectedItems != null && !selectedItems.isEmpty()) { // 从列表中移除该文件夹
            Iterator<Parcelable> iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                Parcelable parcelable = iterator.next();
                if (parcelable instanceof NoteBook
                        && TextUtils.equals(((NoteBook) parcelable).getCid(), book.getCid())) {
                    // Removing through the list and breaking right away means the iterator is
                    // never advanced after the change, which would otherwise raise
                    // ConcurrentModificationException.
                    selectedItems.remove(parcelable);
                    if (noteListAdapter != null) {
                        noteListAdapter.setItems(selectedItems);
                        noteListAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }

        // A sync is requested afterwards so the server side catches up.
        NoteSyncManager.getInstance(activity).requestSync(true);
        cloudNoteManager.refresh();
    }

    /**
     * 列表需要重新排序时排序并返回true
     */
    private boolean trySaveSelection() {
        // Returns true when re-sorting changed the order and the new order was persisted;
        // onBookEdit and onNoteDelete then skip their own save and lookup.
        if (selectionHelper.resortIfNeeded(selectedItems)) {
            selectionHelper.persistSortOrder(selectedItems);
            cloudNoteManager.refresh();
            return true;
        }
        return false;
    }

    /**
     * 切换笔记本的选择状态
     */
    private void updateNoteBook(NoteBook book) {
        // 已在选择列表中则取消选择
        boolean isRemoved = false;
        // A folder already checked (matched by cid, not identity) is unchecked and the limit is
        // not consulted.
        for (int i = 0; i < selectedNoteBooks.size(); i++) {
            if (selectedNoteBooks.get(i).getCid().equals(book.getCid())) {
                selectedNoteBooks.remove(i);
                isRemoved = true;
                break;
            }
        }

        if (!isRemoved) {
            if (limitCount > 0) {
                final int size =
                        (openMode != IntentExtras.code32) ? (selectedNotes.size() + selectedNoteBooks.size()) : selectedNotes.size();
                // 已达到限制选择的数目，则不允许再选择了
                if (size >= limitCount) {
                    ToastUtils2.showToast(activity, "最多只能加" + limitCount + "个，不能再加了哦！");
                    noteListAdapter.notifyDataSetChanged();
                    return;
                }
            }

            selectedNoteBooks.add(book);
        }

        noteListAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    private void toggleNoteSelection(Note note) {
        // 遍历处理是否已被选择过
        boolean isRemoved = false;
        // Same toggle-by-cid rule as updateNoteBook. On hitting the limit it returns without
        // redrawing, unlike the folder case.
        for (int i = 0; i < selectedNotes.size(); i++) {
            if (selectedNotes.get(i).getCid().equals(note.getCid())) {
                selectedNotes.remove(i);
                isRemoved = true;
                break;
            }
        }

        if (!isRemoved) { // 没被选过
            if (limitCount > 0) {
                final int size =
                        (openMode != IntentExtras.code32) ? (selectedNotes.size() + selectedNoteBooks.size()) : selectedNotes.size();
                if (size >= limitCount) {
                    ToastUtils2.showToast(activity, "最多只能加" + limitCount + "个，不能再加了哦！");
                    return;
                }
            }

            selectedNotes.add(note); // 没有被选择过,保存笔记
        }

        noteListAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    private void selectAll(boolean checked) {
        // Checks all rows against the limit before selecting, using > as in onActivityResult;
        // NoteInfo rows count as notes here because NoteInfo is a Note. Unchecking is never
        // limited.
        if (checked && limitCount > 0) {
            int size = 0;
            if (openMode != IntentExtras.code32) {
                size = selectedItems.size();
            } else {
                for (Parcelable item : selectedItems) {
                    if (item instanceof Note) {
                        size++;
                    }
                }
            }
            if (size > limitCount) {
                ToastUtils2.showToast(activity, "最多只能加" + limitCount + "个，全选超限了哦！");
                return;
            }
        }

        // Both lists are emptied first, so selectAll(false) simply clears the selection, and true
        // rebuilds it from every row.
        selectedNotes.clear();
        selectedNoteBooks.clear();
        if (checked) {
            for (Object item : selectedItems) {
                if (item instanceof NoteBook) {
                    NoteBook book = (NoteBook) item;
                    selectedNoteBooks.add(book); // 保存笔记本
                    continue;
                }
                if (item instanceof Note) {
                    Note note = (Note) item;
                    selectedNotes.add(note); // 保存笔记
                }
            }
        }
        updateSelectedCount();
        noteListAdapter.notifyDataSetChanged();
    }

    private void returnSelection() {
        // The activity's own launch intent is reused as the result, with both selection lists
        // added under the same keys a parent reads.
        Intent intent = activity.getIntent();
        intent.putParcelableArrayListExtra("listSelectedNote", selectedNotes);
        intent.putParcelableArrayListExtra("listSelectedNoteBook", selectedNoteBooks);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void applyFriendFlowers(List<FriendFlowerData> list) {
        // Only the entry for the current user's puid is applied, the first match wins, and without
        // a match the adapter keeps its old flower data.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        for (FriendFlowerData data : list) {
            if (TextUtils.equals(puid, data.getPuid())) {
                friendFlowerData = data;
                noteListAdapter.setFlowerData(friendFlowerData);
                break;
            }
        }
    }

    private void shareNoteInfo(NoteInfo info) {
        SourceData data = new SourceData();
        // Forwarded as source type 2 with the NoteInfo attached.
        data.setSourceType(2);
        data.setNoteInfo(info);
        ForwardHelper.forward(activity, data);
    }

    private void loadNoteBooks(List<NoteBook> list) {
        // Like reloadNoteList, skipped when not resumed; a pending NoteCountTask for an older list
        // is cancelled first.
        if (!isResumed()) {
            return;
        }
        if (loadNoteBooksTask != null && !loadNoteBooksTask.isCancelled()) {
            loadNoteBooksTask.cancel(true);
        }
        loadNoteBooksTask = new NoteCountTask(this, list);
        loadNoteBooksTask.executeOnExecutor(taskExecutor);
    }

    // 从服务器加载笔记的点赞、回复等信息
    private void loadShareNoteInfos(List<NoteInfo> list) {
        // The spinner appears only inside a folder whose list is still empty, so existing rows are
        // not covered.
        if (noteBook != null && selectedItems.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // initLoader reuses an existing loader with the same id and ignores the new arguments, so
        // the old one is destroyed first to make the new URL take effect.
        mLoaderManager.destroyLoader(LOADER_NOTE_LIST);
        // A folder queries by its cid and the root level by "0"; the other arguments are the same
        // in both calls.
        String url = noteBook != null
                ? ApiUrls.getShareNoteListUrl(getActivity(), puid, noteBook.getCid(), "", 0, null, 40, itemWidth, 1, 999999)
                : ApiUrls.getShareNoteListUrl(getActivity(), puid, "0", "", 0, null, 40, itemWidth, 1, 999999);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mLoaderManager.initLoader(LOADER_NOTE_LIST, bundle, new NoteLoaderCallbacks(list));
    }

    private List<NoteInfo> convertNoteList(List<Note> list) {
        // Null in gives null out; otherwise the order is kept, one NoteInfo per note.
        if (list == null) {
            return null;
        }

        List<NoteInfo> noteInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            noteInfos.add(convertToNoteInfo(list.get(i)));
        }
        return noteInfos;
    }

    /**
     * 将Note转换为NoteInfo，并填入当前用户作为创建者
     */
    private NoteInfo convertToNoteInfo(Note item) {
        NoteInfo info = NoteInfo.convertFromNote(item);
        // The creator fields are filled from the current account.
        info.setCreaterId(AccountManager.getInstance().getCurrentAccount().getUid());
        info.setCreaterName(AccountManager.getInstance().getCurrentAccount().getName());
        info.setCreaterPic(AccountManager.getInstance().getCurrentAccount().getPic());
        info.setCreaterPuid(AccountManager.getInstance().getCurrentAccount().getPuid());

        return info;
    }

    private final class NoteLoaderCallbacks implements LoaderManager.LoaderCallbacks<TShareNoteDataList> {
        /**
         * The local notes waiting to receive server counters; onLoadFinished empties the list once
         * merged.
         */
        public List<NoteInfo> infos;

        public NoteLoaderCallbacks(List<NoteInfo> infos) {
            this.infos = infos;
        }

        @Override
        public Loader<TShareNoteDataList> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_NOTE_LIST) {
                return new NoteDataLoader(activity, args);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TShareNoteDataList> loader,
                                   TShareNoteDataList result) {
            // 不再进行请求，销毁Loader
            mLoaderManager.destroyLoader(LOADER_NOTE_LIST);

            loadingView.setVisibility(View.GONE);
            // Any result other than 1 skips the merge and just releases the netDone gate.
            if (result.getResult() == 1) {
                List<NoteInfo> noteInfos = result.getData().getList();

                // With no local notes waiting, nothing is merged and netDone is left as it was.
                if (!infos.isEmpty()) {
                    List<NoteInfo> mergedList = new ArrayList<NoteInfo>();
                    // Each local note is matched to a server entry by cid, which donates its
                    // praise, reply, read and auth values and is removed from the server list so
                    // later lookups scan fewer entries. Server entries with no local note are
                    // dropped, and local notes without a match keep their own values.
                    for (Note item : infos) {
                        NoteInfo info = convertToNoteInfo(item);
                        if (noteInfos != null) {
                            for (int i = 0; i < noteInfos.size(); i++) {
                                NoteInfo noteInfo = noteInfos.get(i);
                                // 追加服务器对应属性
                                if (info.getCid().equals(noteInfo.getCid())) {
                                    info.setIsPraise(noteInfo.getIsPraise());
                                    info.setPraise_count(noteInfo.getPraise_count());
                                    info.setReply_count(noteInfo.getReply_count());
                                    info.setReadCount(noteInfo.getReadCount());
                                    info.setReadPersonCount(noteInfo.getReadPersonCount());
                                    info.setUserAuth(noteInfo.getUserAuth());
                                    noteInfos.remove(i);
                                    break;
                                }
                            }
                        }
                        mergedList.add(info);
                    }

                    // Old NoteInfo rows are replaced by the merged ones appended at the end, and
                    // trySaveSelection re-sorts them in place.
                    removeNoteInfos();
                    selectedItems.addAll(mergedList);
                    trySaveSelection();

                    // Emptying the list makes a repeated delivery to this callback merge nothing.
                    infos.clear();

                    netDone = true;
                    refreshListVisibility();
                }
            } else {
                netDone = true;
                refreshListVisibility();
            }

            updateEmptyState();
        }

        @Override
        public void onLoaderReset(Loader<TShareNoteDataList> loader) {

        }
    }

    /**
     * 删除笔记确认
     */
    @Override
    public void onNoteLongClick(final Note note) {
        // Notes with editStatus 5 get the draft wording; deletion runs only from the dialog's
        // positive button.
        String deleteNoteInfo = getString(R.string.note_deletenoteinfo);
        String message = (note.getEditStatus() == 5) ?
                getString(R.string.note_draft_deletenoteinfo)
                : deleteNoteInfo;

        new CustomDialog(getActivity())
                .setMessageText(message)
                .setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(R.string.common_delete, new NoteDeleteListener(this, note))
                .show();
    }

    /**
     * 切换文件夹置顶状态
     */
    @Override
    public void onBookEdit(NoteBook book) {
        listView.closeOpenedItem();

        // Flips the top flag with 1 - top, so 0 becomes 1 and 1 becomes 0.
        book.setTop(1 - book.getTop());
        if (!trySaveSelection()) {
            // When no re-sort happened, the folder is saved by itself and fetched again by its
            // cid.
            noteBookManager.saveNoteBook(book);
            searchNoteBooks(book.getCid());
        }

        noteListAdapter.notifyDataSetChanged();
    }

    /**
     * 移动文件夹
     */
    @Override
    public void onBookLongClick(NoteBook book) {
        listView.closeOpenedItem();
        // The result arrives as REQUEST_CODE_SELECT in onActivityResult.
        Intent intent = new Intent(activity, MoveFolderActivity.class);
        intent.putExtra("selNoteBook", book); // 移动书本
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * NoteBook删除
     */
    @Override
    public void onBookDelete(NoteBook book) {
        final String message;
        String deleteNoteBookInfo = getString(R.string.note_notedeleteinfo);
        // An empty folder gets its own message; otherwise the count is formatted into the notice,
        // for example 4 into note_notedeleteinfo.
        if (book.getNumCount() == 0) {
            message = getString(R.string.notebook_without_note_delete_notice);
        } else {
            message = String.format(deleteNoteBookInfo, book.getNumCount());
        }
        new CustomDialog(getActivity())
                .setMessageText(message)
                .setNegativeButtonText(getString(R.string.something_xuexitong_cancle), null)
                .setPositiveButtonText(getString(R.string.something_xuexitong_delete), new NoteBookDeleteListener(this, book))
                .show();
    }

    /**
     * 置顶笔记处理
     */
    @Override
    public void onNoteDelete(Note note) {
        listView.closeOpenedItem();

        // A top value of 1 becomes 0 and anything else becomes 1.
        note.setTop(note.getTop() == 1 ? 0 : 1);
        if (!trySaveSelection()) {
            // 标记置顶
            noteManager.saveNote(note, false);

            searchNotes(note.getCid());
        }

        noteListAdapter.notifyDataSetChanged();
    }

    /**
     * 右上角菜单
     */
    public void showMenuPopup(View v) {
        PopupWindow popupWindow;
        NotePopupMenu notePopupMenu = new NotePopupMenu();
        notePopupMenu.setListener(new NoteBookActionListener(this));
        // At root level, openedState 1 gets the folder popup. Inside a folder, myNotebook is true
        // when the parent folder is not in the local store, and both openedState branches build
        // the same popup.
        if (noteBook == null) {
            if (openedState == 1) {
                popupWindow = notePopupMenu.buildFolderPopupWindow(activity);
            } else {
                popupWindow = notePopupMenu.buildPopupWindow(activity);
            }
        } else {
            String noteBookId = noteBook.getPcid();
            NoteBook pNoteBook = NoteBookManager.getInstance(activity).getNoteBook(noteBookId);
            boolean myNotebook = !(pNoteBook != null);
            if (noteBook.getOpenedState() == 2) {
                popupWindow = notePopupMenu.buildNotePopupWindow(activity, true, true, myNotebook, noteBook);
            } else {
                popupWindow = notePopupMenu.buildNotePopupWindow(activity, true, true, myNotebook, noteBook);
            }

        }

        // Anchored top-right, 8dp from the edge and 64dp down, and registered with DialogManager.
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dp2px(getActivity(), 8),
                DisplayUtils.dp2px(getActivity(), 64));
        DialogManager.getInstance().addPopupWindow(popupWindow);

    }

    /**
     * 移动笔记
     *
     * @param note
     */
    @Override
    public void onNoteEdit(Note note) {
        listView.closeOpenedItem();

        Intent intent = new Intent(activity, MoveFolderActivity.class);
        // The move result arrives as REQUEST_CODE_SELECT, like a folder move.
        intent.putExtra("selNote", (Parcelable) note); // 移动笔记
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 编辑文件夹
     *
     * @param book
     */
    @Override
    public void onBookShare(NoteBook book) {
        // Opens the edit screen for the given folder, with the current folder as its parent when
        // there is one, and no result is awaited.
        Intent intent = new Intent(getActivity(), NoteBookEditActivity.class);
        intent.putExtra("noteBook", book);
        if (noteBook != null) {
            intent.putExtra("pNoteBook", noteBook);
        }
        startActivity(intent);
        listView.closeOpenedItem();
    }

    @Override
    public void onBookClick(NoteBook book) {
        // Row taps on folders toggle their checked state (see updateNoteBook).
        updateNoteBook(book);
    }

    @Override
    public void onNoteShare(Note note) {
    }

    @Override
    public void onNoteClick(Note note) {
    }

    public List<Note> searchNoteInBook(String keyword, NoteBook noteBook) {
        return CloudNoteManager.getInstance(activity).searchNotes(keyword, noteBook);
    }

    /**
     * Starts from the draft manager's search, then keeps only notes whose title or plain-text body
     * contains the keyword (case-sensitive). For example, a note titled "plan" with body "Plan B"
     * fails for "Plan" only if its title were empty, since the body match would keep it.
     */
    private List<Note> searchNotesByKeyword(String keyword) {
        List<Note> result = noteManager.searchNotes(keyword);

        if (result == null) {
            return null;
        }

        // 去掉标题和正文都不包含关键字的笔记
        for (int i = result.size() - 1; i >= 0; i--) {
            Note note = result.get(i);
            if (!TextUtils.isEmpty(note.getTitle()) && note.getTitle().contains(keyword)) {
                continue;
            }
            ContentItems items = new ContentItems(activity);
            items.setContentText(note.getContent());
            String contentText = items.getTxtContentText();
            if (TextUtils.isEmpty(contentText) || !contentText.contains(keyword)) {
                result.remove(i);
            }
        }
        return result;
    }

    private List<NoteBook> searchNoteBookList(String keyword) {
        return CloudNoteManager.getInstance(activity).searchNoteBooks(keyword, noteBook);
    }

    private void searchNotes(final String keyword) {
        // Callers pass a note cid here; an empty one does nothing.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        cloudNoteManager.updateNote(keyword, new NoteSearchResultListener(this));
    }

    private void searchNoteBooks(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Like searchNotes, fetches a single folder by the cid that callers pass.
        cloudNoteManager.updateNoteBook(keyword, new NoteBookSearchResultListener(this));
    }

    private void updateEmptyState() {
        // The "-2" folder's clear button is enabled and blue only while rows exist, and grey and
        // unclickable when empty.
        if (selectedItems.size() > 0) { // 不空，草稿箱时清空按钮可用
            if (noteBook != null && TextUtils.equals(noteBook.getCid(), "-2")) {
                rightButton.setTextColor(0xFF0099FF);
                rightButton.setClickable(true);
            }
            emptyTipView.setVisibility(View.GONE);
        } else {
            // The guide arrow shows only on an empty root list while browsing, never in search,
            // choice mode or an open folder.
            if (hasListener) {

                noDataArrow.setVisibility(View.GONE);
            } else if (choiceMode) {
                noDataArrow.setVisibility(View.GONE);
            } else if (noteBook != null) { // 空的文件夹不显示引导
                noDataArrow.setVisibility(View.GONE);
            } else {
                noDataArrow.setVisibility(View.VISIBLE);
            }
            if (noteBook != null && TextUtils.equals(noteBook.getCid(), "-2")) { // 草稿箱时清空按钮无效
                rightButton.setTextColor(0xFF666666);
                rightButton.setClickable(false);
            }

            emptyTipView.setVisibility(View.VISIBLE);
        }
    }

    private void togglePraise(NoteInfo noteInfo) {
        // While a request is in flight (set by PraiseCallback.onPreExecute) further taps are
        // ignored.
        if (noteInfo.isPraiseing()) { // 防止重复点击
            return;
        }

        String url = "";
        // The URL is chosen from the state before flipping it.
        if (noteInfo.getIsPraise() == 0) { // 赞
            url = ApiUrls.getPraiseUrl(getActivity(), noteInfo.getCid());
        } else { // 取消赞
            url = ApiUrls.getCancelPraiseUrl(getActivity(), noteInfo.getCid());
        }

        // The row is updated optimistically before the request runs. For example, isPraise 0 with
        // count 4 becomes 1 with count 5, and undoing takes it back to 0 and 4.
        if (noteInfo.getIsPraise() == 0) {
            noteInfo.setIsPraise(1);
            noteInfo.setPraise_count(noteInfo.getPraise_count() + 1);
        } else {
            noteInfo.setIsPraise(0);
            int count = noteInfo.getPraise_count() - 1;
            noteInfo.setPraise_count(count);
        }
        noteListAdapter.notifyDataSetChanged();

        PraiseTask task = new PraiseTask(getActivity());
        task.setListener(new PraiseCallback(noteInfo));
        task.start(new String[]{url});
    }

    private void praiseNote(final Note note) {
        new RemoveNoteTask(this, note).executeOnExecutor(taskExecutor);
    }

    @Override
    public void onRefresh() {
        listView.startRefresh();
    }

    @Override
    public void onConfirm() {
        returnSelection();
    }

    private void showUnfinishedDraftDialog() {
        // The keys list goes to both the continue and the dismiss listeners, so both act on the
        // same drafts.
        List keys = noteManager.getDrafts();
        if (keys != null && !keys.isEmpty()) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText("你有一篇未完成的笔记已保存至草稿箱，是否继续编辑？");
            dialog.setNegativeButtonText("暂不编辑", null)
                    .setPositiveButtonText("继续编辑", new ContinueDraftListener(this, keys));
            dialog.show();
            dialog.setOnDismissListener(new NoteDismissListener(this, keys));
        }
    }

    private void confirmClearDrafts() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitleRes(R.string.note_draft_clear_notice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.comment_clear, new ClearDraftsListener(this))
                .show();
    }

    @Override
    public void search(String keyword) {
        super.search(keyword);

        // The keyword is stored before reloading because reloadNoteList checks it in search mode.
        this.searchKeyword = keyword;
        reloadNoteList();
    }

    /**
     * 长按笔记弹出操作菜单：置顶、移动、删除、待办
     * @param note
     * @param view
     * @param boolat
     */
    private void showNoteMenu(Note note, NewNoteItem view, boolean boolat) {
        if (note == null) {
            return;
        }
        // The row's cover view is shown while the menu is open; PopupDismissListener9 receives the
        // row for when the popup closes.
        view.coverView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.pw_toolbar_3_2, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable is set because older PopupWindow versions only dismiss on outside
        // touches when one exists.
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener9(this, view));

        Button btn0 = contentView.findViewById(R.id.btn0);
        // The first button pins or unpins according to the note's current top flag.
        btn0.setText(note.getTop() == 1 ? activity.getString(R.string.grouplist_Unpin) : activity.getString(com.fanzhou.R.string.grouplist_Top));
        btn0.setOnClickListener(new NoteMenuClickListener(this, popupWindow, note));
        View line0 = contentView.findViewById(R.id.line0);

        View line1 = contentView.findViewById(com.fanzhou.R.id.line1);
        Button btn1 = (Button) contentView.findViewById(R.id.btn1);
        btn1.setText(getString(com.fanzhou.R.string.common_move));
        btn1.setOnClickListener(new NoteShareClickListener3(this, popupWindow, note));

        View line2 = contentView.findViewById(R.id.line2);
        Button btn2 = (Button) contentView.findViewById(R.id.btn2);
        btn2.setText(getString(R.string.common_delete));
        btn2.setOnClickListener(new NoteDeleteClickListener2(this, popupWindow, note));
        Button btn3 = (Button) contentView.findViewById(R.id.btn3);
        btn3.setText(getString(R.string.pcenter_notice_daiban));
        btn3.setOnClickListener(new PopupDismissListener(this, popupWindow, note));

        // All entries start visible, and the two rules below only hide some of them.
        btn0.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        line0.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);

        note.getTag();
        NoteBook book;
        if (!StringUtils3.isBlank(note.getNotebookCid())) {
            book = noteBookManager.getNoteBook(note.getNotebookCid());
        } else {
            book = null;
        }
        // 做权限处理：不可操作的文件夹中的非草稿笔记不能移动和删除
        if (book != null && book.getOperable() == 0 && note.getEditStatus() != 5) {
            btn1.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        // 草稿只保留删除
        if (note.getEditStatus() == 5) {
            btn0.setVisibility(View.GONE);
            btn1.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }


        // 获取弹窗的宽度
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int pWidth = contentView.getMeasuredWidth();
        int pHeight = contentView.getMeasuredHeight();
        popupWindow.setTouchInterceptor(new OutsideTouchListener(this, pWidth, pHeight, popupWindow));

        // 获取组件位置
        Rect rect = new Rect();
        // For an invisible row the rect stays at zero, so y becomes -pHeight and is clamped to the
        // offset below.
        if (view.getVisibility() == View.VISIBLE) {
            view.getGlobalVisibleRect(rect);
        }
        // The popup sits above the row, but never higher than 30dp from the top. For example, row
        // top 800 and popup height 150 give 650; row top 100 gives -50, which becomes the offset
        // (90 px at density 3).
        int y = -pHeight + rect.top;
        int offSet = DisplayUtils.dp2px(getContext(), 30);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, y >= offSet ? y : offSet);
        DialogManager.getInstance().addPopupWindow(popupWindow);
    }

    @Override
    public void onNoteInfoDelete(NoteInfo noteInfo) {
        // Toggles the praise on this row, like onShareClick.
        togglePraise(noteInfo);
    }

    @Override
    public void onShareClick(NoteInfo noteInfo) {
        // Goes through the same praise toggle as onNoteInfoDelete.
        togglePraise(noteInfo);
    }

    @Override
    public void onReplyClick(NoteInfo noteInfo) {
        // 打开笔记详情并滚动到讨论处
        Intent intent = new Intent(activity, ShowNoteActivity.class);
        // Same extras as a plain open in openNote, plus isScrollToReply and edit.
        intent.putExtra("noteId", noteInfo.getCid());
        intent.putExtra("createrPuId", noteInfo.getCreaterPuid());
        intent.putExtra("createrId", noteInfo.getCreaterId());
        intent.putExtra("notebookCid", noteInfo.getNotebookCid());
        intent.putExtra("notebookName", noteInfo.getNotebookName());
        intent.putExtra("isScrollToReply", true);
        intent.putExtra("edit", true);
        activity.startActivity(intent);
    }

    @Override
    public void onPraiseClick(NoteInfo noteInfo) {
        // Forwards the note rather than praising it.
        shareNoteInfo(noteInfo);
    }

    @Override
    public void updateButton(Button button, int ext) {
        super.updateButton(button, ext);
    }

    /**
     * Zero or negative times give an empty string. Times in the current year drop the year, for
     * example "03-05 14:20", while other years show "2019-03-05 14:20", both in the device's
     * default zone and locale.
     */
    public String formatTime(long time) {
        if (time <= 0)
            return "";
        String fmtstr = "yyyy-MM-dd HH:mm";
        String cur = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(cur);
        String curDate = sdf.format(new Date());
        String curDate1 = sdf.format(new Date(time));
        if (curDate.toString().equals(curDate1.toString())) {
            fmtstr = "MM-dd HH:mm";
        } else {
            fmtstr = "yyyy-MM-dd HH:mm";
        }
        sdf = new SimpleDateFormat(fmtstr);
        return sdf.format(new Date(time));
    }

    /**
     * 开始同步动画
     */
    private void startUpdateAnimation() {
        // The resource must be an AnimationDrawable, or the cast below fails.
        updateIcon.setImageResource(R.drawable.note_update_anim);
        updateAnimation = (AnimationDrawable) updateIcon.getDrawable();
        updateAnimation.start();
    }

    /**
     * 同步完成后，取消动画设定
     */
    private void stopUpdateAnimation() {
        // Null until startUpdateAnimation has run once, so a sync finishing without a manual start
        // only resets the icon.
        if (null != updateAnimation) {
            updateAnimation.stop();
        }
        updateIcon.setImageResource(R.drawable.icon_note_updating);
    }

    /**
     * Brackets the praise request: the flag is on while the request runs and off afterwards, and
     * each change is broadcast through PraiseEventBus. The request result is not read, so the
     * optimistic row change stays whatever the server answers.
     */
    private class PraiseCallback implements TaskCallback {
        public NoteInfo noteInfo;

        public PraiseCallback(NoteInfo noteInfo) {
            this.noteInfo = noteInfo;
        }

        @Override
        public void onPostExecute(Object result) {
            noteInfo.setPraiseing(false);
            PraiseEventBus.getInstance().notifyPraising(noteInfo.isPraiseing(), NotifyFrom.TOPICBODY, noteInfo);
        }

        @Override
        public void onPreExecute() {
            noteInfo.setPraiseing(true);
            PraiseEventBus.getInstance().notifyPraising(noteInfo.isPraiseing(), NotifyFrom.TOPICBODY, noteInfo);
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }
    }

    /**
     * The static methods from here on let the separate listener and task classes reach this
     * fragment's private fields and steps. Each one reads a field or calls the matching private
     * method.
     */
    public static Activity getActivityOf(NoteListFragment f) {
        return f.activity;
    }
    /** The user whose notes are shown ("puid" in the arguments); null for one's own. */
    public static String getPuidOf(NoteListFragment f) {
        // Also null when the fragment has no arguments.
        return f.arguments == null ? null : f.arguments.getString("puid");
    }

    /** The bar under the list, shown while the list has rows (see refreshListVisibility). */
    public static View getBottomBar(NoteListFragment f) {
        return f.searchContainer;
    }

    public static ArrayList<Parcelable> getNoteList(NoteListFragment f) {
        return f.selectedItems;
    }

    public static ArrayList<NoteBook> getSelectedFolders(NoteListFragment f) {
        return f.selectedNoteBooks;
    }

    /** Nothing stays checked. */
    public static void resetSelection(NoteListFragment f) {
        // selectAll(false) empties both checked lists, updates the count and redraws the rows.
        f.selectAll(false);
    }

    /** The arguments the search screen is opened with. */
    public static Bundle getSearchArgs(NoteListFragment f) {
        return f.arguments;
    }

    public static CloudNoteManager getNoteBookDataManagerOf(NoteListFragment f) {
        return f.cloudNoteManager;
    }

    /** The note is fetched again by its cid, so the list shows the server's copy. */
    public static void refreshNote(NoteListFragment f, String cid) {
        f.searchNotes(cid);
    }

    public static void refreshAfterDelete(NoteListFragment f, String cid) {
        f.searchNotes(cid);
    }

    /** Opens a folder of the notes by its cid, from the note list screen. */
    public static void openFolder(NoteListFragment f, String cid) {
        openNoteBookById(f.activity, cid);
    }

    public static Activity getHostActivity(NoteListFragment f) {
        return f.activity;
    }

    /**
     * Opens a tapped note's detail screen; mode 2 opens it at its discussion, as onReplyClick does.
     */
    public static void openNote(NoteListFragment f, NoteInfo note, int mode) {
        // Any mode other than 2 opens the note normally, without the reply-scroll and edit extras.
        if (mode == 2) {
            f.onReplyClick(note);
            return;
        }
        Intent intent = new Intent(f.activity, ShowNoteActivity.class);
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("createrPuId", note.getCreaterPuid());
        intent.putExtra("createrId", note.getCreaterId());
        intent.putExtra("notebookCid", note.getNotebookCid());
        intent.putExtra("notebookName", note.getNotebookName());
        f.activity.startActivity(intent);
    }
    public static Handler getHandler(NoteListFragment f) {
        return f.handler;
    }
    public static SwipeListView getListViewOf(NoteListFragment f) {
        return f.listView;
    }
    public static View getLoadingViewOf(NoteListFragment f) {
        return f.loadingView;
    }
    public static NoteBook getNoteBook(NoteListFragment f) {
        return f.noteBook;
    }
    public static NoteBookManager getNoteBookManagerOf(NoteListFragment f) {
        return f.noteBookManager;
    }
    public static NoteBook getNoteBookOf(NoteListFragment f) {
        return f.noteBook;
    }
    public static List<NoteBook> searchNoteBooks(NoteListFragment f, String keyword) {
        return f.searchNoteBookList(keyword);
    }
    public static List<Note> searchDrafts(NoteListFragment f, String keyword) {
        // Returns the keyword-filtered drafts from searchNotesByKeyword, or null when the draft
        // search gave null.
        return f.searchNotesByKeyword(keyword);
    }
    public static NoteListAdapter getNoteListAdapter(NoteListFragment f) {
        return f.noteListAdapter;
    }
    public static NoteDraftManager getNoteManagerOf(NoteListFragment f) {
        return f.noteManager;
    }
    public static int getOpenedStateOf(NoteListFragment f) {
        return f.openedState;
    }
    public static ArrayList<Parcelable> getSelectedItemsOf(NoteListFragment f) {
        return f.selectedItems;
    }
    public static ArrayList<Note> getSelectedNotes(NoteListFragment f) {
        return f.selectedNotes;
    }
    public static boolean isChoiceMode(NoteListFragment f) {
        return f.choiceMode;
    }

    public static NoteListAdapter getAdapter(NoteListFragment f) {
        return f.noteListAdapter;
    }

    public static View getTipView(NoteListFragment f) {
        return f.emptyTipView;
    }

    /** The server's list has come in (or failed); see refreshListVisibility. */
    public static void setLoaded(NoteListFragment f, boolean loaded) {
        // Sets netDone only; the adapter is refreshed only when refreshListView runs with loadDone
        // also set.
        f.netDone = loaded;
    }

    public static void refreshListView(NoteListFragment f) {
        f.refreshListVisibility();
    }

    public static void reloadNotes(NoteListFragment f) {
        f.reloadNoteList();
    }

    public static void triggerEmptyStateUpdate(NoteListFragment f) {
        f.updateEmptyState();
    }

    public static void triggerFriendFlowers(NoteListFragment f) {
        f.loadFriendFlowers();
    }

    public static void triggerReturnSelection(NoteListFragment f) {
        f.returnSelection();
    }

    public static boolean triggerSaveSelection(NoteListFragment f) {
        // True means selectedItems was re-sorted and the order persisted.
        return f.trySaveSelection();
    }

    public static void scrollToTopOf(NoteListFragment f) {
        f.scrollToTop();
    }

    public static void triggerOpenEditor(NoteListFragment f) {
        f.openNoteEditor();
    }

    public static void applyNoteBooks(NoteListFragment f, List<NoteBook> list) {
        // Starts a NoteCountTask for the list, subject to the resumed check and cancelling any
        // earlier one.
        f.loadNoteBooks(list);
    }

    public static List<NoteInfo> convertNotes(NoteListFragment f, List<Note> list) {
        return f.convertNoteList(list);
    }

    public static void reloadNoteInfos(NoteListFragment f, List<NoteInfo> list) {
        // Starts a server fetch whose result is merged into the given local notes, which that
        // fetch empties afterwards.
        f.loadShareNoteInfos(list);
    }

    public static void onCheckedNoteBookClick(NoteListFragment f, NoteBook book) {
        f.onBookClick(book);
    }

    public static void deleteNote(NoteListFragment f, Note note) {
        f.deleteNote(note);
    }

    public static void deleteNoteBook(NoteListFragment f, NoteBook book) {
        f.deleteNoteBook(book);
    }

    public static NoteDraftManager getNoteSaver(NoteListFragment f) {
        return f.noteManager;
    }

    /** The flowers of the current user, loaded for the list header. */
    public static void appendData(NoteListFragment f, List<FriendFlowerData> list) {
        f.applyFriendFlowers(list);
    }

    /** The local load has (not) finished; see refreshListVisibility. */
    public static void setLoadingFlag(NoteListFragment f, boolean loaded) {
        f.loadDone = loaded;
    }

    /** No server list is waiting (nothing shared to merge), so the list may show. */
    public static void setEmptyFlag(NoteListFragment f, boolean done) {
        f.netDone = done;
    }

    /** The list is a search result list of the search screen (opened with a choice listener). */
    public static boolean isLimitFlag(NoteListFragment f) {
        // Same value as isLimitFlagOf and isLimitReached; all three return hasListener, not
        // limitCount.
        return f.hasListener;
    }

    public static boolean isLimitFlagOf(NoteListFragment f) {
        return f.hasListener;
    }

    public static boolean isLimitReached(NoteListFragment f) {
        return f.hasListener;
    }

    public static void triggerOpenDetail(NoteListFragment f) {
        f.openNewFolder();
    }

    public static void triggerOpenDetailAgain(NoteListFragment f) {
        f.showNewFolder();
    }

    public static void showNoteMenu(NoteListFragment f, Note note, NewNoteItem view, boolean boolat) {
        f.showNoteMenu(note, view, boolat);
    }

    public static void toggleNoteSelection(NoteListFragment f, Note note) {
        f.toggleNoteSelection(note);
    }

    /** The menu's to-do entry: makes a to-do of the note. */
    public static void handleNoteTap(NoteListFragment f, Note note) {
        // Runs shareNote, which does nothing for a null note.
        f.shareNote(note);
    }

    /** Redraws the rows after one was slid open. */
    public void refreshSlideState() {
        // invalidateViews rebinds every visible row, so the slid-open row and its neighbours
        // redraw.
        listView.invalidateViews();
    }
}
