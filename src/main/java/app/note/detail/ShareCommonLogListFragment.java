/*
 * Shows a paged list of notes in two stages: a page request returns a list of user ids plus a
 * total count, then a second request fetches the notes of those users, which are merged into
 * noteList behind ShareLogAdapter. The paging state (pageIndex, totalPages, hasMoreData) is shared
 * by loadCommonLogNotes and the two loader callbacks. hasMoreData is cleared before each request
 * and set again when the request chain ends, so a new page load cannot start while one is pending.
 * Row taps, the adapter listener, the popup and the static helpers all lead into the same private
 * methods for opening, replying, praising, forwarding, deleting and hiding notes. EventBus events
 * keep rows in step with changes made on other screens. A time-range mode, set from the arguments,
 * shows a date title in place of the buttons and the search header.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.verify.UserNameGuard;
import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.common.task.FlowerFetchTask;
import app.attachment.media.PreferenceUtils;
import app.chat.forward.ForwardHelper;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.record.dao.ReadRecordDao;
import app.common.dialog.CustomDialog;
import app.common.task.ApiLoaderTask;
import app.common.task.TaskCallback;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.window.DialogManager;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.datalist.IntentExtras;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.PraiseTask;
import app.note.NoteActionListener;
import app.note.NoteSyncManager;
import app.note.PraiseEventBus;
import app.note.event.NoteChangedEvent;
import app.note.event.NoteOpenedEvent;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.search.BaseFragment;
import app.theme.ThemeColors;
import parcel.ScrollToTopEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicSubject;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.note.CommonLog;
import com.elnoren.mobile.note.CommonLogList;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.CommLogCalanderSelectActivity;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.ShareCommonLogSearchActivity;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.CommomLogListTitleBar;
import com.elnoren.mobile.note.widget.FloatListRelativeLayout;
import com.elnoren.mobile.note.widget.FloatListView;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.loader.DataListLoaderNew;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TDataListNew;
import com.fanzhou.to.TMsg;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareCommonLogListFragment extends BaseFragment implements View.OnClickListener, CommomLogListTitleBar.OnNoteGroupListener, ThemeColors.OnThemeChangedListener, ChoiceHost {

    /**
     * Request codes for startActivityForResult and startFragmentForResult. onActivityResult acts
     * on REQUEST_CODE_ADD_FRIEND, REQUEST_CODE_VALIDATE_FRIEND and the literal 62226, which both
     * note-creation methods use.
     */
    public static final int REQUEST_CODE_ADD_FRIEND = 65059;
	public static final int REQUEST_CODE_SHARE_NOTE = 65320;
    public static final int REQUEST_CODE_VALIDATE_FRIEND = 1004;
    public static final int REQUEST_CODE_ADD_PERSON = 1085;
    public static final int REQUEST_CODE_CREATE_NOTE = 1008;
    public static final int REQUEST_CODE_UNUSED = 62228;

    /**
     * Preference key that openCreateNote reads for the notebook to preselect. A stored "-1" gives
     * a new notebook object with that cid, and an empty value falls back to a lookup by name.
     */
    public static final String SP_KEY_NOTE_BOOK = "sp_new_dynamic_note_book";
    public static final String SP_KEY_DYNAMIC_TYPE = "sp_new_dynamic_type";

    /**
     * Loader ids for LoaderManager. Each load destroys its id before initLoader, so a new loader
     * is built with the new url instead of an existing one being reused. LOADER_ID_COMMON_LOG
     * carries the id page, LOADER_ID_PRAISE_LIST the notes of those ids, LOADER_ID_NOTE_DETAIL one
     * note's refresh, and LOADER_ID_CONTACT the top-sign change.
     */
    public static final int LOADER_ID_PRAISE_LIST = 66;
    public static final int LOADER_ID_COMMON_LOG = 77;
    public static final int LOADER_ID_UID_LIST = 34;
    public static final int LOADER_ID_NOTE_DETAIL = 18;
    public static final int LOADER_ID_NOTE_LIST = 662;
    public static final int LOADER_ID_CONTACT = 33;
    /**
     * PAGE_COUNT is the pageSize that buildNoteListUrl sends, and UidListCallback computes
     * totalPages with the literal 20, the same value. When the page just loaded equals
     * PAGE_SIZE_REQUEST, NoteListCallback records the row count in listOffset.
     */
    public static final int PAGE_COUNT = 20;
    public static final int PAGE_SIZE_REQUEST = 3;

    public LoaderManager mLoaderManager;
	public Activity activity;
	public View searchBarView;

	public FloatListView listView;
	public ShareLogAdapter noteAdapter;
	public TextView emptyTipView,titleText;
    public ImageView calendarIcon;
	public ImageView backTopIcon,noDataImage;
	public SearchBar searchBar;
	public View listContainer;

    public View loadingView;
    public View reloadView, reloadView2;
    /**
     * Rows behind the adapter. Every loop here skips entries that are not NoteInfo. resetAndReload
     * replaces the list object, while reloadNoteList and updateKeyword clear it in place.
     */
    public List<Parcelable> noteList;
	/**
	 * Next page to request, 1-based. NoteListCallback increments it only while it is below
	 * totalPages, and every reload path sets it back to 1.
	 */
	public int pageIndex = 1;
	public Handler handler = new Handler();
    public String keywordUnused;
    public CommomLogListTitleBar titleBar;
    public Button leftButton, rightButton, rightButton2;
    public FloatListRelativeLayout floatLayout;
    public ReadRecordDao commonLogManager;
    public CommonLogList commonLogList;
    public NoteBookManager noteBookManager;
	public NoteDraftManager noteManager;
	public ContactManager friendManager;

	/**
	 * Set through setChoiceListener by a hosting choice screen. When it is non-null, the title bar
	 * is hidden, the search header stays out of the list, and loadCommonLogNotes does nothing
	 * until a keyword is set.
	 */
	public ChoiceListener titleBarListener;
	/**
	 * Row count recorded when page PAGE_SIZE_REQUEST arrives; every reload sets it back to 0.
	 */
	public int listOffset = 0;
	/**
	 * Screen width minus 30 dp, computed in onActivityCreated and passed as a width parameter to
	 * the note-list url in bindFriendFlowers.
	 */
	public int contentWidth;
	public int screenHeight;

	public String shareFriendGroupKey = "shareDynamicFriendGroup";

	/**
	 * Search text. Whenever it is non-null, buildNoteListUrl appends it as the parm query
	 * parameter.
	 */
	public String searchKeyword;
	/**
	 * Both dates come from the arguments in onAttach. Together they switch on isTimeRangeMode, and
	 * each one present is sent as yyyy-MM-dd in the page url.
	 */
	public Date startTime;
	public Date endTime;
	public long lastRequestTime = 0;
    /**
     * Page count derived from the server total in UidListCallback; NoteListCallback compares
     * pageIndex with it to decide whether load-more stays on.
     */
    public int totalPages;
	/**
	 * Guard in loadNoteBookList so a second tap does not start another notebook request;
	 * setLoadingNotes clears it.
	 */
	public boolean isLoadingNotes;

	public View rootContainer;

	/**
	 * Also acts as the in-flight guard for page loads. loadCommonLogNotes refuses to start while
	 * it is false and clears it just before a request; the callbacks and the early exits of
	 * bindFriendFlowers set it back to true.
	 */
	public boolean hasMoreData = true;
    public ApiLoaderTask<NoteBook> noteBookLoader;

    /**
     * True only when bindViews added the search bar layout as a list header; NoteListCallback
     * shows listContainer only in that case.
     */
    public boolean hasHeaderView = false;
    // The note folders that FolderListLoadCallback loaded.
    public List folderList;

    /**
     * Estimates a row's pixel offset as the height of the first non-header child times the
     * position, assuming all rows have the same height. For example, a 120 px row at position 5
     * gives 600. Returns -1 when no such child is attached yet.
     */
    private int getItemOffsetHeight(int itemPostion) {
        final View child = listView.getChildAt(listView.getHeaderViewsCount());
        if (child == null) {
            return -1;
        }
        return child.getHeight() * itemPostion;
    }

    /**
     * Reached from the back-to-top icon and from ScrollToTopEvent. Deep in the list (first visible
     * row not 0 and last visible past 10), it first jumps to row 10, so the movement that
     * ScrollToTopRunnable6 makes 20 ms later covers only a few rows. The icon is hidden at once.
     */
    private void scrollListToTop() {
        if (listView != null) {
            int top = listView.getFirstVisiblePosition();
            int bottom = listView.getLastVisiblePosition();
            if (top != 0 && bottom > 10) {
                listView.setSelection(10);
            }
            listView.postDelayed(new ScrollToTopRunnable6(this), 20);
            backTopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onAttach and onCreateView, so the arguments and the views from bindViews are both
     * ready. Builds the adapter and an empty list and wires the title bar. In time-range mode it
     * removes the buttons and the title tap and sets the date range as the title. It then requests
     * the default notebooks with FolderListLoadCallback as receiver, attaches the item listeners,
     * prepares the group list and starts page 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noteList = new ArrayList<Parcelable>();
        noteAdapter = new ShareLogAdapter(activity);
        contentWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 30);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        rightButton2.setCompoundDrawablesWithIntrinsicBounds( ThemeColors.getResourceId(activity, R.drawable.ic_new_topic), 0, 0, 0);
        rightButton2.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(ThemeColors.getResourceId(activity, R.drawable.icon_common_log_add_person), 0, 0, 0);
        rightButton.setVisibility(View.VISIBLE);
        titleBar.setNoteGroupListener(this);
        titleText.setOnClickListener(new ToolbarClickListener(this));
        // Inside a choice host the title bar is not shown at all.
        if (titleBarListener != null) {
            titleBar.setVisibility(View.GONE);
        }
        noteAdapter.setListener(noteAdapterListener);
        listView.setAdapter(noteAdapter);
        if (isTimeRangeMode) {
            rightButton2.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            titleText.setOnClickListener(null);
            titleBar.setNoteGroupListener(null);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            // The time-range title formats both dates with this pattern, joins them with a double
            // dash and uses a smaller text size.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            titleText.setTextSize(12);
            titleBar.setTitle( sdf.format(startTime)+"——"+sdf.format(endTime));
        }
        new FlowerFetchTask<>(activity, ApiUrls.getDefaultNotebooksUrl(activity), NoteBook.class, new FolderListLoadCallback(this)).execute();
        bindListListeners();
        hideTitleBarIfEmpty();
        loadCommonLogNotes();
    }

	/**
	 * Pull-to-refresh path. It swaps in a new list object instead of clearing the old one and
	 * resets paging. NoteListCallback then finds an empty list on page 1 and passes the new object
	 * to the adapter through setItems.
	 */
	private void resetAndReload() {
        noteList = new ArrayList<Parcelable>();
        pageIndex = 1;
        listOffset = 0;
        hasMoreData = true;
        loadCommonLogNotes();
	}

	/**
	 * Returns early when the group button is hidden or in time-range mode; otherwise the title bar
	 * builds its group list.
	 */
	public void hideTitleBarIfEmpty() {
        if(titleBar.groupButton.getVisibility()== View.GONE) {
            return;
        }
        if (isTimeRangeMode ) {
            return;
        }
        titleBar.initGroupList();
	}

    /**
     * Collects each distinct, non-empty creator puid from the NoteInfo rows and asks
     * ContactFlowerLoader for their flower data. For example, rows by a, b and a plus one row
     * without a puid give [a, b]. FlowerLoadCallback passes the result to attachFlowerData.
     * Nothing is requested for an empty list or when no row has a puid.
     */
    public void loadCreatorPuids() {
        if (noteList==null||noteList.isEmpty()) {
            return;
        }
        List<String> puidList = new ArrayList<>();
        for (Parcelable p : noteList) {
            if(p instanceof  NoteInfo) {
                NoteInfo noteInfo = (NoteInfo)p;
                String puid = null;
                if (noteInfo!=null) {
                    puid = noteInfo.getCreaterPuid();
                }
                if(StringUtils3.isEmpty(puid)) {
                    continue;
                }
                if (!puidList.contains(puid)) {
                    puidList.add(puid);
                }
            }
        }
        if (!puidList.isEmpty()) {
            ContactFlowerLoader flowerLoader = new ContactFlowerLoader(activity);
            flowerLoader.setPuids(puidList);
            flowerLoader.loadFlowers(new FlowerLoadCallback());
        }
    }

	/**
	 * Only RESULT_OK counts. A friend added from a row just redraws the rows. A validated friend,
	 * or a note created under 62226 by openCreateNote or createNoteInBook, reloads from page 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_FRIEND && resultCode == Activity.RESULT_OK) {
            noteAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_VALIDATE_FRIEND && resultCode == Activity.RESULT_OK) {
            reloadNoteList();
        } else if (requestCode == 62226 && resultCode == Activity.RESULT_OK) {
            reloadNoteList();
        }
	}

    /**
     * First stage of a page load: the response holds this page's user ids and the total count
     * across all pages. A non-empty list goes to bindFriendFlowers for the second stage. An empty
     * list or a failure ends the load here, with hasMoreData set back so a refresh or a reload tap
     * can start again.
     */
    final class UidListCallback implements LoaderManager.LoaderCallbacks<TDataList<String>> {
        public final ShareCommonLogListFragment fragment = ShareCommonLogListFragment.this;

        @Override
        public Loader<TDataList<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_COMMON_LOG) {
                return new DataListLoader<String>(activity, args, String.class, false);
            }
            return null;
        }
        @Override
        public void onLoadFinished(Loader<TDataList<String>> loader, TDataList<String> data) {
            // Destroys the finished loader so that the next page request builds a new loader with
            // its own url.
            mLoaderManager.destroyLoader(LOADER_ID_COMMON_LOG);
            listView.onRefreshComplete();
            emptyTipView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            if (data.getResult() == 1) {
                List<String> uidList = data.getData().getList();
                // Total across all pages; below it becomes totalPages rounded up by 20. For
                // example, 45 gives 45/20 = 2 plus 1 for the remainder, so 3 pages; 40 gives 2; 0
                // gives 0.
                int allCount = data.getData().getAllCount();
                if (uidList==null||uidList.isEmpty()) {
                    loadingView.setVisibility(View.GONE);
                    // For an empty page, time-range mode shows the no-data image and other modes
                    // show the text tip.
                    if (isTimeRangeMode) {
                        noDataImage.setVisibility(View.VISIBLE);
                    }else {
                        emptyTipView.setVisibility(View.VISIBLE);
                        if (StringUtils3.isEmpty(data.getMsg())) {
                            emptyTipView.setText(R.string.has_no_data);
                        } else {
                            showEmptyShareTip(data.getMsg());
                        }
                    }
                    // The list view stops offering load-more, but the flag is reset so
                    // pull-to-refresh and the reload view can still request.
                    listView.setHasMoreData(false);
                    hasMoreData = true;
                }else {
                    bindFriendFlowers(uidList);
                }

                // 每页20条，计算总页数
                if (allCount%20==0) {
                    totalPages = allCount/20;
                }else {
                    totalPages = allCount/20+1;
                }
            } else {
                hasMoreData = true;
                // On failure the reload view appears after one second, but only if there are still
                // no rows. Rows already shown stay, and the loading view is hidden at once when
                // rows exist.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noteList.isEmpty()) {
                            loadingView.setVisibility(View.GONE);
                            reloadView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (noteList != null && !noteList.isEmpty()) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
        @Override
        public void onLoaderReset(Loader<TDataList<String>> loader) {
        }

    }

    /**
     * Second stage: joins the ids into one comma-separated parameter, skipping empty ones (["a",
     * "", "b"] gives "a,b"), and requests those users' notes under LOADER_ID_PRAISE_LIST. Each
     * early return (logged out, no usable id, no network) resets hasMoreData itself.
     * loadCommonLogNotes left the flag false, and no callback will run to reset it.
     */
    private void bindFriendFlowers(final List<String> puids) {
        if (AccountManager.getInstance().isLoggedOut()) {
            hasMoreData = true;
            return;
        }
        mLoaderManager.destroyLoader(LOADER_ID_PRAISE_LIST);
        // The full-screen loading view is used only when the adapter has no rows, so a next-page
        // load leaves the existing rows visible.
        if (noteAdapter.getCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
        }
        reloadView.setVisibility(View.GONE);
        StringBuffer puidsStr = new StringBuffer();
        for (String puid : puids) {
            if (StringUtils3.isEmpty(puid)) {
                continue;
            }
            puidsStr.append(puid);
            puidsStr.append(",");
        }
        if (puidsStr.length()<=0) {
            hasMoreData = true;
            return;
        }
        // Drops the trailing comma; the length check above guarantees that at least one id was
        // appended.
        String puidsText = puidsStr.substring(0,puidsStr.length()-1);
        String url = ApiUrls.getOpenedNoteList2Url(activity,puidsText,125,contentWidth);
        Bundle args = new Bundle();
        args.putString("url", url);
        boolean isNetAvailable = NetworkUtils2.isConnected(activity);
        if (!isNetAvailable) {
            hasMoreData = true;
            return;
        }
        mLoaderManager.initLoader(LOADER_ID_PRAISE_LIST, args, new NoteListCallback());
    }

    /**
     * Merges one page of notes into noteList: page 1 replaces the rows and later pages append to
     * them. After setting the empty or tip views, it advances pageIndex while pages remain. For
     * example, with totalPages 3, a page-1 result moves pageIndex to 2 and keeps load-more on. A
     * page-3 result leaves pageIndex at 3 and turns load-more off.
     */
    final class NoteListCallback implements LoaderManager.LoaderCallbacks<TDataListNew<NoteInfo>> {
        public final ShareCommonLogListFragment fragment = ShareCommonLogListFragment.this;

        @Override
        public Loader<TDataListNew<NoteInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_PRAISE_LIST) {
                return new DataListLoaderNew<NoteInfo>(activity, args, NoteInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TDataListNew<NoteInfo>> loader, TDataListNew<NoteInfo> data) {
            mLoaderManager.destroyLoader(LOADER_ID_PRAISE_LIST);
            listView.onRefreshComplete();

            emptyTipView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            // Set before the result is checked, so paging can resume after both success and
            // failure.
            hasMoreData = true;
            if (data.getResult() == 1) {
                loadingView.setVisibility(View.GONE);
                if (pageIndex == 1) {
                    noteList.clear();
                }
                // Passes the list object to the adapter again whenever it is empty, which covers
                // the new object that resetAndReload creates.
                if (noteList.isEmpty()) {
                    noteAdapter.setItems(noteList);
                }
                List<NoteInfo> pData = data.getData();
                if (pData != null && !pData.isEmpty()) {
                    noteList.addAll(pData);
                }
                // Records the row count once page 3 has arrived. Later pages leave listOffset
                // unchanged until a reload sets it to 0.
                if(pageIndex==PAGE_SIZE_REQUEST) {
                    listOffset = noteList.size();
                }
                noteAdapter.notifyDataSetChanged();
                if (noteList.isEmpty()) {
                    if (isTimeRangeMode) {
                        noDataImage.setVisibility(View.VISIBLE);
                    }else {
                        emptyTipView.setVisibility(View.VISIBLE);
                        if (StringUtils3.isEmpty(data.getMsg())) {
                            emptyTipView.setText(R.string.has_no_data);
                        } else {
                            showEmptyShareTip(data.getMsg());
                        }
                    }
                } else {
                    // After each successful page, flower data is requested for all current rows,
                    // not only the new ones.
                    loadCreatorPuids();
                }
                // The header's container is shown only when there are rows and the search layout
                // was added as a header.
                if (!noteList.isEmpty() && hasHeaderView) {
                    listContainer.setVisibility(View.VISIBLE);
                } else {
                    listContainer.setVisibility(View.GONE);
                }
                if (pageIndex < totalPages) {
                    pageIndex++;
                    listView.setHasMoreData(true);
                } else {
                    listView.setHasMoreData(false);
                }
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noteList.isEmpty()) {
                            loadingView.setVisibility(View.GONE);
                            emptyTipView.setVisibility(View.GONE);
                            noDataImage.setVisibility(View.GONE);
                            reloadView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);

            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (noteList != null && !noteList.isEmpty()) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onLoaderReset(Loader<TDataListNew<NoteInfo>> arg0) {

        }

    }

    /**
     * Runs before onCreate and onCreateView, so the managers, the loader manager and the argument
     * values are ready for bindViews. Time-range mode is switched on only when both startTime and
     * endTime are present.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mLoaderManager = getLoaderManager();
        noteBookManager = NoteBookManager.getInstance(activity);
        noteManager = NoteDraftManager.getInstance(activity);
        commonLogManager = ReadRecordDao.getInstance(activity);
        friendManager = ContactManager.getInstance(activity);
        Bundle args = getArguments();
        if (args!=null) {
            commonLogList = (CommonLogList) args.getParcelable("commonLogList");
            startTime = (Date) args.getSerializable("startTime");
            endTime = (Date) args.getSerializable("endTime");
            if (startTime!=null&&endTime!=null) {
                isTimeRangeMode = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes the EventBus registration made in onCreate and the ThemeColors registration made
        // in bindViews.
        EventBus.getDefault().unregister(this);
        ThemeColors.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The search bar layout is inflated on its own because bindViews reads listContainer,
     * calendarIcon and searchBar from it and may add it to the list as a header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        searchBarView = inflater.inflate(R.layout.commonlog_search_bar,null);
        final View view = inflater.inflate(getLayoutResId(), null);
        bindViews(view);
        return view;
    }

    /**
     * Only type 1 of the shared ScrollToTopEvent applies to this list.
     */
    @Subscribe
    public void onBackTop(ScrollToTopEvent event) {
        if (event.getType() == 1) {
            scrollListToTop();
        }
    }

    public int getLayoutResId() {
        return R.layout.fragment_share_common_log_list;
    }

    /**
     * A tap on a NoteInfo row opens its detail (action 1). A long press shows the more popup and
     * returns true to consume the event, so no tap follows. Items that are not NoteInfo, such as
     * header rows, are ignored.
     */
    private void bindListListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof NoteInfo) {
                    performNoteAction((NoteInfo) item, 1);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof NoteInfo) {
                    showNoteMorePopup((NoteInfo) item, view);
                }
                return true;
            }
        });
    }

    /**
     * Runs action 3 of handleNoteAction, which opens the note at its latest reply and does nothing
     * when the note has none.
     */
    public void openNoteDetail(final NoteInfo note) {
        if(note==null) {
            return;
        }
        performNoteAction(note,3);
    }

    /**
     * Runs action 2, which opens the note in edit mode scrolled to the replies.
     */
    private void onReply(NoteInfo note) {
        if (note == null) {
            return;
        }
        performNoteAction(note,2);
    }

    public void onNoteListEmpty() {

    }

    public void onNoteUpdated(NoteInfo note) {

    }

    private void onNoteTimeline(final NoteInfo note) {

    }

    private void togglePraiseNote(NoteInfo note) {
        onPraiseNote(note);
    }

    /**
     * Changes the row at once, then sends the request. isPraise 0 means the note is not praised
     * yet, so the add url is used and the count goes up: 4 becomes 5 with isPraise 1. Otherwise
     * the cancel url is used and the count goes down. While the note is marked as praising,
     * further taps return here.
     */
    private void onPraiseNote(NoteInfo note) {
        if (note.isPraiseing()) {
            return;
        }
        String url = null;
        if (note.getIsPraise() == 0) {
            url = ApiUrls.addNotePraiseUrl(activity, note.getCid());
        } else {
            url = ApiUrls.cancelNotePraiseUrl(activity, note.getCid());
        }
        if (note.getIsPraise() == 0) {
            note.setIsPraise(1);
            note.setPraise_count(note.getPraise_count() + 1);
        } else {
            note.setIsPraise(0);
            note.setPraise_count(note.getPraise_count() - 1);
        }
        noteAdapter.notifyDataSetChanged();
        PraiseTask task = new PraiseTask(activity);
        task.setListener(new PraiseTaskCallback(note));
        task.start(new String[]{url});
    }

    /**
     * A note whose local copy has edit status 5 or 3 is not forwarded; a toast is shown instead. A
     * note with no local copy, or with another status, goes on to the permission check.
     */
    private void forwardNote(NoteInfo note) {
		if(note==null) {
			return;
		}
		Note tmpNote = noteManager.getNote(note.getCid());
		if(tmpNote!=null&&(tmpNote.getEditStatus()==5||tmpNote.getEditStatus()==3)){
			ToastUtils2.showText(activity,"笔记未同步，请同步后再转发");
			return;
		}
        shareNoteByPermission(note);
	}

    /**
     * Hands the note to ForwardHelper as source type 2.
     */
    private void openSourceNote(NoteInfo note) {
        SourceData source = new SourceData();
        source.setSourceType(2);
        source.setNoteInfo(note);
        ForwardHelper.forward(activity,source);
    }

    /**
     * Another user's note with opened state 0 or 2 first needs the confirmation dialog. The user's
     * own notes, and notes in any other state, are forwarded directly. A current account is
     * required, since its puid is compared with the creator's.
     */
    private void shareNoteByPermission(NoteInfo note) {
        if(note==null) {
            return;
        }
        if(!StringUtils3.isEqual(note.getCreaterPuid(),AccountManager.getInstance().getCurrentAccount().getPuid())&&(note.getOpenedState()==0||note.getOpenedState()==2)) {
            showSharePermissionDialog(note);
        }else {
            openSourceNote(note);
        }
    }

    /**
     * States 0 and 2 each get their own message string. Cancel has no listener, and OK is bound to
     * this fragment and the note.
     */
    private void showSharePermissionDialog(final NoteInfo note) {
        final CustomDialog dialog = new CustomDialog(activity);
        if(note.getOpenedState()==0) {
            dialog.setMessageText(getString(R.string.pcenter_notes_share_private_message));
        }else if(note.getOpenedState()==2)  {
            dialog.setMessageText(getString(R.string.pcenter_notes_share_limit_message));
        }
        dialog.setCancelButton(R.string.cancel, null);
        dialog.setOkButton(R.string.ok, new app.note.detail.NoteDialogClickListener(this, note));
        dialog.show();
    }

    /**
     * Sets the fixed tip text only when msg is empty; a non-empty msg leaves the tip view
     * unchanged.
     */
    private void showEmptyShareTip(String msg) {
        if (StringUtils3.isEmpty(msg)) {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText("亲，小伙伴还没有共享笔记哦");
        }
    }

    /**
     * Reload after a group change, a validated friend or a created note. It clears the rows in
     * place, shows the refreshing state and the loading view, scrolls to the top and requests page
     * 1. When the list view no longer exists, it stops after clearing.
     */
    public void reloadNoteList() {
        noteList.clear();
        noteAdapter.notifyDataSetChanged();
        if (listView == null) {
            return;
        }
        listView.showRefreshing();
        listView.setSelection(0);
        loadingView.setVisibility(View.VISIBLE);
        pageIndex = 1;
        listOffset = 0;
        hasMoreData = true;
        loadCommonLogNotes();
    }

    /**
     * Starts the first stage of a load for the current pageIndex. It does nothing when logged out,
     * when a choice host is set and no keyword has been typed, or while hasMoreData is false
     * because a load is pending. Without a network it also returns, but before the guard is
     * cleared, so a later call can still run.
     */
    private void loadCommonLogNotes() {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        if (StringUtils3.isEmpty(searchKeyword)) {
            if (titleBarListener != null) {
                return;
            }
        }
        if (!hasMoreData) {
            return;
        }
        mLoaderManager.destroyLoader(LOADER_ID_COMMON_LOG);
        if (noteAdapter.getCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.GONE);
        }
        reloadView.setVisibility(View.GONE);
        String url = buildNoteListUrl();

        Bundle args = new Bundle();
        args.putString("url", url);
        boolean isNetAvailable = NetworkUtils2.isConnected(activity);
        if (!isNetAvailable) {
            return;
        }
        // Cleared just before the request, so repeated calls, such as load-next firing again, are
        // ignored until a callback or bindFriendFlowers sets it back.
        hasMoreData = false;
        mLoaderManager.initLoader(LOADER_ID_COMMON_LOG, args, new UidListCallback());
    }

    /**
     * True when onAttach found both dates in the arguments. The page is then a date-filtered view
     * without the right buttons, title tap, search header or group list.
     */
    public boolean isTimeRangeMode = false;
    /**
     * Builds the first-stage url from the log list's method url. For example, pageIndex 2 and mark
     * M give "?page=2&pageSize=20&mark=M" after it, followed by &parm=, &startTime= and &endTime=
     * for whichever values are set, with dates as yyyy-MM-dd. The selected log comes from the
     * "commonLog" argument in time-range mode and from the title bar otherwise. Returns null when
     * there is no log list or no selected log.
     */
    public String buildNoteListUrl() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        if (commonLogList!=null) {
            String listUrl = commonLogList.getLogListMethod();
            CommonLog selCommonLog;
            if (isTimeRangeMode&&getArguments()!=null) {
                selCommonLog = (CommonLog) getArguments().getParcelable("commonLog");
            }else {
                selCommonLog = titleBar.getSelCommonLog();
            }
            if (selCommonLog==null) {
                return null;
            }
            listUrl += "?page="+pageIndex+"&pageSize="+PAGE_COUNT+"&mark="+selCommonLog.getMark();
            if (searchKeyword != null) {
                listUrl += "&parm="+searchKeyword;
            }
            if (startTime!=null) {
                listUrl+="&startTime="+simpleDateformat.format(startTime);
            }
            if (endTime!=null) {
                listUrl+="&endTime="+simpleDateformat.format(endTime);
            }
            return listUrl;
        }
        return null;
    }


    /**
     * Serves each view that uses this fragment as its click listener. Back closes the activity and
     * the second right button loads notebooks. The first right button opens the log's manager page
     * in a web viewer when one is set. The reload view retries, and the calendar icon and the
     * search bar open their screens with the fragment's arguments.
     */
    @Override
    public void onClick(View v) {
    	if(v==leftButton) {
            activity.finish();
        } else if (v == titleBar.titleView) {
        } else if (v == rightButton2) {
            if (commonLogList == null) {
                return;
            }
            loadNoteBookList();
        } else if (v == rightButton) {
            if (commonLogList!=null&&!StringUtils3.isEmpty(commonLogList.getManagerMethod())) {
                Intent intent = new Intent(activity, WebAppViewerActivity.class);
                intent.putExtra("url", commonLogList.getManagerMethod());
                intent.putExtra("useClientTool", 1);
                activity.startActivity(intent);
            }
        } else if(v==reloadView) {
            loadCommonLogNotes();
        }else if(v==calendarIcon){
            Intent intent = new Intent(activity,CommLogCalanderSelectActivity.class);
            Bundle args = getArguments();
            if(args!=null) {
                // Stores the selected log in the fragment's own argument bundle under "commonLog",
                // the key buildNoteListUrl reads in time-range mode, before the bundle is copied
                // into the intent.
                args.putParcelable("commonLog",titleBar.getSelCommonLog());
            }
            intent.putExtras(args);
            startActivity(intent);
        }else if(v==searchBar) {
            Bundle args = getArguments();
            Intent intent = new Intent(activity, ShareCommonLogSearchActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    /**
     * Starts one notebook request for the log list's type and skips the call while a request is
     * marked as running; NoteBookLoadCallback receives the result.
     */
    private void loadNoteBookList() {
        if (isLoadingNotes) {
            return;
        }
        String url = ApiUrls.fixedNotebookUrl(commonLogList.getType()+"",null);
        isLoadingNotes = true;
        noteBookLoader = new ApiLoaderTask<>(activity, url, NoteBook.class, new NoteBookLoadCallback(this));
        noteBookLoader.execute(new String[]{url});
    }

    /**
     * Load-next callback of the list view. It holds the fragment through a WeakReference so the
     * list does not keep it alive, and does nothing once the fragment is gone. The guard in
     * loadCommonLogNotes drops calls while a page is loading.
     */
    private static class RefreshLoadListener implements PullToRefreshAndLoadListView.LoadNextListener {

        private WeakReference<ShareCommonLogListFragment> ref;
        public RefreshLoadListener(ShareCommonLogListFragment fragment) {
            this.ref = new WeakReference<ShareCommonLogListFragment>(fragment);
        }

        @Override
        public void onLoadNextPage() {
            ShareCommonLogListFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            fragment.loadCommonLogNotes();
        }

    }

    private void openNoteBookNotes(String noteBookId, String noteBookName) {
        Intent intent = new Intent(activity, ShareNoteListActivity.class);
        intent.putExtra("noteBookCid", noteBookId);
        intent.putExtra("noteBookName", noteBookName);
        startActivity(intent);
    }

    /**
     * Shows the back-to-top icon when scrolling stops with the first visible position above 10,
     * and hides it otherwise: position 11 shows it, 10 hides it. Nothing is checked while the list
     * is still moving.
     */
    private static class ListScrollListener implements AbsListView.OnScrollListener {

        private WeakReference<ShareCommonLogListFragment> ref;

        public ListScrollListener(ShareCommonLogListFragment fragment) {
            this.ref = new WeakReference<ShareCommonLogListFragment>(fragment);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ShareCommonLogListFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            if (fragment.backTopIcon != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                fragment.backTopIcon.setVisibility(view.getFirstVisiblePosition() > 10 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    }

	/**
	 * Returns the attached view for a visible position, or a new view from the adapter for an
	 * off-screen one. For example, with first visible 5 and 4 children, positions 5–8 map to
	 * children 0–3. So pos 7 returns child 2, and pos 9 gets a fresh view. Positions include
	 * header rows, as the list view counts them.
	 */
	public View getChildViewAt(int pos) {
		int first = listView.getFirstVisiblePosition();
		int last = first + listView.getChildCount() - 1;
		if (pos < first || pos > last) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			return listView.getChildAt(pos - first);
		}
	}


	/**
	 * Fetches one note again under LOADER_ID_NOTE_DETAIL; DynamicDataCallback copies its content
	 * into the matching row.
	 */
	private void loadNoteDetail(NoteInfo note) {
		if (note == null) {
			return;
		}
        mLoaderManager.destroyLoader(LOADER_ID_NOTE_DETAIL);
        String url = ApiUrls.getUpdateNoteUrl(activity, note.getCid(), 1, 200);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID_NOTE_DETAIL, args, new DynamicDataCallback());
	}

    /**
     * Another screen reports an opened note. Either the full note is fetched again, or every row
     * with the same cid receives its counts and praise state, plus the notebook name when that is
     * non-empty. A reply count of 0 also clears the row's last reply. Rows are compared with
     * getCid().equals, so each row needs a non-null cid.
     */
    @Subscribe
    public void onNoteOpend(NoteOpenedEvent event) {
        NoteInfo note = event.getNoteInfo();
        boolean isNeedLoadDetail = event.isNeedLoadDetail();
        String noteId = note.getCid();
        if (isNeedLoadDetail) {
            loadNoteDetail(note);
        }else {
            for (Parcelable p : noteList) {
                if (p instanceof NoteInfo) {
                    NoteInfo tmp = (NoteInfo) p;
                    if (tmp.getCid().equals(noteId)) {
                        tmp.setPraise_count(note.getPraise_count());
                        tmp.setReadPersonCount(note.getReadPersonCount());
                        tmp.setReply_count(note.getReply_count());
                        if (note.getReply_count()==0) {
                            tmp.setLastReply(null);
                        }
                        if (!StringUtils3.isEmpty(note.getNotebookName())) {
                            tmp.setNotebookName(note.getNotebookName());
                        }
                        tmp.setIsPraise(note.getIsPraise());
                    }
                }
            }
            noteAdapter.notifyDataSetChanged();
        }
        
    }

	/**
	 * Removes the first row whose cid matches the changed note, provided the host activity is
	 * still alive. The loop stops right after the removal, because continuing a for-each over an
	 * ArrayList after remove throws ConcurrentModificationException. onNoteDeleted posts this same
	 * event, and the handler then finds no match because the row is already gone.
	 */
	@Subscribe
	public void onNoteDel(NoteChangedEvent event) {
		if (ImageLoader.isDestroyed(activity)) {
			return;
		}
        Note note = event.getNote();
        if(noteList==null||noteList.isEmpty()) {
            return;
        }

        for (Parcelable p : noteList) {
            if(!(p instanceof NoteInfo)) {
                continue;
            }
            NoteInfo tmpNote = (NoteInfo)p;
            if (StringUtils3.isEqual(note.getCid(),tmpNote.getCid())) {
                noteList.remove(tmpNote);
                break;
            }
        }
        noteAdapter.notifyDataSetChanged();
	}

    /**
     * Confirmed delete: removes the row, deletes the local note, posts a NoteChangedEvent for
     * other screens and asks NoteSyncManager to commit the note. Unlike onNoteDel, it needs a
     * non-null noteList.
     */
    private void onNoteDeleted(Note note) {
        for (Parcelable p : noteList) {
            if(!(p instanceof NoteInfo)) {
                continue;
            }
            NoteInfo tmpNote = (NoteInfo)p;
            if (StringUtils3.isEqual(note.getCid(),tmpNote.getCid())) {
                noteList.remove(tmpNote);
                break;
            }
        }
        noteAdapter.notifyDataSetChanged();
        noteManager.deleteNote(note);
        EventBus.getDefault().post(new NoteChangedEvent(note));
        NoteSyncManager.getInstance(activity).commitPending("type_commit_note", note.getCid());
    }


	private void openCreateNoteChooser() {
		FragmentLauncher.startFragmentForResult(this, NoteListFragment.class, new Bundle(),REQUEST_CODE_ADD_PERSON);
	}

    /**
     * Gives each row the first flower entry whose puid equals the row's creator puid. Rows with no
     * match keep what they had, and null entries are skipped.
     */
    private void attachFlowerData(List<FriendFlowerData> flowerDatas) {
        if (noteList==null||flowerDatas==null) {
            return;
        }
        for (Parcelable p : noteList) {
            if(p instanceof NoteInfo) {
                NoteInfo noteInfo = (NoteInfo) p;
                for (int i = 0; i < flowerDatas.size(); i++) {
                    FriendFlowerData friendFlowerData = flowerDatas.get(i);
                    if (friendFlowerData!=null&&noteInfo!=null&&StringUtils3.isEqual(noteInfo.getCreaterPuid(),friendFlowerData.getPuid())) {
                        noteInfo.setFlowerData(friendFlowerData);
                        break;
                    }
                }
            }
        }
        noteAdapter.notifyDataSetChanged();
    }

    // 去掉列表中已有的同一条笔记后，把新笔记插入顶部或追加到末尾
    private void mergeNotes(List<NoteInfo> notes, boolean addToTop) {
        if (notes == null) {
            return;
        }
        // For each incoming note, only the first row with the same cid is removed. For example,
        // incoming [x] with rows [x, y] leaves [y] before the insert. The incoming list itself is
        // not de-duplicated.
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            for (int j = 0; j < noteList.size(); j++) {
                Parcelable p = noteList.get(j);
                if (p instanceof NoteInfo) {
                    NoteInfo tmpNote = (NoteInfo) p;
                    if (StringUtils3.isEqual(note.getCid(), tmpNote.getCid())) {
                        noteList.remove(tmpNote);
                        break;
                    }
                }
            }
        }
        if (addToTop) {
            if (notes != null && !notes.isEmpty()) {
                noteList.addAll(0, notes);
            }
        } else if (notes != null && !notes.isEmpty()) {
            noteList.addAll(notes);
        }
    }

    /**
     * Choosing a group in the title bar reloads from page 1; buildNoteListUrl then sends that
     * group's mark.
     */
    @Override
    public void onCommonLogSelected(CommonLog commonLog) {
        reloadNoteList();
    }


    /**
     * Clears the items, resets the page and the paging guard, and drops any request in flight so
     * the new keyword always loads.
     */
    @Override
	public void updateKeyword(String keyword) {
		this.searchKeyword = keyword;
		noteList.clear();
        noteAdapter.notifyDataSetChanged();
        pageIndex = 1;
        listOffset = 0;
        hasMoreData = true;
        mLoaderManager.destroyLoader(LOADER_ID_PRAISE_LIST);
		loadCommonLogNotes();
	}

	/**
	 * Finds and wires every view. listContainer, calendarIcon and searchBar come from
	 * searchBarView, so onCreateView must inflate it first. Outside time-range mode, commonLogList
	 * must be set and its group list non-empty, because the first group is selected here. The
	 * search header is added only when there is no choice host and the fragment is not in
	 * time-range mode.
	 */
	private void bindViews(View mRootView) {
        leftButton = (Button) mRootView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        leftButton.setText("");
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.navigation_img_back, 0, 0, 0);
        rightButton = (Button) mRootView.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        rightButton2 = (Button) mRootView.findViewById(R.id.btnRight2);
        rightButton2.setOnClickListener(this);
        titleText = (TextView) mRootView.findViewById(R.id.tvTitle);
    	listContainer = searchBarView.findViewById(R.id.rlcontainer);
        listContainer.setOnClickListener(new ReplyClickListener7(this));
        calendarIcon = (ImageView) searchBarView.findViewById(R.id.iv_calander);
        calendarIcon.setOnClickListener(this);
        searchBar = (SearchBar) searchBarView.findViewById(com.fanzhou.R.id.searchBar);
        searchBar.setThemeMode(ThemeColors.getThemeMode());
        backTopIcon = (ImageView) mRootView.findViewById(R.id.ivBackTop);
        rootContainer = mRootView.findViewById(com.elnoren.scan.R.id.container);
        backTopIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                scrollListToTop();
            }
        });
        titleBar = (CommomLogListTitleBar) mRootView.findViewById(R.id.viewTitleBar);
        if (!isTimeRangeMode) {
            titleBar.setGroupList(commonLogList.getGroupList());
            titleBar.setSelCommonLog(commonLogList.getGroupList().get(0));
            // A tap on the title opens the group list, as the group button does.
            titleBar.titleView.setOnClickListener(new ToolbarClickListener2(this));
        }
        titleBar.setOnClickListener(new ClickForwarder(this));
        floatLayout = (FloatListRelativeLayout) mRootView.findViewById(R.id.vgFloat);

        listView = (FloatListView) mRootView.findViewById(R.id.listView);
        listView.setFooterBackground(0xfff5f6f8);
        listView.setFooterPaddingBottom(DisplayUtils.dp2px(activity, 8));
        loadingView = mRootView.findViewById(R.id.viewLoading);
        reloadView = mRootView.findViewById(R.id.viewReload);
        reloadView2 = mRootView.findViewById(R.id.viewReload2);
        reloadView2.setClickable(false);
        emptyTipView = (TextView) mRootView.findViewById(R.id.tvNoDataTip);
        emptyTipView.setText("亲，小伙伴还没有共享笔记哦");
        noDataImage = (ImageView) mRootView.findViewById(R.id.ivNoNote);
        reloadView.setOnClickListener(this);
        // Load-next and pull-to-refresh both arrive through weakly held listeners:
        // RefreshLoadListener calls loadCommonLogNotes and RefreshListener calls resetAndReload.
        listView.enableLoadNextPage();
        listView.setOnRefreshListener(new RefreshListener(this));
        if (titleBarListener == null&&!isTimeRangeMode) {
            listView.addHeaderView(searchBarView);
            hasHeaderView = true;
        }
        searchBar.setOnClickListener(this);
        listView.setLoadNextPageListener(new RefreshLoadListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        // The registration is removed in onDestroy; refreshThemeColors applies the current theme
        // once at creation.
        ThemeColors.register(this);
        refreshThemeColors();
    }

    /**
     * Applies the theme-dependent backgrounds and text colours again. It runs at creation and from
     * onThemeChanged, which also redraws the rows.
     */
    private void refreshThemeColors() {
        rootContainer.setBackgroundResource(ThemeColors.getResourceId(activity, R.color.background));
        listView.setBackgroundResource(ThemeColors.getResourceId(activity, R.color.background));
        titleText.setTextColor(ThemeColors.getColor(activity, R.color.CommentTextColor));
        titleBar.titleView.setTextColor(ThemeColors.getColor(activity, R.color.CommentTextColor));
        titleBar.setTitleBackgroundColor(ThemeColors.getResourceId(activity, com.fanzhou.R.drawable.top_toolbar_bg));
        searchBar.setThemeMode(ThemeColors.getThemeMode());
    }

    /**
     * Pull-to-refresh callback, held weakly like the other list listeners.
     */
    private static class RefreshListener implements PullToRefreshAndLoadListView.OnRefreshListener {

        private WeakReference<ShareCommonLogListFragment> ref;

        public RefreshListener(ShareCommonLogListFragment fragment) {
            this.ref = new WeakReference<ShareCommonLogListFragment>(fragment);
        }

        @Override
        public void onRefresh() {
            ShareCommonLogListFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            fragment.resetAndReload();
        }
    }

    /**
     * Must be called before bindViews and onActivityCreated for the search header and the title
     * bar to be affected; loadCommonLogNotes checks the listener on every call.
     */
    @Override
	public void setChoiceListener(ChoiceListener listener) {
        titleBarListener = listener;
	}

    /**
     * Starts a new note with the keyword as its text, but only after UserNameGuard reports a
     * complete user name.
     */
    public void onSearchKeyword(String keyword) {
        if(!UserNameGuard.checkUserNameComplete(getContext(),false)) {
            return;
        }
        openCreateNote(keyword,null,null);
    }



    /**
     * Follows one note's praise request. It marks the note as praising before the request and
     * clears the mark afterwards, posting the state through PraiseEventBus each time. On result 1
     * it also notifies the contact and praise listeners.
     */
    private class PraiseTaskCallback implements TaskCallback {

        public NoteInfo note;

        public PraiseTaskCallback(NoteInfo note) {
            this.note = note;
        }

        @Override
        public void onPreExecute() {
            note.setPraiseing(true);
            PraiseEventBus.getInstance().postPraisingState(note.isPraiseing(), NotifyFrom.TOPICBODY, note);
        }

        @Override
        public void onUpdateProgress(Object result) {

        }

        @Override
        public void onPostExecute(Object result) {
            TData data = (TData) result;
            if (data.getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                PraiseEventBus.getInstance().postPraiseChanged(note, NotifyFrom.TOPICBODY);
            }
            note.setPraiseing(false);
            PraiseEventBus.getInstance().postPraisingState(note.isPraiseing(), NotifyFrom.TOPICBODY, note);

        }
    }


    /**
     * Copies the fetched note's title, content, images, image sizes and attachment into the first
     * row with the same cid, then redraws. A failed or empty result changes nothing.
     */
    private final class DynamicDataCallback implements LoaderManager.LoaderCallbacks<TMsg<DynamicDataInfo>> {

        @Override
        public Loader<TMsg<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_NOTE_DETAIL) {
                return new MsgLoader<DynamicDataInfo>(activity, args, DynamicDataInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<DynamicDataInfo>> loader, TMsg<DynamicDataInfo> result) {
            mLoaderManager.destroyLoader(LOADER_ID_NOTE_DETAIL);
            if (result.getResult() == 1) {
                DynamicDataInfo dynamicData = result.getMsg();
                if (dynamicData==null) {
                    return;
                }
                for (Parcelable p : noteList) {
                    if(p instanceof NoteInfo) {
                        NoteInfo noteInfo = (NoteInfo)p;
                        if (StringUtils3.isEqual(noteInfo.getCid(),dynamicData.getNote().getCid())) {
                            noteInfo.setTitle(dynamicData.getNote().getTitle());
                            noteInfo.setContent(dynamicData.getNote().getContent());
                            noteInfo.setImgs(dynamicData.getNote().getImgs());
                            noteInfo.setImgs_size(dynamicData.getNote().getImgs_size());
                            noteInfo.setAttachment(dynamicData.getNote().getAttachment());
                            if (noteAdapter!=null) {
                                noteAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            } 
        }

        @Override
        public void onLoaderReset(Loader<TMsg<DynamicDataInfo>> arg0) {

        }

    }

    @Override
    public void onThemeChanged() {
        refreshThemeColors();
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * Passes title-bar clicks to onClick through a weak reference.
     */
    private static class ClickForwarder implements View.OnClickListener {

        private WeakReference<ShareCommonLogListFragment> ref;

        public ClickForwarder(ShareCommonLogListFragment fragment) {
            this.ref = new WeakReference<ShareCommonLogListFragment>(fragment);
        }

        @Override
        public void onClick(View view) {
            ShareCommonLogListFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            fragment.onClick(view);
        }
    }

    /**
     * Title-text tap handler set in onActivityCreated; it opens the note chooser through
     * openCreateNoteChooser.
     */
    private static class ToolbarClickListener implements View.OnClickListener {

        private WeakReference<ShareCommonLogListFragment> ref;

        public ToolbarClickListener(ShareCommonLogListFragment fragment) {
            this.ref = new WeakReference<ShareCommonLogListFragment>(fragment);
        }

        @Override
        public void onClick(View view) {
            ShareCommonLogListFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            fragment.openCreateNoteChooser();
        }
    }

    /**
     * Asks for confirmation. Only the positive button acts, and it is given this fragment and the
     * note.
     */
    private void confirmDeleteNote(final NoteInfo note) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(getString(R.string.note_deletenoteinfo)).setCancelText(getString(R.string.Timeline_code_Cancel), null)
                .setPositiveButtonText(getString(R.string.gTimeline_Delete), new app.note.detail.NoteDeleteListener2(this, note)).show();
	}

    private class NoteDialogClickListener implements View.OnClickListener {

        NoteInfo note;

        NoteDialogClickListener(NoteInfo note) {
            this.note = note;
        }

        @Override
        public void onClick(View view) {
            openSourceNote(note);
        }
    }

    /**
     * Receives ContactFlowerLoader's result, cast to a list of FriendFlowerData, and hands it to
     * attachFlowerData.
     */
    private class FlowerLoadCallback implements TaskCallback {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onUpdateProgress(Object result) {
        }

        @Override
        public void onPostExecute(Object result) {
            attachFlowerData((List<FriendFlowerData>) result);
        }
    }

    /**
     * Opens the note editor for a given notebook, or for a new notebook object with cid "-1" when
     * none is given, and passes the log list's sync method url. commonLogList must be set. The
     * result returns under 62226, which reloads the list.
     */
    public void createNoteInBook(NoteBook noteBook) {
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        if (noteBook==null) {
            noteBook = new NoteBook();
            noteBook.setCid("-1");
        }
        intent.putExtra("noteBook", noteBook);
        intent.putExtra("isSaveDraft", false);
        intent.putExtra("isPersonGroupDynamic", true);
        intent.putExtra("noteSyncUrl", commonLogList.getNoteSyncMethod());
        intent.putExtra("useNewEditor", true);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code50);
        startActivityForResult(intent, 62226);
    }

    /**
     * Opens the notes of the row's notebook, titled with the notebook name followed by the
     * creator's name in parentheses.
     */
    private void openNoteBookList(NoteInfo note) {
        openNoteBookNotes(note.getNotebookCid(),note.getNotebookName()+"("+note.getCreaterName()+")");
    }

    /**
     * Sets or clears a contact's top sign on the server and shows the loading view meanwhile. The
     * requested state is kept in a ContactPersonInfo, so ContactTopSignCallback knows which local
     * change to make once the server reports success.
     */
    public void loadContactTopSign(String puid, boolean toTop) {
    	mLoaderManager.destroyLoader(LOADER_ID_CONTACT);
        String url = ApiUrls.updateFollowTopsignUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), AccountManager.getInstance().getCurrentAccount().getUid(),
				"", puid, toTop ? 1 : 0);
        Bundle args = new Bundle();
        args.putString("url", url);
        loadingView.setVisibility(View.VISIBLE);
        ContactPersonInfo contact = new ContactPersonInfo();
        contact.setUid(puid);
        contact.setTopsign(toTop?1:0);
        mLoaderManager.initLoader(LOADER_ID_CONTACT, args, new ContactTopSignCallback(contact));
    }

    private class ContactTopSignCallback implements LoaderManager.LoaderCallbacks<TMsg<String>> {

        public ContactPersonInfo contact;

		public ContactTopSignCallback(ContactPersonInfo contact) {
            this.contact = contact;
        }

		@Override
		public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_ID_CONTACT) {
				return new MsgLoader<String>(activity, args, String.class, false);
			}
			return null;
		}

		@Override
		public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> result) {
			// On success, the local contact change matches the requested sign. On failure, the
			// server's error is shown, or a fixed fallback text when the error is blank.
			mLoaderManager.destroyLoader(LOADER_ID_CONTACT);
			loadingView.setVisibility(View.GONE);
			if (result.getResult() == 1) {
                if (contact.getTopsign()==1) {
                    friendManager.addAttention(contact.getUid());
                }else {
                    friendManager.untopContact(contact.getUid());
                }
                noteAdapter.notifyDataSetChanged();
            } else {
				String errorMsg = result.getErrorMsg();
				if (StringUtils3.isBlank(errorMsg)) {
					errorMsg = "加载失败了，稍候再试吧";
				}
				ToastUtils2.showText(activity, errorMsg);
			}
		}

		@Override
		public void onLoaderReset(Loader<TMsg<String>> arg0) {
		}
	}

    /**
     * Opens the note editor with input as its text and with the optional attachments and pictures.
     * The notebook comes from the SP_KEY_NOTE_BOOK preference: "-1" gives a new notebook with that
     * cid, another id is looked up by cid, and no stored id falls back to a lookup by a fixed
     * name. An empty input asks the editor to save a draft. The result returns under 62226.
     */
    public void openCreateNote(String input, ArrayList<Attachment> attList, ArrayList<ForwardPictureInfo> attPicList) {
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        String spNoteBookId = PreferenceUtils.getString(activity, SP_KEY_NOTE_BOOK, "");
        NoteBook nb;
        if (!TextUtils.isEmpty(spNoteBookId)) {
            if("-1".equals(spNoteBookId)) {
                nb = new NoteBook();
                nb.setCid("-1");
            }else {
                nb = NoteBookManager.getInstance(activity).getByCid(spNoteBookId);
            }
        }else {
            nb = noteBookManager.findNoteBook(null, "个人笔记");
        }

        intent.putExtra("noteBook", nb);
        intent.putExtra("action", input);
        if(StringUtils3.isEmpty(input)) {
            intent.putExtra("isSaveDraft",true);
        }
        if (attList!=null) {
            intent.putExtra("listAttachment",attList);
        }
        if (attPicList!=null) {
            intent.putExtra("pictureList",attPicList);
        }
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
        intent.putExtra("useNewEditor",true);
        startActivityForResult(intent,62226);
    }

    /**
     * Pins the note's creator as a top contact through loadContactTopSign with toTop true.
     */
    public void openCreaterProfile(NoteInfo note) {
    	loadContactTopSign(note.getCreaterId(),true);
	}

    /**
     * Opens ValidateFriendActivity for the creator's puid and passes !isMyFriend; a null note or a
     * missing puid does nothing. A RESULT_OK under REQUEST_CODE_ADD_FRIEND redraws the rows.
     */
    public void openCreaterProfileOrFriend(NoteInfo note, boolean isMyFriend) {
        if (note==null)	{
            return;
        }
        String puid = note.getCreaterPuid();
        if(StringUtils3.isEmpty(puid)) {
            return;
        }
        ValidateFriendActivity.startForResult(activity,REQUEST_CODE_ADD_FRIEND,puid,!isMyFriend);
    }

	/**
	 * Opens the subject's resource url in the common web viewer with its title, the client tool
	 * and a close button.
	 */
	private void openForwardPage(DynamicSubject dynamicSubject) {
    	WebViewerParams params = new WebViewerParams();
		params.setUrl(dynamicSubject.getResUrl());
		params.setTitle(dynamicSubject.getResTitle());
		params.setUseClientTool(1);
		params.setShowCloseBtnOnForwardPage(1);
		Intent intent = new Intent(activity,WebAppCommonViewer.class);
		intent.putExtra("webViewerParams",params);
		activity.startActivity(intent);
    }

    /**
     * Maps the adapter's row callbacks onto this fragment. Shared opens the latest reply, list
     * opens the notebook's notes and reply opens the reply view. Praise calls onPraiseNote, copied
     * forwards the note, view click shows the more popup, and deleted asks for confirmation.
     */
    private class NoteAdapterListener extends NoteActionListener {

        @Override
        public void onNoteShared(NoteInfo note) {
            openNoteDetail(note);
        }

        public void onNoteListAction(NoteInfo note) {
			openNoteBookList(note);
        }

        public void onNoteReplyAction(NoteInfo note) {
            onReply(note);
        }

        public void onNotePraiseAction(NoteInfo note) {
            // 赞
			onPraiseNote(note);
        }

        @Override
        public void onNoteCopied(NoteInfo note) {
            // 分享
			forwardNote(note);
        }

        @Override
        public void onNoteViewClick(NoteInfo note, View view) {
            // 更多
			showNoteMorePopup(note,view);
        }

        @Override
        public void onNoteDeleted(NoteInfo note) {
            confirmDeleteNote(note);
        }

    }

    public NoteActionListener noteAdapterListener = new NoteAdapterListener();

	/**
	 * Builds a full-screen popup, since -1 is MATCH_PARENT for both sizes, shown at the bottom
	 * with the attention option hidden. The shield row gets its own listener, and both cancel and
	 * the surrounding area dismiss the popup. A background drawable together with
	 * outside-touchable and focusable lets outside touches and the back key close it. The popup is
	 * then registered with DialogManager.
	 */
	private void showNoteMorePopup(final NoteInfo note, View v) {
		View inflate = LayoutInflater.from(activity).inflate(R.layout.dynamic_popwindow_view, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, -1, -1);
        TextView tvAddAttention = (TextView) inflate.findViewById(R.id.tvAddAttention);
        TextView tvShield = (TextView) inflate.findViewById(R.id.tvShield);
        TextView tvReport = (TextView) inflate.findViewById(R.id.tvReport);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tvCancel);
        inflate.findViewById(R.id.llReport);
        View rlpop = inflate.findViewById(R.id.rlpop);
        View llShield = inflate.findViewById(R.id.llShield);
        tvAddAttention.setVisibility(View.GONE);
        note.getType();
        tvShield.setText("不显示Ta的动态");
        llShield.setOnClickListener(new NoteOptionClickListener2(this, note, popupWindow));
        tvCancel.setOnClickListener(new PopupDismissClickListener3(this, popupWindow));
        rlpop.setOnClickListener(new PopupDismissOnClickListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().addPopupWindow(popupWindow);
	}

    private class NoteDeleteListener2 implements View.OnClickListener {

        NoteInfo note;

        NoteDeleteListener2(NoteInfo note) {
            this.note = note;
        }

        @Override
        public void onClick(View view) {
            onNoteDeleted(note);
        }
    }

	/**
	 * Single entry point for row actions; type selects the screen opened in handleNoteAction.
	 */
	private void performNoteAction(NoteInfo note, int type) {
		handleNoteAction(note, type);
	}

	/**
	 * Opens ShowNoteActivity for the note in one of three ways. 1 is the plain detail, with the
	 * root-folder name filled in when the notebook name is missing. 2 is edit mode scrolled to the
	 * replies. 3 opens the note at its last reply and is skipped when there is none. Any other
	 * code does nothing.
	 */
	private void handleNoteAction(NoteInfo note, int reqCode){
		if (reqCode == 1) {// 详情
			Intent intent = new Intent(activity, ShowNoteActivity.class);
			intent.putExtra("noteId", note.getCid());
			intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
			intent.putExtra("createrId", note.getCreaterId());
			intent.putExtra("createrPuId", note.getCreaterPuid());
			intent.putExtra("notebookCid", note.getNotebookCid());
			if (TextUtils.isEmpty(note.getNotebookName())) {
				note.setNotebookName(getString(R.string.comment_root_folder));
			}
			intent.putExtra("notebookName", note.getNotebookName());
			startActivity(intent);
		} else if (reqCode == 2) {// 回复
			Intent intent = new Intent(activity, ShowNoteActivity.class);
			intent.putExtra("noteId", note.getCid());
			intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
			intent.putExtra("createrPuId",note.getCreaterPuid());
			intent.putExtra("createrId",note.getCreaterId());
			intent.putExtra("notebookCid",note.getNotebookCid());
			intent.putExtra("notebookName",note.getNotebookName());
			intent.putExtra("edit", true);
			intent.putExtra("isScrollToReply", true);
			activity.startActivity(intent);

		} else if (reqCode == 3) {// 最新回复
			LastReply lastReply = note.getLastReply();
			if(lastReply==null) {
				return;
			}
			Intent intent = new Intent(activity, ShowNoteActivity.class);
			intent.putExtra("noteId", note.getCid());
			intent.putExtra("from", IntentExtras.code29);
			intent.putExtra("replyId",lastReply.getReplyId());
			intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
			intent.putExtra("createrPuId", note.getCreaterPuid());
			intent.putExtra("createrId", note.getCreaterId());
			intent.putExtra("notebookCid", note.getNotebookCid());
			intent.putExtra("notebookName", note.getNotebookName());
			activity.startActivity(intent);
		}
	}

    /**
     * Static accessors for package helpers that receive this fragment; several of them return the
     * same field under different names.
     */
    public static Activity getActivityContext(ShareCommonLogListFragment f) {
        return f.getActivity();
    }
    public static Activity getContextOf(ShareCommonLogListFragment f) {
        return f.getActivity();
    }
    public static Activity getHostActivity(ShareCommonLogListFragment f) {
        return f.getActivity();
    }
    /** The hosting search screen's listener; null outside the search. */
    public static ChoiceListener getNoteAdapterListenerOf(ShareCommonLogListFragment f) {
        return f.titleBarListener;
    }
    public static ShareLogAdapter getAdapter(ShareCommonLogListFragment f) {
        return f.noteAdapter;
    }
    public static ShareLogAdapter getNoteAdapter(ShareCommonLogListFragment f) {
        return f.noteAdapter;
    }
    public static View getEmptyView(ShareCommonLogListFragment f) {
        return f.emptyTipView;
    }
    public static View getEmptyTipView(ShareCommonLogListFragment f) {
        return f.emptyTipView;
    }
    public static List<Parcelable> getNoteList(ShareCommonLogListFragment f) {
        return f.noteList;
    }
    public static FloatListView getNoteListView(ShareCommonLogListFragment f) {
        return f.listView;
    }
    /** The back-to-top icon, shown once the list is scrolled past listOffset rows. */
    public static View getFloatingView(ShareCommonLogListFragment f) {
        return f.backTopIcon;
    }
    /**
     * listOffset is 0 after any reload and holds the row count once page 3 has loaded.
     */
    public static int getVisibleThreshold(ShareCommonLogListFragment f) {
        return f.listOffset;
    }
    public static void resetScrollState(ShareCommonLogListFragment f) {
        f.backTopIcon.setVisibility(View.GONE);
    }
    public static void setLoadingNotes(ShareCommonLogListFragment f, boolean loading) {
        f.isLoadingNotes = loading;
    }
    public static void loadMore(ShareCommonLogListFragment f) {
        f.loadCommonLogNotes();
    }
    public static void handleRefreshRequest(ShareCommonLogListFragment f) {
        f.resetAndReload();
    }
    public static Activity getActivityOf(ShareCommonLogListFragment f) {
        return f.getActivity();
    }
    public static NoteBookManager getNoteBookManager(ShareCommonLogListFragment f) {
        return f.noteBookManager;
    }

    /** The share of a private or limited note is confirmed: it goes on through openSourceNote. */
    public static void onNoteConfirmed(ShareCommonLogListFragment f, NoteInfo note) {
        f.openSourceNote(note);
    }

    /** The delete is confirmed: the note goes from the list and the local store, and is synced. */
    public static void deleteNote(ShareCommonLogListFragment f, Note note) {
        f.onNoteDeleted(note);
    }

    public static void handleNoteAction(ShareCommonLogListFragment f, NoteInfo note, int reqCode) {
        f.handleNoteAction(note, reqCode);
    }

    public static List<Parcelable> getDataList(ShareCommonLogListFragment f) {
        return f.noteList;
    }

    // ---- the row actions as ShareCommonLogNoteActionListener names them ----

    /** Opens the notebook's shared notes (cid and name). */
    public static void handleTextChanged(ShareCommonLogListFragment f, String noteBookCid, String noteBookName) {
        f.openNoteBookNotes(noteBookCid, noteBookName);
    }

    /**
     * Opens the notes of the row's notebook through openNoteBookList.
     */
    public static void moveNote(ShareCommonLogListFragment f, NoteInfo note) {
        f.openNoteBookList(note);
    }

    /**
     * Opens the reply view through onReply (action 2).
     */
    public static void collectNote(ShareCommonLogListFragment f, NoteInfo note) {
        f.onReply(note);
    }

    /**
     * Asks to confirm deleting the note through confirmDeleteNote.
     */
    public static void setNoteTop(ShareCommonLogListFragment f, NoteInfo note) {
        f.confirmDeleteNote(note);
    }

    /**
     * Forwards the note, including the local sync-status check, through forwardNote.
     */
    public static void copyNote(ShareCommonLogListFragment f, NoteInfo note) {
        f.forwardNote(note);
    }

    /**
     * Toggles the note's praise through togglePraiseNote.
     */
    public static void exportNote(ShareCommonLogListFragment f, NoteInfo note) {
        f.togglePraiseNote(note);
    }

    public static void openDefaultNoteBook(ShareCommonLogListFragment f) {
        f.openCreateNoteChooser();
    }

    public static void handleNoteViewClick(ShareCommonLogListFragment f, NoteInfo note, View view) {
        f.showNoteMorePopup(note, view);
    }

    /** The add entry: picks notes to put into the log. */
    public static void handleAddClick(ShareCommonLogListFragment f) {
        f.openCreateNoteChooser();
    }

    /**
     * The "don't show" option of a note's popup: asks the server to stop showing the note
     * creator's items, then takes that creator's notes out of the list.
     */
    public static void onNoteOptionSelected(final ShareCommonLogListFragment f, final NoteInfo note) {
        if (note == null) {
            return;
        }
        String accountUid = AccountManager.getInstance().getCurrentAccount().getUid();
        String url = ApiUrls.getCloseCreatorDynamicUrl(accountUid, note.getCreaterId(), "", 2);
        f.loadingView.setVisibility(View.VISIBLE);
        new ApiLoaderTask<>(f.activity, url, String.class, new app.common.task.BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                f.loadingView.setVisibility(View.GONE);
                TData data = (TData) result;
                // A null or failed result shows the error text (null when there is no result) and
                // keeps all rows.
                if (data == null || data.getResult() != 1) {
                    ToastUtils2.show(f.activity, data == null ? null : data.getErrorMsg());
                    return;
                }
                ToastUtils2.show(f.activity, data.getMsg());
                // Walks backwards so that removing index i does not shift the rows still to be
                // checked. For example, with rows [a, a, b] where a is the creator, index 1 and
                // then index 0 are removed, leaving [b].
                for (int i = f.noteList.size() - 1; i >= 0; i--) {
                    Parcelable p = f.noteList.get(i);
                    if (p instanceof NoteInfo && StringUtils3.isEqual(((NoteInfo) p).getCreaterPuid(), note.getCreaterPuid())) {
                        f.noteList.remove(i);
                    }
                }
                f.noteAdapter.notifyDataSetChanged();
            }
        }).execute(url);
    }

    public static void setFolderList(ShareCommonLogListFragment f, List list) {
        f.folderList = list;
    }

    public static CommomLogListTitleBar getToolbar(ShareCommonLogListFragment f) {
        return f.titleBar;
    }

    /** Opens the list of replies to the user's notes. */
    public static void onReplyClicked(ShareCommonLogListFragment f) {
        FragmentLauncher.startFragment(f.activity, ReplyMeFragment.class, new Bundle());
    }
}
