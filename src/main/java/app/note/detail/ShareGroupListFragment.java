/*
 * A fragment that shows a paged feed of shared notes and group topics. It mixes in recommendation
 * cards and the user's own unsynced notes, and reacts to row actions and event-bus updates. Setup
 * runs in order: onAttach gets the managers, onCreateView and initViews build the views and
 * headers, and onActivityCreated creates the adapter, restores the title bar and starts the first
 * loadList. setChoiceListener must be called before the view is built, because it switches the
 * fragment into a header-less choice list that loads only when searched. loadList resolves
 * shareType, starts loader 66 and, on page 1, loader 88; their callbacks share dynamicList, the
 * pageNumber/lastUpdateTime/lastIndexId cursor and the pendingRecommend/recommendReady/needRefresh
 * handshake. Event subscribers and the action loaders edit dynamicList in place and refresh the
 * adapter, and the static call/get methods at the end let the package's listener classes reach
 * private members.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.account.LoginEvents;
import app.activity.FragmentLauncher;
import app.chat.group.LiveStatusManager;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.record.dao.ReadRecordDao;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import app.common.task.ApiLoaderTask;
import app.common.task.TaskCallback;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.contacts.cache.AttentionCache;
import app.contacts.event.FriendGroupRefreshEvent;
import app.contacts.ui.ContactSelectFragment3;
import app.data.NoteImageDao;
import app.datalist.IntentExtras;
import app.chat.forward.ForwardHelper;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.PraiseTask;
import app.group.reply.GroupChangeNotifier;
import group.topic.cache.GroupCacheHelper;
import app.group.listener.GroupNavigator;
import app.group.listener.TopicManager;
import app.group.listener2.GroupJoinHelper;
import app.group.listener2.TopicChoice;
import app.media.MediaPlayerManager;
import app.theme.ThemeColors;
import parcel.ScrollToTopEvent;
import app.note.DynamicDataActionListener;
import app.note.DynamicDataLoader;
import app.note.DynamicRecommendLoader;
import app.note.NoteSyncManager;
import app.note.PraiseEventBus;
import app.note.editor.FolderSelector;
import app.note.editor.SyncManager;
import app.note.event.FakeDynamicEvent;
import app.note.event.FlowerChangedEvent;
import app.note.event.NoteChangedEvent;
import app.note.event.NoteInfoEvent;
import app.note.event.NoteOpenedEvent;
import app.note.event.NoteRefreshEvent;
import app.note.event.NoteUpdateEvent;
import app.note.event.ReadCountChangedEvent;
import app.note.event.TimeChangeEvent;
import app.note.event.TopicDeleteEvent;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.listener.NoteSourcePopup;
import app.note.video.NoteRecordManager;
import app.oa.schedule.ScheduleNavigator;
import app.attachment.media.PreferenceUtils;
import app.search.ResultRelayFragment;
import app.account.verify.UserNameGuard;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicGroup;
import com.elnoren.mobile.group.DynamicNote;
import com.elnoren.mobile.group.DynamicPersonInfo;
import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.group.DynamicRecommendList;
import com.elnoren.mobile.group.DynamicSubject;
import com.elnoren.mobile.group.DynamicTopic;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Group4Newest;
import com.elnoren.mobile.group.GroupUnreadMessage;
import com.elnoren.mobile.group.HomeGroupContainerActivity;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.TDynamicRecommendData;
import com.elnoren.mobile.group.TDynamicRecommendList;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteGroup;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.ShareDynamicListAdapter;
import com.elnoren.mobile.note.ui.ShareDynamicSearchActivity;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.DynamicListTitleBar;
import com.elnoren.mobile.note.widget.FloatListRelativeLayout;
import com.elnoren.mobile.note.widget.FloatListView;
import com.elnoren.mobile.note.widget.NoteListTitleBar;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.elnoren.mobile.note.widget.ShareDynamicRecommendItemView;
import com.elnoren.mobile.note.widget.ShareDynamicRecommendListView;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TMsg;
import com.fanzhou.widget.CircleImageView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ShareGroupListFragment extends ResultRelayFragment implements View.OnClickListener, NoteListTitleBar.OnNoteGroupSelectedListener, ThemeColors.ThemeChangeListener, ChoiceHost, ShareDynamicRecommendItemView.ItemActionListener, ShareDynamicRecommendListView.ListActionListener {


    public static final String NOTE_BOOK_PREF_KEY = "sp_new_dynamic_note_book";

    /**
     * Preference key for a comma-separated list of note cids, each followed by a comma, of notes
     * created here that are still at version 0. onNewNote prepends to it, saveRecentNoteIds and
     * collectDraftNotes rewrite it, and onDestroy removes it.
     */
    public static String LATEST_INSERT_NOTE_KEY = "dynamic_lastest_insert_note";
    /**
     * Passed as the groupId argument of the recommendation loader, in the slot where the main list
     * passes the friend group id.
     */
    public static String RECOMMEND_GROUP_KEY = "recommend_groupid";
    /**
     * Type argument for the recommendation loader; loadList passes shareType in the same slot for
     * the main list.
     */
    public static int DEFAULT_TYPE = 88;

    public static final int REQUEST_TYPE_GROUP = 3;
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_CREATE_TOPIC = 62227;
    /**
     * Derived from the create-topic code, so its value is 62228.
     */
    public static final int REQUEST_CODE_TOPIC_BODY = REQUEST_CODE_CREATE_TOPIC + 1;
    public static final int REQUEST_CODE_SELECT_NOTE = 1085;
    public static final int REQUEST_CODE_MEMBER_PICK = 1004;
    public static final int REQUEST_CODE_LIVE = 65320;
    public static final int REQUEST_CODE_EXTRA = REQUEST_CODE_CREATE_TOPIC + 14;
    public static final int REQUEST_CODE_MOVE_FOLDER = 662;
    public static final int PAGE_SIZE = 20;
    /**
     * Loader ids: 66 runs the main page request in DynamicListLoader, 88 runs the recommendation
     * request in RecommendLoader, and 99 is handed to GroupJoinHelper when a group is joined from
     * a recommendation card.
     */
    public static final int LOADER_ID_66 = 66;
    public static final int LOADER_ID_88 = 88;
    public static final int LOADER_ID_99 = 99;


    /**
     * Request code for ValidateFriendActivity; a RESULT_OK reply refreshes the rows in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_VALIDATE_FRIEND = 65059;
    /**
     * Ids for one-shot action loaders. Each is destroyed before being initialised again, so a
     * repeated action starts a fresh request: 5 deletes a topic, 18 and 19 refetch a note or topic
     * detail, 6 closes a circle's items, 2 closes a creator's items, 33 sets special attention on
     * a person, and 34 follows or unfollows a circle.
     */
    public static final int LOADER_ID_5 = 5;
    public static final int LOADER_ID_18 = 18;
    public static final int LOADER_ID_19 = 19;
    public static final int LOADER_ID_6 = 6;
    public static final int LOADER_ID_2 = 2;
    public static final int REQUEST_CODE_68 = 68;
    public static final int LOADER_ID_33 = 33;
    public static final int LOADER_ID_34 = 34;

    /**
     * Preference keys for the last selected feed: its NoteGroup id (the shareType value), friend
     * group id and name. updateShareType writes them; initTitleBar, onClick and choice mode read
     * them back.
     */
    public static String PREF_CHECK_POS = "dynamic_note_check_pos";
    public static String PREF_CHECK_FRIEND_GROUP = "sp_dynamic_check_friend_group";
    public static String PREF_CHECK_FRIEND_GROUP_NAME = "sp_dynamic_check_friend_group_name";

    /**
     * Saved under mTakePhoto in onSaveInstanceState and restored in onViewStateRestored, but only
     * while it is still null.
     */
    public File takePhotoFile;


    //将列表传递到adapterItem使用
    public List<Parcelable> dynamicList;
    public String cachedKey;
    //本人的笔记列表
    public ArrayList<DynamicDataInfo> draftNotes;
    public FloatListView listView;
    public View loadingView, reloadView, reloadView2;
    public View containerView;
    public Button leftButton, rightButton, rightButton2;
    public ApiLoaderTask<String> taskQueue;
    public TextView titleText, emptyTip;

    public ImageView backTopView;
    public LoaderManager mLoaderManager;
    public DynamicListTitleBar titleBar;
    public ShareDynamicListAdapter adapter;
    //笔记和话题通用尺寸
    public int itemWidth;
    public ContactManager notePermissionManager;
    public ReadRecordDao friendFlowerManager;
    public NoteImageDao dataCache;
    public LiveStatusManager statsManager;
    public NoteBookManager bookManager;
    public NoteDraftManager noteManager;
    /**
     * Praise-in-progress flag for topics, toggled by TopicPraiseCallback; notes keep their own
     * flag on NoteInfo instead.
     */
    public Boolean isPraising = false;
    /**
     * Next page to request, counting from 1. DynamicListLoader increments it after every
     * successful page, and each reset path sets it back to 1.
     */
    public int pageNumber = 1;
    /**
     * Set to the list size once the third page lands; helpers read and write it through
     * getPageIndex and setPageIndex.
     */
    public int pageIndex = 0;

    /**
     * Word segmentation returned with each page, exposed through getSelectedPuids.
     */
    public List<String> selectedPuids;
    /**
     * False until a network page has arrived. While it is false, loadCachedList reads the cache
     * even with a network, and DynamicListLoader treats a result with pageNumber 2 as page 1.
     * onNoteGroupSelected clears it.
     */
    public boolean loadingMore = false;
    public boolean hasHeaderView = false;
    /**
     * Last TimeChangeEvent value, so repeated events carrying the same value are ignored.
     */
    public int lastTimeValue;
    public View headerView;
    public View searchContainer;
    /**
     * Current search text. Empty means the plain feed; in choice mode loadList does nothing while
     * it is empty.
     */
    public String searchKeyword;

    public Activity activity;
    public FloatListRelativeLayout floatLayout;
    public View placeholderView;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it. It
     * carries the delayed empty-state, error and refresh runnables.
     */
    public Handler handler = new Handler();

    public int screenHeight;

    /**
     * Non-null switches the fragment to choice mode: no title bar or list headers, no drafts or
     * recommendations, pages appended as they come, and the share type taken from the arguments.
     * It must be set through setChoiceListener before onCreateView.
     */
    public ChoiceListener shareListener;
    /**
     * Stays true through the first loadList in onActivityCreated. A group selection reported in
     * that window is ignored once instead of starting a second load.
     */
    public boolean firstLoad = true;

    public boolean draftLoading;

    /**
     * Set in feed mode by onActivityCreated; initTitleBar restores the saved group only when it is
     * true.
     */
    public boolean hasShareTitle = false;

    /**
     * Group stored and read by helper classes through setCircleGroup and getCurrentGroup.
     */
    public Group circleGroup;

    public String SHARE_FRIEND_GROUP_ARG = "shareDynamicFriendGroup";
    /**
     * Feed used when no position is saved; buildListUrl maps 21 to the newest-items URL.
     */
    public int defaultShareType = 21;
    /**
     * Feed being shown, taken in updateShareType from the selected NoteGroup id or from the
     * arguments. buildListUrl maps 21, 10, 1, 13 and 12 to their own URLs and any other value to
     * the friend group URL. Value 3 marks a person group, where group membership decides whether
     * drafts are handled.
     */
    public int shareType = 1;
    /**
     * Friend group id sent with the friend group URL and with the cache request.
     */
    public String groupId;

    public SearchBar searchBar;

    /**
     * Time of the last successful local delete; refreshNoteList ignores refresh events for 7
     * seconds after it.
     */
    public long lastDeleteTime = 0L;

    /**
     * Paging cursor from the last page: the index update time and the index id, both empty for the
     * first page. An update time of -1 means the server has no more data.
     */
    public String lastUpdateTime = "";
    public String lastIndexId = "";
    public boolean hasMoreData = false;

    public String tmpKeyword = "";

    /**
     * Recommendation result waiting to be inserted. Insertion needs both recommendReady (set by
     * RecommendLoader) and needRefresh (set when a list page succeeds), so whichever callback
     * arrives second performs it through applyPendingRecommend.
     */
    public TDynamicRecommendList<DynamicRecommend> pendingRecommend = null;
    public boolean recommendReady = false;
    public boolean needRefresh = false;
    /**
     * Kind of recommendation requested: 200000001 for people, 5 for groups. resetAndReload swaps
     * it on every call, and filterRecommends handles the two kinds differently.
     */
    public int recommendSourceType = 200000001;
    /**
     * Recommendation page to request next; RecommendLoader advances it and wraps it to 1 after the
     * last page reported in recommendPage.
     */
    public int requestCount = 1;
    public int recommendPage = 1;

    public boolean isCreated = false;

    /**
     * Stores both folder values as arguments only when the cid is non-empty; the friend group id
     * parameter is not stored. When arguments do exist, onClick forwards them unchanged to the
     * search screen.
     */
    public static ShareGroupListFragment newInstance(String noteBookCid, String noteBookName, String frinendGroupId) {
        ShareGroupListFragment fragment = new ShareGroupListFragment();
        if (!StringUtils3.isEmpty(noteBookCid)) {
            Bundle args = new Bundle();
            args.putString("noteBookCid", noteBookCid);
            args.putString("noteBookName", noteBookName);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Account callbacks, registered in onActivityCreated and removed in onDestroy.
     */
    public LoginEvents accountListener = new NoteEditorCallback2(this);

    //adapter回调
    public DynamicDataActionListener adapterListener = new DynamicDataListener(this);

    /**
     * 汇集笔记草稿
     */
    private void collectDraftNotes() {
        // Runs only for feeds 1, 21, 10 and 3, only in feed mode, and only while pageNumber is 1.
        // DynamicListLoader calls it after merging a page and before advancing pageNumber, so
        // later pages never add the drafts again.
        if ((shareType != 1 && shareType != 21 && shareType != 10 && shareType != 3) || shareListener != null || pageNumber != 1) {
            return;
        }

        // In a person group (type 3), drafts appear only when the current user is a member of the
        // selected group; Integer.parseInt needs a numeric group id here.
        if (shareType == 3) {
            NoteGroup group = titleBar.getSelNoteGroup();
            if (group == null || ContactManager.getInstance(activity).findGroupMember(AccountManager.getInstance().getCurrentAccount().getPuid(), Integer.parseInt(group.getGroupId())) == null) {
                return;
            }
        }

        // Each stored cid is looked up in the local draft store. Blank entries and cids with no
        // local note are skipped, which also drops them from the rewritten list.
        String latestNoteLastMills = PreferenceUtils.getString(activity, LATEST_INSERT_NOTE_KEY, "");
        StringBuilder newCids = new StringBuilder();
        draftNotes.clear();
        if (!StringUtils3.isEmpty(latestNoteLastMills)) {
            String[] cs = latestNoteLastMills.split(",");
            for (int i = 0; i < cs.length; i++) {
                String c = cs[i];
                if (StringUtils3.isEmpty(c)) {
                    continue;
                }
                Note latestNoteinfo = noteManager.getNote(c);
                if (latestNoteinfo == null) {
                    continue;
                }
                // A cid is kept for next time only while its note is at version 0 with an edit
                // status other than 5 or 2. Example: a stored "a,b," where a is at version 0 with
                // status 1 and b is at version 3 leaves "a," in the preference.
                if (latestNoteinfo.getVersion() == 0 && latestNoteinfo.getEditStatus() != 5 && latestNoteinfo.getEditStatus() != 2) {
                    newCids.append(c);
                    newCids.append(",");
                }
                // Every version-0 note is shown, including one whose status drops it from the
                // preference, so such a note appears this time but not after the rewrite.
                if (latestNoteinfo.getVersion() == 0) {
                    // Builds a feed row from local data. Text and images are split out of the
                    // stored content and the current account is set as creator. The folder name
                    // and open state come from the local folder, or without one, from the root
                    // folder with state 0.
                    NoteInfo newest = NoteInfo.convertFromNote(latestNoteinfo);
                    ContentItems contentItems = new ContentItems(activity);
                    contentItems.setContentText(latestNoteinfo.getContent());
                    newest.setImgs(contentItems.getNoteImages());
                    newest.setContent(contentItems.getTxtContentText());
                    newest.setCreaterName(AccountManager.getInstance().getCurrentAccount().getName());
                    newest.setCreaterId(AccountManager.getInstance().getCurrentAccount().getUid());
                    newest.setCreaterPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
                    NoteBook book = bookManager.getNoteBook(newest.getNotebookCid());
                    if (book == null) {
                        newest.setOpenedState(0);
                        newest.setNotebookName(getString(R.string.comment_root_folder));
                    } else {
                        newest.setOpenedState(book.getOpenedState());
                        newest.setNotebookName(book.getName());
                    }
                    newest.setSchoolname(AccountManager.getInstance().getCurrentAccount().getSchoolname());
                    newest.setCreaterPic(AccountManager.getInstance().getCurrentAccount().getPic());
                    // Fixed permissions for the user's own draft row: operation delete 0; reply
                    // delete, add and top-set 1; reply update 0. The read count starts at 1.
                    UserAuth userAuth = new UserAuth();
                    OperationAuth operationAuth = new OperationAuth();
                    operationAuth.setDelete(0);
                    userAuth.setOperationAuth(operationAuth);
                    ReplyAuth replyAuth = new ReplyAuth();
                    replyAuth.setDelete(1);
                    replyAuth.setAdd(1);
                    replyAuth.setTopSet(1);
                    replyAuth.setUpdate(0);
                    userAuth.setReplyAuth(replyAuth);
                    newest.setUserAuth(userAuth);
                    newest.setReadPersonCount(1);
                    DynamicDataInfo d = new DynamicDataInfo();
                    // Type 2 marks a note row; type 1 is a topic, and types 3 and 4 are resource
                    // rows that open as subject pages.
                    d.setType(2);
                    d.setNote(newest);
                    draftNotes.add(d);
                }
            }
        }
        String removeCids = newCids.toString();
        // An empty result removes the key instead of storing an empty string.
        if (StringUtils3.isEmpty(removeCids)) {
            PreferenceUtils.remove(activity, LATEST_INSERT_NOTE_KEY);
        } else {
            PreferenceUtils.putString(activity, LATEST_INSERT_NOTE_KEY, removeCids);
        }
        // Inserted with addFirst, so each draft replaces any server row with the same cid, and all
        // drafts sit at the top in their stored order.
        insertDynamicItems(draftNotes, true);
    }

    /**
     * Consumes the pending result only once both flags are set; until then it stays queued.
     */
    private void applyPendingRecommend() {
        if (!recommendReady || !needRefresh) {
            return;
        }
        if (pendingRecommend != null) {
            insertRecommend(pendingRecommend);
            adapter.notifyDataSetChanged();
            pendingRecommend = null;
        }
    }

    /**
     * Recolours the container, list, title texts, search bar and title bar from the current theme;
     * onThemeChanged also calls it.
     */
    private void applyTheme() {
        containerView.setBackgroundResource(ThemeColors.getResId(activity, R.color.background));
        listView.setBackgroundResource(ThemeColors.getResId(activity, R.color.background));
        titleText.setTextColor(ThemeColors.getColor(activity, R.color.CommentTextColor));
        titleBar.titleView.setTextColor(ThemeColors.getColor(activity, R.color.CommentTextColor));
        searchBar.applyTheme(ThemeColors.getMode());
        titleBar.setTitleBackgroundColor(ThemeColors.getResId(activity, com.fanzhou.R.drawable.top_toolbar_bg));
    }

    private void loadDraftsInBackground() {
        if (draftLoading) {
            return;
        }
        draftLoading = true;
        Thread t = new Thread(new GroupLoadTask2(this));
        t.start();
    }


    private GroupCacheHelper getCircleManager() {
        return GroupCacheHelper.getInstance(getActivity(), AccountManager.getInstance().getCurrentAccount().getUid());
    }


    private void loadRecommendList() {
        // Image width is (screen width minus 90 dp) / 2; for example 1080 px at density 3 gives
        // (1080 - 270) / 2 = 405.
        int width = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 90.0F)) / 2;
        // Destroying first makes initLoader create a new loader; with an existing id, initLoader
        // would reuse the old loader and its earlier result.
        mLoaderManager.destroyLoader(LOADER_ID_88);
        String url = ApiUrls.getResourceListUrl("", 100, requestCount, "", width, "" + recommendSourceType, "", "", "");
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", DEFAULT_TYPE);
        args.putString("groupId", RECOMMEND_GROUP_KEY);
        args.putString("puids", AccountManager.getInstance().getCurrentAccount().getPuid());
        args.putInt("page", pageNumber);
        // Cleared until the response arrives, so a list page that finishes first leaves the
        // recommendation pending.
        recommendReady = false;
        mLoaderManager.initLoader(LOADER_ID_88, args, new RecommendLoader());
    }

    @Override
    public void onLoadMoreRecommend() {
        loadRecommendList();
    }

    /**
     * Receives the loader 88 response and feeds it into the pending-insert handshake.
     */
    private final class RecommendLoader implements LoaderManager.LoaderCallbacks<TDynamicRecommendData<DynamicRecommend>> {

        public RecommendLoader() {
        }

        @Override
        public Loader<TDynamicRecommendData<DynamicRecommend>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_88) {
                return new DynamicRecommendLoader<>(activity, args, DynamicRecommend.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TDynamicRecommendData<DynamicRecommend>> loader, TDynamicRecommendData<DynamicRecommend> data) {
            mLoaderManager.destroyLoader(LOADER_ID_88);
            // Only a result of 1 stores data; on any other result recommendReady stays false and
            // nothing is inserted.
            if (data.getResult() == 1) {
                recommendReady = true;
                TDynamicRecommendList<DynamicRecommend> mData = data.getData();
                pendingRecommend = mData;
                // The page count drives the wrap-around below: with 3 pages, requestCount goes 1,
                // 2, 3 and then back to 1.
                recommendPage = pendingRecommend.getPageCount();
                applyPendingRecommend();
                requestCount++;
                if (requestCount > recommendPage) {
                    requestCount = 1;
                }
            }

            // Clears the adapter's loading flag whether or not the request succeeded.
            adapter.setLoadingRecommend(false);
        }

        @Override
        public void onLoaderReset(Loader<TDynamicRecommendData<DynamicRecommend>> loader) {
        }
    }

    /**
     * In feed mode, starts a sync through SyncManager; onVisibilityChange calls it when the
     * fragment becomes visible.
     */
    private void showNewNoteGuide() {
        if (shareListener != null) {
            return;
        }
        SyncManager.getInstance().sync(activity);
    }

    private void openNoteSelector() {
        FragmentLauncher.startFragmentForResult(this, NoteListFragment.class, new Bundle(),
                REQUEST_CODE_SELECT_NOTE);
    }

    private void resetAndReload() {
        // Before clearing, saves the current feed's version-0 note ids so collectDraftNotes can
        // put them back at the top of the reloaded first page. For type 3 this happens only when
        // the user is in the selected group.
        if ((shareType == 21 || shareType == 1 || shareType == 10 || shareType == 3) && shareListener == null) {
            boolean needSave = true;
            if (shareType == 3) {
                NoteGroup group = titleBar.getSelNoteGroup();
                ContactPersonInfo contactPersonInfo = null;
                if (group != null) {
                    contactPersonInfo = ContactManager.getInstance(activity).findGroupMember(AccountManager.getInstance().getCurrentAccount().getPuid(), Integer.parseInt(group.getGroupId()));
                }
                if (contactPersonInfo == null) {
                    needSave = false;
                }
            }
            if (needSave) {
                saveRecentNoteIds();
            }
        }
        // Assigns a new list object; DynamicListLoader binds it to the adapter with setData when
        // it finds the list empty.
        dynamicList = new ArrayList<>();
        pageNumber = 1;
        pageIndex = 0;
        lastUpdateTime = "";
        lastIndexId = "";
        requestCount = 1;
        adapter.setLoadingRecommend(true);
        // Alternates the recommendation kind on each call: 200000001, then 5, then 200000001
        // again.
        if (recommendSourceType == 200000001) {
            recommendSourceType = 5;
        } else {
            recommendSourceType = 200000001;
        }

        // Dropping loader 88 and any pending result keeps recommendations from before the reset
        // out of the new list.
        mLoaderManager.destroyLoader(LOADER_ID_88);
        pendingRecommend = null;

        loadList(false);
    }

    /**
     * Scans at most the first 20 (PAGE_SIZE) rows for notes still at version 0 with an edit status
     * other than 5 or 2, and overwrites the preference with their cids. When none qualify, the old
     * value stays in place.
     */
    private void saveRecentNoteIds() {
        StringBuilder noteIds = new StringBuilder();
        if (!dynamicList.isEmpty()) {
            for (int i = 0; i < dynamicList.size() && i < PAGE_SIZE; i++) {
                Parcelable p = dynamicList.get(i);
                if (p instanceof DynamicDataInfo) {
                    DynamicDataInfo d = (DynamicDataInfo) p;
                    if (d.getType() == 2) {
                        String cid = d.getNote().getCid();
                        if (!StringUtils3.isEmpty(cid)) {
                            Note latestNoteinfo = noteManager.getNote(cid);
                            if (latestNoteinfo != null && latestNoteinfo.getVersion() == 0 && latestNoteinfo.getEditStatus() != 5 && latestNoteinfo.getEditStatus() != 2) {
                                noteIds.append(cid);
                                noteIds.append(",");
                            }
                        }
                    }
                }
            }
        }
        String safeIds = noteIds.toString();
        if (!StringUtils3.isEmpty(safeIds)) {
            PreferenceUtils.putString(activity, LATEST_INSERT_NOTE_KEY, safeIds);
        }
    }

    private void bindListListeners() {
        listView.setOnItemClickListener(new DynamicItemClickListener(this));

        listView.setOnItemLongClickListener(new DynamicItemLongClickListener(this));
    }

    private void showUnfinishedDraftDialog() {
        // Offers to continue editing when the draft store reports unfinished notes;
        // NoteDismissSaveListener receives the same list when the dialog closes.
        List<Note> unfinishedNotes = noteManager.getUnfinishedNotes();
        if (unfinishedNotes != null && !unfinishedNotes.isEmpty()) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessage("你有一篇未完成的笔记已保存至草稿箱，是否继续编辑？");
            dialog.setNegativeButton("暂不编辑", null).setPositiveButton("继续编辑", new NoteDraftEditListener(this, unfinishedNotes));
            dialog.show();
            dialog.setOnDismissListener(new NoteDismissSaveListener(this, unfinishedNotes));
        }
    }

    private void scrollToTop() {
        if (listView != null) {
            int top = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            // When the list is scrolled far down, it first jumps to row 10, so the scroll to the
            // top posted 20 ms later covers a short distance.
            if (top != 0 && last > 10) {
                listView.setSelection(10);
            }
            listView.postDelayed(new ScrollToTopRunnable5(this), 20L);
            backTopView.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {
        // Shows the empty tip with its default text when the list is empty and hides it otherwise;
        // each branch also posts a different refresh runnable 500 ms later.
        if (dynamicList.isEmpty()) {
            emptyTip.setVisibility(View.VISIBLE);
            handler.postDelayed(new RefreshRunnable(this), 500L);
            updateEmptyTip("");
        } else {
            emptyTip.setVisibility(View.GONE);
            handler.postDelayed(new RefreshRunnable2(this), 500L);

        }
    }

    public void initTitleBar() {
        // Restores the last selected feed in the title bar. A saved position of 0, which is also
        // the default, becomes 21, and the saved friend group id and name go with it.
        if (shareListener != null) {
            return;
        }
        titleBar.setType(0);
        titleBar.hideGroupList();
        if (hasShareTitle) {
            int pos = Integer.valueOf(PreferenceUtils.getInt(activity, PREF_CHECK_POS, 0));
            String friendGroupId = PreferenceUtils.getString(activity, PREF_CHECK_FRIEND_GROUP, "");
            if (pos == 0) {
                pos = defaultShareType;
            }
            String name = PreferenceUtils.getString(activity, PREF_CHECK_FRIEND_GROUP_NAME, "");
            titleBar.selectNoteGroup(pos, friendGroupId, name);
        }
    }

    public void fetchCreatorInfo() {
        // Collects the distinct creator puids of note rows (topic rows add none) and requests
        // their flower data, which GroupDataTask receives. Example: notes by A, A and B request
        // [A, B]; when there are no note creators, no request is made.
        if (dynamicList == null || dynamicList.isEmpty()) {
            return;
        }
        List<String> creators = new ArrayList<>();
        for (int i = 0; i < dynamicList.size(); i++) {
            Object obj = dynamicList.get(i);
            if (!(obj instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo info = (DynamicDataInfo) obj;
            String creator = null;
            switch (info.getType()) {
                case 1:
                    creator = null;
                    break;
                case 2:
                    NoteInfo note = info.getNote();
                    creator = note != null ? note.getCreaterPuid() : null;
                    break;
            }
            if (!StringUtils3.isEmpty(creator) && !creators.contains(creator)) {
                creators.add(creator);
            }
        }
        if (!creators.isEmpty()) {
            ContactFlowerLoader loader = new ContactFlowerLoader(activity);
            loader.setPuids(creators);
            loader.loadFlowers(new GroupDataTask(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dynamicList = new ArrayList<>();
        adapter = new ShareDynamicListAdapter(activity);
        // Image width shared by notes and topics: (screen width minus 36 dp) / 3, for example
        // (1080 - 108) / 3 = 324 px at density 3.
        itemWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 36.0F)) / 3;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Registered here and removed in onDestroy, so account events reach the fragment only
        // while it exists.
        AccountManager.getInstance().addListener(this, accountListener);

        // Choice mode hides the title bar. Feed mode sets up the title buttons, listens for group
        // selection and sets hasShareTitle so that initTitleBar restores the saved group.
        if (shareListener != null) {
            titleBar.setVisibility(View.GONE);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(ThemeColors.getResId(activity, R.drawable.ic_new_topic), 0, 0, 0);
            rightButton.setVisibility(View.VISIBLE);

            leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dynamic_notebook, 0, 0, 0);
            leftButton.setVisibility(View.GONE);

            titleText.setText("好友");
            titleText.setVisibility(View.GONE);
            titleBar.setNoteGroupListener(this);

            titleText.setOnClickListener(new NoteOptionClickListener(this));

            hasShareTitle = true;
        }

        adapter.setActionListener(adapterListener);
        adapter.setRecommendItemListener((ShareDynamicRecommendItemView.ItemActionListener) this);
        adapter.setRecommendListListener((ShareDynamicRecommendListView.ListActionListener) this);
        // Shows the recommendation placeholder until RecommendLoader reports back.
        adapter.setLoadingRecommend(true);
        listView.setAdapter(adapter);
        bindListListeners();

        // initTitleBar must run before loadList, because updateShareType reads the title bar's
        // selected group. firstLoad is cleared only after loadList, so a selection callback from
        // the restore is absorbed.
        initTitleBar();
        loadList(false);
        firstLoad = false;
        if (shareListener == null) {
            showUnfinishedDraftDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VALIDATE_FRIEND: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                adapter.notifyDataSetChanged();
                if (shareType == 12) {
                    if (MediaPlayerManager.getInstance().isPaused()) {
                        MediaPlayerManager.getInstance().setState(1);
                    }
                }
                break;
            }
            case REQUEST_CODE_TOPIC_BODY:
                break;
            case REQUEST_CODE_MEMBER_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    resetListAndReload();
                }
                break;
            case REQUEST_CODE_SELECT_NOTE:
                break;
            case REQUEST_CODE_LIVE: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<Attachment> attachmentList = data.getParcelableArrayListExtra("attachmentList");
                    if (attachmentList != null) {
                        openCreateNote("live", attachmentList, null);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mLoaderManager = getLoaderManager();
        statsManager = LiveStatusManager.getInstance(activity);
        statsManager.onPause();
        statsManager.clearEntries();
        dataCache = NoteImageDao.getInstance(activity);
        bookManager = NoteBookManager.getInstance(this.activity);
        noteManager = NoteDraftManager.getInstance(this.activity);
        friendFlowerManager = ReadRecordDao.getInstance(this.activity);
        notePermissionManager = ContactManager.getInstance(this.activity);
        // Created here, before any load, because collectDraftNotes clears it in place.
        draftNotes = new ArrayList<>();
    }

    @Subscribe
    public void onBackTop(ScrollToTopEvent event) {
        // Acts only for source 1, with the same jump-then-scroll steps as scrollToTop.
        switch (event.getSource()) {
            case 1: {
                if (listView != null) {
                    int top = listView.getFirstVisiblePosition();
                    int last = listView.getLastVisiblePosition();
                    if (top != 0 && last > 10) {
                        listView.setSelection(10);
                    }
                    listView.postDelayed(new ScrollToTopRunnable3(this), 20L);
                    backTopView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the click handling for instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            activity.finish();
        } else if (v == titleBar.titleView) {
        } else if (v == searchBar) {
            Intent intent = new Intent(activity, ShareDynamicSearchActivity.class);
            // Passes the fragment's arguments to the search screen. When there are none, it passes
            // the saved feed type (default 21) and friend group id under the keys that
            // updateShareType reads in choice mode.
            Bundle arg = getArguments();
            if (arg == null) {
                arg = new Bundle();
                int checkIndex = PreferenceUtils.getInt(activity, PREF_CHECK_POS, defaultShareType);
                arg.putInt("shareDynamicType", checkIndex);
                String friendGroupId = PreferenceUtils.getString(activity, PREF_CHECK_FRIEND_GROUP, "");
                arg.putString(SHARE_FRIEND_GROUP_ARG, friendGroupId);
            }
            intent.putExtras(arg);
            startActivity(intent);
        } else if (v == rightButton) {
            createNote("");
        } else if (v == reloadView) {
            loadList(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so subscriptions cover the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The search bar and header are inflated before initViews, because initViews wires them
        // and adds them as list headers.
        searchBar = (SearchBar) inflater.inflate(R.layout.search_bar_normal, null);
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_common_use3, null);
        searchBar.setMode(ThemeColors.getMode());
        View rootView = inflater.inflate(getLayoutId(), null);

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        ThemeColors.unregister(this);
        // Drops the stored draft ids so they do not carry over to a later instance.
        PreferenceUtils.remove(activity, LATEST_INSERT_NOTE_KEY);
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFriendGroupRefresh(FriendGroupRefreshEvent event) {
        NoteListTitleBar bar = titleBar;
        if (bar != null) {
            bar.refreshDialogSelection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveNote(final NoteUpdateEvent event) {
        Note note = event.getNote();
        if (note == null) {
            return;
        }
        for (int i = 0; i < dynamicList.size(); i++) {
            Parcelable p = dynamicList.get(i);
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;
            if (d.getType() == 2 && StringUtils3.isEqual(d.getNote().getCid(), note.getCid())) {
                NoteInfo noteInfo = d.getNote();
                noteInfo.setNotebookCid(note.getNotebookCid());
                NoteBook folder = bookManager.getNoteBook(note.getNotebookCid());
                if (folder != null) {
                    noteInfo.setNotebookName(folder.getName());
                    noteInfo.setOpenedState(folder.getOpenedState());
                    break;
                } else {
                    noteInfo.setNotebookName(getString(R.string.comment_root_folder));
                    noteInfo.setOpenedState(0);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onNewNote(NoteInfoEvent event) {
        NoteInfo info = event.getNoteInfo();
        boolean isSetupNew = event.isNew();
        boolean canEdit = true;
        // A type 3 feed accepts the note only if the user is a member of the selected group.
        if (shareType == 3) {
            NoteGroup selectedGroup = titleBar.getSelNoteGroup();
            ContactPersonInfo contactPersonInfo = null;
            if (selectedGroup != null) {
                contactPersonInfo = ContactManager.getInstance(activity).findGroupMember(AccountManager.getInstance().getCurrentAccount().getPuid(), Integer.parseInt(selectedGroup.getGroupId()));
            }
            if (contactPersonInfo == null) {
                canEdit = false;
            }
        }
        // When this feed cannot show the note (not a member, type 12, or choice mode), a new
        // note's cid is prepended to the stored draft list so collectDraftNotes shows it later.
        // Example: a stored "b," and new cid a give "a,b,".
        if (!canEdit || shareType == 12 || shareListener != null) {
            if (isSetupNew) {
                String latestInsertIds = PreferenceUtils.getString(activity, LATEST_INSERT_NOTE_KEY, "");
                String nid = info.getCid();
                if (!StringUtils3.isEmpty(nid)) {
                    String newNids = nid + "," + latestInsertIds;
                    PreferenceUtils.putString(activity, LATEST_INSERT_NOTE_KEY, newNids);
                }
                if (shareType == 12) {
                    if (MediaPlayerManager.getInstance().isPlaying()) {
                        MediaPlayerManager.getInstance().setState(0);

                    }
                }
            }
            return;
        }

        if (info == null) {
            return;
        }
        // An edit copies content, images, attachment, title and folder fields into the first row
        // with the same cid; if no row matches, nothing is added.
        if (!isSetupNew) {
            for (Parcelable p : dynamicList) {
                if (p instanceof DynamicDataInfo) {
                    DynamicDataInfo d = (DynamicDataInfo) p;
                    NoteInfo note = d.getNote();
                    if (note == null) {
                        continue;
                    }
                    if (StringUtils3.isEqual(info.getCid(), note.getCid())) {
                        note.setContent(info.getContent());
                        note.setImgs(info.getImgs());
                        note.setAttachment(info.getAttachment());
                        note.setTitle(info.getTitle());
                        note.setNotebookCid(info.getNotebookCid());
                        note.setNotebookName(info.getNotebookName());
                        note.setOpenedState(info.getOpenedState());
                        d.setNote(note);
                        break;
                    }
                }
            }
        } else {
            // A new note is skipped if any row already has its cid; otherwise it goes to index 0
            // with a read count of 1.
            if (containsNote(info)) {
                return;
            }
            DynamicDataInfo d = new DynamicDataInfo();
            d.setType(2);
            info.setReadPersonCount(1);
            d.setNote(info);
            dynamicList.add(0, d);
        }

        if (!dynamicList.isEmpty()) {
            fetchCreatorInfo();
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private boolean containsNote(NoteInfo info) {
        // Matches by cid across every row that carries a note, whatever the row's type.
        boolean found = false;
        for (Parcelable p : dynamicList) {
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;
            Note note = d.getNote();
            if (note == null) {
                continue;
            }
            if (StringUtils3.isEqual(info.getCid(), note.getCid())) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Subscribe
    public void onNoteDel(NoteChangedEvent event) {
        // Skipped while the host is finishing. Only the first note row with the event's cid is
        // removed; the loop breaks right after removing, because continuing a for-each over a
        // changed ArrayList would throw ConcurrentModificationException.
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        Note note = event.getNote();
        if (dynamicList == null || dynamicList.isEmpty()) {
            return;
        }
        for (Parcelable p : dynamicList) {
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;
            if (d.getType() != 2) {
                continue;
            }
            Note position = d.getNote();
            if (position != null && StringUtils3.isEqual(note.getCid(), position.getCid())) {
                dynamicList.remove(d);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onNoteOpend(NoteOpenedEvent event) {
        // A changed note is refetched from the server through loader 18. Otherwise the counters
        // and praise state of every matching row are copied from the event, the last reply is
        // cleared when replies drop to 0, and the folder name is copied only when non-empty.
        NoteInfo noteInfo = event.getNoteInfo();
        boolean isAddOrDel = event.isChanged();
        String noteId = noteInfo.getCid();
        if (isAddOrDel) {
            reloadNote(noteInfo);
        } else {
            for (Parcelable p : dynamicList) {
                if (!(p instanceof DynamicDataInfo)) {
                    continue;
                }
                DynamicDataInfo d = (DynamicDataInfo) p;
                if (d.getType() != 2) {
                    continue;
                }
                NoteInfo note = d.getNote();
                if (StringUtils3.isEqual(note.getCid(), noteId)) {
                    note.setPraise_count(noteInfo.getPraise_count());
                    note.setReadPersonCount(noteInfo.getReadPersonCount());
                    note.setReply_count(noteInfo.getReply_count());
                    if (noteInfo.getReply_count() == 0) {
                        note.setLastReply(null);
                    }
                    if (!StringUtils3.isEmpty(noteInfo.getNotebookName())) {
                        note.setNotebookName(noteInfo.getNotebookName());
                    }
                    note.setIsPraise(noteInfo.getIsPraise());
                    d.setNote(note);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the live status manager runs only while the fragment is
        // resumed.
        statsManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        statsManager.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mTakePhoto", takePhotoFile);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onTimeChange(TimeChangeEvent event) {
        // Repeated values are ignored; a new value triggers a reload only while a search keyword
        // is active.
        int value = event.getValue();
        if (value == lastTimeValue) {
            return;
        }
        lastTimeValue = value;
        if (!StringUtils3.isEmpty(searchKeyword)) {
            resetListAndReload();
        }
    }

    @Subscribe
    public void onTopicDel(TopicDeleteEvent event) {
        Topic topic = event.getTopic();

        // Walks backwards and stops at the first topic row with the event's id.
        for (int i = dynamicList.size() - 1; i >= 0; i--) {
            Parcelable p = dynamicList.get(i);
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;
            if (d.getType() != 1) {
                continue;
            }
            Topic compare = d.getTopic();
            if (compare != null && topic.getId() == compare.getId()) {
                dynamicList.remove(p);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onTopicOpend(TopicChoice choice) {
        // A checked choice refetches the topic through loader 19. Otherwise praise count, read
        // count, reply count and praise state are copied into every topic row with the same id.
        boolean isAddOrDel = choice.isChecked();
        Topic target = choice.getTopic();
        if (isAddOrDel) {

            reloadTopic("" + target.getId());

        } else {
            for (int i = 0; i < dynamicList.size(); i++) {
                Parcelable p = dynamicList.get(i);
                if (!(p instanceof DynamicDataInfo)) {
                    continue;
                }
                DynamicDataInfo d = (DynamicDataInfo) p;
                if (d.getType() != 1) {
                    continue;
                }
                Topic4Newest compare = d.getTopic();
                if (compare.getId() == target.getId()) {
                    compare.setPraise_count(target.getPraise_count());
                    compare.setReadPersonCount(target.getReadPersonCount());
                    compare.setReply_count(target.getReply_count());
                    compare.setIsPraise(target.getIsPraise());
                    d.setTopic(compare);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (takePhotoFile == null && savedInstanceState != null) {
            takePhotoFile = (File) savedInstanceState.getSerializable("mTakePhoto");
        }
    }

    // 阅读数量变化后的在list中更新
    @Subscribe
    public void refreshDynamicReadCount(ReadCountChangedEvent event) {
        // Ignores empty ids and counts of 0 or less. Type 2 matches a note cid and type 1 a topic
        // id compared as text; only the first match is updated.
        String id = event.getId();
        int count = event.getCount();
        int type = event.getType();
        if (StringUtils3.isEmpty(id) || count <= 0) {
            return;
        }
        for (Parcelable p : dynamicList) {
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;

            if (type == 2) {
                if (d.getType() != 2) {
                    continue;
                }
                NoteInfo compare = d.getNote();
                if (StringUtils3.isEqual(compare.getCid(), id)) {
                    compare.setReadPersonCount(count);
                    break;
                }
            } else if (type == 1) {
                if (d.getType() != 1) {
                    continue;
                }
                Topic compare = d.getTopic();
                if (StringUtils3.isEqual("" + compare.getId(), id)) {
                    compare.setReadPersonCount(count);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void refreshFakeDynamic(FakeDynamicEvent event) {
        // Copies editor data and the attachment from the local draft into the first note row with
        // that cid; nothing happens when the draft store has no such note.
        String nid = event.getCid();
        Note snapshot = NoteDraftManager.getInstance(activity).getNote(nid);
        if (snapshot == null) {
            return;
        }
        for (Parcelable p : dynamicList) {
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;
            if (d.getType() != 2) {
                continue;
            }
            Note note = d.getNote();
            if (StringUtils3.isEqual(note.getCid(), nid)) {
                note.setEditorData(snapshot.getEditorData());
                note.setAttachment(snapshot.getAttachment());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void refreshNoteList(NoteRefreshEvent event) {
        // Skipped within 7000 ms of the last local delete. Example: after a delete at 10 s, a
        // refresh event at 13 s is ignored and one at 18 s reloads.
        if (System.currentTimeMillis() - lastDeleteTime > 7000L) {
            resetListAndReload();
        }
    }

    public void openLiveAttachment() {
        // Opens the live web page for a result; onActivityResult turns a returned attachment list
        // into a new note.
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUrl(ApiUrls.noteLiveUrl(activity, 2));
        webViewerParams.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", webViewerParams);
        startActivityForResult(intent, REQUEST_CODE_LIVE);
    }

    public List<String> getSelectedPuids() {
        return selectedPuids;
    }

    public void updateShareType() {
        // Feed mode reads the title bar's selected group and persists its id, friend group id and
        // name, so it needs a selected group. Choice mode reads shareDynamicType and the friend
        // group from the arguments, and falls back to the saved values (default 21) when the type
        // is absent.
        int id;
        if (shareListener == null) {
            NoteGroup selNoteGroup = titleBar.getSelNoteGroup();
            id = selNoteGroup.getId();
            groupId = selNoteGroup.getGroupId();
            PreferenceUtils.putInt(activity, PREF_CHECK_POS, id);
            PreferenceUtils.putString(activity, PREF_CHECK_FRIEND_GROUP, groupId);
            PreferenceUtils.putString(activity, PREF_CHECK_FRIEND_GROUP_NAME, selNoteGroup.getName());
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                id = arguments.getInt("shareDynamicType", -1);
                groupId = arguments.getString(SHARE_FRIEND_GROUP_ARG, null);
            } else {
                id = -1;
            }
            if (id == -1) {
                id = PreferenceUtils.getInt(activity, PREF_CHECK_POS, defaultShareType);
                groupId = PreferenceUtils.getString(activity, PREF_CHECK_FRIEND_GROUP, "");
            }
        }
        shareType = id;
    }

    private void hideDynamic(DynamicDataInfo info) {
        // Only topics (1) and notes (2) can be hidden: a topic closes its circle's items, and a
        // note closes its creator's items.
        int type = info.getType();
        if (type != 1 && type != 2) {
            return;
        }
        if (type == 1) {
            closeCircleDynamic(info);
        } else if (type == 2) {
            closeNoteDynamic(info);
        }
    }

    private GroupUnreadMessage toUnreadMessage(Group group) {
        GroupUnreadMessage message = new GroupUnreadMessage();
        message.setGroupId(group.getBbsid());
        message.setGroupName(group.getName());
        message.setLastUpdateTime(group.getLastUpdateTime());
        return message;
    }

    private void togglePraise(DynamicDataInfo info) {
        int type = info.getType();
        if (type == 1) {
            praiseTopic(info.getTopic());
        } else if (type == 2) {
            praiseNote(info.getNote());
        }
    }

    private void forwardDynamic(DynamicDataInfo info) {
        // A topic is forwarded with a Group rebuilt from its circle, after a confirmation when the
        // circle's isCheck is 1. A note whose local copy has edit status 5 or 3 is refused with a
        // toast until it is synced.
        if (info == null) {
            return;
        }
        if (info.getType() == 1) {
            Topic4Newest topic = info.getTopic();
            Group4Newest circle = info.getCircle();
            Group group = new Group();
            group.setId(circle.getId());
            group.setLogo(circle.getLogo());
            group.setName(circle.getName());
            group.setIsCheck(circle.getIsCheck());
            topic.setGroup(group);
            if (circle.getIsCheck() == 1) {
                confirmShareTopic(topic);
            } else {
                forwardTopic(topic);
            }
        } else {
            NoteInfo note = info.getNote();
            Note localNote = noteManager.getNote(note.getCid());
            if (localNote != null && (localNote.getEditStatus() == 5 || localNote.getEditStatus() == 3)) {
                ToastUtils2.show(activity, "笔记未同步，请同步后再转发");
                return;
            }
            shareNote(note);
        }
    }

    private void reloadTopic(String topicId) {
        // Fetches a topic's detail through loader 19; TopicDetailLoader swaps the matching row in
        // place.
        if (StringUtils3.isEmpty(topicId)) {
            return;
        }
        mLoaderManager.destroyLoader(LOADER_ID_19);
        String url = ApiUrls.getTopicDetailUrl(activity, topicId, 200);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID_19, args, new TopicDetailLoader(topicId));
    }

    /**
     * 更新空界面提示语
     *
     * @param tip
     */
    private void updateEmptyTip(String tip) {
        // An empty tip outside the type 21 feed gives the default sentence. In a person group (3),
        // the text 添加 in the tip becomes a two-character link. In the type 21 feed, an empty tip
        // gets a default text whose 写笔记 becomes a three-character link. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and any other tip is shown as given.
        NoteGroup selNoteGroup = titleBar.getSelNoteGroup();
        if (StringUtils3.isEmpty(tip) && 21 != selNoteGroup.getId()) {
            emptyTip.setText("亲，小伙伴还没有共享笔记哦");
            return;
        }
        if (3 == selNoteGroup.getId()) {
            int indexOf = tip.indexOf("添加");
            if (indexOf >= 0) {
                SpannableString string = new SpannableString(tip);
                string.setSpan(new PersonLinkSpan(this), indexOf, indexOf + 2, 33);
                emptyTip.setText(string);
                emptyTip.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                emptyTip.setText(tip);
            }
        } else if (21 == selNoteGroup.getId()) {
            if (StringUtils3.isEmpty(tip)) {
                tip = "暂无动态，点击右上角写笔记";
            }
            int indexOf = tip.indexOf("写笔记");
            if (indexOf >= 0) {
                SpannableString string = new SpannableString(tip);
                string.setSpan(new NoteLinkSpan2(this), indexOf, indexOf + 3, 33);
                emptyTip.setText(string);
                emptyTip.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                emptyTip.setText(tip);
            }
        } else {
            emptyTip.setText(tip);
        }
    }

    public View getItemView(int position) {
        // Returns the attached child when the position is on screen; otherwise the adapter builds
        // a new, unattached view. Example: with first visible position 5 and 4 children, the range
        // is 5 to 8, so position 7 is child 2.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getChildCount() + firstVisiblePosition - 1;
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            return listView.getChildAt(position - firstVisiblePosition);
        }
        return listView.getAdapter().getView(position, null, listView);
    }

    public void onSearch(String keyword) {
        // Starts a fresh search from page 1 with an empty cursor. The list is cleared in place
        // without notifying the adapter; the loader's result refreshes it.
        searchKeyword = keyword;
        dynamicList.clear();
        pageNumber = 1;
        pageIndex = 0;
        lastIndexId = "";
        lastUpdateTime = "";
        loadList(true);
    }

    public String buildListUrl(boolean isRefresh) {
        // Each request asks for 20 items at an image width of screen minus 30 dp and continues
        // from the lastUpdateTime/lastIndexId cursor. Type 12 differs: in feed mode it requests
        // the user's own items, and in choice mode a resource list paged by pageNumber.
        int width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 30.0F);
        int shareType = this.shareType;
        if (shareType == 21) {
            return ApiUrls.getNewDynamicUrl(activity, 20, searchKeyword, width, lastUpdateTime, lastIndexId);
        }
        if (shareType == 10) {
            return ApiUrls.getFollowDynamicUrl(activity, 20, searchKeyword, width, lastUpdateTime, lastIndexId);
        }
        if (shareType == 1) {
            return ApiUrls.getFriendDynamicUrl(activity, 20, searchKeyword, width, lastUpdateTime, lastIndexId);
        }
        if (shareType == 13) {
            return ApiUrls.getGroupDynamicUrl(activity, 20, searchKeyword, width, lastUpdateTime, lastIndexId);
        }
        if (shareType == 12) {
            return shareListener == null
                    ? ApiUrls.getMyNoteUrl(activity, "1,4,100000001,100000006", "0", "20", "", "1", 1, width)
                    : ApiUrls.getResourceListUrl(searchKeyword, 20, pageNumber, "", width, "1,4,100000001,100000006", "", "", "");
        }
        return ApiUrls.getFriendGroupDynamicUrl(activity, groupId, 20, searchKeyword, width, lastUpdateTime, lastIndexId);
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
        adapter.notifyDataSetChanged();
    }

    private void createTodo(NoteInfo info) {
        // Turns the note into an attachment, serialises it with Gson and opens a schedule item
        // built from that JSON.
        if (info == null) {
            return;
        }
        Attachment attachment = ForwardHelper.fromNoteInfo(activity, info);
        String json = NBSGsonInstrumentation.toJson(new Gson(), attachment);
        ScheduleNavigator.openDetailFromAttachment(activity, 1, json);
    }

    private void deleteNote(DynamicDataInfo info) {
        // Deletes locally first, and leaves everything unchanged if that fails. On success it
        // removes the row, posts a NoteChangedEvent (this fragment's onNoteDel then finds no row),
        // stamps lastDeleteTime and commits the pending sync for the cid.
        if (!noteManager.deleteNote(info.getNote())) {
            ToastUtils2.show(activity, "删除失败！");
            return;
        }
        dynamicList.remove(info);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new NoteChangedEvent(info.getNote()));
        lastDeleteTime = System.currentTimeMillis();
        updateEmptyView();
        NoteSyncManager.getInstance(activity).commitPending("type_commit_note", info.getNote().getCid());
    }

    private void shareNote(NoteInfo info) {
        // Someone else's note with open state 0 or 2 needs a confirmation before forwarding; the
        // user's own notes and notes in other states are forwarded at once.
        if (info == null) {
            return;
        }
        if (!StringUtils3.isEqual(info.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())
                && (info.getOpenedState() == 0 || info.getOpenedState() == 2)) {
            confirmShareNote(info);
        } else {
            forwardNote(info);
        }
    }

    private void forwardNote(NoteInfo info) {
        SourceData data = new SourceData();
        data.setSourceType(2);
        data.setNoteInfo(info);
        ForwardHelper.forward(activity, data);
    }

    private void confirmShareNote(NoteInfo info) {
        CustomDialog dialog = new CustomDialog(activity);
        // State 0 shows the private-note message and state 2 the limited-note message.
        if (info.getOpenedState() == 0) {
            dialog.setMessage(getString(R.string.pcenter_notes_share_private_message));
        } else if (info.getOpenedState() == 2) {
            dialog.setMessage(getString(R.string.pcenter_notes_share_limit_message));
        }
        dialog.setNegativeButtonRes(R.string.cancel, null);
        dialog.setPositiveButtonRes(R.string.ok, new NoteInfoConfirmListener(this, info));
        dialog.show();
    }

    private void closeCircleDynamic(DynamicDataInfo info) {
        // Closes the topic's circle in the feed through loader 6; CircleCloseLoader removes that
        // circle's rows when the server agrees.
        try {
            mLoaderManager.destroyLoader(LOADER_ID_6);
            loadingView.setVisibility(View.VISIBLE);
            String url = ApiUrls.getCloseCircleDynamicUrl(info.getTopic().getCircleId(), AccountManager.getInstance().getCurrentAccount().getUid(), 0);
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_ID_6, args, new CircleCloseLoader(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteTopic(DynamicDataInfo info) {
        // Deletes the topic on the server through loader 5; CircleDeleteLoader removes the row
        // only on success.
        try {
            mLoaderManager.destroyLoader(LOADER_ID_5);
            loadingView.setVisibility(View.VISIBLE);
            Topic4Newest topic = info.getTopic();
            String url = ApiUrls.getDeleteTopicUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), String.valueOf(topic.getCircleId()), topic.getBbsid(),
                    topic.getUuid(), String.valueOf(topic.getId()));
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_ID_5, args, new CircleDeleteLoader(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int computeScrollDistance(int rate) {
        // Height of the first child after the header count, multiplied by rate; returns -1 while
        // no such child is laid out. Example: 300 px and rate 2 give 600.
        View mFirstHeaderView = listView.getChildAt(listView.getHeaderViewsCount());
        if (mFirstHeaderView == null) {
            return -1;
        }
        return mFirstHeaderView.getHeight() * rate;
    }

    public void openHomeGroup() {
        startActivity(new Intent(getActivity(), HomeGroupContainerActivity.class));
    }

    public void refreshFromTop() {
        // An open group list is closed instead of reloading, and a reload happens only when the
        // list is at its first item. It then restarts from page 1, keeping the feed, the
        // recommendation kind and requestCount.
        if (titleBar.groupListView.getVisibility() != View.GONE) {
            titleBar.hideGroupList();
            adapter.notifyDataSetChanged();
            return;
        }
        if (listView.getFirstItemIndex() != 0) {
            return;
        }
        dynamicList = new ArrayList<>();
        pageNumber = 1;
        adapter.setLoadingRecommend(true);
        pageIndex = 0;
        lastUpdateTime = "";
        lastIndexId = "";

        mLoaderManager.destroyLoader(LOADER_ID_88);
        pendingRecommend = null;
        loadList(true);
    }

    public void resetListAndReload() {
        // Clears the same list object in place and refreshes the adapter so the rows vanish at
        // once. It then shows the refresh and loading states, resets the cursor and recommendation
        // state, and reloads; loadList re-reads shareType, which is how a group change takes
        // effect.
        dynamicList.clear();
        adapter.notifyDataSetChanged();

        if (listView == null) {
            return;
        }
        listView.startRefresh();
        listView.setSelection(0);
        loadingView.setVisibility(View.VISIBLE);
        pageNumber = 1;
        lastUpdateTime = "";
        lastIndexId = "";
        pageIndex = 0;
        requestCount = 1;

        mLoaderManager.destroyLoader(LOADER_ID_88);
        pendingRecommend = null;
        adapter.setLoadingRecommend(true);

        loadList(true);
    }

    //隐藏相关笔记列表
    @Subscribe
    public void hideOtherNoteList(FlowerChangedEvent event) {
        // Removes every note row whose creator matches the event by id or by puid; walking
        // backwards keeps the indices valid while removing.
        String creatorId = event.getCreaterId();
        String puid = event.getCreaterPuid();
        for (int i = dynamicList.size() - 1; i >= 0; i--) {
            Parcelable p = dynamicList.get(i);
            if (!(p instanceof DynamicDataInfo)) {
                continue;
            }
            DynamicDataInfo d = (DynamicDataInfo) p;
            int type = d.getType();
            if (type == 2) {
                NoteInfo note = d.getNote();
                if (StringUtils3.isEqual(note.getCreaterId(), creatorId)
                        || StringUtils3.isEqual(note.getCreaterPuid(), puid)) {
                    dynamicList.remove(p);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openDynamic(DynamicDataInfo d) {
        if (d == null)
            return;

        // Task 1 opens the item itself.
        openDetail(d, 1);
    }

    @SuppressWarnings("incomplete-switch")
    private void confirmHideDynamic(DynamicDataInfo d) {
        // The dialog is built before the type check, so only topic and note rows get to it. The
        // message depends on whether the circle is followed or the creator is topped.
        CustomDialog dialog = new CustomDialog(activity);

        int ct = d.getType();
        if (ct != 1 && ct != 2) {
            return;
        }
        if (ct == 1) {
            Group4Newest group = d.getCircle();
            if (group != null && group.getAttention() == 1) {
                dialog.setMessage(getString(R.string.Timeline_Donotshowatta));
            } else {
                dialog.setMessage(getString(R.string.Timeline_Donotshow));
            }
        } else if (ct == 2) {
            if (notePermissionManager.isTopped(d.getCreateId())) {
                dialog.setMessage(getString(R.string.Timeline_Donotshowatta));
            } else {
                dialog.setMessage(getString(R.string.Timeline_Donotshow));
            }
        }
        dialog.setNegativeButton(getString(R.string.Timeline_code_Cancel), null);
        dialog.setPositiveButton(getString(R.string.Timeline_code_Sure), new HideDialogListener(this, ct, d));
        dialog.show();
    }

    private void confirmDelete(DynamicDataInfo d) {
        // Topics and notes each get their own confirmation text and listener; other types show
        // nothing.
        int type = d.getType();
        switch (type) {
            case 1:
                new CustomDialog(activity).setMessage("话题删除后将无法恢复！\n确认删除？")
                        .setNegativeButton(getString(R.string.Timeline_code_Cancel), null)
                        .setPositiveButton(getString(R.string.gTimeline_Delete),
                                new TopicDeleteConfirmListener(this, d)).show();
                break;
            case 2:
                new CustomDialog(activity).setMessage(getString(R.string.note_deletenoteinfo))
                        .setNegativeButton(getString(R.string.Timeline_code_Cancel), null)
                        .setPositiveButton(getString(R.string.gTimeline_Delete),
                                new DynamicDataDeleteListener(this, d)).show();
                break;
        }
    }

    public void addGroupMember(PersonGroup group) {
        // Opens the contact picker limited to people, with an empty preselection, the target group
        // and a cleared AttentionCache selection. A RESULT_OK under REQUEST_CODE_MEMBER_PICK
        // reloads the list.
        Bundle args = new Bundle();

        args.putBoolean("showDeptList", true);
        args.putBoolean("showSearchHeader", true);
        args.remove("dept");
        args.putInt(IntentExtras.KEY_CHOICE_TYPE, IntentExtras.CHOICE_TYPE_PERSON);
        args.putInt("newTeamDept", 2);
        args.putString("pid", "");
        args.putString("from", "addGroupMember");
        args.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_ADD_GROUP_MEMBER);
        args.putBoolean("onlyChoicePerson", true);
        args.putParcelableArrayList("selectedItems", new ArrayList<Parcelable>());

        args.putParcelable("personGroup", group);
        args.putInt("falg", 101);
        AttentionCache.saveSelectedItems(new ArrayList<ContactPersonInfo>());
        FragmentLauncher.startFragmentForResult(this, ContactSelectFragment3.class,
                args, REQUEST_CODE_MEMBER_PICK);

    }

    private void closeNoteDynamic(DynamicDataInfo d) {
        // Sends the row's creator id with type 1 in the close URL.
        closeCreatorDynamic(d, d.getCreateId(), 1);

    }

    private void createTopic(Group group) {
        // Opens topic creation for the group under REQUEST_CODE_CREATE_TOPIC, marked as coming
        // from the feed.
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putInt("from", IntentExtras.FROM_DYNAMIC);
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_CODE_CREATE_TOPIC);
    }

    private void openSource(DynamicDataInfo info) {
        // A topic opens its circle's topic list, but only for a positive circle id. A note opens
        // its folder, titled with the folder name followed by the creator's name in parentheses,
        // as in "Folder(Creator)".
        int type = info.getType();
        if (type == 1) {
            int circleId = info.getTopic().getCircleId();
            if (circleId <= 0) {
                return;
            }
            GroupNavigator.openTopicListById(getActivity(), "" + circleId, null, info.getTopic().getCircleName());
        } else if (type == 2) {
            NoteInfo note = info.getNote();
            openNoteBook(note.getNotebookCid(), note.getNotebookName() + "(" + note.getCreaterName() + ")");
        }
    }

    private void loadList(boolean isRefresh) {
        // Every page request starts here. Choice mode needs a search keyword, and guests stop once
        // the share type is resolved.
        if (StringUtils3.isEmpty(searchKeyword) && shareListener != null) {
            return;
        }
        updateShareType();
        adapter.setShareType("" + this.shareType);
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        // Restarting loader 66 drops any page still in flight.
        mLoaderManager.destroyLoader(LOADER_ID_66);
        // The full-screen loading view appears only while nothing is shown yet.
        if (adapter.getCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            emptyTip.setVisibility(View.GONE);
        }
        reloadView.setVisibility(View.GONE);
        String url = buildListUrl(isRefresh);
        Bundle args = new Bundle();
        args.putString("url", url);
        // In feed mode, pages up to 25 also fill from the local cache, and without a network the
        // request stops after that cache read. Beyond page 25, the loader arguments carry only the
        // url.
        if (shareListener == null) {
            if (pageNumber <= 25) {
                args.putInt("type", this.shareType);
                args.putString("groupId", groupId);
                args.putString("puids", AccountManager.getInstance().getCurrentAccount().getPuid());
                args.putInt("page", pageNumber);
                loadCachedList(this.shareType, groupId);
            }
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                return;
            }
        }
        // Recommendations are requested together with the first page of an unsearched type 1 or
        // type 12 feed.
        if (pageNumber == 1 && StringUtils3.isEmpty(searchKeyword) && shareListener == null) {
            int shareType = this.shareType;
            if (shareType == 1 || shareType == 12) {
                loadRecommendList();
            }
        }
        // Reset before the request, so a recommendation that arrives first waits for this page.
        needRefresh = false;
        mLoaderManager.initLoader(LOADER_ID_66, args, new DynamicListLoader());
    }

    public void openLastReply(DynamicDataInfo d) {
        if (d == null)
            return;
        // Task 3 opens the topic or note at its last reply.
        openDetail(d, 3);

    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        // Becoming visible starts a sync and refreshes from the top.
        if (isVisible) {
            showNewNoteGuide();
            refreshFromTop();
        }
    }

    private void confirmShareTopic(Topic4Newest newest) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("该话题分享后可能会被非本小组成员阅读，确定分享吗？");
        dialog.setNegativeButtonRes(R.string.cancel, null);
        dialog.setPositiveButtonRes(R.string.ok, new ShareTopicConfirmListener(this, newest));
        dialog.show();
    }

    private void openNoteBook(String id, String title) {
        Intent intent = new Intent(activity, ShareNoteListActivity.class);
        intent.putExtra("noteBookCid", id);
        intent.putExtra("noteBookName", title);
        startActivity(intent);
    }

    private void reloadNote(NoteInfo info) {
        if (info == null) {
            return;
        }
        mLoaderManager.destroyLoader(LOADER_ID_18);
        String url = ApiUrls.getNoteDetailUrl(activity, info.getCid(), 1, 200);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID_18, args, new NoteDetailLoader());
    }

    private void praiseNote(NoteInfo info) {
        // Ignored while a request for this note is running. The praise state and count flip before
        // the request, so an unpraised note with 4 praises becomes praised with 5;
        // NotePraiseCallback sets and clears the running flag.
        if (info.isPraiseing()) {
            return;
        }
        String url = info.getIsPraise() == 0 ? ApiUrls.getNotePraiseUrl(activity, info.getCid()) : ApiUrls.getNoteCancelPraiseUrl(activity, info.getCid());
        if (info.getIsPraise() == 0) {
            info.setIsPraise(1);
            info.setPraise_count(info.getPraise_count() + 1);
        } else {
            info.setIsPraise(0);
            info.setPraise_count(info.getPraise_count() - 1);
        }
        adapter.notifyDataSetChanged();
        PraiseTask task = new PraiseTask(activity);
        task.setCallback(new NotePraiseCallback(info));
        task.start(new String[]{url});
    }

    @SuppressWarnings("incomplete-switch")
    private void confirmCancelAttention(final DynamicDataInfo d) {
        CustomDialog dialog = new CustomDialog(activity);
        int ct = d.getType();
        if (ct != 1 && ct != 2) {
            return;
        }
        if (ct == 1) {
            dialog.setMessage(getString(R.string.Timeline_Donotshowatta));
        } else if (ct == 2) {
            dialog.setMessage("确定取消特别关注？");
        }
        dialog.setNegativeButton(getString(R.string.Timeline_code_Cancel), null);
        dialog.setPositiveButton(getString(R.string.Timeline_code_Sure), new app.note.detail.DynamicDataActionListener(this, ct, d));
        dialog.show();
    }

    public void createNote(String title) {
        // Needs a complete user name; otherwise no editor opens.
        if (!UserNameGuard.checkUserNameComplete(getContext(), false)) {
            return;
        }
        openCreateNote(title, null, null);
    }

    private void showNoteSourcePopup(View anchor) {
        NoteSourcePopup popup = new NoteSourcePopup();
        PopupWindow p = popup.createWindow(activity);
        popup.setListener(new PopupActionListener(this, p));

        p.showAsDropDown(anchor);
    }

    private void attentionCircle(DynamicDataInfo d, final boolean attention) {

        // Follows (true) or unfollows (false) the row's circle through loader 34, with the loading
        // view shown.
        mLoaderManager.destroyLoader(LOADER_ID_34);
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String loadUrl = ApiUrls.attentionCircleUrl(d.getCircle().getId(), uid, attention ? 1
                : 0);
        Bundle args = new Bundle();
        args.putString("url", loadUrl);
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_ID_34, args, new CircleAttentionLoader(d,
                attention));
    }

    public void moveNote(DynamicDataInfo info) {
        // Opens folder selection for the note under REQUEST_CODE_MOVE_FOLDER.
        Intent intent = new Intent(activity, MoveFolderActivity.class);
        intent.putExtra("selNote", (Parcelable) info.getNote());
        startActivityForResult(intent, REQUEST_CODE_MOVE_FOLDER);
    }

    private void openDetail(DynamicDataInfo info, int task) {
        // Resource rows (types 3 and 4) open as a subject web page; all other types go to
        // openDynamicDetail with the task.
        int type = info.getType();
        if (type != 3 && type != 4) {
            openDynamicDetail(info, task);
        } else {
            openSubject(info.getData());
        }
    }

    private void forwardTopic(Topic topic) {
        SourceData data = new SourceData();
        data.setSourceType(1);
        data.setTopic(topic);
        ForwardHelper.forward(activity, data);
    }

    @Override
    public void onJoinGroup(DynamicGroup group) {
        // Joins a recommended group through loader 99; JoinGroupCallback receives the outcome.
        Group g = new Group();
        g.setId("" + group.getId());
        g.setName(group.getName());
        GroupJoinHelper helper = GroupJoinHelper.create(activity, g, mLoaderManager, LOADER_ID_99);
        helper.setCallback(new JoinGroupCallback(this, group));
        helper.join();
    }

    public void addAttention(DynamicDataInfo info) {
        // A topic row follows its circle, and a note row tops its creator.
        int type = info.getType();
        if (type == 1) {
            attentionCircle(info, true);
        } else if (type == 2) {
            setTopAttention(info.getCreateId(), true);
        }
    }

    private void showHidePopup(DynamicDataInfo ds, View anchor) {
        // Shows a full-screen sheet at the bottom with a hide action, whose text depends on topic
        // or note. The cancel button and a tap on the background both dismiss it. PopupWindow
        // needs a background drawable to react to outside touches on older Android versions, and
        // the window is registered with DialogManager.
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.dynamic_popwindow_view,
                null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvAddAttention = (TextView) contentView
                .findViewById(R.id.tvAddAttention);
        TextView tvShield = (TextView) contentView.findViewById(R.id.tvShield);
        TextView tvReport = (TextView) contentView.findViewById(R.id.tvReport);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        contentView.findViewById(R.id.llReport);
        View rlpop = contentView.findViewById(R.id.rlpop);

        View llShield = contentView.findViewById(R.id.llShield);
        tvAddAttention.setVisibility(View.GONE);
        if (ds.getType() == 1) {
            tvShield.setText("不显示该小组动态");
        } else {
            tvShield.setText("不显示Ta的动态");
        }
        llShield.setOnClickListener(new HideDynamicListener(this, ds, popupWindow));
        tvCancel.setOnClickListener(new PopupDismissListener7(this, popupWindow));
        rlpop.setOnClickListener(new DismissClickListener(this, popupWindow));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        DialogManager.getInstance().register(popupWindow);
    }

    @Override
    public void onPersonClick(DynamicPersonInfo info) {
        // Opens the person's profile by puid.
        Intent intent = new Intent(getContext(), LoginInfoActivity.class);
        intent.putExtra("puid", "" + info.getPuid());
        getContext().startActivity(intent);
    }

    private void initViews(View rootView) {
        // Finds and wires the views. Headers are added here, before onActivityCreated sets the
        // adapter, as older ListView versions require; in choice mode neither the search bar nor
        // the my-notes header is added.
        searchContainer = searchBar.findViewById(com.elnoren.scan.R.id.container);

        titleBar = (DynamicListTitleBar) rootView.findViewById(R.id.viewTitleBar);
        titleBar.setOnClickListener(new ToggleCompressListener(this));

        ((TextView) headerView.findViewById(R.id.tv_content)).setText(activity.getString(R.string.dynamic_my_note));
        ((CircleImageView) headerView.findViewById(com.fanzhou.R.id.iv_icon)).setImageResource(R.drawable.icon_dynamic_notebook);
        headerView.setOnClickListener(new ClickDelegate(this));
        floatLayout = (FloatListRelativeLayout) rootView.findViewById(R.id.vgFloat);
        listView = (FloatListView) rootView.findViewById(R.id.listView);
        listView.setFooterBackground(0xFFF5F6F8);
        listView.setFooterPaddingBottom(DisplayUtils.dp2px(activity, 8.0F));

        loadingView = rootView.findViewById(R.id.viewLoading);
        reloadView = rootView.findViewById(R.id.viewReload);
        reloadView2 = rootView.findViewById(R.id.viewReload2);
        reloadView2.setClickable(false);
        emptyTip = (TextView) rootView.findViewById(R.id.tvNoDataTip);
        emptyTip.setText("亲，小伙伴还没有共享笔记哦");
        reloadView.setOnClickListener(this);
        listView.enableLoadMore();
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setLoadNextPageListener(new PullLoadListener(this));
        listView.setOnScrollListener(new NoteListScrollListener(this));

        if (shareListener == null) {
            listView.addHeaderView(searchBar);
            hasHeaderView = true;
        }

        if (shareListener == null) {
            listView.addHeaderView(headerView);
        }

        searchBar.setOnClickListener(this);
        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        leftButton.setText("");
        leftButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.navigation_img_back, 0, 0, 0);

        rightButton = (Button) rootView.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);

        rightButton2 = (Button) rootView.findViewById(R.id.btnRight2);
        rightButton2.setOnClickListener(new ShareCommitClickListener(this));

        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        backTopView = (ImageView) rootView.findViewById(R.id.ivBackTop);
        containerView = rootView.findViewById(com.elnoren.scan.R.id.container);
        backTopView.setOnClickListener(new BackTopClickListener(this));
        // Registered here and unregistered in onDestroy; applyTheme then colours the views just
        // found.
        ThemeColors.register(this);
        applyTheme();
    }

    private void showNoteMenu(final DynamicDataInfo d, final ShareDynamicItemView view, final int type) {
        // Long-press menu for a row; a topic menu (type 1) appears only in the type 21 feed. A
        // note menu shows move, delete and to-do in type 21 but only to-do elsewhere, and a topic
        // menu shows only delete. Move and delete are also hidden when the note's local folder is
        // marked not operable.
        if (d == null) {
            return;
        }
        if (type == 1 && shareType != 21) {
            return;
        }
        view.selectedCover.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pw_toolbar_3, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOnDismissListener(new SharePopupDismissListener(this, view));


        Button button0 = (Button) contentView.findViewById(R.id.btn0);
        button0.setText(getString(com.fanzhou.R.string.common_move));

        button0.setOnClickListener(new PopupShareClickListener(this, popupWindow, d));

        View line0 = contentView.findViewById(R.id.line0);
        View line1 = contentView.findViewById(com.fanzhou.R.id.line1);
        Button button1 = (Button) contentView.findViewById(R.id.btn1);
        button1.setText(getString(R.string.common_delete));
        button1.setOnClickListener(new DynamicDeleteClickListener(this, popupWindow, d));
        Button button2 = (Button) contentView.findViewById(R.id.btn2);
        button2.setText(getString(R.string.pcenter_notice_daiban));
        button2.setOnClickListener(new TodoClickListener(this, popupWindow, d));

        if (type == 2) {
            button0.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);

            if (shareType != 21) {
                button0.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                line0.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }

        } else if (type == 1) {
            button0.setVisibility(View.GONE);
            button1.setVisibility(View.VISIBLE);
            line0.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        Note note = d.getNote();
        if (note != null) {
            NoteBook noteBook = null;
            boolean canOperate = true;
            if (!StringUtils3.isEmpty(note.getNotebookCid())) {
                noteBook = bookManager.getNoteBook(note.getNotebookCid());
            }
            if (noteBook != null) {
                if (noteBook.getOperable() == 0) {
                    canOperate = false;
                }
            }
            if (!canOperate) {
                button0.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                line0.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
        }

        // Measured with unspecified specs so the natural size is known before showing; that size
        // feeds the touch interceptor and the position.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this, width, height, popupWindow));
        Rect rect = new Rect();
        if (view.getVisibility() == View.VISIBLE) {
            view.getGlobalVisibleRect(rect);
        }
        // Places the menu just above the row: top = row top minus menu height, but at least 30 dp.
        // Example: row top 500 and height 150 give 350; row top 100 gives -50, raised to 90 px at
        // density 3. A row that is not visible leaves the rect at 0, so the minimum applies.
        int top = -height;

        top += rect.top;
        int minTop = DisplayUtils.dp2px(getContext(), 30.0F);
        top = top < minTop ? minTop : top;
        popupWindow.showAtLocation(view, Gravity.TOP, 0, top);
        DialogManager.getInstance().register(popupWindow);
    }

    private void filterRecommends(List<DynamicRecommend> dataList, int type) {
        // Removes recommendations the user already has. For people (200000001) it drops entries
        // without person data and anyone whose puid or uid relation is 1 or more. For groups (5)
        // it drops joined groups and marks the rest as not joined. Each removal steps i back so
        // the next entry is not skipped: removing the first of [x, y] still checks y.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (type == 200000001) {
            for (int i = 0; i < dataList.size(); i++) {
                DynamicRecommend r = dataList.get(i);
                DynamicPersonInfo p = r.getDynamicPersonInfo();
                if (p == null) {
                    dataList.remove(i);
                    i--;
                    continue;
                }
                String puid = "" + p.getPuid();
                if (!StringUtils3.isEmpty(puid)) {
                    int relation = notePermissionManager.getRelationByPuid(puid);
                    if (relation >= 1) {
                        dataList.remove(i);
                        i--;
                        continue;
                    }
                }
                String uid = "" + p.getUid();
                if (!StringUtils3.isEmpty(uid)) {
                    int relation = notePermissionManager.getRelationByUid(uid);
                    if (relation >= 1) {
                        dataList.remove(i);
                        i--;
                    }
                }
            }
        } else if (type == 5) {
            for (int i = 0; i < dataList.size(); i++) {
                DynamicRecommend r = dataList.get(i);
                DynamicGroup g = r.getDynamicGroup();
                String gid = "" + g.getId();
                if (GroupManager.getInstance(activity).containsGroup(gid)) {
                    dataList.remove(i);
                    i--;
                } else {
                    // 没加入
                    g.setJoin(false);
                }
            }
        }
    }

    private void applyFlowerData(List<FriendFlowerData> flowers) {
        // Gives each row the first flower entry whose creator matches: topics match by uid or
        // puid, notes by puid only. When either list is null, nothing happens, not even an adapter
        // refresh.
        List<Parcelable> items = dynamicList;
        if (items != null && flowers != null) {
            for (Parcelable p : items) {
                if (p instanceof DynamicDataInfo) {
                    DynamicDataInfo info = (DynamicDataInfo) p;
                    for (int i = 0; i < flowers.size(); i++) {
                        FriendFlowerData data = flowers.get(i);
                        if (data != null) {
                            int type = info.getType();
                            if (type == 1) {
                                Topic4Newest topic = info.getTopic();
                                if (topic != null && (StringUtils3.isEqual("" + topic.getCreaterId(), data.getUid())
                                        || StringUtils3.isEqual(topic.getCreate_puid(), data.getPuid()))) {
                                    topic.setFlowerData(data);
                                    break;
                                }
                            } else if (type == 2) {
                                NoteInfo note = info.getNote();
                                if (note != null && StringUtils3.isEqual(note.getCreaterPuid(), data.getPuid())) {
                                    note.setFlowerData(data);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void openRecommend(DynamicRecommend r) {
        // Opens a recommendation by type: 200000001 a profile, 1 a topic page, 4 a note, 5 a
        // group's topic list (positive id only), and 100000001 or 100000006 a subject page. A
        // missing payload or any other type does nothing.
        int type = r.getType();
        switch (type) {
            case 200000001: {
                DynamicPersonInfo p = r.getDynamicPersonInfo();
                Intent intent = new Intent(getContext(), LoginInfoActivity.class);
                intent.putExtra("puid", "" + p.getPuid());
                getContext().startActivity(intent);
                break;
            }
            case 1: {
                DynamicTopic t = r.getDynamicTopic();
                if (t == null) {
                    return;
                }
                Topic topic = new Topic();
                topic.setId(t.getId());
                Group group = new Group();
                group.setId("" + t.getCircleId());
                group.setName(t.getCircleName());
                TopicArgsBean params = new TopicArgsBean(group, topic, 5);
                params.setExtraFrom(IntentExtras.FROM_DYNAMIC);
                TopicManager.getInstance().createBodyIntent(getActivity(), params);
                Bundle b = new Bundle();
                b.putLong("topicId", t.getId());
                b.putString("groupId", "" + t.getCircleId());
                b.putString("groupName", t.getCircleName());
                b.putInt("from", 5);
                b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                Intent intent = new Intent(activity, TopicBodyActivity.class);
                intent.putExtra("args", b);
                startActivityForResult(intent, REQUEST_CODE_TOPIC_BODY);
                break;
            }
            case 4: {
                DynamicNote n = r.getDynamicNote();
                if (n == null) {
                    return;
                }
                Intent intent = new Intent(activity, ShowNoteActivity.class);
                intent.putExtra("noteId", "" + n.getCid());
                intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                intent.putExtra("createrPuId", r.getPuid());
                intent.putExtra("notebookCid", n.getNotebookCid());
                if (TextUtils.isEmpty(n.getNotebookName())) {
                    n.setNotebookName(getString(R.string.comment_root_folder));
                }
                if (shareType == 3) {
                    intent.putExtra("isPersonGroupDynamic", true);
                }
                intent.putExtra("notebookName", n.getNotebookName());
                startActivity(intent);
                break;
            }
            case 5: {
                DynamicGroup g = r.getDynamicGroup();
                if (g == null) {
                    return;
                }
                int gid = g.getId();
                if (gid <= 0) {
                    return;
                }
                GroupNavigator.openTopicListById(getActivity(), "" + gid, null, g.getName());
                break;
            }
            case 100000001: {
                DynamicSubject subject = r.getDynamicSubject();
                if (subject == null) {
                    return;
                }
                openSubject(subject);
                break;
            }
            case 100000006: {
                DynamicSubject subject = r.getDynamicSubject();
                if (subject == null) {
                    return;
                }
                openSubject(subject);
                break;
            }
        }
    }

    private void openSubject(DynamicSubject subject) {
        // Opens the subject's resource url and title in the web viewer, with client tools and a
        // close button on forwarded pages.
        WebViewerParams wvp = new WebViewerParams();
        wvp.setUrl(subject.getResUrl());
        wvp.setTitle(subject.getResTitle());
        wvp.setUseClientTool(1);
        wvp.setShowCloseBtnOnForwardPage(1);
        Intent intent = new Intent(activity, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", wvp);
        activity.startActivity(intent);
    }

    private void openDynamicDetail(DynamicDataInfo data, int task) {
        // Task 1 opens a note or topic normally (topics with from 5 and a result code). Task 2
        // opens it for editing or replying (notes get edit and isScrollToReply, topics from 9).
        // Task 3 opens at the last reply (topics from 3, notes FROM_NOTE_REPLY, both with the
        // reply id) and returns when there is no last reply. Recommended rows (isRecom 1) are
        // marked FROM_RECOMMEND, all others FROM_DYNAMIC.
        int type = data.getType();
        if (task == 1) {
            switch (type) {
                case 2: {
                    NoteInfo note = data.getNote();
                    Intent intent = new Intent(activity, ShowNoteActivity.class);
                    intent.putExtra("noteId", note.getCid());
                    if (data.getIsRecom() == 1) {
                        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_RECOMMEND);
                    } else {
                        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                    }
                    intent.putExtra("createrId", note.getCreaterId());
                    intent.putExtra("createrPuId", note.getCreaterPuid());
                    intent.putExtra("notebookCid", note.getNotebookCid());
                    if (TextUtils.isEmpty(note.getNotebookName())) {
                        note.setNotebookName(getString(R.string.comment_root_folder));
                    }
                    if (shareType == 3) {
                        intent.putExtra("isPersonGroupDynamic", true);
                    }
                    intent.putExtra("notebookName", note.getNotebookName());
                    startActivity(intent);
                    break;
                }
                case 1: {
                    Topic4Newest topic = data.getTopic();
                    Group group = new Group();
                    group.setId("" + topic.getCircleId());
                    group.setName(topic.getCircleName());
                    if (data.getCircle() != null) {
                        group.setBbsid(topic.getBbsid());
                    }
                    TopicArgsBean params = new TopicArgsBean(group, topic, 5);
                    if (data.getIsRecom() == 1) {
                        params.setExtraFrom(IntentExtras.FROM_RECOMMEND);
                    } else {
                        params.setExtraFrom(IntentExtras.FROM_DYNAMIC);
                    }
                    TopicManager.getInstance().createBodyIntent(getActivity(), params);
                    Bundle b = new Bundle();
                    b.putParcelable("topic", data.getTopic());
                    b.putLong("topicId", data.getTopic().getId());
                    b.putString("groupId", "" + data.getTopic().getCircleId());
                    b.putString("groupName", data.getTopic().getCircleName());
                    if (data.getCircle() != null) {
                        b.putString("groupBBSId", data.getCircle().getBbsid());
                    }
                    b.putInt("from", 5);
                    if (data.getIsRecom() == 1) {
                        b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_RECOMMEND);
                    } else {
                        b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                    }
                    Intent intent = new Intent(activity, TopicBodyActivity.class);
                    intent.putExtra("args", b);
                    startActivityForResult(intent, REQUEST_CODE_TOPIC_BODY);

                    break;
                }
            }
        } else if (task == 2) {
            switch (type) {
                case 2: {
                    NoteInfo note = data.getNote();
                    Intent intent = new Intent(activity, ShowNoteActivity.class);
                    intent.putExtra("noteId", note.getCid());
                    if (data.getIsRecom() == 1) {
                        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_RECOMMEND);
                    } else {
                        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                    }
                    if (shareType == 3) {
                        intent.putExtra("isPersonGroupDynamic", true);
                    }
                    intent.putExtra("createrPuId", note.getCreaterPuid());
                    intent.putExtra("createrId", note.getCreaterId());
                    intent.putExtra("notebookCid", note.getNotebookCid());
                    intent.putExtra("notebookName", note.getNotebookName());
                    intent.putExtra("edit", true);
                    intent.putExtra("isScrollToReply", true);
                    activity.startActivity(intent);
                    break;
                }
                case 1: {
                    Topic4Newest topic = data.getTopic();
                    Group group = new Group();
                    group.setId("" + topic.getCircleId());
                    group.setName(topic.getCircleName());
                    if (data.getCircle() != null) {
                        group.setBbsid(topic.getBbsid());
                    }
                    TopicArgsBean params = new TopicArgsBean(group, topic, 9);
                    if (data.getIsRecom() == 1) {
                        params.setExtraFrom(IntentExtras.FROM_RECOMMEND);
                    } else {
                        params.setExtraFrom(IntentExtras.FROM_DYNAMIC);
                    }
                    TopicManager.getInstance().createBodyIntent(getActivity(), params);
                    Bundle b = new Bundle();
                    b.putParcelable("topic", data.getTopic());
                    b.putLong("topicId", data.getTopic().getId());
                    b.putString("groupId", "" + data.getTopic().getCircleId());
                    b.putString("groupName", data.getTopic().getCircleName());
                    if (data.getCircle() != null) {
                        b.putString("groupBBSId", data.getCircle().getBbsid());
                    }
                    b.putInt("from", 9);
                    if (data.getIsRecom() == 1) {
                        b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_RECOMMEND);
                    } else {
                        b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                    }
                    Intent intent = new Intent(activity, TopicBodyActivity.class);
                    intent.putExtra("args", b);
                    activity.startActivity(intent);
                    break;
                }
            }
        } else if (task == 3) {
            switch (type) {
                case 1: {
                    Topic4Newest topic = data.getTopic();
                    LastReply lastReply = topic.getLastReply();
                    if (lastReply == null) {
                        return;
                    }
                    Group group = new Group();
                    group.setId("" + topic.getCircleId());
                    group.setName(topic.getCircleName());
                    if (data.getCircle() != null) {
                        group.setBbsid(topic.getBbsid());
                    }
                    TopicArgsBean params = new TopicArgsBean(group, topic, 3);
                    params.setReplyId(lastReply.getReplyId());
                    if (data.getIsRecom() == 1) {
                        params.setExtraFrom(IntentExtras.FROM_RECOMMEND);
                    } else {
                        params.setExtraFrom(IntentExtras.FROM_DYNAMIC);
                    }
                    TopicManager.getInstance().createBodyIntent(getActivity(), params);

                    Topic4Newest _topic = data.getTopic();
                    LastReply _lastReply = _topic.getLastReply();
                    if (_lastReply == null) {
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putParcelable("topic", _topic);
                    b.putLong("topicId", _topic.getId());
                    b.putString("groupId", "" + _topic.getCircleId());
                    b.putString("groupName", _topic.getCircleName());
                    if (data.getCircle() != null) {
                        b.putString("groupBBSId", data.getCircle().getBbsid());
                    }
                    b.putInt("from", 3);
                    b.putInt("replyId", _lastReply.getReplyId());
                    if (data.getIsRecom() == 1) {
                        b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_RECOMMEND);
                    } else {
                        b.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                    }
                    Intent intent = new Intent(activity, TopicBodyActivity.class);
                    intent.putExtra("args", b);
                    activity.startActivity(intent);
                    break;
                }
                case 2: {
                    NoteInfo note = data.getNote();
                    LastReply lastReply = note.getLastReply();
                    if (lastReply == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, ShowNoteActivity.class);
                    intent.putExtra("noteId", note.getCid());
                    intent.putExtra("from", IntentExtras.FROM_NOTE_REPLY);
                    intent.putExtra("replyId", lastReply.getReplyId());
                    if (data.getIsRecom() == 1) {
                        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_RECOMMEND);
                    } else {
                        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
                    }
                    if (shareType == 3) {
                        intent.putExtra("isPersonGroupDynamic", true);
                    }
                    intent.putExtra("createrPuId", note.getCreaterPuid());
                    intent.putExtra("createrId", note.getCreaterId());
                    intent.putExtra("notebookCid", note.getNotebookCid());
                    intent.putExtra("notebookName", note.getNotebookName());
                    activity.startActivity(intent);
                    break;
                }
            }
        }
    }

    private void closeCreatorDynamic(DynamicDataInfo d, String creator, int type) {
        // Asks the server to hide a creator's items through loader 2; NoteCloseLoader removes that
        // creator's rows on success.
        mLoaderManager.destroyLoader(LOADER_ID_2);
        loadingView.setVisibility(View.VISIBLE);
        String accountUid = AccountManager.getInstance().getCurrentAccount().getUid();
        String loadUrl = ApiUrls.getCloseCreatorDynamicUrl(accountUid, creator, "", type);
        Bundle args = new Bundle();
        args.putString("url", loadUrl);
        mLoaderManager.initLoader(LOADER_ID_2, args, new NoteCloseLoader(d));
    }

    @Override
    public void setChoiceListener(ChoiceListener shareListener) {
        // Must be called before onCreateView, because initViews and onActivityCreated choose the
        // headers and title bar from this value.
        this.shareListener = shareListener;
    }

    @Override
    public void onAddFriend(DynamicPersonInfo info) {
        // Starts friend validation by puid under REQUEST_CODE_VALIDATE_FRIEND.
        ValidateFriendActivity.startByPuid(activity, REQUEST_CODE_VALIDATE_FRIEND, "" + info.getPuid(), false);
    }

    @Override
    public void onGroupClick(DynamicGroup group) {
        int gid = group.getId();
        if (gid <= 0) {
            return;
        }
        GroupNavigator.openTopicListById(getActivity(), "" + gid, null, group.getName());
    }

    @Override
    public void onNoteGroupSelected(NoteGroup noteGroup) {
        // Saves the drafts of the feed being left before switching. shareType still holds the old
        // feed here, and the membership check uses the previous group from getLastNoteGroup;
        // resetListAndReload then reads the new selection.
        if (firstLoad) {
            firstLoad = false;
            return;
        }
        loadingMore = false;
        boolean needSave = true;
        if ((shareType == 21 || shareType == 1 || shareType == 10 || shareType == 3) && shareListener == null) {
            if (shareType == 3) {
                NoteGroup group = titleBar.getLastNoteGroup();
                ContactPersonInfo contactPersonInfo = null;
                if (group != null) {
                    contactPersonInfo = ContactManager.getInstance(activity).findGroupMember(AccountManager.getInstance().getCurrentAccount().getPuid(), Integer.parseInt(group.getGroupId()));
                }
                if (contactPersonInfo == null) {
                    needSave = false;
                }
            }
            if (needSave) {
                saveRecentNoteIds();
            }
        }
        resetListAndReload();
    }

    public void validateFriend(DynamicDataInfo data, boolean isTopic) {
        // A topic validates its creator by uid, or by puid when the uid text is empty; a note
        // validates its creator's puid. The flag passed on is the inverse of isTopic.
        if (data == null) {
            return;
        }
        int type = data.getType();

        switch (type) {
            case 1:
                Topic topic = data.getTopic();
                if (topic == null) {
                    return;
                }

                String uid = "" + topic.getCreaterId();
                String puid = topic.getCreate_puid();

                if (!StringUtils3.isEmpty(uid)) {
                    ValidateFriendActivity.startByUid(activity, REQUEST_CODE_VALIDATE_FRIEND, uid, !isTopic);
                } else if (!StringUtils3.isEmpty(puid)) {
                    ValidateFriendActivity.startByPuid(activity, REQUEST_CODE_VALIDATE_FRIEND, puid, !isTopic);
                }
                break;
            case 2:
                NoteInfo note = data.getNote();
                if (note == null) {
                    return;
                }
                String cpuid = note.getCreaterPuid();
                if (!StringUtils3.isEmpty(cpuid)) {
                    ValidateFriendActivity.startByPuid(activity, REQUEST_CODE_VALIDATE_FRIEND, cpuid, !isTopic);
                }
                break;
        }
    }

    private void loadCachedList(int forceShareType, String friendGroupId) {
        // Reads the cache while no network page has arrived yet or while offline, for pages up to
        // 25; DynamicListTask receives the cached rows for that share type.
        if (!loadingMore || !NetworkUtils2.isNetworkAvailable(activity)) {
            if (pageNumber > 25) {
                return;
            }
            NoteRecordManager.getInstance(activity).loadCachedList(forceShareType, friendGroupId, AccountManager.getInstance().getCurrentAccount().getPuid(), pageNumber,
                    new DynamicListTask(this, forceShareType));
        }
    }

    private void appendDynamicItems(List<DynamicDataInfo> newDatas) {
        if (newDatas == null) {
            return;
        }
        for (int i = 0; i < newDatas.size(); i++) {
            DynamicDataInfo d = newDatas.get(i);
            int newDataType = d.getType();
            for (int j = 0; j < dynamicList.size(); j++) {
                Parcelable p = dynamicList.get(j);
                if (!(p instanceof DynamicDataInfo)) {
                    continue;
                }
                DynamicDataInfo compare = (DynamicDataInfo) p;
                int oriType = compare.getType();
                if (newDataType != oriType) {
                    continue;
                }
                if (oriType == 1) {
                    Topic newTopic = d.getTopic();
                    Topic oriTopic = compare.getTopic();
                    if (newTopic.getId() != oriTopic.getId()) {
                        continue;
                    } else {
                        // when duplicated, don't update
                        newDatas.remove(d);
                        i--;
                        break;
                    }
                } else if (oriType == 2) {
                    Note newNote = d.getNote();
                    Note oriNote = compare.getNote();
                    if (!StringUtils3.isEqual(newNote.getCid(), oriNote.getCid())) {
                        continue;
                    } else {
                        // when duplicated, don't update
                        newDatas.remove(d);
                        i--;
                        break;
                    }
                } else if (oriType == 3 || oriType == 4) {
                    if (!StringUtils3.isEqual(d.getData().getResUrl(), compare.getData().getResUrl())) {
                        continue;
                    } else {
                        // when duplicated, don't update
                        newDatas.remove(d);
                        i--;
                        break;
                    }
                }
            }
        }
        if (newDatas != null && !newDatas.isEmpty()) {
            dynamicList.addAll(newDatas);
        }
    }

    private void insertRecommend(TDynamicRecommendList<DynamicRecommend> data) {
        // The recommendation kind comes from the first recommendation; an empty list leaves type
        // 0, and nothing is inserted.
        List<DynamicDataInfo> lat = data.getListTag();
        List<DynamicRecommend> lar = data.getList();
        int type = 0;
        if (lar != null && !lar.isEmpty()) {
            DynamicRecommend r = lar.get(0);
            type = r.getType();
        }
        if (type == 0) {
            return;
        }
        filterRecommends(lar, type);
        // Later pages append to the first recommendation card already in the list, and only when
        // both that card and the new batch are non-empty.
        if (pageNumber != 1) {
            DynamicRecommendList target = null;
            int pos = 0;
            for (int i = 0; i < dynamicList.size(); i++) {
                Parcelable p = dynamicList.get(i);
                if (p instanceof DynamicRecommendList) {
                    target = (DynamicRecommendList) p;
                    pos = i;
                    break;
                }
            }
            if (target == null) {
                return;
            }
            List<DynamicRecommend> oldList = target.getList();
            if (oldList.isEmpty() || lar.isEmpty()) {
                return;
            }
            oldList.addAll(lar);
            target.setList(oldList);
            dynamicList.remove(pos);
            dynamicList.add(pos, target);
            adapter.notifyDataSetChanged();
        } else {
            // On page 1, a new card goes at index 9 (the tenth row) when the list has at least 10
            // rows, otherwise at the end. Tagged rows are marked as activities and placed at the
            // top. Nothing is added to an empty list.
            if (!lar.isEmpty() && !dynamicList.isEmpty()) {
                DynamicRecommendList dr = new DynamicRecommendList();
                dr.setType(type);
                dr.setList(lar);
                if (dynamicList.size() >= 10) {
                    dynamicList.add(9, dr);
                } else {
                    dynamicList.add(dr);
                }
            }
            if (lat != null && !lat.isEmpty() && !dynamicList.isEmpty()) {
                for (DynamicDataInfo l : lat) {
                    l.setIsActivity(1);
                }
                dynamicList.addAll(0, lat);
            }
        }
    }

    private void removeDuplicateRecommends(List<DynamicRecommend> old, List<DynamicRecommend> news) {
        if (old == null || old.isEmpty() || news == null || news.isEmpty()) {
            return;
        }
        for (int i = 0; i < old.size(); i++) {
            DynamicRecommend oc = old.get(i);
            int os = oc.getType();
            for (DynamicRecommend nc : news) {
                int ns = nc.getType();
                if (os == ns && StringUtils3.isEqual(oc.getRelationId(), nc.getRelationId())) {
                    news.remove(nc);
                    break;
                }
            }
        }
    }

    private void insertDynamicItems(List<DynamicDataInfo> newList, boolean addFirst) {
        // Merges a page. A topic or note already in the list is removed so the new copy takes its
        // place, while a resource row (3 or 4) with a known url is dropped from the new batch
        // instead. Example: [N1, N2] merged at the end with [N2'] gives [N1, N2'].
        if (newList == null) {
            return;
        }
        // 排除重复条数据
        for (int i = 0; i < newList.size(); i++) {
            DynamicDataInfo d = newList.get(i);
            int newDataType = d.getType();
            for (int j = 0; j < dynamicList.size(); j++) {
                Parcelable o = dynamicList.get(j);
                if (!(o instanceof DynamicDataInfo)) {
                    continue;
                }
                DynamicDataInfo orgDynamicData = (DynamicDataInfo) o;
                if (newDataType != orgDynamicData.getType()) {
                    continue;
                }
                if (newDataType == 1) {
                    if (d.getTopic().getId() == orgDynamicData.getTopic().getId()) {
                        dynamicList.remove(orgDynamicData);
                        break;
                    }
                } else if (newDataType == 2) {
                    if (StringUtils3.isEqual(d.getNote().getCid(), orgDynamicData.getNote().getCid())) {
                        dynamicList.remove(orgDynamicData);
                        break;
                    }
                } else if ((newDataType == 3 || newDataType == 4)
                        && StringUtils3.isEqual(d.getData().getResUrl(), orgDynamicData.getData().getResUrl())) {
                    newList.remove(d);
                    i--;
                    break;
                }
            }
        }
        if (addFirst) {
            if (newList != null && !newList.isEmpty()) {
                dynamicList.addAll(0, newList);
            }
        } else if (newList != null && !newList.isEmpty()) {
            dynamicList.addAll(newList);
        }
    }

    private void praiseTopic(Topic4Newest newest) {
        // Same optimistic flip as praiseNote but with no per-item guard; the request state is held
        // in the fragment-wide isPraising.
        String url = newest.getIsPraise() == 0 ? ApiUrls.getTopicPraiseUrl(newest.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid())
                : ApiUrls.getTopicCancelPraiseUrl(newest.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        if (newest.getIsPraise() == 0) {
            newest.setIsPraise(1);
            newest.setPraise_count(newest.getPraise_count() + 1);
        } else {
            newest.setIsPraise(0);
            newest.setPraise_count(newest.getPraise_count() - 1);
        }
        adapter.notifyDataSetChanged();
        PraiseTask task = new PraiseTask(activity);
        task.setCallback(new TopicPraiseCallback(newest));
        task.start(new String[]{url});
    }

    public void openCreateNote(String action, ArrayList<Attachment> attachments, ArrayList<ForwardPictureInfo> pictures) {
        // The folder is the one FolderSelector remembers: -1 becomes a placeholder book with cid
        // -1, any other cid is looked up locally, and no cid falls back to the 个人笔记 book. An empty
        // action marks the session as a draft save. In a person group (3), the editor starts
        // without a result and with loadType 3.
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        String folderCid = FolderSelector.getSelectedFolderCid(activity, 1);
        NoteBook book;
        if (!TextUtils.isEmpty(folderCid)) {
            if ("-1".equals(folderCid)) {
                book = new NoteBook();
                book.setCid("-1");
            } else {
                book = NoteBookManager.getInstance(activity).getNoteBook(folderCid);
            }
        } else {
            book = bookManager.findNoteBook(null, "个人笔记");
        }
        intent.putExtra("noteBook", book);
        intent.putExtra("action", action);
        intent.putExtra("useNewEditor", true);
        if (StringUtils3.isEmpty(action)) {
            intent.putExtra("isSaveDraft", true);
        }
        if (attachments != null) {
            intent.putExtra("listAttachment", attachments);
        }
        if (pictures != null) {
            intent.putExtra("pictureList", pictures);
        }
        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_DYNAMIC);
        if (shareType == 3) {
            intent.putExtra("isPersonGroupDynamic", true);
            intent.putExtra("loadType", 3);
            activity.startActivity(intent);
            return;
        }
        startActivityForResult(intent, 62226);
    }

    public void setTopAttention(String createrId, boolean top) {
        // Sets or clears special attention on a person through loader 33; the ContactPersonInfo
        // carries the uid and flag so the result can update the local contacts.
        mLoaderManager.destroyLoader(LOADER_ID_33);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String loadUrl = ApiUrls.getTopAttentionUrl(puid, AccountManager.getInstance()
                .getCurrentAccount().getUid(), "", createrId, top ? 1 : 0);
        Bundle args = new Bundle();
        args.putString("url", loadUrl);
        loadingView.setVisibility(View.VISIBLE);
        ContactPersonInfo cp = new ContactPersonInfo();
        cp.setUid(createrId);
        cp.setTopsign(top ? 1 : 0);
        mLoaderManager.initLoader(LOADER_ID_33, args, new ContactAttentionLoader(cp));
    }

    public void onChoiceCleared() {

    }

    public void refreshDynamicList(DynamicDataInfo newTopic) {
    }

    public int getLayoutId() {
        return R.layout.fragment_share_group_list;
    }

    private class CircleAttentionLoader implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        public DynamicDataInfo target;
        public Boolean attention;

        public CircleAttentionLoader(DynamicDataInfo target, Boolean attention) {
            this.target = target;
            this.attention = attention;
        }

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_34) {
                return new MsgLoader<>(activity, args,
                        String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> msg) {
            mLoaderManager.destroyLoader(LOADER_ID_34);
            loadingView.setVisibility(View.GONE);
            if (msg.getResult() == 1) {
                int attent = attention.booleanValue() ? 1 : 0;
                for (Parcelable p : dynamicList) {
                    if (!(p instanceof DynamicDataInfo)) {
                        continue;
                    }
                    DynamicDataInfo d = (DynamicDataInfo) p;
                    if (d.getType() == 1 && d.getCircle().getId().equals(target.getCircle().getId())) {
                        d.getCircle().setAttention(attent);
                    }
                }
                if (shareType == 6 || shareType == 7) {
                    dynamicList = new ArrayList<>();
                    pageNumber = 1;
                    adapter.setLoadingRecommend(true);
                    pageIndex = 0;

                    lastIndexId = "";
                    lastUpdateTime = "";
                    loadList(true);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                String errMsg = msg.getErrorMsg();
                if (StringUtils3.isBlank(errMsg)) {
                    errMsg = "加载失败了，稍候再试吧";
                }
                ToastUtils2.show(activity, errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {
        }
    }

    private class ContactAttentionLoader implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        public ContactPersonInfo contact;

        public ContactAttentionLoader(ContactPersonInfo contact) {
            this.contact = contact;
        }

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_33) {
                return new MsgLoader<>(activity, args,
                        String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> msg) {
            mLoaderManager.destroyLoader(LOADER_ID_33);
            loadingView.setVisibility(View.GONE);
            if (msg.getResult() == 1) {
                if (contact.getTopsign() == 1) {
                    notePermissionManager.addAttention(contact.getUid());
                } else {
                    notePermissionManager.untopContact(contact.getUid());
                }
                if (shareType == 6 || shareType == 7) {
                    dynamicList = new ArrayList<>();
                    pageNumber = 1;
                    adapter.setLoadingRecommend(true);
                    pageIndex = 0;

                    lastUpdateTime = "";
                    lastIndexId = "";
                    loadList(true);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                String errMsg = msg.getErrorMsg();
                if (StringUtils3.isBlank(errMsg)) {
                    errMsg = "加载失败了，稍候再试吧";
                }
                ToastUtils2.show(activity, errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {
        }
    }

    /**
     * Keeps the note's praising flag in step with the request and broadcasts it; a result of 1
     * also broadcasts the praise change.
     */
    private class NotePraiseCallback implements TaskCallback {
        public NoteInfo note;

        public NotePraiseCallback(NoteInfo note) {
            this.note = note;
        }

        @Override
        public void onPostExecute(Object result) {
            if (((TData) result).getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                PraiseEventBus.getInstance().notifyPraiseChanged(note, NotifyFrom.TOPICBODY);
            }
            // The running flag is cleared whatever the result, so praiseNote accepts the next tap.
            note.setPraiseing(false);
            PraiseEventBus.getInstance().notifyPraising(note.isPraiseing(), NotifyFrom.TOPICBODY, note);
        }

        @Override
        public void onPreExecute() {
            note.setPraiseing(true);
            PraiseEventBus.getInstance().notifyPraising(note.isPraiseing(), NotifyFrom.TOPICBODY, note);
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }
    }

    /**
     * Topic counterpart of NotePraiseCallback, with the running state kept in the fragment's
     * isPraising.
     */
    private class TopicPraiseCallback implements TaskCallback {
        public Topic4Newest topic;

        public TopicPraiseCallback(Topic4Newest topic) {
            this.topic = topic;
        }

        @Override
        public void onPostExecute(Object result) {
            if (((TData) result).getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                GroupChangeNotifier.getInstance().notifyPraiseChanged(topic, NotifyFrom.TOPICBODY);
            }
            isPraising = Boolean.valueOf(false);
            GroupChangeNotifier.getInstance().notifyPraising(isPraising.booleanValue(), NotifyFrom.TOPICBODY, topic);
        }

        @Override
        public void onPreExecute() {
            isPraising = Boolean.valueOf(true);
            GroupChangeNotifier.getInstance().notifyPraising(isPraising.booleanValue(), NotifyFrom.TOPICBODY, topic);
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }
    }

    final class DynamicListLoader implements LoaderManager.LoaderCallbacks<TDataDynamicList<DynamicDataInfo>> {
        public final ShareGroupListFragment fragment = ShareGroupListFragment.this;

        public DynamicListLoader() {
        }

        @Override
        public Loader<TDataDynamicList<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_66) {
                return new DynamicDataLoader(activity, args);
            }
            return null;
        }


        @Override
        public void onLoadFinished(Loader<TDataDynamicList<DynamicDataInfo>> loader, final TDataDynamicList<DynamicDataInfo> dataList) {
            // Destroyed at once, so the next loadList starts a fresh loader; the refresh indicator
            // ends for every outcome.
            mLoaderManager.destroyLoader(LOADER_ID_66);
            listView.onRefreshComplete();
            emptyTip.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            if (dataList.getResult() == 1) {
                needRefresh = true;
                loadingView.setVisibility(View.GONE);
                // In feed mode, with no network page yet and pageNumber already 2, the result is
                // treated as page 1 and replaces the list; otherwise only a result for page 1
                // clears the list.
                if (!loadingMore && pageNumber == 2 && shareListener == null) {
                    dynamicList.clear();
                    pageNumber = 1;
                } else {
                    if (pageNumber == 1) {
                        dynamicList.clear();
                    }
                }
                // From here on, loadCachedList skips the cache while online.
                loadingMore = true;

                // Stores the next cursor from the response; an update time of -1 ends paging
                // below.
                lastUpdateTime = "" + dataList.getData().getIndex_updateTime();
                selectedPuids = dataList.getData().getWordSegmentation();
                lastIndexId = "" + dataList.getData().getIndex_Id();

                // Binds the current list object when it is empty, which covers the paths that
                // assigned a new list.
                if (dynamicList.isEmpty()) {
                    adapter.setData(dynamicList);
                }
                List<DynamicDataInfo> newList = dataList.getData().getList();
                // Feed mode merges the page, with duplicates replaced, and adds the drafts; choice
                // mode appends the page.
                if (shareListener == null) {
                    insertDynamicItems(newList, false);
                    collectDraftNotes();
                } else {
                    if (newList != null && !newList.isEmpty()) {
                        dynamicList.addAll(newList);
                    }
                }

                // pageNumber has not been incremented yet, so this records the list size after the
                // third page.
                if (pageNumber == 3) {
                    pageIndex = dynamicList.size();
                }
                adapter.notifyDataSetChanged();
                // Type 12 in feed mode compares list size with allCount (40 of 45 means more), and
                // in choice mode compares page with pageCount; other feeds stop when the update
                // time is -1.
                if (shareType == 12) {
                    if (shareListener == null) {
                        int allCount = dataList.getData().getAllCount();
                        if (dynamicList.size() >= allCount) {
                            listView.setHasMoreData(false);
                        } else {
                            listView.setHasMoreData(true);
                        }
                    } else {
                        if (dataList.getData().getPage() >= dataList.getData().getPageCount()) {
                            listView.setHasMoreData(false);
                        } else {
                            listView.setHasMoreData(true);
                        }
                    }
                } else {
                    if (lastUpdateTime.equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.setHasMoreData(true);
                    }
                }
                // An empty list shows the server's message or a generic one; a non-empty list
                // requests creator flower data.
                if (dynamicList.isEmpty()) {
                    emptyTip.setVisibility(View.VISIBLE);
                    if (StringUtils3.isEmpty(dataList.getMsg())) {
                        emptyTip.setText(R.string.has_no_data);
                    } else {
                        updateEmptyTip(dataList.getMsg());
                    }
                } else {
                    fetchCreatorInfo();
                }

                // The search header shows only when there are rows and it was added in feed mode.
                if (!dynamicList.isEmpty() && hasHeaderView) {
                    searchContainer.setVisibility(View.VISIBLE);
                } else {
                    searchContainer.setVisibility(View.GONE);
                }
                // Inserts a recommendation that came back before this page.
                if (shareListener == null) {
                    applyPendingRecommend();
                }
                // Advanced last, after the steps above have used the page just loaded.
                pageNumber++;
            } else if (dataList.getResult() == -2) {
                handler.postDelayed(new EmptyStateRunnable(this), 1000L);
            } else {
                handler.postDelayed(new LoadErrorRunnable2(this, dataList), 1000L);
            }
            handler.post(new TogglePlaybackRunnable(this));

        }

        @Override
        public void onLoaderReset(Loader<TDataDynamicList<DynamicDataInfo>> loader) {
        }
    }

    private final class TopicDetailLoader implements LoaderManager.LoaderCallbacks<TMsg<DynamicDataInfo>> {
        public String topicId;

        public TopicDetailLoader(String topicId) {
            this.topicId = topicId;
        }

        @Override
        public Loader<TMsg<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_19) {
                return new MsgLoader<>(activity, args, DynamicDataInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<DynamicDataInfo>> loader, TMsg<DynamicDataInfo> detailData) {
            mLoaderManager.destroyLoader(LOADER_ID_19);
            if (detailData.getResult() == 1) {
                DynamicDataInfo d = detailData.getMsg();
                if (d == null) {
                    return;
                }
                int type = d.getType();
                for (int i = 0; i < dynamicList.size(); i++) {
                    Parcelable p = dynamicList.get(i);
                    if (!(p instanceof DynamicDataInfo)) {
                        continue;
                    }
                    DynamicDataInfo orgDynamicData = (DynamicDataInfo) p;
                    if (type == 1) {
                        if (orgDynamicData.getType() != 1) {
                            continue;
                        }
                        Topic topic = orgDynamicData.getTopic();
                        if (topicId.equals("" + topic.getId())) {
                            dynamicList.remove(p);
                            dynamicList.add(i, d);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<DynamicDataInfo>> loader) {
        }
    }

    private final class NoteDetailLoader implements LoaderManager.LoaderCallbacks<TMsg<DynamicDataInfo>> {

        public NoteDetailLoader() {
        }

        @Override
        public Loader<TMsg<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_18) {
                return new MsgLoader<>(activity, args, DynamicDataInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<DynamicDataInfo>> loader, TMsg<DynamicDataInfo> detailData) {
            mLoaderManager.destroyLoader(LOADER_ID_18);
            if (detailData.getResult() == 1) {
                DynamicDataInfo d = detailData.getMsg();
                if (d == null) {
                    return;
                }
                int type = d.getType();
                for (Parcelable p : dynamicList) {
                    if (!(p instanceof DynamicDataInfo)) {
                        continue;
                    }
                    DynamicDataInfo orgDynamicData = (DynamicDataInfo) p;
                    if (type == 2 && orgDynamicData.getType() == 2
                            && orgDynamicData.getNote().getCid().equals(d.getNote().getCid())) {
                        NoteInfo note = orgDynamicData.getNote();
                        d.getNote().setFlowerData(note.getFlowerData());
                        d.getNote().setOpenedState(note.getOpenedState());
                        orgDynamicData.setNote(d.getNote());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<DynamicDataInfo>> loader) {
        }
    }

    private class NoteCloseLoader implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        public DynamicDataInfo target;

        public NoteCloseLoader(DynamicDataInfo noteInfo) {
            this.target = noteInfo;
        }

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_2) {
                return new MsgLoader<>(activity, args,
                        String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader,
                                   TMsg<String> data) {
            mLoaderManager.destroyLoader(LOADER_ID_2);
            loadingView.setVisibility(View.GONE);
            if (data.getResult() == 1) {
                ToastUtils2.show(activity, data.getMsg());
                for (int i = 0; i < dynamicList.size(); i++) {
                    Parcelable p = dynamicList.get(i);
                    if (!(p instanceof DynamicDataInfo)) {
                        continue;
                    }
                    DynamicDataInfo d = (DynamicDataInfo) p;
                    if (d.getType() != 2) {
                        continue;
                    }
                    NoteInfo compare = d.getNote();
                    if (StringUtils3.isEqual(compare.getCreaterPuid(),
                            target.getNote().getCreaterPuid())) {
                        dynamicList.remove(d);
                        i--;
                    }
                }
                if (dynamicList.isEmpty()) {
                    dynamicList = new ArrayList<>();
                    pageNumber = 1;
                    requestCount = 1;
                    adapter.setLoadingRecommend(true);
                    pageIndex = 0;
                    lastIndexId = "";
                    lastUpdateTime = "";
                    loadList(true);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                String errMsg = data.getErrorMsg();
                if (StringUtils3.isBlank(errMsg)) {
                    errMsg = "关闭失败了,请重试";
                }
                ToastUtils2.show(activity, errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {
        }
    }

    class CircleCloseLoader implements LoaderManager.LoaderCallbacks<TData<String>> {
        public DynamicDataInfo target;

        public CircleCloseLoader(DynamicDataInfo target) {
            this.target = target;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_6) {
                return new DepDataLoader<>(activity, args,
                        String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader,
                                   TData<String> data) {
            mLoaderManager.destroyLoader(LOADER_ID_6);
            loadingView.setVisibility(View.GONE);
            if (data.getResult() == 1) {
                ToastUtils2.show(activity, data.getMsg());
                for (int i = 0; i < dynamicList.size(); i++) {
                    Parcelable p = dynamicList.get(i);
                    if (!(p instanceof DynamicDataInfo)) {
                        continue;
                    }
                    DynamicDataInfo d = (DynamicDataInfo) p;
                    if (d.getType() != 1) {
                        continue;
                    }
                    Group4Newest compare = d.getCircle();
                    if (StringUtils3.isEqual(compare.getId(),
                            target.getCircle().getId())) {
                        dynamicList.remove(d);
                        i--;
                    }
                }
                if (dynamicList.isEmpty()) {
                    dynamicList = new ArrayList<>();
                    pageNumber = 1;
                    pageIndex = 0;
                    requestCount = 1;
                    adapter.setLoadingRecommend(true);
                    lastIndexId = "";
                    lastUpdateTime = "";
                    loadList(true);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                String errMsg = data.getErrorMsg();
                if (StringUtils3.isBlank(errMsg)) {
                    errMsg = "抱歉，关闭动态中该内容失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.show(activity, errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    private class CircleDeleteLoader implements LoaderManager.LoaderCallbacks<TData<String>> {
        public DynamicDataInfo target;

        public CircleDeleteLoader(DynamicDataInfo target) {
            this.target = target;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_5) {
                return new DepDataLoader<>(activity, args,
                        String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader,
                                   TData<String> data) {
            mLoaderManager.destroyLoader(LOADER_ID_5);
            loadingView.setVisibility(View.GONE);
            if (data.getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                ToastUtils2.show(activity, data.getMsg());
                dynamicList.remove(target);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                String errorMessage = data.getErrorMsg();
                if (StringUtils3.isBlank(errorMessage)) {
                    errorMessage = "抱歉，话题删除失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.show(activity, errorMessage);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Static bridges give the package's listener, runnable and task classes access to private
     * members. Task values match openDynamicDetail: 1 opens, 2 edits or replies, 3 opens at the
     * last reply.
     */
    public static void callOpenItemDetail(ShareGroupListFragment f, DynamicDataInfo info, int task) {
        f.openDetail(info, task);
    }
    public static void callOpenRecommend(ShareGroupListFragment f, DynamicRecommend recommend) {
        f.openRecommend(recommend);
    }
    public static void callOpenCreateTopic(ShareGroupListFragment f, Group group) {
        f.createTopic(group);
    }
    public static View getReloadView(ShareGroupListFragment f) {
        return f.reloadView;
    }
    public static TextView getEmptyView(ShareGroupListFragment f) {
        return f.emptyTip;
    }
    public static Group getCurrentGroup(ShareGroupListFragment f) {
        return f.circleGroup;
    }
    public static ShareDynamicListAdapter getAdapter(ShareGroupListFragment f) {
        return f.adapter;
    }
    public static ImageView getBackTopView(ShareGroupListFragment f) {
        return f.backTopView;
    }
    public static List<Parcelable> getDynamicList(ShareGroupListFragment f) {
        // Returns the current list object: callers see later in-place edits, but not a list
        // replaced by a reset.
        return f.dynamicList;
    }
    public static Handler getHandler(ShareGroupListFragment f) {
        return f.handler;
    }
    public static Activity getHostActivity(ShareGroupListFragment f) {
        return f.getActivity();
    }
    public static String getLastUpdateTime(ShareGroupListFragment f) {
        return f.lastUpdateTime;
    }
    public static FloatListView getListView(ShareGroupListFragment f) {
        return f.listView;
    }
    public static NoteDraftManager getNoteManager(ShareGroupListFragment f) {
        return f.noteManager;
    }
    public static int getPageIndex(ShareGroupListFragment f) {
        return f.pageIndex;
    }
    public static int getScreenHeight(ShareGroupListFragment f) {
        return f.screenHeight;
    }
    public static View getSearchContainer(ShareGroupListFragment f) {
        return f.searchContainer;
    }
    public static DynamicListTitleBar getTitleBar(ShareGroupListFragment f) {
        return f.titleBar;
    }
    public static boolean isLoadingMore(ShareGroupListFragment f) {
        return f.loadingMore;
    }
    public static void setCircleGroup(ShareGroupListFragment f, Group value) {
        f.circleGroup = value;
    }
    public static void setDraftLoading(ShareGroupListFragment f, boolean value) {
        f.draftLoading = value;
    }
    public static void setLastIndexId(ShareGroupListFragment f, String value) {
        f.lastIndexId = value;
    }
    public static void setLastUpdateTime(ShareGroupListFragment f, String value) {
        f.lastUpdateTime = value;
    }

    public static void callCollectDraftNotes(ShareGroupListFragment f) {
        f.collectDraftNotes();
    }

    public static void callConfirmDelete(ShareGroupListFragment f, DynamicDataInfo info) {
        f.confirmDelete(info);
    }

    public static void callDeleteNote(ShareGroupListFragment f, DynamicDataInfo info) {
        f.deleteNote(info);
    }

    public static void callFlowerUpdate(ShareGroupListFragment f, List<FriendFlowerData> flowers) {
        f.applyFlowerData(flowers);
    }

    public static void callForwardDynamic(ShareGroupListFragment f, DynamicDataInfo info) {
        f.forwardDynamic(info);
    }

    public static void callForwardNote(ShareGroupListFragment f, NoteInfo info) {
        f.forwardNote(info);
    }

    public static void callOpenNoteSelector(ShareGroupListFragment f) {
        f.openNoteSelector();
    }

    public static void callOpenSource(ShareGroupListFragment f, DynamicDataInfo info) {
        f.openSource(info);
    }

    public static void callOpenDynamicItem(ShareGroupListFragment f, DynamicDataInfo info) {
        f.openDynamic(info);
    }

    public static int callScrollHeight(ShareGroupListFragment f, int rate) {
        return f.computeScrollDistance(rate);
    }

    public static void callShowHideDialog(ShareGroupListFragment f, DynamicDataInfo info) {
        f.confirmHideDynamic(info);
    }

    public static void callShowMorePopup(ShareGroupListFragment f, DynamicDataInfo info, View anchor) {
        f.showHidePopup(info, anchor);
    }

    public static void callToggleNotePraise(ShareGroupListFragment f, NoteInfo info) {
        f.praiseNote(info);
    }

    public static void callTogglePraiseTopic(ShareGroupListFragment f, Topic4Newest topic) {
        f.praiseTopic(topic);
    }

    /** Unfollows (false) the circle of the dynamic. */
    public static void callOpenPersonOrNote(ShareGroupListFragment f, DynamicDataInfo info, boolean attention) {
        // attention is passed straight on: true follows and false unfollows, through loader 34.
        f.attentionCircle(info, attention);
    }

    /** Follows the circle of the dynamic. */
    public static void callScrollToTop(ShareGroupListFragment f) {
        // Runs scrollToTop: a jump to row 10 when far down, then the delayed scroll, and the
        // back-to-top button hides.
        f.scrollToTop();
    }

    public static void callHideDynamic(ShareGroupListFragment f, DynamicDataInfo info) {
        f.hideDynamic(info);
    }

    public static void callForwardTopic(ShareGroupListFragment f, Topic topic) {
        f.forwardTopic(topic);
    }

    public static void callDeleteTopic(ShareGroupListFragment f, DynamicDataInfo info) {
        f.deleteTopic(info);
    }

    public static void callLoadCircleDetail(ShareGroupListFragment f, DynamicDataInfo info) {
        // Follows the row's circle, the same step addAttention takes for a topic row.
        f.attentionCircle(info, true);
    }

    public static void callCreateTodo(ShareGroupListFragment f, NoteInfo info) {
        f.createTodo(info);
    }

    public static void callResetAndReload(ShareGroupListFragment f) {
        f.resetAndReload();
    }

    public static void callLoadList(ShareGroupListFragment f, boolean isRefresh) {
        f.loadList(isRefresh);
    }

    public static ContactManager getNoteGroupManager(ShareGroupListFragment f) {
        return f.notePermissionManager;
    }

    public static ChoiceListener getShareCallback(ShareGroupListFragment f) {
        return f.shareListener;
    }

    public static void setPageIndex(ShareGroupListFragment f, int value) {
        f.pageIndex = value;
    }

    public static boolean isRecommendShown(ShareGroupListFragment f) {
        // Reports whether the search bar header was added, which happens only in feed mode.
        return f.hasHeaderView;
    }

    /** Puts a loaded page into the list: merged by time for the dynamic list, appended for a choice list. */
    public static void callSetRecommendList(ShareGroupListFragment f, List<DynamicDataInfo> list) {
        // Feed mode merges, with duplicates replaced by the new copy; choice mode appends a
        // non-empty list as it is.
        if (f.shareListener == null) {
            f.insertDynamicItems(list, false);
        } else if (list != null && !list.isEmpty()) {
            f.dynamicList.addAll(list);
        }
    }

    /** Opens the item scrolled to its replies. */
    public static void callOpenDetail(ShareGroupListFragment f, DynamicDataInfo info) {
        f.openDetail(info, 2);
    }

    /** Praises the item's topic or note. */
    public static void callForwardOrPraise(ShareGroupListFragment f, DynamicDataInfo info) {
        // Toggles rather than only adds: an item already praised gets unpraised.
        f.togglePraise(info);
    }

    public static void callOpenShareNoteList(ShareGroupListFragment f, String noteBookCid, String noteBookName) {
        f.openNoteBook(noteBookCid, noteBookName);
    }

    public static void callShowNoteMenu(ShareGroupListFragment f, DynamicDataInfo info, ShareDynamicItemView view, int type) {
        f.showNoteMenu(info, view, type);
    }

    /** Puts the recommendations that came with the first page into the list. */
    public static void callSetRecommend(ShareGroupListFragment f, TDynamicRecommendList<DynamicRecommend> data) {
        // Calls insertRecommend directly, bypassing the pendingRecommend handshake.
        f.insertRecommend(data);
    }

    public static Activity getHostContext(ShareGroupListFragment f) {
        // The activity cached in onAttach; getHostActivity asks getActivity instead, which returns
        // null once the fragment is detached.
        return f.activity;
    }

    public static FloatListView getGroupListView(ShareGroupListFragment f) {
        return f.listView;
    }

    public static void callLoadTopicDetail(ShareGroupListFragment f, DynamicDataInfo info) {
        // Refetches the row's topic through loader 19.
        f.reloadTopic("" + info.getTopic().getId());
    }

    public static void callShareNoteAsJson(ShareGroupListFragment f, NoteInfo info) {
        // Runs shareNote, so other people's private or limited notes get a confirmation first.
        f.shareNote(info);
    }

    /** Stops showing the creator's items. */
    public static void callBlockCreator(ShareGroupListFragment f, DynamicDataInfo info) {
        // Hides the creator's items on the server through loader 2.
        f.closeNoteDynamic(info);
    }

    public static void onPlayClick(ShareGroupListFragment f) {
        // Opens the live web page whose result becomes a new note.
        f.openLiveAttachment();
    }

    /** The "my notes" header: opens the user's own note list. */
    public static void onHeaderClick(ShareGroupListFragment f) {
        // Starts NoteListFragment without waiting for a result.
        FragmentLauncher.startFragment(f.activity, NoteListFragment.class, new Bundle());
    }

    /** The commit button: starts a new note, as the title bar's right button does. */
    public static void onCommitClick(ShareGroupListFragment f) {
        // Passes an empty title, so openCreateNote gets an empty action and marks the session as a
        // draft save.
        f.createNote("");
    }
}
