/*
 * Shows a paged list that mixes notice folders with notices, loaded from a server and backed by a
 * local cache for when the request fails. The base list calls buildUrl for each page and hands the
 * response to parseResult. parseResult puts folders, top notices and ordinary notices into one
 * page in that order, saves copies to FolderDataManager and NoticeDataManager, and rebuilds a page
 * from those caches on failure. Title-bar filters rewrite a shared set of filter fields and then
 * call refresh. Results from child screens and EventBus events patch the items in place, and the
 * three header rows are recounted from NoticeDao.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.task.ApiLoaderTask;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.widget.AltMenuPopup;
import app.common.dialog.CustomDialog;
import app.core.common.manager.DialogManager;
import app.core.mobile.ReaderUrls;
import app.attachment.media.PreferenceUtils;
import app.chat.group.MessageSpeciesManager;
import chat.text.MessageTimeFormatter;
import app.datalist.DataListFragment;
import app.datalist.IntentExtras;
import app.attachment.json.GsonHolder;
import parcel.ScrollToTopEvent;
import notify.data.NetworkRequestTask;
import notify.history.db.FolderDataManager;
import notify.history.db.NoticeDao;
import notify.history.db.NoticeDataManager;
import app.notice.listeners.NoticeFilterPopup;
import app.notice.model.FolderHolder;
import app.notice.model.IndexHolder;
import app.notice.model.NoticeEvent;
import app.notice.model.NoticeStub;
import app.menu.PopupMenu;
import core.util.DimensionUtil;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.bean.Notices;
import com.elnoren.mobile.notify.bean.TDataListLastId;
import com.elnoren.mobile.notify.bean.TListLastId;
import com.elnoren.mobile.notify.bean.TNoticeData;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.elnoren.mobile.notify.ui.NoticeFolderBatchEditingActivity;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.mobile.notify.ui.NoticeListFolderActivity;
import com.elnoren.mobile.notify.ui.NoticeToBeSendActivity;
import com.elnoren.mobile.notify.widget.NoticeDraftsHeader;
import com.elnoren.mobile.notify.widget.NoticeListMySendHeader;
import com.elnoren.mobile.notify.widget.NoticeToBeSendHeader;
import com.elnoren.mobile.notify.widget.ViewNoticeFolderItem;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.fanzhou.widget.SwipeBackLayout;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Items are typed as Parcelable so that Folders and NoticeInfo rows share one list. Every method
 * that walks items tells them apart with instanceof. The adapter reports row actions back here
 * through DeleteItemListener and FolderItemListener; createAdapter registers this fragment for
 * both.
 */
@NBSInstrumented
public class NoticeListFragment extends DataListFragment<Parcelable> implements View.OnClickListener,
        ViewNoticeItem.DeleteItemListener, ViewNoticeFolderItem.FolderItemListener {


    /**
     * Read from the "showRightBtn" argument. When it is false, onActivityCreated never makes the
     * create and menu buttons visible, so they keep whatever visibility the layout gives them.
     */
    public boolean showRightBtn = true;
    /**
     * Picks the branch in buildUrl's search path, the cache query in parseResult's failure path
     * and the empty-list tip. Values 0 to 4 match filterType; 10 is handled only by the cache
     * query. The initial value comes from the "isShow" argument.
     */
    public int listType = 0;


    /**
     * Set by the first matching ScrollToTopEvent so that later events of the same kind don't press
     * back again.
     */
    public boolean hasGoneToTop = false;

    /**
     * Request codes that onActivityResult dispatches on; each branch there matches exactly one of
     * them.
     */
    public static final int REQUEST_VIEW_NOTICE = 65299;
    public static final int REQUEST_CREATE_NOTICE = 65301;//创建通知
    public static final int REQUEST_DRAFT_REFRESH = 23;
    public static final int REQUEST_SEND_NOTICE = 24;
    public static final int REQUEST_TO_BE_SENT = 25;
    /**
     * Loader ids for the three single-notice requests. Each request destroys its loader before
     * initLoader, because initLoader keeps an existing loader with the same id and would ignore
     * the new URL arguments.
     */
    public static final int LOADER_NOTICE_DETAIL = 15;
    public static final int LOADER_TOP_NOTICE = 16;
    public static final int LOADER_DELETE_NOTICE = 17;
    /**
     * More request codes, from the same int space as the ones above. A new code must differ from
     * all of them, or onActivityResult will run the wrong branch.
     */
    public static final int REQUEST_FOLDER_RESERVED = 18;
    public static final int REQUEST_FOLDER_LIST = 19;
    public static final int REQUEST_MOVE_NOTICE = 20;
    public static final int REQUEST_RENAME_FOLDER = 21;
    public static final int REQUEST_BATCH_EDIT = 22;
    /**
     * Passed unchanged to the filter and list URLs. Nothing in this class assigns it, so it stays
     * 0.
     */
    public int orderType;
    // 全部 0 / 通知 1 / 信件 2 / 审批 3 / 未读 4
    public int filterType;
    // The folder, group and label the list is narrowed to; the title popup's notices entry clears them.
    public Folders filterFolder;
    public String filterGroup;
    public String filterLabel;
    /**
     * From the "tag" argument. A non-blank tag makes openCreateNotice forward the host intent's
     * "extraArgs" bundle, and the tag also goes into the search-filter URL.
     */
    public String tag;
    /**
     * Defaults to "" when the argument is missing, so checks use isEmpty rather than null. A
     * non-empty value puts the fragment in course mode: course-scoped URLs, a fixed notices title,
     * a hidden menu and hidden drafts.
     */
    public String courseId;
    /**
     * null means no read filter; the unread filter and the listType 4 search branch set it to "0".
     */
    public String readFilter;
    /**
     * statusParam goes into the plain list URL and statusFilter into the search URL. Every filter
     * setter resets both to "2". The course branch of buildUrl uses its own local statusFilter and
     * ignores this field.
     */
    public String statusParam = "2";
    public String statusFilter = "2";
    public String searchKeyword;//搜索关键词
    /**
     * null means no type filter. The notice, letter and approval setters use "0", "1000" and
     * "4000", and the cache path queries the same three values through queryNoticesByFlag.
     */
    public String noticeTypeFilter;
    public String courseName;
    /**
     * The extraFrom argument, default 0. It is passed to the adapter. When it equals
     * IntentExtras.code32, parseResult gives up on failure instead of falling back to the cache.
     */
    public int fromType;

    /**
     * Read from the "sendNoticeId" preference only in parseResult's failure path; a value of 1
     * switches the listType 0 cache query to the user's own notices. onActivityCreated and the
     * REQUEST_SEND_NOTICE result both write 0 back to that preference.
     */
    public int sendNoticeState;
    public boolean forbidBatch;//禁止批量编辑
    /**
     * Set to 1 by the search branch of buildUrl, after which parseResult keeps the my-sent header
     * hidden. Nothing in this class sets it back to 0.
     */
    public int loadedState = 0;

    /**
     * From the "clazzList" argument. In course mode, null hides the create and menu buttons, and
     * non-null changes the course URL's status argument from "2" to "1". openCreateNotice forwards
     * it to the create screen.
     */
    public ArrayList<Clazz> clazzList;

    /**
     * A value of 1 swaps the prefix buildUrl puts before courseId in the course condition. It is
     * also forwarded to the create screen under the same key.
     */
    public int isMirror = 0;
    /**
     * Only the value 1 is checked: it makes the plain create launch add "from_common" = 1.
     */
    public int sendType = 0;
    /**
     * A one-shot flag from the arguments. openToBeSendIfNeeded clears it after launching the
     * to-be-sent screen, so later page loads don't open that screen again.
     */
    public boolean autoSend;
    /**
     * Gates both the to-be-sent header and the automatic launch of the to-be-sent screen. Nothing
     * in this class sets it to false.
     */
    public boolean toBeSendEnabled = true;
    /**
     * Only compared with 1 when deciding, in draft-count mode 2, whether the drafts header may
     * show. Nothing here assigns it, so it stays 0.
     */
    public int courseMode = 0;
    /**
     * Created in onActivityCreated, so dispatchFilter and toggleFilterPopup must not run before
     * the activity is created.
     */
    public NoticeFilterPopup filterPopup;
    /**
     * Built once with this fragment and handed to the popup again on every toggle; it handles what
     * the user picks in the filter popup.
     */
    public NoticeFilterPopup.FilterListener filterListener = new NoticeListCallback(this);

    public MessageSpeciesManager helper;
    /**
     * Local drafts come from queryNotices(0) and to-be-sent notices from queryNotices(1). Both
     * queries feed only the header counts and the auto-send check.
     */
    public NoticeDao localNoticeStore;
    /**
     * Folder cache. Written after a successful first page outside search, read when a request
     * fails, and updated by move events.
     */
    public FolderDataManager folderStore;
    /**
     * Notice cache. parseResult saves detached copies of every loaded top and ordinary notice, the
     * failure path pages through it by lastValue, and move results write the moved notice into it.
     */
    public NoticeDataManager noticeStore;

    /**
     * Folders from the latest successful first page. NoticeTopLoaderCallbacks uses its size as the
     * insert position for a newly pinned notice.
     */
    public List<Folders> folders;
    /**
     * Never assigned here, so it stays 0. A non-zero value would make onCreateNoticeFolder ignore
     * new folders and make the cache path query a single folder.
     */
    public int folderId;
    /**
     * The three list headers, created and added in onActivityCreated in this order. Every method
     * that shows, hides or counts them assumes that has already run.
     */
    public NoticeDraftsHeader draftsHeader;
    public NoticeToBeSendHeader toBeSendHeader;
    public NoticeListMySendHeader mySendHeader;

    /**
     * 删除
     *
     * @param folder
     */
    private void deleteFolder(Folders folder) {
        // Closes any swiped-open row first. With no network it shows a toast and returns; when
        // logged out it hands over to AccountManager's reset callback. In both cases no request is
        // sent.
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        // The delete is addressed by folder uuid. FolderRemoveTask gets this fragment and the
        // folder so it can apply the result to the list.
        String url = ReaderUrls.deleteNoticeFolderUrl(activity, folder.getUuid(), "");
        ApiLoaderTask<Folders> task = new ApiLoaderTask<>(activity, url, Folders.class, new FolderRemoveTask(this, folder));
        task.execute();
    }

    /**
     * All five filter setters write the same fields (filterType, listType, readFilter, both status
     * fields and noticeTypeFilter) before refresh, so nothing from the previous filter reaches
     * buildUrl. A new filter field has to be written in all five.
     */
    private void resetFilterAll() {
        filterType = 0;
        // The arrow is reset to point down, to match the popup being closed after a choice.
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_notes_all));
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        listType = 0;
        readFilter = null;
        statusParam = "2";
        statusFilter = "2";
        noticeTypeFilter = null;
        refresh();
    }

    /**
     * Unread uses readFilter "0" with no type filter. listType 4 also makes the cache path call
     * queryNoticesByType(lastValue, 0) and shows the unread empty tip.
     */
    private void setFilterUnread() {
        filterType = 4;
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_notice_unread));
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        listType = 4;
        readFilter = "0";
        statusParam = "2";
        statusFilter = "2";
        noticeTypeFilter = null;
        refresh();
    }

    /**
     * Type filter "0". The cache path answers listType 1 with queryNoticesByFlag(lastValue, 0).
     */
    private void setFilterNotice() {
        filterType = 1;
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_contents_Notice));
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        listType = 1;
        readFilter = null;
        statusParam = "2";
        statusFilter = "2";
        noticeTypeFilter = "0";
        refresh();
    }

    /**
     * Type filter "1000", which the cache path matches with queryNoticesByFlag(lastValue, 1000)
     * for listType 2.
     */
    private void setFilterLetter() {
        filterType = 2;
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_letter));
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        listType = 2;
        readFilter = null;
        statusParam = "2";
        statusFilter = "2";
        noticeTypeFilter = "1000";
        refresh();
    }

    /**
     * Type filter "4000", which the cache path matches with queryNoticesByFlag(lastValue, 4000)
     * for listType 3.
     */
    private void setFilterApproval() {
        filterType = 3;
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_notice_shenpi));
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        listType = 3;
        readFilter = null;
        statusParam = "2";
        statusFilter = "2";
        noticeTypeFilter = "4000";
        refresh();
    }

    /**
     * Called on every successful page parse. The local query runs each time, but because autoSend
     * is cleared after the launch, the screen opens once and not again until autoSend is set again
     * in onAttach.
     */
    private void openToBeSendIfNeeded() {
        List<NoticeInfo> list = localNoticeStore.queryNotices(1);
        if (toBeSendEnabled && autoSend && list.size() > 0) {
            Intent intent = new Intent(activity, NoticeToBeSendActivity.class);
            intent.putExtra("autoSend", true);
            startActivityForResult(intent, REQUEST_TO_BE_SENT);
            autoSend = false;
        }
    }

    /**
     * Sends the whole current list, folders and notices together, as "mListData". The raw cast
     * needs items to be an ArrayList at runtime, or it throws a ClassCastException.
     */
    public void openBatchEditing() {
        Intent intent = new Intent(getActivity(), NoticeFolderBatchEditingActivity.class);
        intent.putParcelableArrayListExtra("mListData", (ArrayList) items);
        startActivityForResult(intent, REQUEST_BATCH_EDIT);
    }

    /**
     * Launched without extras. A RESULT_OK carrying "folders" is inserted into the list by the
     * REQUEST_FOLDER_LIST branch.
     */
    public void openFolderList() {
        Intent intent = new Intent(getActivity(), NoticeListFolderActivity.class);
        startActivityForResult(intent, REQUEST_FOLDER_LIST);
    }

    /**
     * Passes filterType through unchanged for 0 to 4. Any other value does nothing, and the popup
     * stays closed.
     */
    private void dispatchFilter() {
        if (filterType == 0) {
            toggleFilterPopup(0);
        } else if (filterType == 1) {
            toggleFilterPopup(1);
        } else if (filterType == 2) {
            toggleFilterPopup(2);
        } else if (filterType == 3) {
            toggleFilterPopup(3);
        } else if (filterType == 4) {
            toggleFilterPopup(4);
        }
    }

    /**
     * Toggles the popup and flips the title arrow to match: up while it is shown, down once it is
     * dismissed. The listener is set again on each call, before the popup is shown.
     */
    private void toggleFilterPopup(int type) {
        filterPopup.setListener(filterListener);
        int drawable;
        if (filterPopup.isShowing()) {
            drawable = R.drawable.blue_ic_down;
            filterPopup.dismiss();
        } else {
            filterPopup.show(type);
            drawable = R.drawable.blue_ic_up;
        }
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    /**
     * Three launch modes, checked in order. Course mode sends the course bundle under "args". A
     * non-blank tag forwards the host's "extraArgs". Otherwise it is a plain launch tagged with
     * code19. All three return under REQUEST_CREATE_NOTICE, where the drafts header is recounted.
     */
    public void openCreateNotice() {
        if (!StringUtils3.isEmpty(courseId)) {
            Intent intent = new Intent(activity, CreateNoticeActivity2.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("clazzList", clazzList);
            mBundle.putString("courseid", courseId);
            mBundle.putString("courseName", courseName);
            mBundle.putInt("mFrom", 1);
            mBundle.putInt("isMirror", isMirror);
            intent.putExtra("args", mBundle);
            startActivityForResult(intent, REQUEST_CREATE_NOTICE);
        } else if (!StringUtils3.isBlank(tag)) {
            Intent intent = new Intent(activity, CreateNoticeActivity2.class);
            // getBundleExtra returns null when the host intent has no such extra, so the guard
            // only skips the copy.
            Bundle mData = activity.getIntent().getBundleExtra("extraArgs");
            if (mData != null) {
                intent.putExtras(mData);
            }
            startActivityForResult(intent, REQUEST_CREATE_NOTICE);
        } else {
            Intent intent = new Intent(activity, CreateNoticeActivity2.class);
            // Only sendType 1 adds this extra; every other value launches without it.
            if (sendType == 1) {
                intent.putExtra("from_common", 1);
            }
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code19);
            startActivityForResult(intent, REQUEST_CREATE_NOTICE);
        }
    }

    /**
     * Two entries, new folder and edit, in that order; MenuItemClickListener receives this
     * fragment and acts on the chosen position. The negative y offset lifts the menu 2dp so it
     * sits against the menu button.
     */
    public void showAddMenu() {
        String[] items = {getString(R.string.public_new_folder), getString(R.string.menu_group_list_edit)};
        new PopupMenu().setItems(Arrays.asList(items))
                .setBackground(getResources().getDrawable(com.fanzhou.R.mipmap.cl_toolbar_menu_background_r20dp))
                .setOnMenuItemClickListener(new MenuItemClickListener(this))
                .showAsDropDown(titleBar.menuButton, 0, -DimensionUtil.dpToPx(activity, 2.0f), Gravity.END | Gravity.BOTTOM);
    }

    /**
     * Course mode's title menu has a single notices entry. The select listener gets the popup as
     * well, so it can dismiss it after the choice.
     */
    private void showFilterMenu() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.pcenter_contents_Notice));
        AltMenuPopup menuPopup = new AltMenuPopup();
        menuPopup.setItems(getActivity(), items);
        menuPopup.showAtAnchor(titleBar.titleView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        menuPopup.setItemSelectListener(new NoticeTitleSelectListener(this, menuPopup));
    }

    /**
     * Runs after onAttach has read the arguments and opened the stores, which the visibility and
     * header logic below depends on. It also installs the click listener on all four title-bar
     * views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_topic, 0);
        titleBar.menuButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.fanzhou.R.drawable.toolbar_menu, 0);
        titleBar.titleView.setOnClickListener(this);
        titleBar.rightButton.setOnClickListener(this);
        titleBar.menuButton.setOnClickListener(this);
        titleBar.leftButton.setOnClickListener(this);
        filterPopup = new NoticeFilterPopup(getActivity(), titleBar.titleView);
        // Course mode without a class list hides both buttons and uses the notices empty tip.
        // Otherwise the buttons are only made visible, never hidden, depending on showRightBtn.
        if (!StringUtils3.isEmpty(courseId) && clazzList == null) {
            titleBar.rightButton.setVisibility(View.GONE);
            titleBar.menuButton.setVisibility(View.GONE);
            noDataView.setTipText("暂无通知");
        } else {
            if (showRightBtn) {
                titleBar.rightButton.setVisibility(View.VISIBLE);
                titleBar.menuButton.setVisibility(View.VISIBLE);
            }
        }
        // Restyles the empty-state tip: grey text at 16sp.
        TextView tvTip = (TextView) noDataView.findViewById(R.id.tv_no_data_tip);
        tvTip.setTextColor(Color.parseColor("#b3b3b3"));
        tvTip.setTextSize(16.0f);
        if (!StringUtils3.isEmpty(searchKeyword)) {//搜索模式不显示搜索框
            titleBar.setVisibility(View.GONE);
        } else {
            addSearchBar();//显示搜索框
        }
        // Resets the sent-notice flag so that parseResult's cache fallback starts in the plain
        // all-notices mode.
        PreferenceUtils.putInt(activity, "sendNoticeId", 0);

        // 添加header
        draftsHeader = new NoticeDraftsHeader(getContext());
        draftsHeader.setIcon(R.drawable.ic_folder_draft);
        draftsHeader.setLabel(getString(R.string.comment_draftbox));
        draftsHeader.setLabelTextColor(getResources().getColor(com.fanzhou.R.color.color_333333));
        draftsHeader.setOnClickListener(new DraftListClickListener(this));
        listView.addHeaderView(draftsHeader);

        toBeSendHeader = new NoticeToBeSendHeader(getContext());
        toBeSendHeader.setIcon(R.drawable.ic_notice_folder_to_be_send);
        toBeSendHeader.setLabel("待发送");
        toBeSendHeader.setLabelTextColor(getResources().getColor(com.fanzhou.R.color.color_333333));
        toBeSendHeader.setOnClickListener(new OpenSendNoticeListener(this));
        listView.addHeaderView(toBeSendHeader);


        // Stores draft-count mode 2, so the recounts in this class show the full size of
        // queryNotices(0). Any other stored value would make them leave out drafts whose source
        // type is 1000.
        PreferenceUtils.putInt(activity, "controlLetterNoticeDraft", 2);

        mySendHeader = new NoticeListMySendHeader(getContext());
        mySendHeader.setIcon(R.drawable.ic_folder_private);
        mySendHeader.setLabel(getString(R.string.message_notice_sendNotice));
        mySendHeader.setLabelTextColor(getResources().getColor(com.fanzhou.R.color.color_333333));
        mySendHeader.setOnClickListener(new OpenEmitListListener(this));
        listView.addHeaderView(mySendHeader);

        // Swipe mode is what opens rows for the adapter's actions, which is why most actions call
        // closeOpenedItems first.
        listView.setSwipeMode(SwipeListView.SWIPE_MODE);
        listView.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
        listView.setOnItemClickListener(new NoticeItemClickListener3(this));

        // Only listType 0 runs a filter setter here, and that call also loads the first page. A
        // non-zero "isShow" argument keeps the field defaults, and listType then only affects
        // buildUrl's search branch, the cache queries and the empty tips.
        if (listType == 0) {
            resetFilterAll();
        }
        if (searchBarView != null) {
            TextView tvSearchText = (TextView) searchBarView.findViewById(R.id.tvSearchText);
            tvSearchText.setText(R.string.notice_search_bar_text);
            searchBarView.setOnClickListener(new SearchClickListener(this));
        }
        // The drafts header shows only when local drafts exist. Its count is not set here;
        // parseResult and the recount handlers set it.
        if (localNoticeStore != null && localNoticeStore.queryNotices(0).size() > 0) {
            draftsHeader.show();
        } else {
            draftsHeader.hide();
        }
        // The to-be-sent header shows the count as text, for example "3", and is hidden when the
        // count is 0 or the feature is off.
        List<NoticeInfo> tobeSendList = localNoticeStore.queryNotices(1);
        if (toBeSendEnabled && tobeSendList.size() > 0) {
            toBeSendHeader.setNumber("" + tobeSendList.size());
            toBeSendHeader.show();
        } else {
            toBeSendHeader.hide();
        }
        // Course mode gets a fixed notices title with no arrow, a disabled title and hidden
        // drafts. Otherwise the title goes back to the all label, overriding any other filter
        // title.
        if (!StringUtils3.isEmpty(courseId)) {
            titleBar.menuButton.setVisibility(View.GONE);
            titleBar.titleView.setText(getResources().getString(R.string.pcenter_contents_Notice));
            titleBar.titleView.setCompoundDrawables(null, null, null, null);
            titleBar.titleView.setEnabled(false);
            draftsHeader.hide();
        } else {
            titleBar.titleView.setText(getResources().getString(R.string.pcenter_notes_all));
        }
    }

    /**
     * Most branches patch items in place and call notifyDataSetChanged instead of reloading.
     * REQUEST_CREATE_NOTICE, REQUEST_SEND_NOTICE and REQUEST_TO_BE_SENT run on any result code,
     * because they only re-read local state or preferences.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Swaps in the returned notice at the position of the one with the same id, so the order
        // is kept; if no listed notice matches, the list is left alone.
        if (requestCode == REQUEST_VIEW_NOTICE) {
            if (resultCode == Activity.RESULT_OK) {
                NoticeInfo notice = data.getParcelableExtra("notice");
                if (notice != null) {
                    for (int i = 0; i < items.size(); i++) {
                        Parcelable item = items.get(i);
                        if (item instanceof NoticeInfo && ((NoticeInfo) item).getId() == notice.getId()) {
                            items.remove(i);
                            items.add(i, notice);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_FOLDER_LIST) {
            if (resultCode == Activity.RESULT_OK) {
                // A new folder goes after the pinned folders and before the first notice. Example:
                // for [pinned A, B with top 0, notice], index 0 is skipped because A is pinned,
                // and the folder goes in at index 1, before B. With no unpinned folder and no
                // notice, it is appended at the end.
                Folders folders = data.getParcelableExtra("folders");
                boolean isAdd = false;
                // 插到第一个非置顶文件夹或第一条通知之前
                for (int i = 0; i < items.size(); i++) {
                    Parcelable next = items.get(i);
                    if (next instanceof Folders) {
                        if (((Folders) next).getTop() == 0) {
                            items.add(i, folders);
                            isAdd = true;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    } else if (next instanceof NoticeInfo) {
                        items.add(i, folders);
                        isAdd = true;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (!isAdd) {
                    items.add(folders);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_BATCH_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                // Reloads only while the "isRefreshed" preference holds 2, which is also the
                // default when that preference is unset.
                if (PreferenceUtils.getInt(activity, "isRefreshed", 2) == 2) {
                    refresh();
                }
            }
        } else if (requestCode == REQUEST_MOVE_NOTICE) {
            if (resultCode == Activity.RESULT_OK) {
                data.getExtras().getInt("folderId");
                // The folder whose id matches the returned folder takes its notice count, and its
                // unread count too when the moved notice is unread. Outside search the moved
                // notice leaves this list; while searching it stays visible.
                final NoticeInfo noticeInfo = data.getParcelableExtra("noticeInfo");
                final Folders folder = data.getParcelableExtra("folder");
                if (noticeInfo != null) {
                    for (int i = 0; i < items.size(); i++) {
                        Parcelable item = items.get(i);
                        if (item instanceof Folders) {
                            Folders tFolder = (Folders) item;
                            if (folder.getId() == tFolder.getId()) {
                                tFolder.setNoticeCount(folder.getNoticeCount());
                                if (noticeInfo.getIsread() == 0)
                                    tFolder.setNoReadCount(folder.getNoReadCount());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (item instanceof NoticeInfo && ((NoticeInfo) item).getId() == noticeInfo.getId() && StringUtils3.isEmpty(searchKeyword)) {
                            items.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // The cache gets the moved notice whether or not it was in the visible list.
                    noticeStore.updateNotice(noticeInfo);
                }
            }
        } else if (requestCode == REQUEST_RENAME_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                // Renames every listed folder with the returned id; the loop does not stop at the
                // first match.
                Folders folders = data.getParcelableExtra("folders");
                for (int i = 0; i < items.size(); i++) {
                    Parcelable item = items.get(i);
                    if (item instanceof Folders) {
                        Folders tFolder = (Folders) item;
                        if (folders.getId() == tFolder.getId()) {
                            tFolder.setFolderName(folders.getFolderName());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_DRAFT_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                // Mode 2 shows the full draft count. Other modes count only drafts whose source
                // type isn't 1000. Example: 5 drafts with two of type 1000 shows 3, and 0 hides
                // the header.
                int controlType = PreferenceUtils.getInt(activity, "controlLetterNoticeDraft", 2);
                List<NoticeInfo> list = localNoticeStore.queryNotices(0);
                if (localNoticeStore != null && list.size() > 0) {
                    if (controlType == 2) {
                        draftsHeader.show();
                        draftsHeader.setNumber("" + list.size());
                    } else {
                        int sendNoticeCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSourceType() == 1000) {
                                sendNoticeCount++;
                            }
                        }
                        if (list.size() - sendNoticeCount > 0) {
                            draftsHeader.show();
                        } else {
                            draftsHeader.hide();
                        }
                        draftsHeader.setNumber("" + (list.size() - sendNoticeCount));
                    }
                } else {
                    draftsHeader.hide();
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CREATE_NOTICE) {
            // Same recount as the draft branch, except that in mode 2 the header stays hidden in
            // course mode or when courseMode is 1.
            int controlType = PreferenceUtils.getInt(activity, "controlLetterNoticeDraft", 2);
            List<NoticeInfo> list = localNoticeStore.queryNotices(0);
            if (localNoticeStore != null && list.size() > 0) {
                if (controlType == 2) {
                    if (StringUtils3.isEmpty(courseId) && courseMode != 1) {
                        draftsHeader.show();
                    } else {
                        draftsHeader.hide();
                    }
                    draftsHeader.setNumber("" + list.size());
                } else {
                    int sendNoticeCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getSourceType() == 1000) {
                            sendNoticeCount++;
                        }
                    }
                    if (list.size() - sendNoticeCount > 0) {
                        draftsHeader.show();
                    } else {
                        draftsHeader.hide();
                    }
                    draftsHeader.setNumber("" + (list.size() - sendNoticeCount));
                }
            } else {
                draftsHeader.hide();
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SEND_NOTICE) {
            // Clears the sent-notice flag after the send screen returns, so the cache fallback
            // goes back to all notices.
            PreferenceUtils.putInt(this.activity, "sendNoticeId", 0);
        } else if (requestCode == REQUEST_TO_BE_SENT) {
            // Recounts to-be-sent notices after that screen returns, since it may have sent or
            // dropped some.
            List<NoticeInfo> list = localNoticeStore.queryNotices(1);
            if (toBeSendEnabled && list.size() > 0) {
                toBeSendHeader.setNumber("" + list.size());
                toBeSendHeader.show();
            } else {
                toBeSendHeader.hide();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the shared stores and reads every argument before any view exists, so onCreateView and
     * onActivityCreated can rely on them. The EventBus registration here is undone in onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        helper = new MessageSpeciesManager(activity);
        localNoticeStore = NoticeDao.getInstance(this.activity);
        folderStore = FolderDataManager.getInstance(this.activity);
        noticeStore = NoticeDataManager.getInstance(this.activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys that are missing leave searchKeyword, courseName and tag null, while courseId
            // falls back to "" and listType, fromType and sendType to 0.
            searchKeyword = bundle.getString("kw");
            courseId = bundle.getString("courseId", "");
            courseName = bundle.getString("courseName");
            clazzList = (ArrayList<Clazz>) bundle.getSerializable("clazzList");
            tag = bundle.getString("tag");
            showRightBtn = bundle.getBoolean("showRightBtn", true);
            listType = bundle.getInt("isShow");
            fromType = bundle.getInt(IntentExtras.extraFrom, 0);
            isMirror = bundle.getInt("isMirror", 0);
            sendType = bundle.getInt("send_type");
            forbidBatch = bundle.getBoolean("forbidBatch");
            autoSend = bundle.getBoolean("autoSend", false);
        }
        // Registering here means the @Subscribe handlers can run before onActivityCreated has
        // built the headers.
        EventBus.getDefault().register(this);
    }

    // What DeleteNoticeTask reaches: the shown notices, their adapter, the host activity, the
    // cached notice list and the loading view.
    public List<Parcelable> getListForTop() {
        return items;
    }

    public List<Parcelable> getNoticeList() {
        return items;
    }

    public BaseAdapter getAdapterForFilter() {
        return adapter;
    }

    public FragmentActivity getActivityForSend() {
        return activity;
    }

    public FragmentActivity getActivityForHeader() {
        return activity;
    }

    public NoticeDataManager getNoticeStoreAccess() {
        return noticeStore;
    }

    /**
     * Both this method and the next one return the loading view, not the list's root view.
     */
    public View getRootViewForHeader() {
        return loadingView;
    }

    public View getRootViewForTopLoader() {
        return loadingView;
    }

    /**
     * Routes title-bar taps. The right button creates a notice, the menu button opens the add
     * menu, the left button goes back. The title opens the single-entry menu in course mode and
     * the filter popup otherwise.
     */
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler for click instrumentation. New
        // branches belong between them so that every path reaches the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleBar.rightButton) {
            openCreateNotice();
        } else if (v == titleBar.menuButton) {
            showAddMenu();
        } else if (v == titleBar.leftButton) {
            activity.onBackPressed();
        } else if (v == titleBar.titleView) {
            if (!StringUtils3.isEmpty(courseId)) {
                showFilterMenu();
            } else {
                dispatchFilter();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onCreateNoticeFolder(FolderHolder holder) {
        // Only the top-level list (folderId 0) takes new folders.
        if (this.folderId != 0) {
            return;
        }
        Folders folders = holder.getFolder();
        // contains() uses Folders.equals, so a folder already in the list is skipped. It uses the
        // same insert rule as REQUEST_FOLDER_LIST, but with no unpinned folder and no notice the
        // folder is not added at all.
        if (!items.contains(folders)) {
            for (int i = 0; i < items.size(); i++) {
                Parcelable item = items.get(i);
                if (item instanceof Folders) {
                    if (((Folders) item).getTop() == 0) {
                        items.add(i, folders);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                } else if (item instanceof NoticeInfo) {
                    items.add(i, folders);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Wraps the base view in a SwipeBackLayout. DetailSwipeBackListener gets this fragment to act
     * on the swipe-back gesture.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        SwipeBackLayout layout = new SwipeBackLayout(getContext());
        layout.init();
        layout.setOnSwipeBackListener(new DetailSwipeBackListener(this));
        return layout.wrap(rootView);
    }

    /**
     * Pairs with the registration in onAttach, so that events stop reaching a detached fragment
     * whose views may be gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGoToTop(final ScrollToTopEvent event) {
        // Reacts only to tab 4 while the fragment is visible to the user, and only once per
        // fragment instance.
        if (!hasGoneToTop && event.getTab() == 4 && getUserVisibleHint()) {
            hasGoneToTop = true;
            activity.onBackPressed();
        }
    }

    /**
     * 置顶与通知 进行消息操作是 修改本地的通知与通知状态
     *
     * @param event
     */
    @Subscribe
    public void onNoticeOper(NoticeEvent event) {
        // The move case reuses the event's fields: position carries the change in notice count,
        // source type the change in unread count, and flag the id of the other folder.
        NoticeInfo notice = event.getNotice();
        Folders folder = event.getFolder();
        int readNum = event.getPosition();
        int noReadNum = event.getSourceType();
        int newFolderId = event.getFlag();
        if (event.getType() == 1) {//删除
            // Removes the notice by equals and lowers its folder's notice count by one. The
            // folder's unread count is not changed here.
            if (items != null) {
                items.remove(notice);
                if (notice.getFolderId() != 0) {
                    for (Parcelable parcelable : items) {
                        if (parcelable instanceof Folders) {
                            Folders tFolder = (Folders) parcelable;
                            if (tFolder.getId() == notice.getFolderId()) {
                                tFolder.setNoticeCount(tFolder.getNoticeCount() - 1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == 2) {//阅读
            markNoticeRead(notice);
        } else if (event.getType() == 3) {
            if (items != null) {
                if (items.remove(notice)) {
                    items.add(notice);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == 4) {//移动
            // The folder matching event.getFolder() gains readNum and noReadNum, and the folder
            // with id newFolderId loses them; both are saved to folderStore. Example: readNum 1
            // and noReadNum 1 moves one unread notice's counts from folder newFolderId to that
            // folder.
            if (folder != null) {
                for (int i = 0; i < items.size(); i++) {
                    Parcelable item = items.get(i);
                    if (item instanceof Folders) {
                        Folders tFolders = (Folders) item;
                        if (tFolders.getId() == folder.getId()) {
                            tFolders.setNoticeCount(tFolders.getNoticeCount() + readNum);
                            tFolders.setNoReadCount(tFolders.getNoReadCount() + noReadNum);
                            folderStore.updateFolder(tFolders);
                        } else if (tFolders.getId() == newFolderId) {
                            tFolders.setNoticeCount(tFolders.getNoticeCount() - readNum);
                            tFolders.setNoReadCount(tFolders.getNoReadCount() - noReadNum);
                            folderStore.updateFolder(tFolders);
                        }
                    }
                }
                // Outside search, the notice is removed when a listed one has the same id. The
                // break right after the removal keeps the for-each loop from continuing over a
                // changed list.
                if (StringUtils3.isEmpty(searchKeyword) && notice != null) {
                    for (Parcelable parcelable : items) {
                        if (parcelable instanceof NoticeInfo) {
                            NoticeInfo listedNotice = (NoticeInfo) parcelable;
                            if (notice.getId() == listedNotice.getId()) {
                                items.remove(notice);
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // A move event without a folder reloads the whole list instead.
                refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A non-zero index marks the listed notice with that id as processed with setIsProcess(1). An
     * index of 0 reloads the whole list.
     */
    @Subscribe
    public void refreshList(IndexHolder event) {
        int noticeId = event.getIndex();
        if (noticeId != 0) {
            for (Parcelable item : items) {
                if (item instanceof NoticeInfo) {
                    NoticeInfo noticeInfo = (NoticeInfo) item;
                    if (noticeInfo.getId() == noticeId) {
                        noticeInfo.setIsProcess(1);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            refresh();
        }
    }

    /**
     * Recounts the drafts and to-be-sent headers from the local store whenever a NoticeStub is
     * posted. The rules match the REQUEST_CREATE_NOTICE branch, plus the to-be-sent header.
     */
    @Subscribe
    public void refreshNoticeDraftList(NoticeStub event) {
        int controlType = PreferenceUtils.getInt(activity, "controlLetterNoticeDraft", 2);
        List<NoticeInfo> list = localNoticeStore.queryNotices(0);
        if (localNoticeStore != null && list.size() > 0) {
            if (controlType == 2) {
                if (StringUtils3.isEmpty(courseId) && courseMode != 1) {
                    draftsHeader.show();
                } else {
                    draftsHeader.hide();
                }
                draftsHeader.setNumber("" + list.size());
            } else {
                int sendNotice = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSourceType() == 1000) {
                        sendNotice++;
                    }
                }
                if (list.size() - sendNotice > 0) {
                    draftsHeader.show();
                } else {
                    draftsHeader.hide();
                }
                draftsHeader.setNumber("" + (list.size() - sendNotice));
            }
        } else {
            draftsHeader.hide();
        }

        List<NoticeInfo> tobeSendList = localNoticeStore.queryNotices(1);
        if (toBeSendEnabled && tobeSendList.size() > 0) {
            toBeSendHeader.setNumber("" + tobeSendList.size());
            toBeSendHeader.show();
        } else {
            toBeSendHeader.hide();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Registers this fragment for the adapter's row callbacks: the notice actions below, plus the
     * folder actions openFolder, confirmDeleteFolder, setFolderTop and updateFolderTop.
     */
    @Override
    public BaseAdapter createAdapter() {
        NoticeListAdapter noticeListAdapter = new NoticeListAdapter(activity, items);
        noticeListAdapter.setFrom(fromType);
        noticeListAdapter.setDeleteItemListener(this);
        noticeListAdapter.setFolderItemListener(this);
        return noticeListAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    /**
     * Parcelable is the common type that lets folders and notices share the item list.
     */
    @Override
    public Class<Parcelable> getItemClass() {
        return Parcelable.class;
    }

    /**
     * Uses REQUEST_RENAME_FOLDER, so if the folder screen returns "folders", the row with that id
     * takes the new name.
     */
    @Override
    public void openFolder(Folders folder) {
        listView.closeOpenedItems();
        Intent intent = new Intent(getActivity(), NoticeListFolderActivity.class);
        intent.putExtra("noticeFolder", folder);
        startActivityForResult(intent, REQUEST_RENAME_FOLDER);
    }

    /**
     * Passes the notice, its current folder id and the search keyword; the result comes back under
     * REQUEST_MOVE_NOTICE.
     */
    @Override
    public void onMove(NoticeInfo noticeInfo) {
        Intent intent = new Intent(activity, MoveNoticeFolderActivity.class);
        intent.putExtra("noticeInfo", noticeInfo);
        intent.putExtra("kw", searchKeyword);
        intent.putExtra("folderId", noticeInfo.getFolderId());
        startActivityForResult(intent, REQUEST_MOVE_NOTICE);
    }

    //文件夹是否有成员，存在提示
    @Override
    public void confirmDeleteFolder(final Folders folder) {
        // null is ignored. A folder with no notices is deleted straight away; any other folder
        // needs confirmation, which FolderDeleteListener handles.
        if (folder == null) return;
        if (folder.getNoticeCount() == 0) {
            deleteFolder(folder);
        } else {
            new CustomDialog(activity).setMessageText(getString(R.string.pcenter_folder_delete))
                    .setCancelButton(getString(R.string.comment_cancle), null)
                    .setOkButton(getString(R.string.delete_resource), new FolderDeleteListener(this, folder))
                    .show();
        }
    }

    /**
     * Same guards as deleteFolder. Sends the folder update with 0 as the last argument, and
     * NoticeFolderLoadTask applies the response.
     */
    @Override
    public void setFolderTop(Folders folder) {
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        // This is the only line that differs from updateFolderTop besides the task: that method
        // passes 1 and uses FolderTopTask with the folder.
        String url = ReaderUrls.updateNoticeFolderUrl(activity, folder.getUuid(), "", 0);
        ApiLoaderTask<Folders> task = new ApiLoaderTask<>(activity, url, Folders.class, new NoticeFolderLoadTask(this));
        task.execute();
    }

    @Override
    public void updateFolderTop(Folders folder) {
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        String url = ReaderUrls.updateNoticeFolderUrl(activity, folder.getUuid(), "", 1);
        ApiLoaderTask<Folders> task = new ApiLoaderTask<>(activity, url, Folders.class, new FolderTopTask(this, folder));
        task.execute();
    }

    /**
     * Each case shows the same delete-message dialog; only the confirm listener differs by source
     * type (1000, 4000 or any other). Each listener gets this fragment and the notice.
     */
    @Override
    public void onRecall(NoticeInfo notice) {
        if (notice.getSourceType() == 1000) {
            new CustomDialog(activity).setMessageText(getString(R.string.message_notice_delete_message))
                    .setCancelButton(getString(R.string.comment_cancle), null)
                    .setOkButton(getString(R.string.delete_resource), new NoticeDeleteDialogClick(this, notice))
                    .show();
        } else if (notice.getSourceType() == 4000) {
            new CustomDialog(activity).setMessageText(getString(R.string.message_notice_delete_message))
                    .setCancelButton(getString(R.string.comment_cancle), null)
                    .setOkButton(getString(R.string.delete_resource), new NoticeDeleteDialogCancel(this, notice))
                    .show();
        } else {
            new CustomDialog(activity).setMessageText(getString(R.string.message_notice_delete_message))
                    .setCancelButton(getString(R.string.comment_cancle), null)
                    .setOkButton(getString(R.string.delete_resource), new NoticeDeleteClickListener(this, notice))
                    .show();
        }
    }

    // 通知标记已读
    public void markNoticeRead(NoticeInfo noticeInfo) {
        // Every listed notice with the same id is marked read and takes the event's read count.
        // For a notice inside a folder (folder id not 0), that folder's unread count drops by one.
        for (Parcelable parcelable : items) {
            if (parcelable instanceof NoticeInfo) {
                NoticeInfo listedNotice = (NoticeInfo) parcelable;
                if (listedNotice.getId() == noticeInfo.getId()) {
                    listedNotice.setIsread(1);
                    listedNotice.setCount_read(noticeInfo.getCount_read());
                }
            } else if (noticeInfo.getFolderId() != 0 && parcelable instanceof Folders) {
                Folders tFolder = (Folders) parcelable;
                if (tFolder.getId() == noticeInfo.getFolderId()) {
                    tFolder.setNoReadCount(tFolder.getNoReadCount() - 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same guards as the other network actions. Runs a NetworkRequestTask on the notice's request
     * URL, and DeleteNoticeTask, given this fragment and the notice, handles the response.
     */
    public void performNoticeRequest(NoticeInfo notice) {
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        NetworkRequestTask task = new NetworkRequestTask();
        String url = ReaderUrls.noticeRequestUrl(activity, notice.getId());
        task.setListener(new DeleteNoticeTask(this, notice));
        task.execute(url);
    }

    /**
     * Sends the cancel-top request under LOADER_DELETE_NOTICE. On success
     * NoticeDeleteLoaderCallbacks reloads the whole list.
     */
    @Override
    public void onStick(final NoticeInfo notice) {
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        try {
            // Any exception in this block is printed and swallowed. If it is thrown after the
            // loading view is shown, that view stays visible.
            mLoaderManager.destroyLoader(LOADER_DELETE_NOTICE);
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            String url = ReaderUrls.cancelNoticeTopUrl(activity, notice.getId(), notice.getIdCode());
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_DELETE_NOTICE, args, new NoticeDeleteLoaderCallbacks(notice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the recall dialog; as in onRecall, the confirm listener depends on source type 1000,
     * 4000 or any other.
     */
    @Override
    public void onDelete(final NoticeInfo notice) {
        if (notice.getSourceType() == 1000) {
            CustomDialog period = new CustomDialog(getActivity());
            period.setMessageText(getString(R.string.message_notice_recall_message))
                    .setOkButton(getString(R.string.message_notice_recall), new NoticeDeleteConfirmListener(this, notice))
                    .setCancelButton(getString(R.string.comment_cancle), null);
            period.show();
            // Every dialog shown here is also registered with DialogManager, which onRecall's
            // dialogs are not.
            DialogManager.getInstance().addDialog(period);

        } else if (notice.getSourceType() == 4000) {
            CustomDialog period = new CustomDialog(getActivity());
            period.setMessageText(getString(R.string.message_notice_recall_message))
                    .setOkButton(getString(R.string.message_notice_recall), new NoticeDeleteOkListener(this, notice))
                    .setCancelButton(getString(R.string.comment_cancle), null);
            period.show();
            DialogManager.getInstance().addDialog(period);

        } else {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setMessageText(getString(R.string.message_notice_recall_message))
                    .setOkButton(getString(R.string.message_notice_recall), new NoticeDeleteDialogListener(this, notice))
                    .setCancelButton(getString(R.string.comment_cancle), null);
            customDialog.show();
            DialogManager.getInstance().addDialog(customDialog);
        }
    }

    /**
     * Sends the recall URL under LOADER_NOTICE_DETAIL. NoticeDetailLoaderCallbacks then sets the
     * notice's status to 1 and reloads the list.
     */
    public void loadNoticeDetail(final NoticeInfo notice) {
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        try {
            mLoaderManager.destroyLoader(LOADER_NOTICE_DETAIL);
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            String url = ReaderUrls.recallNoticeUrl(activity, notice.getId(), notice.getIdCode());
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_NOTICE_DETAIL, args, new NoticeDetailLoaderCallbacks(notice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyword is stored first, so buildUrl already sees it if super.search reloads the list.
     */
    @Override
    public void search(String keyword) {
        searchKeyword = keyword;
        super.search(keyword);
    }

    /**
     * Sends the set-top request under LOADER_TOP_NOTICE. On success NoticeTopLoaderCallbacks moves
     * the notice up to just after the folders.
     */
    @Override
    public void onItemClick(final NoticeInfo notice) {
        listView.closeOpenedItems();
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        try {
            mLoaderManager.destroyLoader(LOADER_TOP_NOTICE);
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            String url = ReaderUrls.setNoticeTopUrl(activity, notice.getId(), notice.getIdCode());
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_TOP_NOTICE, args, new NoticeTopLoaderCallbacks(notice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is skipped here, so appendToList never receives null.
     */
    public void addFolders(List<Folders> folders, TListLastId data) {
        if (folders == null) {
            return;
        }
        appendToList(folders, data);
    }

    /**
     * Sets top to 1 on the caller's own objects before appending them. parseResult copies from
     * those same objects afterwards, so the cached copies also carry top 1.
     */
    public void addTopNotices(List<NoticeInfo> notices, TListLastId data) {
        if (notices == null) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            notices.get(i).setTop(1);
        }
        appendToList(notices, data);
    }

    public void addNotices(List<NoticeInfo> notices, TListLastId data) {
        if (notices == null) {
            return;
        }
        appendToList(notices, data);
    }

    /**
     * Chooses one of three URL shapes, checked in order: course, search, then the plain list. The
     * search branch also writes the filter fields, hides two headers and sets loadedState as side
     * effects of building the URL.
     */
    @Override
    public String buildUrl(String lastValue, int maxSize) {
        if (!StringUtils3.isEmpty(courseId)) {
            // Example: courseId "42" with isMirror 0 gives "courseId42"; with isMirror 1 the other
            // prefix is used instead.
            String condition = isMirror == 1 ? "fyjxcourseId" + courseId : "courseId" + courseId;
            if (!StringUtils3.isEmpty(searchKeyword)) {
                return ReaderUrls.myNoticesV2SearchUrl(activity, null, 10, searchKeyword, condition, 30, null, 0, maxSize, lastValue);
            } else {
                // This local variable shadows the statusFilter field, so course URLs never change
                // the field.
                String statusFilter = clazzList != null ? "1" : "2";
                return ReaderUrls.myNoticesV2TagUrl(activity, statusFilter, condition, lastValue, maxSize);
            }
        } else if (searchKeyword != null) {//搜索关键词
            // listType 0 and 4 leave noticeTypeFilter as it was, so the search keeps whatever type
            // filter was last set.
            if (listType == 0) {
                if (!StringUtils3.isEmpty(courseId)) {
                    readFilter = null;
                    statusFilter = "2";
                } else {
                    readFilter = null;
                    statusFilter = "2";
                }
            } else if (listType == 1) {//通知
                readFilter = null;
                statusFilter = "2";
                noticeTypeFilter = "0";
            } else if (listType == 2) {//信件
                readFilter = null;
                statusFilter = "2";
                noticeTypeFilter = "1000";
            } else if (listType == 3) {//审批
                readFilter = null;
                statusFilter = "2";
                noticeTypeFilter = "4000";
            } else if (listType == 4) {//未读
                readFilter = "0";
                statusFilter = "2";
            }
            // Once a search URL has been built, both headers stay hidden for later pages too, and
            // loadedState keeps the my-sent header from coming back in parseResult.
            mySendHeader.hide();//不再查看我发送的消息
            draftsHeader.hide();//不再查看草稿箱
            loadedState = 1;
            return ReaderUrls.myNoticesV2FilterUrl(activity, statusFilter, 10, searchKeyword,
                    tag, 30, null, 0, maxSize, lastValue, readFilter, noticeTypeFilter, orderType);
        } else {
            //默认加载全部
            return ReaderUrls.myNoticesV2ListUrl(activity, lastValue, statusParam, noticeTypeFilter, orderType, 0, maxSize, readFilter);
        }
    }

    /**
     * On success, turns the TNoticeData response into the TDataListLastId wrapper the base list
     * reads. The first page gets folders, top notices and notices; later pages get top notices and
     * notices. On failure, unless fromType is code32, it rebuilds a page from the caches and marks
     * the result successful.
     */
    @Override
    public void parseResult(Result result) {
        // The response is read from result's data as TNoticeData, and setData below then replaces
        // it with the wrapper, so the cast has to happen before that.
        DataParser.parseObject(getActivity(), result, TNoticeData.class);
        TDataListLastId dataLastId = new TDataListLastId<>();
        if (result.getStatus() == 1) {
            openToBeSendIfNeeded();
            TNoticeData data = (TNoticeData) result.getData();
            result.setData(dataLastId);
            TListLastId dataList = new TListLastId<>();
            dataLastId.setData(dataList);
            // An empty lastValue means this is the first page. Folders are shown and cached only
            // outside search, and the my-sent header is only handled here.
            if (StringUtils3.isEmpty(lastValue)) {
                this.folders = data.getFolders();
                if (this.folders != null && StringUtils3.isEmpty(searchKeyword)) {
                    addFolders(this.folders, dataList);
                    folderStore.saveFolders(this.folders);
                }
                NoticeInfo myNotice = data.getMySendNotice();
                // Search mode (loadedState 1) keeps this header hidden. A positive count replaces
                // the time text.
                if (myNotice != null && loadedState != 1) {
                    mySendHeader.display();
                    int unreadNumber = data.getMySendNoticeCount();
                    String time = MessageTimeFormatter.formatTime(myNotice.getInsertTime(), getContext());
                    if (unreadNumber > 0) {
                        // The count is capped for display: 10000 shows as "10000", while 10001
                        // shows as "10000+".
                        String text = unreadNumber <= 10000 ? "" + unreadNumber : "10000+";
                        mySendHeader.setTvTime(text);
                        mySendHeader.showCount();
                    } else {
                        mySendHeader.setTvTime(time);
                        mySendHeader.showTime();
                    }
                    // Saved so that the failure path can redraw this header from preferences
                    // without a response.
                    PreferenceUtils.putInt(activity, "sendNoticeCount", unreadNumber);
                    PreferenceUtils.putString(activity, "SendNoticeTime", time);
                } else {
                    mySendHeader.hide();
                }
            }
            // Unlike the other recounts, mode 2 here only sets the number and doesn't show or hide
            // the header.
            int controlType = PreferenceUtils.getInt(activity, "controlLetterNoticeDraft", 2);
            List<NoticeInfo> list = localNoticeStore.queryNotices(0);
            if (controlType == 2) {
                draftsHeader.setNumber("" + list.size());
            } else {
                int sendNoticeCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSourceType() == 1000) {
                        sendNoticeCount++;
                    }
                }
                if (list.size() - sendNoticeCount > 0) {
                    draftsHeader.show();
                } else {
                    draftsHeader.hide();
                }
                draftsHeader.setNumber("" + (list.size() - sendNoticeCount));
            }
            // Top notices come right after the folders in the page; appendToList keeps the order
            // of its calls.
            addTopNotices(data.getTopNotices(), dataList);
            List<NoticeInfo> topList = data.getTopNotices();
            if (topList != null) {
                // Each non-null notice is copied into a new NoticeInfo, with toNames stored as
                // JSON in toNamesStr, and the copies are saved. The list keeps the original
                // objects.
                List<NoticeInfo> topNoticeList = new ArrayList<>();
                for (NoticeInfo info : topList) {
                    if (info != null) {
                        NoticeInfo temp = new NoticeInfo();
                        Gson gson = GsonHolder.getGson();
                        List<String> toNames = info.getToNames();
                        String fromTos = !(gson instanceof Gson) ? gson.toJson(toNames)
                                : NBSGsonInstrumentation.toJson(gson, toNames);
                        temp.setToNamesStr(fromTos);
                        temp.setId(info.getId());
                        temp.setLogo(info.getLogo());
                        temp.setTitle(info.getTitle());
                        temp.setContent(info.getContent());
                        temp.setCreaterPuid(info.getCreaterPuid());
                        temp.setCreaterName(info.getCreaterName());
                        temp.setInsertTime(info.getInsertTime());
                        temp.setSourceType(info.getSourceType());
                        temp.setIdCode(info.getIdCode());
                        temp.setSend_sign(info.getSend_sign());
                        temp.setTop(info.getTop());
                        temp.setIsread(info.getIsread());
                        temp.setCount_read(info.getCount_read());
                        temp.setCount_all(info.getCount_all());
                        temp.setFolderId(info.getFolderId());
                        temp.setLetterMode(info.getLetterMode());
                        topNoticeList.add(temp);
                    }
                }
                noticeStore.saveNotices(topNoticeList);
            }
            Notices notices = data.getNotices();
            if (notices != null) {
                List<NoticeInfo> noticeList = notices.getList();
                // The next-page key is the server's lastGetId, set before the notices are
                // appended.
                dataList.setLastValue("" + notices.getLastGetId());
                addNotices(noticeList, dataList);
                if (noticeList != null) {
                    List<NoticeInfo> noticeInfoList = new ArrayList<>();
                    for (NoticeInfo info : noticeList) {
                        if (info != null) {
                            NoticeInfo temp = new NoticeInfo();
                            Gson gson = GsonHolder.getGson();
                            List<String> toNames = info.getToNames();
                            String fromTos = !(gson instanceof Gson) ? gson.toJson(toNames)
                                    : NBSGsonInstrumentation.toJson(gson, toNames);
                            temp.setToNamesStr(fromTos);
                            temp.setId(info.getId());
                            temp.setLogo(info.getLogo());
                            temp.setTitle(info.getTitle());
                            temp.setContent(info.getContent());
                            temp.setCreaterPuid(info.getCreaterPuid());
                            temp.setCreaterName(info.getCreaterName());
                            temp.setInsertTime(info.getInsertTime());
                            temp.setSourceType(info.getSourceType());
                            temp.setIdCode(info.getIdCode());
                            temp.setSend_sign(info.getSend_sign());
                            temp.setTop(info.getTop());
                            temp.setIsread(info.getIsread());
                            temp.setCount_read(info.getCount_read());
                            temp.setCount_all(info.getCount_all());
                            temp.setFolderId(info.getFolderId());
                            temp.setLetterMode(info.getLetterMode());
                            noticeInfoList.add(temp);
                        }
                    }
                    noticeStore.saveNotices(noticeInfoList);
                }
            }
            // If the list is still empty after this page, onLoadError gets the server message and
            // the tip is chosen by search mode and listType. listType 10 matches no case and keeps
            // the previous tip.
            if (items.isEmpty()) {
                onLoadError(result.getMessage());
                if (!StringUtils3.isEmpty(searchKeyword)) {
                    noDataView.setTipText(getString(com.fanzhou.R.string.common_no_search_result));
                } else {
                    if (listType == 0) {
                        noDataView.setTipText("暂无内容");
                    } else if (listType == 1) {
                        noDataView.setTipText("暂无通知");
                    } else if (listType == 2) {
                        noDataView.setTipText("暂无信件");
                    } else if (listType == 3) {
                        noDataView.setTipText("暂无审批");
                    } else if (listType == 4) {
                        noDataView.setTipText("暂无未读");
                    }
                }
            }
            // Result 1 tells the base list that the wrapper holds a valid page.
            dataLastId.setResult(1);
        } else {
            // Callers with fromType code32 get no cache fallback; the page is marked failed
            // straight away.
            if (fromType == IntentExtras.code32) {
                dataLastId.setResult(0);
            } else if (folderStore == null && noticeStore == null) {
                dataLastId.setResult(0);
            } else if ((folderStore.getFolders() != null && folderStore.getFolders().size() != 0) || (noticeStore.queryNotices(lastValue) != null && noticeStore.queryNotices(lastValue).size() != 0)) {
                // 请求失败时从本地缓存加载
                List folderAndNotice = new ArrayList<>();
                // This branch runs only when the folder cache is non-empty or the notice cache has
                // notices for lastValue. Otherwise result keeps its failed status and its data.
                List<NoticeInfo> noticeList = null;
                List<Folders> folderList = folderStore.getFolders();
                sendNoticeState = PreferenceUtils.getInt(activity, "sendNoticeId", 0);
                // Folders lead the page only on a first page of the top-level list, outside sent
                // mode and outside search.
                if (folderList != null && StringUtils3.isEmpty(lastValue) && (folderId == 0) && (sendNoticeState == 0) && StringUtils3.isEmpty(searchKeyword)) {
                    folderAndNotice.addAll(folderList);
                }
                if (listType == 0) {//全部
                    // Within the all filter, a folder id queries that folder; sent mode queries
                    // the user's own notices, or searches with "1"; otherwise it is a plain query,
                    // or a search with "0".
                    if (folderId != 0) {
                        mySendHeader.hide();
                        noticeList = noticeStore.queryNotices(lastValue, folderId);
                    } else if (sendNoticeState == 1) {
                        mySendHeader.hide();
                        if (StringUtils3.isEmpty(searchKeyword)) {
                            noticeList = noticeStore.queryMyNotices(lastValue);
                        } else {
                            noticeList = noticeStore.searchNotices(searchKeyword, "1", lastValue);
                        }
                        if (noticeList != null) {
                            List<NoticeInfo> appendNoticeList = new ArrayList<>();
                            appendNoticeList.addAll(noticeList);
                            for (NoticeInfo info : appendNoticeList) {
                                if (info != null) {
                                    // Restores toNames from the stored JSON, the reverse of the
                                    // copy made when caching; NoticeStringListTask supplies the
                                    // Type for Gson.
                                    Type type = new NoticeStringListTask(this).getType();
                                    Gson gson = GsonHolder.getGson();
                                    String toNamesJson = info.getToNamesStr();
                                    info.setToNames((List) (!(gson instanceof Gson) ? gson.fromJson(toNamesJson, type)
                                            : NBSGsonInstrumentation.fromJson(gson, toNamesJson, type)));
                                }
                            }
                            // noticeList is cleared and refilled from the copy, so it holds the
                            // same objects, now with toNames restored.
                            noticeList.clear();
                            noticeList.addAll(appendNoticeList);
                        }
                    } else if (StringUtils3.isEmpty(searchKeyword)) {
                        noticeList = noticeStore.queryNotices(lastValue);
                    } else {
                        noticeList = noticeStore.searchNotices(searchKeyword, "0", lastValue);
                    }
                } else if (listType == 1) {
                    // listType 1 to 3 query by flag and 4 by type, with the same values the online
                    // filters send.
                    noticeList = noticeStore.queryNoticesByFlag(lastValue, 0);
                } else if (listType == 2) {
                    noticeList = noticeStore.queryNoticesByFlag(lastValue, 1000);
                } else if (listType == 3) {
                    noticeList = noticeStore.queryNoticesByFlag(lastValue, 4000);
                } else if (listType == 4) {
                    noticeList = noticeStore.queryNoticesByType(lastValue, 0);
                } else if (listType == 10) {
                    mySendHeader.hide();
                    if (StringUtils3.isEmpty(searchKeyword)) {
                        noticeList = noticeStore.queryMyNotices(lastValue);
                    } else {
                        if (folderId != 0) {
                            noticeList = noticeStore.searchNotices(searchKeyword, "0", lastValue);
                        } else {
                            noticeList = noticeStore.searchNotices(searchKeyword, "1", lastValue);
                        }
                    }
                }
                if (noticeList != null) {
                    folderAndNotice.addAll(noticeList);
                }
                TListLastId dataList = new TListLastId<>();
                List list = dataList.getList();
                if (list == null) {
                    list = new ArrayList<>();
                    dataList.setList(list);
                }
                if (noticeList != null && noticeList.size() != 0) {
                    // The next-page key is the id of the last cached notice. With no notices the
                    // key stays unset, which leaves lastValue empty for the next request.
                    dataList.setLastValue("" + noticeList.get(noticeList.size() - 1).getId());
                }
                list.addAll(folderAndNotice);
                dataLastId.setData(dataList);
                result.setData(dataLastId);
                // Marking the result as successful makes the base list show the cached page as if
                // it had loaded.
                result.setStatus(1);
                // Redraws the my-sent header from the count and time saved on the last successful
                // first page, with the same 10000 cap.
                int sendNoticeCount = PreferenceUtils.getInt(activity, "sendNoticeCount", 0);
                String sendNoticeTime = PreferenceUtils.getString(activity, "SendNoticeTime", "");
                if (sendNoticeCount > 0) {
                    String text = sendNoticeCount > 10000 ? "10000+" : "" + sendNoticeCount;
                    mySendHeader.setTvTime(text);
                    mySendHeader.showCount();
                } else {
                    mySendHeader.setTvTime(sendNoticeTime);
                    mySendHeader.showTime();
                }
                // Same draft recount as the success path, so the header matches whichever way the
                // page was produced.
                int controlType = PreferenceUtils.getInt(activity, "controlLetterNoticeDraft", 2);
                List<NoticeInfo> drafts = localNoticeStore.queryNotices(0);
                if (controlType == 2) {
                    draftsHeader.setNumber("" + drafts.size());
                } else {
                    int sendNoticeCount1 = 0;
                    for (int i = 0; i < drafts.size(); i++) {
                        if (drafts.get(i).getSourceType() == 1000) {
                            sendNoticeCount1++;
                        }
                    }
                    if (drafts.size() - sendNoticeCount1 > 0) {
                        draftsHeader.show();
                    } else {
                        draftsHeader.hide();
                    }
                    draftsHeader.setNumber("" + (drafts.size() - sendNoticeCount1));
                }
            }
        }

    }

    /**
     * Always returns false, for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFolderSelected(Folders folder) {
    }

    /**
     * Adds to the list inside data, creating it on first use. Items end up in call order, which is
     * how parseResult places folders, then top notices, then notices.
     */
    public void appendToList(List<? extends Parcelable> newList, TListLastId data) {
        List list = data.getList();
        if (list == null) {
            list = new ArrayList<>();
            data.setList(list);
        }
        list.addAll(newList);
    }

    /**
     * Handles the recall result for one notice. On success it sets status 1, takes a non-empty
     * logo from the response and posts NoticeEvent type 3. It then reloads the list anyway and
     * toasts the server message.
     */
    public final class NoticeDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<NoticeInfo>> {
        public NoticeInfo notice;

        public NoticeDetailLoaderCallbacks(NoticeInfo notice) {
            this.notice = notice;
        }

        @Override
        public Loader<TData<NoticeInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_NOTICE_DETAIL) {
                return new DepDataLoader<>(activity, args, NoticeInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<NoticeInfo>> loader, TData<NoticeInfo> data) {
            // The loader is destroyed on delivery so that the next request with this id starts a
            // new load instead of getting this result again.
            mLoaderManager.destroyLoader(LOADER_NOTICE_DETAIL);
            loadingView.setVisibility(View.GONE);
            if (data.getResult() == 1) {
                if (items != null) {
                    NoticeInfo _notice = data.getData();
                    notice.setStatus(1);
                    if (_notice != null && !StringUtils3.isEmpty(_notice.getLogo())) {
                        notice.setLogo(_notice.getLogo());
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new NoticeEvent(notice, 3));
                }
                refresh();
                ToastUtils2.showToast(activity, data.getMsg());
            } else {
                ToastUtils2.showToast(activity, data.getErrorMsg());
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<NoticeInfo>> loader) {
        }

    }

    /**
     * On success, pins the notice: it sets top to 1, removes the notice and reinserts it right
     * after the folders. Failure shows the error message.
     */
    public final class NoticeTopLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<NoticeInfo>> {
        public NoticeInfo notice;

        public NoticeTopLoaderCallbacks(NoticeInfo notice) {
            this.notice = notice;
        }

        @Override
        public Loader<TData<NoticeInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_TOP_NOTICE) {
                return new DepDataLoader<>(activity, args, NoticeInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<NoticeInfo>> loader, TData<NoticeInfo> data) {
            mLoaderManager.destroyLoader(LOADER_TOP_NOTICE);
            loadingView.setVisibility(View.GONE);
            if (data.getResult() == 1) {//置顶
                if (items != null) {//设置置顶
                    notice.setTop(1);
                    items.remove(notice);
                    // The index is capped at the list size so that add never goes out of bounds.
                    // Example: 3 folders but only 2 items left after the removal gives index 2,
                    // which appends.
                    int index = 0;
                    if (folders != null) {
                        index = Math.min(folders.size(), items.size());
                    }
                    items.add(index, notice);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils2.showToast(activity, data.getErrorMsg());
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<NoticeInfo>> loader) {
        }
    }

    /**
     * Handles the cancel-top request started in onStick: success reloads the whole list, and
     * failure toasts the error message.
     */
    public final class NoticeDeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<NoticeInfo>> {
        public NoticeInfo notice;

        public NoticeDeleteLoaderCallbacks(NoticeInfo notice) {
            this.notice = notice;
        }

        @Override
        public Loader<TData<NoticeInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_DELETE_NOTICE) {
                return new DepDataLoader<>(activity, args, NoticeInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<NoticeInfo>> loader, TData<NoticeInfo> data) {
            mLoaderManager.destroyLoader(LOADER_DELETE_NOTICE);
            loadingView.setVisibility(View.GONE);
            if (data.getResult() == 1) {
                refresh();
            } else {
                ToastUtils2.showToast(activity, data.getErrorMsg());
            }

        }

        @Override
        public void onLoaderReset(Loader<TData<NoticeInfo>> loader) {
        }

    }

    /**
     * Static bridges for the listeners and tasks taken out of this fragment.
     */
    public static void setFilterNoticeStatic(NoticeListFragment fragment) {
        fragment.setFilterNotice();
    }

    public static void setFilterUnreadStatic(NoticeListFragment fragment) {
        fragment.setFilterUnread();
    }

    public static void setFilterLetterStatic(NoticeListFragment fragment) {
        fragment.setFilterLetter();
    }

    public static void setFilterApprovalStatic(NoticeListFragment fragment) {
        fragment.setFilterApproval();
    }

    public static void resetFilterAllStatic(NoticeListFragment fragment) {
        fragment.resetFilterAll();
    }

    public static void deleteFolderStatic(NoticeListFragment fragment, Folders folder) {
        fragment.deleteFolder(folder);
    }

    /**
     * This bridge and accessReloadNotices both just call refresh.
     */
    public static void refreshStaticAlt(NoticeListFragment fragment) {
        fragment.refresh();
    }

    public static void accessReloadNotices(NoticeListFragment fragment) {
        fragment.refresh();
    }

    /**
     * These accessors return the fragment's own title bar, item list and adapter. Changes made
     * through the list need a notifyDataSetChanged on the adapter to show.
     */
    public static TitleBarView getTitleBarForHeader(NoticeListFragment fragment) {
        return fragment.titleBar;
    }

    public static TitleBarView accessTitleBar(NoticeListFragment fragment) {
        return fragment.titleBar;
    }

    public static List<Parcelable> getListForRefresh(NoticeListFragment fragment) {
        return fragment.items;
    }

    public static List<Parcelable> getListForRefreshAlt(NoticeListFragment fragment) {
        return fragment.items;
    }

    public static List<Parcelable> getListForMenu(NoticeListFragment fragment) {
        return fragment.items;
    }

    public static List<Parcelable> getListForMenuAlt(NoticeListFragment fragment) {
        return fragment.items;
    }

    public static BaseAdapter getAdapterForRefresh(NoticeListFragment fragment) {
        return fragment.adapter;
    }

    public static BaseAdapter getAdapterForMenu(NoticeListFragment fragment) {
        return fragment.adapter;
    }

    public static FolderDataManager getFolderStoreAccess(NoticeListFragment fragment) {
        return fragment.folderStore;
    }

    /**
     * Takes the fragment as a parameter, so it overloads Fragment.getActivity() instead of
     * overriding it; it returns the activity field.
     */
    public static Activity getActivity(NoticeListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForSendNotice(NoticeListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForRefresh(NoticeListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForRefreshAlt(NoticeListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForRefreshOk(NoticeListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForMenu(NoticeListFragment fragment) {
        return fragment.activity;
    }

    public static Activity getActivityForFilter(NoticeListFragment fragment) {
        return fragment.activity;
    }
}
