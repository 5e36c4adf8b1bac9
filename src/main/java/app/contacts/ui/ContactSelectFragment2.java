/*
 * Shows an organisation's contacts and departments, either for browsing or for picking people and
 * departments to hand back to the calling activity. Arguments are read in onViewCreated and
 * onActivityCreated, and refreshContent then picks a load type through setLoadType. Each load
 * path, whether a background sync, the local cache, a server request or a keyword search, ends in
 * refreshList, which sorts and groups the persons and passes them to showGroupedList for the list
 * view. The picks are kept in selectedPersons and selectedDepts, which the adapter shares, and
 * confirmSelection returns them through AttentionCache and the result intent. Static fields carry
 * shared state between instances, and the static accessors at the end let the listener and task
 * classes reach private state.
 */
package app.contacts.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.attachment.media.SelectionCountUpdater;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;
import app.contacts.ButtonProvider;
import app.contacts.MultiRequestTask;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.contacts.MsgListFetchTask;
import app.contacts.ContactsSyncManager;
import app.contacts.ContactGroupManager;
import app.contacts.JsonRequestTask;
import app.contacts.SortOptions;
import app.contacts.cache.AttentionCache;
import app.contacts.dao.ContactCache;
import app.contacts.dao.DepartmentDao;
import app.contacts.loader.AttentionManager;
import app.contacts.popup.TeamQrCodeDialog;
import app.contacts.popup.UnitSelectPopup;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.menu.PopupMenu;
import app.search.ResultRelayFragment;
import app.platform.mobile.service.api.ChatNavigation;
import app.study.mobile.attachment.AttachmentManager;
import app.toolbar.ToolbarHost;
import base.AppConfig;
import app.common.task.ApiLoaderTask;
import core.util.ClickThrottle;
import core.util.DimensionUtil;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.bean.CreateDeptData;
import com.elnoren.study.contacts.ui.BuildNewDeptActivity;
import com.elnoren.study.contacts.ui.BuildPersonActivity;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.ContactsPersonList;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.LetterBar;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.SwipeExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the contact and department list, used both to browse and to pick. It relays list
 * actions from ContactListAdapter and serves as a ChoiceHost for a parent that counts the picks.
 * Most state sits in public fields so that the helper listener and task classes can read and
 * change it.
 */
@NBSInstrumented
public class ContactSelectFragment2 extends ResultRelayFragment
        implements View.OnClickListener, ContactListAdapter.ContactActionListener, ChoiceHost {
    /**
     * Tag read from the "from" and "addMemberFrom" arguments. It forces choice mode, and in
     * confirmSelection it lets a typed phone number or email stand in for an empty selection.
     */
    public static final String ADD_GROUP_MEMBER = "addGroupMember";
    /**
     * onActivityResult treats this request code and REQUEST_SELECT alike: a RESULT_SELECTED reply
     * replaces the selection, and RESULT_OK passes the reply up and finishes.
     */
    public static final int REQUEST_MEMBER_PICK = 2;
    public static final int REQUEST_CREATE = 3;
    /**
     * When a reply with this code comes back as RESULT_OK, onActivityResult hands it to the person
     * service.
     */
    public static final int REQUEST_ATTACHMENT_MEDIA = 0xFF01;
    public static int DEFAULT_MAX_SELECT = 2046;
    public static final int REQUEST_ATTACH_IMAGE = 0xFF00;
    public static final int REQUEST_ATTACH_FILE = 0xFF02;
    /**
     * Request code used when the search activity is opened from the search header.
     */
    public static final int REQUEST_SELECT = 1;
    public static final int REQUEST_DEPT_PICK = 2;
    public static final int REQUEST_REFRESH = 3;
    /**
     * Request code for the person detail screen. A RESULT_OK reply finishes this activity with the
     * current selection.
     */
    public static final int REQUEST_PERSON_DETAIL = 5;
    /**
     * Result code that onBackPressed sets. onActivityResult accepts it as a reply that may carry
     * new selection lists.
     */
    public static final int RESULT_SELECTED = 11;
    /**
     * Loader ids. Each is destroyed before initLoader so that a new request builds a new loader
     * with new args, because initLoader keeps an existing loader under the same id and ignores the
     * new args.
     */
    public static final int LOADER_DEPT_CIRCLE = 21;
    public static final int LOADER_CIRCLE_UNREAD = 22;
    /**
     * Marker that loadDepts sets in sortRequest. While it is set, showGroupedList works out for
     * each listed department whether it has child departments.
     */
    public static final int SORT_REQUEST_DEPT = 20;
    public static final int LOADER_PERSON_PAGE = 69;
    /**
     * Shared executor that runs LoadFlowerDataTask2 for every instance of this fragment.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Selection shared through AttentionCache. In choice mode onActivityCreated reloads it, and
     * the adapter shows it as extra picks. Confirming with fromNotice 1 appends it to
     * selectedPersons, and opening search saves it again.
     */
    public static ArrayList<ContactPersonInfo> sharedSelectedPersons = new ArrayList<>();
    /**
     * Static result marker. onBackPressed sets it to RESULT_SELECTED, and a confirm or a
     * department toggle resets it to 0.
     */
    public static int pendingResultCode = 0;
    /**
     * Static flag, set through setNeedRefresh. The next onResume of any instance reloads the
     * departments and clears it, unless the change-flag branch returns first.
     */
    public static boolean needRefresh = false;
    /**
     * Saved into AttentionCache just before the group member picker opens.
     */
    public static ArrayList<ContactPersonInfo> pendingPersons = new ArrayList<>();

    /**
     * Department being shown, read from the "dept" argument. Null means the top-level list. Many
     * paths, such as handleFriendResult, onPersonsLoaded and updateTitle, read its name, id or
     * creator.
     */
    public ContactsDepartmentInfo currentDept;
    /**
     * Rebuilt on every call to updateDeptPersons, so it never holds more than the single
     * department entry.
     */
    public ArrayList<ContactPersonInfo> deptPersons;
    public String keyword;
    /**
     * Selection mode. It is taken from "choiceModel" and forced on for some sources. It enables
     * the toolbar confirm button and the badge count, and it disables swiping.
     */
    public boolean choiceMode;
    public List<ContactsDepartmentInfo> cachedDepts;
    public View searchHeaderView;
    public DepartmentDao deptCache;
    public ContactCache personCache;
    /**
     * Total number of persons the server reports for the keyword search. Paging stops once
     * loadedPersons reaches it.
     */
    public int totalCount;
    public TeamQrCodeDialog qrCodeDialog;
    /**
     * Source code taken from the IntentExtras.extraFrom argument. It hides the right button for
     * code5, code6 and code11, and it picks the confirm path for code4.
     */
    public int sourceType;
    /**
     * List mode taken from IntentExtras.extraFrom3. code20 switches the menus, the search source
     * and the handling of the creator row.
     */
    public int mode;
    public List<ContactsDepartmentInfo> subDeptList;
    public int myUid;
    public ViewGroup noListTipView;
    public View arrowView;
    public Button toolbarButton;
    public Button leftButton;
    public TextView titleView;
    public Button rightButton;
    public View topView;
    public TextView noDataTipView;
    public ContactsSyncManager personLoader;
    public ContactListAdapter listAdapter;
    public List<ContactsDepartmentInfo> deptListData;
    public String addMemberFrom;
    public AttentionManager personDataSource;
    public FragmentActivity activity;
    public LoaderManager mLoaderManager;
    /**
     * Set by a host through setChoiceListener. When it is present, no search header is added, the
     * top bar is hidden, the badge count goes to the listener, and a fragment with no department
     * starts in load type 4. It must be set before onActivityCreated, because all of these are
     * decided there.
     */
    public ChoiceListener adapterListener;
    public ContactsPersonList listView;
    public CheckBox selectAllBox;
    public View progressBar;
    public ImageView reloadView;
    // 1 表示从课程添加成员进入
    public int fromCourse;
    /**
     * Picked persons. The adapter gets this same list object, so changes made here or in the
     * adapter show up on both sides. onViewCreated may replace it with the "selectedItems"
     * argument before the adapter receives it.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
    /**
     * Picked departments, shared with the adapter in the same way. toggleDeptSelection adds new
     * picks at the front.
     */
    public ArrayList<ContactsDepartmentInfo> selectedDepts = new ArrayList<>();
    /**
     * Departments that were already picked on entry. toggleDeptSelection refuses to change them,
     * so they cannot be unpicked.
     */
    public ArrayList<ContactsDepartmentInfo> initialDepts = new ArrayList<>();
    /**
     * When true, loadDeptsLocal lists the child departments from the local cache above the
     * persons.
     */
    public boolean showDeptList = false;
    public boolean onlyChoicePerson = false;
    public int chatSign = 0;
    /**
     * Set once handleFriendResult has rendered, and cleared in onResume before a reload.
     */
    public boolean loaded = false;
    public int loadType = 1;
    public boolean isCreator = false;
    public int newTeamDept = 0;
    public boolean fromAddChat = false;
    public boolean noPermission = false;
    public List<FriendFlowerData> friendFlowers = new ArrayList<>();
    /**
     * 0 means grouping by initial letter. Values 1 to 5 rank the persons by a figure from their
     * flower data and label each row with its rank.
     */
    public int sortType = 0;
    public Handler handler = new Handler();
    /**
     * Set in onResume after a change, so that loadDeptsLocal and loadDepts request from the server
     * directly instead of starting their background refresh threads.
     */
    public boolean fromReturn = false;
    /**
     * "refresh" argument. It makes the top level start with a sync, and onResume then does not
     * reload for load types 1 and 3.
     */
    public boolean refreshOnStart = false;
    public boolean deptMenu = false;
    public String topTitle = "";
    public String fidMu = "";
    public int fromNote = 0;
    public int fromNotice = 0;
    public int fromType = 0;
    public int newJsp = 0;
    public int addGroupType = 0;
    public String searchDeptId = "";
    // 创建群组的人 id
    public int creatorId = 0;
    public SelPersonInfo personStore = new SelPersonInfo();
    public List<ContactPersonInfo> cachedPersons = null;
    /**
     * Count added to the member count in the title by handleFriendResult. loadDeptChildren resets
     * it.
     */
    public int extraCount = 0;
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new ContactsHandler(this);
    public List<ContactsDepartmentInfo> deptDataList = new ArrayList<>();
    public List<ContactPersonInfo> personDataList = null;
    // 默认没有下级群
    public boolean hasChildDept = false;
    public int sortRequest = 0;
    /**
     * The department creator's row, found in handleFriendResult. In code20 mode refreshList either
     * shows it apart as the adapter's extra person or puts it into the sorted list.
     */
    public ContactPersonInfo pendingPerson = null;
    /**
     * Persons fetched from the server for the keyword search, across all pages so far. Its size
     * sets the next page number.
     */
    public ArrayList<ContactPersonInfo> loadedPersons = new ArrayList<>();
    /**
     * Local matches followed by the server persons not already among them by uid. This is what the
     * keyword search shows.
     */
    public ArrayList<ContactPersonInfo> mergedPersons = new ArrayList<>();
    public boolean personsChanged = false;
    public String pendingDeptName = "";
    /**
     * Counts how many times refreshList has put pendingPerson into a sorted list, so that it goes
     * in at most once. Going back to letter grouping resets it.
     */
    public int addedCount = 0;
    /**
     * Maps each position in deptListData to 1 or 3, depending on whether the cache holds child
     * departments for it (see the existing comment in showGroupedList).
     */
    public Map<Integer, Integer> deptIndexStatus = new HashMap<>();
    /**
     * Sum of the user counts of the listed departments, used for the title when the account cannot
     * locate persons. It is reset only in loadPersonsByDept, so repeated renders before that keep
     * adding to it.
     */
    public int deptMemberCount = 0;
    public Comparator<ContactPersonInfo> sortComparator = new FlowerRankComparator(this);

    /**
     * Caches the host activity for the rest of the lifecycle and records an analytics event each
     * time the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        MobclickAgent.onEvent(activity, "getIntoContacts");
    }

    /**
     * Reads the selection and mode arguments before the views are bound. onActivityCreated relies
     * on choiceMode and the selected lists being ready by then.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceType = bundle.getInt(IntentExtras.extraFrom);
            mode = bundle.getInt(IntentExtras.extraFrom3);
            newTeamDept = bundle.getInt("newTeamDept", 0);
            addMemberFrom = bundle.getString("addMemberFrom");
            fromAddChat = bundle.getBoolean("fromAddChatPersonSearch", false);
            // Raw lists from the arguments replace the empty defaults only when present, so a
            // caller that sends no selection starts with empty lists.
            ArrayList selectedItems = bundle.getParcelableArrayList("selectedItems");
            ArrayList selectedDeptItems = bundle.getParcelableArrayList("selectedDeptItems");
            if (selectedItems != null) {
                this.selectedPersons = selectedItems;
            }
            if (selectedDeptItems != null) {
                this.selectedDepts = selectedDeptItems;
                // The entry selection is also copied into initialDepts, which locks those
                // departments against being unpicked.
                this.initialDepts.addAll(selectedDeptItems);
            }
            choiceMode = bundle.getBoolean("choiceModel");
            if (ADD_GROUP_MEMBER.equals(bundle.getString("from")) ||
                    sourceType == IntentExtras.code4 || sourceType == IntentExtras.code10 ||
                    sourceType == IntentExtras.code9) {
                // Forced choice mode is written back into the arguments. The search activity
                // receives a copy of these arguments and so sees the same mode.
                choiceMode = true;
                bundle.putBoolean("choiceModel", choiceMode);
            }
            // Sources code4 and code5 warm up the contact service before the list loads.
            if (sourceType == IntentExtras.code4 || sourceType == IntentExtras.code5) {
                AttachmentManager.getContactService().preload(getContext());
            }
            onlyChoicePerson = bundle.getBoolean("onlyChoicePerson", false);
            chatSign = bundle.getInt("chatSign", 0);
        }
        bindViews(view);
    }

    /**
     * The search header is inflated here without a parent, so that updateHeaderViews can later add
     * it to the list as a header view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        searchHeaderView = inflater.inflate(R.layout.search_bar_normal, null);
        return inflater.inflate(R.layout.fragment_person, null);
    }

    /**
     * Looks up the views from the person layout and starts with the no-data tip, progress bar and
     * reload icon hidden.
     */
    private void bindViews(View view) {
        noListTipView = (ViewGroup) view.findViewById(R.id.vg_no_list_tip);
        arrowView = view.findViewById(R.id.view_arrow);
        noDataTipView = (TextView) view.findViewById(R.id.tv_no_data_tip);
        noDataTipView.setVisibility(View.GONE);
        selectAllBox = (CheckBox) view.findViewById(R.id.btnAllSel);
        listView = (ContactsPersonList) view.findViewById(R.id.listView);
        listView.setCacheColorHint(0);
        progressBar = view.findViewById(R.id.pbWait);
        reloadView = (ImageView) view.findViewById(R.id.ivLoad);
        LetterBar letterBar = (LetterBar) view.findViewById(R.id.vg_letter_bar);
        listView.setLetterBar(letterBar);
        reloadView.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        topView = view.findViewById(R.id.top);
        // Inside a ToolbarHost parent, the parent's right button is used in place of this layout's
        // button and this layout's top bar is hidden.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ToolbarHost) {
            rightButton = ((ToolbarHost) fragment).getRightButton();
            topView.setVisibility(View.GONE);
        }
        titleView.setVisibility(View.VISIBLE);
    }

    public void initList() {
        listView.reset();
    }

    /**
     * Builds the loaders and the adapter, reads the rest of the arguments, and configures the
     * adapter before it is attached to the list. refreshContent runs only after setAdapter, so the
     * first results always find an adapter in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使用传统归并排序，避免比较器不满足约定时排序抛出异常
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Clears any creator row kept from an earlier run before loading starts again.
        pendingPerson = null;
        mLoaderManager = activity.getSupportLoaderManager();
        personLoader = new ContactsSyncManager(activity);
        personDataSource = new AttentionManager(activity);
        listAdapter = new ContactListAdapter(activity);
        listAdapter.setIndexResolver(personDataSource);
        // In choice mode the confirm button is the activity's ButtonProvider button if there is
        // one, and otherwise the right button.
        if (choiceMode) {
            if (activity instanceof ButtonProvider) {
                toolbarButton = ((ButtonProvider) activity).getButton();
                toolbarButton.setBackgroundColor(Color.TRANSPARENT);
                toolbarButton.setVisibility(View.VISIBLE);
            } else {
                toolbarButton = rightButton;
            }
            rightButton.setVisibility(View.VISIBLE);
        }
        if (sourceType == IntentExtras.code5 || sourceType == IntentExtras.code11 || sourceType == IntentExtras.code6) {
            rightButton.setVisibility(View.GONE);
        }
        deptCache = DepartmentDao.getInstance(activity);
        personCache = ContactCache.getInstance(activity);
        Bundle bundle = getArguments();
        // A null "dept" means the top-level list, which refreshContent handles differently.
        currentDept = (ContactsDepartmentInfo) bundle.getParcelable("dept");
        keyword = bundle.getString("kw");
        showDeptList = bundle.getBoolean("showDeptList", false);
        refreshOnStart = bundle.getBoolean("refresh", false);
        deptMenu = bundle.getBoolean("deptMenu", false);
        topTitle = bundle.getString("topTitle", "");
        fidMu = bundle.getString("fid_mu", "");
        fromNote = bundle.getInt("fromNote", 0);
        fromNotice = bundle.getInt("fromNotice", 0);
        fromType = bundle.getInt("fromType", 0);
        newJsp = bundle.getInt("NEWJSP", 0);
        searchDeptId = bundle.getString("searchDeptID_", "");
        creatorId = bundle.getInt("creatorid", 0);
        hasChildDept = bundle.getBoolean("hasChildDept", false);
        addGroupType = bundle.getInt("AddGroupNewMember2Activity", 0);
        fromCourse = bundle.getInt("fromCourseAddMember");
        bindListeners();

        listAdapter.setOwnId(creatorId);
        listAdapter.setSelectMode(choiceMode);
        listAdapter.setCheckDisabled(onlyChoicePerson);
        listAdapter.setActionMode(sourceType);
        listAdapter.setDisplayMode(fromNote);
        listAdapter.setListMode(mode);

        // The adapter receives the same list objects that this fragment edits, so selection
        // changes need only a notify to show.
        listAdapter.setSelectedPersons(selectedPersons);
        listAdapter.setSelectedDepts(selectedDepts);
        listAdapter.setPendingDepts(initialDepts);

        listAdapter.setMode(newTeamDept);
        listAdapter.setRoleType(addGroupType);
        listAdapter.setGroupType(fromNotice);
        listAdapter.setInviteOnly(hasChildDept);

        // In choice mode the shared selection is reloaded from AttentionCache. A missing cache
        // entry leaves an empty list, never null.
        if (choiceMode) {
            ArrayList<ContactPersonInfo> list = AttentionCache.loadSelectedItems(true);
            if (list != null) {
                sharedSelectedPersons = list;
            } else {
                sharedSelectedPersons = new ArrayList<>();
            }
            listAdapter.setExtraSelectedPersons(sharedSelectedPersons);
        }

        listView.setOnSelectedItemUpdateListener(new PersonListCallback2(this));
        // Swiping on rows is turned off while picking and for source code6.
        listView.setSwipeMode(choiceMode || sourceType == IntentExtras.code6 ? SwipeExpandableListView.SWIPE_DISABLED
                : SwipeExpandableListView.SWIPE_ENABLED);

        initList();
        listView.setOnRefreshListener(new ExpandableListRefreshListener(this));
        listView.setOpenLongClickMod(true);
        // If the account uid is not a number, myUid becomes -1 and that value is used in the
        // creator check below.
        try {
            myUid = Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            myUid = -1;
        }
        // 是否“一键小组”的创建者
        isCreator = currentDept != null && currentDept.getCustom() == 1 && (currentDept.getCreatorid() == myUid);
        // Must run before setAdapter, because updateHeaderViews may add the search header to the
        // list.
        updateHeaderViews();
        listView.setAdapter(listAdapter);
        listAdapter.setActionListener(this);
        refreshContent();
        subscribeEvents();
        // In choice mode a click on the toolbar button goes to ControlClickListener.
        if (choiceMode) {
            toolbarButton.setBackgroundColor(Color.TRANSPARENT);
            toolbarButton.setOnClickListener(new ControlClickListener(this));
        }
        listView.setHasMoreData(false);
        listView.updateEmptyView();
    }

    /**
     * 数据刷新
     */
    private void refreshContent() {
        if (currentDept != null || adapterListener != null) {
            updateTitleByType();
            return;
        }

        if (AccountManager.getInstance().getCurrentAccount().getType() != 1) {
            noPermission = true;
        }
        if (refreshOnStart) {
            noDataTipView.setVisibility(View.GONE);
            setLoadType(1);
        } else {
            resetDeptData();
        }
    }

    /**
     * Despite its name, this only picks the load type. With no department and a host listener it
     * searches (4); a department whose getCustom() is 1 loads its children from the server (3);
     * any other department loads from the local cache (2).
     */
    private void updateTitleByType() {
        if (currentDept == null && adapterListener != null) {
            setLoadType(4);
        } else if (currentDept.getCustom() == 1) {
            setLoadType(3);
        } else {
            setLoadType(2);
        }
    }

    /**
     * Drops the old department list before the background load, so nothing stale is shown while it
     * runs.
     */
    private void resetDeptData() {
        deptListData = null;
        loadDeptsAsync(true);
    }

    /**
     * Registers GroupStateListener with the event service, tied to the host activity.
     */
    private void subscribeEvents() {
        AttachmentManager.getEventService().register(activity, new GroupStateListener(this));
    }

    /**
     * Row clicks, the select-all box, title taps and long presses each go to their own helper
     * listener, which is given this fragment.
     */
    private void bindListeners() {
        listView.setOnChildClickListener(new DeptChildClickListener(this));
        selectAllBox.setOnClickListener(new CheckToggleListener(this));
        titleView.setOnClickListener(new ShowMenuClickListener(this));
        listView.setOnItemLongClickListener(new PersonLongClickListener(this));
    }

    /**
     * Opens the sort popup under the title.
     */
    public void showMoreMenu() {
        showSortPopup(titleView);
    }

    private void openMemberPicker() {
        openGroupMemberPicker();
    }

    /**
     * While a ranking sort is on, this schedules DelayedLoadRunnable 100 ms later instead of
     * loading. Otherwise it fetches the child departments one level below the current one,
     * together with the department roster, in one MultiRequestTask. The array pairs each URL with
     * a class name.
     */
    private void loadDeptChildren() {
        if (sortType != 0) {
            progressBar.postDelayed(new DelayedLoadRunnable(this), 100L);
            return;
        }
        extraCount = 0;
        MultiRequestTask dataLoader = new MultiRequestTask(activity);
        dataLoader.setCallback(new PersonLoadCallback(this));
        // With no current department the task is created but never started, so nothing loads.
        if (currentDept == null) {
            return;
        }
        dataLoader.execute(new String[]{
                ApiUrls.deptsUrl(activity, currentDept.getId(), currentDept.getLevel() + 1),
                ContactsDepartmentInfo.class.getName(),
                ApiUrls.buildGetRosterUsersUrl(activity, currentDept.getId(), ""),
                ContactPersonInfo.class.getName()
        });
    }

    /**
     * Adds the search header only when not embedded, and sets the title and right button for the
     * three cases: embedded, inside a department, or top level.
     */
    public void updateHeaderViews() {
        Fragment fragment = getParentFragment();
        if (adapterListener == null) {
            listView.addHeaderView(searchHeaderView);
            searchHeaderView.setOnClickListener(this);
        }

        leftButton.setVisibility(View.VISIBLE);

        if (adapterListener != null) {
            topView.setVisibility(View.GONE);
        } else if (currentDept != null) {
            titleView.setText(currentDept.getName());
            if (sourceType == IntentExtras.code6 || addGroupType == 11) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }

            if (isCreator) {
                if (!choiceMode) {
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_menu, 0);
                }
            } else {
                if (!choiceMode) {
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_menu, 0);
                }
            }

            // In choice mode the select-all box shows only when fromCourse is 1, and it starts
            // checked.
            if (choiceMode) {
                if (fromCourse == 1) {
                    selectAllBox.setVisibility(View.VISIBLE);
                } else {
                    selectAllBox.setVisibility(View.GONE);
                }
                setSelectAllChecked(true);
            } else if (mode != IntentExtras.code20) {
                if (deptMenu) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_menu, 0);
            }

        } else {
            // The top-level right button is shown only when it has not been replaced by a
            // ToolbarHost parent's button.
            if (fragment == null || !(fragment instanceof ToolbarHost)) {
                rightButton.setVisibility(View.VISIBLE);
            }
            if (choiceMode) {
                titleView.setText(getString(R.string.pcenter_contents_selectcontants));
            } else if (mode == IntentExtras.code20) {
                titleView.setText(activity.getString(
                        R.string.pcenter_message_SendWeChat_MyContacts));
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_menu, 0);
            } else {
                if (!TextUtils.isEmpty(topTitle)) {
                    titleView.setText("" + topTitle);
                } else {
                    titleView.setText(activity.getString(
                            R.string.pcenter_message_SendWeChat_OrganizationContacts));
                }
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_menu, 0);
            }
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Fetches the roster of the current department filtered by the keyword, or of all departments
     * when there is no current one. An empty keyword encodes to "". Clearing deptMemberCount here
     * stops earlier sums from carrying over.
     */
    private void loadPersonsByDept() {
        deptMemberCount = 0;
        MsgListFetchTask dataLoader = new MsgListFetchTask<>(activity);
        dataLoader.setCallback(new ContactsLoadTask(this));
        String deptId = "";
        if (currentDept != null) {
            deptId = currentDept.getId();
        }
        // 群“发通知”
        if (!TextUtils.isEmpty(fidMu)) {
            dataLoader.execute(new String[]{ApiUrls.rosterUsersUrl(activity, deptId, urlEncode(keyword), "", fidMu), ContactPersonInfo.class.getName()});
        } else {
            dataLoader.execute(new String[]{ApiUrls.getRosterUsersUrl(activity, deptId, urlEncode(keyword), ""), ContactPersonInfo.class.getName()});
        }
    }

    public ArrayList<ContactPersonInfo> updateDeptPersons(ContactsDepartmentInfo departmentInfo, boolean isAdd) {
        deptPersons = new ArrayList<ContactPersonInfo>();
        ContactPersonInfo deptPerson = new ContactPersonInfo();
        deptPerson.setPic("");
        deptPerson.setName(departmentInfo.getName());
        if (isAdd) {
            if (deptPersons != null) {
                deptPersons.add(deptPerson);
            }
            personStore.addPersonList(deptPersons, 11);
        } else {
            List list = personStore.getPersonList(new int[]{11});
            for (int i = 0; i < list.size(); i++) {
                // 把先前选的群从已选的群中排除
                if (deptPerson.getName().equals(((ContactPersonInfo) list.get(i)).getName())) {
                    personStore.removeItem(list.get(i));
                }
            }
            deptPersons.remove(deptPerson);
        }
        return deptPersons;
    }

    /**
     * With letter grouping, the title shows the department name and the person count plus one; for
     * example, 4 listed persons gives "Name(5)". Without a department it shows a fixed title,
     * TitleResetRunnable runs 50 ms later, and the right button is hidden. With a ranking sort it
     * shows the sort's label with an up or down arrow, and isUp is true while the sort popup is
     * open.
     */
    public void updateTitle(boolean isUp) {
        if (sortType == 0) {
            if (currentDept != null) {
                int count = listView.getList_person().size() + 1;
                titleView.setText(currentDept.getName() + "(" + count + ")");
            } else if (mode == IntentExtras.code20) {
                titleView.setText(activity.getString(R.string.pcenter_contents_hint_team));
            } else {
                titleView.setText(activity.getString(
                        R.string.pcenter_message_SendWeChat_OrganizationContacts));
            }
            handler.postDelayed(new TitleResetRunnable(this), 50L);
            titleView.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 0.0F));
            rightButton.setVisibility(View.GONE);
        } else {
            titleView.setText(SortOptions.SORT_OPTIONS_WITH_LETTER[sortType]);
            titleView.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 2.0F));
            if (isUp) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            }
            rightButton.setVisibility(View.GONE);
        }
    }

    // 1 同步联系人，2 本地群成员，3 子群，4 搜索
    public void setLoadType(int type) {
        loadType = type;

        // Type 1 sets deptChanged before loading, so in code20 mode loadPersonDataSource always
        // takes the full sync branch for this type.
        if (loadType == 1) {
            BuildNewDeptActivity.deptChanged = true;
            loadPersonDataSource();
        } else if (loadType == 2) {
            loadDeptsLocal();
        } else if (loadType == 3) {
            loadDepts();
        } else if (loadType == 4) {
            loadDeptData();
        }
    }

    /**
     * Child departments come from the cache synchronously when showDeptList is set. The persons
     * come from RefreshRunnable on a new thread the first time, or directly from the server when
     * coming back after a change.
     */
    private void loadDeptsLocal() {
        if (showDeptList) {
            deptListData = deptCache.listByParentId(currentDept.getId());
            listAdapter.setDepartments(deptListData);
        }
        if (!fromReturn) {
            new Thread(new RefreshRunnable(this)).start();
        } else {
            loadPersonsByDept();
        }
    }

    /**
     * 加载部门
     */
    private void loadDepts() {
        sortRequest = SORT_REQUEST_DEPT;
        if (deptDataList != null && deptDataList.size() > 0) {
            deptDataList.clear();
        }
        if (!fromReturn) {
            new Thread(new LoadDataRunnable(this)).start();
        } else {
            loadDeptChildren();
        }
    }

    /**
     * Outside code20 mode, a "fid_mu" unit syncs only that unit and anything else refreshes the
     * departments. In code20 mode a full sync runs only for load type 1 after a department or
     * person change; otherwise it refreshes.
     */
    private void loadPersonDataSource() {
        PersonSyncCallback callback = new PersonSyncCallback(this);
        if (mode != IntentExtras.code20) {
            if (!TextUtils.isEmpty(fidMu)) {
                personLoader.syncUnit(callback, fidMu);
            } else {
                personLoader.refreshDepartments(callback);
            }
        } else if (!BuildNewDeptActivity.deptChanged && !BuildPersonActivity.personChanged || loadType != 1) {
            personLoader.refreshDepartments(callback);
        } else {
            personLoader.syncDepartments(callback);
        }
    }

    /**
     * Pages hold 20 persons, and the page number comes from how many are already loaded: 0 loaded
     * asks for page 1, and 40 loaded asks for page 3. The old loader is destroyed first so that
     * initLoader uses the new URL.
     */
    private void loadPersonPage() {
        mLoaderManager.destroyLoader(LOADER_PERSON_PAGE);
        int page = loadedPersons.size() / 20 + 1;
        String url = ApiUrls.searchUserWithCntUrl(keyword, page, 20);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_PERSON_PAGE, args, new PersonListLoaderCallback());
    }

    /**
     * Receives one page of keyword search results from the server and adds it to the merged list.
     */
    final class PersonListLoaderCallback implements LoaderManager.LoaderCallbacks<TDataList<ContactPersonInfo>> {
        public final ContactSelectFragment2 fragment = ContactSelectFragment2.this;

        public PersonListLoaderCallback() {
        }

        /**
         * Returns null for any id other than the person page loader.
         */
        @Override
        public Loader<TDataList<ContactPersonInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_PERSON_PAGE) {
                return new DataListLoader<>(activity, args, ContactPersonInfo.class, false);
            }
            return null;
        }

        /**
         * Destroys the loader so the next page gets a new one. On success it stores the total and
         * appends the page; with a total of 45, two pages (40) leave more to load, and the third
         * page (45) stops paging and posts IndexRefreshRunnable 10 ms later. On failure, an empty
         * append re-renders the local matches, and a toast shows the server's message or a
         * fallback text.
         */
        @Override
        public void onLoadFinished(Loader<TDataList<ContactPersonInfo>> loader, TDataList<ContactPersonInfo> result) {
            mLoaderManager.destroyLoader(LOADER_PERSON_PAGE);
            progressBar.setVisibility(View.GONE);
            listView.updateEmptyView();
            listView.onRefreshComplete();
            if (result.getResult() == 1) {
                totalCount = result.getData().getAllCount();
                loadedPersons.isEmpty();
                appendPersons(result.getData().getList());
                if (loadedPersons.size() >= totalCount) {
                    listView.setHasMoreData(false);
                    uiHandler.postDelayed(new IndexRefreshRunnable(ContactSelectFragment2.this), 10L);
                } else {
                    listView.setHasMoreData(true);
                }
            } else {
                appendPersons(new ArrayList<ContactPersonInfo>());
                String errorMsg = result.getErrorMsg();
                String message = TextUtils.isEmpty(errorMsg) ? "加载失败" : errorMsg;
                ToastUtils2.showText(getActivity(), message);
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataList<ContactPersonInfo>> loader) {
        }
    }

    /**
     * Runs ContactsLoadTask2 for the department list. force is passed through to it.
     */
    public void loadDeptsAsync(boolean force) {
        new ContactsLoadTask2(this, force).execute(new Void[0]);
    }

    /**
     * Splits a department roster. The row whose uid equals the department's creator id gets show
     * type 3 and is left out of the list; in a department whose getCustom() is 1 it becomes the
     * extra creator row. When this account is the creator, every other row can be deleted, and
     * rows whose dxfid differs from the account's get show type 2.
     */
    private void handleFriendResult(List<ContactPersonInfo> result) {
        listView.onRefreshComplete();
        List<ContactPersonInfo> list = new ArrayList<>();
        List<ContactPersonInfo> list_person = new ArrayList<>();

        if (result != null && !result.isEmpty()) {
            String creatorUid = "" + currentDept.getCreatorid();
            String dxfid = AccountManager.getInstance().getCurrentAccount().getDxfid();
            // An account without a dxfid uses "-2" when dxfids are compared below.
            if (TextUtils.isEmpty(dxfid)) {
                dxfid = "-2";
            }
            for (Object object : result) {
                if (object instanceof ContactPersonInfo) {
                    ContactPersonInfo info = (ContactPersonInfo) object;
                    list_person.add(info);
                    if (creatorUid.equals(info.getUid())) {
                        info.setShowType(3);
                        if (currentDept != null && currentDept.getCustom() == 1) {
                            listAdapter.setExtraPerson(info);
                            pendingPerson = info;
                            pendingDeptName = pendingPerson.getDept();
                        }
                        continue;
                    }
                    if (isCreator) {
                        info.setCanDel(true);
                        if (!dxfid.equals(info.getDxfid())) {
                            info.setShowType(2);
                        }
                    }
                    list.add(info);
                }
            }
            // Flower data and attention state are requested for every person, the creator
            // included.
            loadPersonDetails(list_person);
            if (mode != IntentExtras.code20) {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
        refreshList(list);
        // The title counts every person, creator included, plus extraCount; for example, 5 persons
        // with extraCount 2 gives "Name(7)".
        if (list_person.size() > 0) {
            int count = list_person.size();
            if (extraCount > 0) {
                count += extraCount;
            }
            titleView.setText(currentDept.getName() + "(" + count + ")");
        }

        loaded = true;
        if (listAdapter.getGroupCount() == 0) {
            setNoListTipVisible(true);
            noDataTipView.setVisibility(View.VISIBLE);
            if (isCreator) {
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
        } else {
            setNoListTipVisible(false);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Opens ContactSelectFragment3 in code20 mode as a person-only picker for this department,
     * with an empty selection. Its "from" tag forces choice mode there. pendingPersons is saved to
     * AttentionCache first so the picker can read it.
     */
    public void openGroupMemberPicker() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDeptList", true);
        bundle.putBoolean("showSearchHeader", true);
        bundle.remove("dept");
        bundle.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
        bundle.putInt("newTeamDept", 2);
        if (currentDept != null) {
            bundle.putString("pid", currentDept.getId());
        }
        bundle.putString("from", ADD_GROUP_MEMBER);
        bundle.putInt(IntentExtras.extraFrom, IntentExtras.code7);
        bundle.putBoolean("onlyChoicePerson", true);
        bundle.putParcelableArrayList("selectedItems", new ArrayList<Parcelable>());
        AttentionCache.saveSelectedItems(pendingPersons);
        FragmentLauncher.startFragment(getContext(), ContactSelectFragment3.class, bundle);
    }

    /**
     * Opens the department builder. It passes the current department as parent, and passes
     * newTeamDept only when it is 2.
     */
    public void openBuildDept() {
        Intent intent = new Intent(activity, BuildNewDeptActivity.class);
        if (currentDept != null) {
            intent.putExtra("pid", currentDept.getId());
        }
        if (newTeamDept == 2) {
            intent.putExtra("newTeamDept", newTeamDept);
        }
        startActivity(intent);
    }

    /**
     * Called by the host when it confirms the selection.
     */
    @Override
    public void onConfirm() {
        confirmSelection();
    }

    /**
     * 将对象列表转为指定类型的列表
     *
     * @param dataList
     * @return 返回泛型数据
     */
    @SuppressWarnings({"unchecked"})
    private <T> List<T> toTypedList(List<Object> dataList) {
        if (dataList == null) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        for (Object object : dataList) {
            result.add((T) object);
        }
        return result;
    }

    /**
     * Clears the flower data before ContactFlowerLoader refills it. Until it is refilled, a
     * ranking sort in showGroupedList keeps showing the progress bar. The attention state of the
     * same persons is queried in parallel.
     */
    private void loadPersonDetails(List<ContactPersonInfo> list_person) {
        friendFlowers.clear();
        ContactFlowerLoader flowerLoader = new ContactFlowerLoader(activity);
        flowerLoader.setContacts(list_person);
        flowerLoader.loadFlowers(new DeptListLoadCallback(this));
        personDataSource.queryByContacts(list_person, new PersonRefreshCallback(this));
    }

    /**
     * Renders the roster of a local-cache department. Any non-null list, even an empty one, takes
     * the first branch; only a null list reaches the empty-state branch, which shows the tips and
     * sends message 0 to uiHandler.
     */
    private void onPersonsLoaded(List<ContactPersonInfo> result) {
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        refreshList(result);
        if (null != result && result.size() >= 0) {
            if (mode != IntentExtras.code20) {
                if (sourceType == IntentExtras.code6 || addGroupType == 11) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                }
            }
            titleView.setText(currentDept.getName() + "(" + result.size() + ")");
            loadPersonDetails(result);
        } else {
            deptListData = listAdapter.getDepartments();
            if (deptListData == null || deptListData.isEmpty()) {
                setNoListTipVisible(true);
                arrowView.setVisibility(View.GONE);
                noDataTipView.setVisibility(View.VISIBLE);
            }
            if (deptMemberCount > 0 && deptMenu) {
                titleView.setText(currentDept.getName() + "(" + deptMemberCount + ")");
            }
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * url编码
     *
     * @param key
     * @return
     */
    private String urlEncode(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Puts the departments and persons on screen. With letter grouping the groups show at once.
     * With a ranking sort nothing is shown until friendFlowers has been filled, and the progress
     * bar stays visible meanwhile.
     */
    public void showGroupedList(List<ContactPersonGroup> groupList, List<ContactPersonInfo> list) {
        if (deptListData != null) {

            // Locating is allowed in code20 mode or when bit 2 of the roster rights is set; rights
            // 3 gives 3 & 2 = 2 and allows it, rights 5 gives 0 and does not. Without it, the
            // department user counts are summed into deptMemberCount.
            boolean canLocate = mode == IntentExtras.code20;
            if (!canLocate) {
                canLocate = (AccountManager.getInstance().getCurrentAccount().getRosterrights() & 2) == 2;
            }

            if (!canLocate) {
                for (ContactsDepartmentInfo departmentInfo : deptListData) {
                    deptMemberCount += departmentInfo.getUsercount();
                }
            }

            if (deptListData != null && deptListData.size() > 0 && (fromNote == 5 || sortRequest == SORT_REQUEST_DEPT)) {
                hasChildDept = true;
                // 1 表示没有下级群，3 表示有下级群
                for (int i = 0; i < deptListData.size(); i++) {
                    subDeptList = deptCache.listByParentId(deptListData.get(i).getId());
                    if (subDeptList != null && subDeptList.size() == 0) {
                        deptIndexStatus.put(i, 1);
                    } else {
                        deptIndexStatus.put(i, 3);
                    }
                }
                if (deptIndexStatus != null && fromNote == 5) {
                    listAdapter.setSelectionCounts(deptIndexStatus);
                }
            }
        }
        // The departments go to the adapter on every path, even when there are no persons to
        // group.
        listAdapter.setDepartments(deptListData);
        if (sortType == 0) {
            listView.setGroupByLetter(true);
            if (groupList != null) {
                assignPersonDescriptions(list);
                listView.setList_group(groupList);
                listView.refreshList();
            }
            return;
        }
        if (groupList == null) {
            return;
        }
        // 排序数据尚未加载完成
        if (friendFlowers.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        listView.setGroupByLetter(false);
        assignPersonDescriptions(list);
        listView.setList_group(groupList);
        listView.refreshList();
        if (newTeamDept == 2) {
            listView.updateEmptyView();
        } else {
            listView.loadComplete(true, null);
        }
    }

    private void loadCircleUnread(String deptId) {
        mLoaderManager.destroyLoader(LOADER_CIRCLE_UNREAD);
        progressBar.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.updateTopicCountUrl(activity, deptId));
        mLoaderManager.initLoader(LOADER_CIRCLE_UNREAD, args, new CircleUnreadCallback(deptId));
    }

    @NBSInstrumented
    private class CircleUnreadCallback implements LoaderManager.LoaderCallbacks<TData<Object>> {
        public String circleKey;

        public CircleUnreadCallback(String circleKey) {
            this.circleKey = circleKey;
        }

        @Override
        public Loader<TData<Object>> onCreateLoader(int id, Bundle args) {
            return new DepDataLoader(activity, args, String.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TData<Object>> loader, TData<Object> result) {
            mLoaderManager.destroyLoader(loader.getId());
            progressBar.setVisibility(View.GONE);
            String data = result.getJson();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    int jsonResult = jsonObject.optInt("result", 0);
                    if (jsonResult == 1) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            JSONObject circle = dataObject
                                    .optJSONObject("circle");
                            if (circle != null) {
                                Iterator<String> iterator = circle.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    int count = circle.getInt(key);
                                    if (deptListData != null && deptListData.size() > 0) {
                                        for (int index = 0; index < deptListData.size(); index++) {
                                            if (deptListData.get(index).getDeptConfig() != null && ("" + key)
                                                    .equals(deptListData.get(index).getDeptConfig().getCircleid())) {
                                                deptListData.get(index).setGroupUnreadCount(count);
                                            }
                                        }
                                    }
                                }
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<Object>> loader) {
        }
    }

    /**
     * Closes any open swipe menu, then sends the invite request built from the person's uid, phone
     * and email. InviteSendTask handles the reply.
     */
    public void queryPersonInfo(ContactPersonInfo contactPersonInfo) {
        listView.closeSwipeMenu();
        JsonRequestTask task = new JsonRequestTask();
        String url = ApiUrls.sendInviteMsgUrl(contactPersonInfo.getUid(),
                contactPersonInfo.getPhone(), contactPersonInfo.getEmail());
        task.setCallback(new InviteSendTask(this));
        task.execute(url);
    }

    /**
     * 邀请对方使用客户端
     */
    @Override
    public void onPersonInfo(ContactPersonInfo contactPersonInfo) {
        new CustomDialog(activity)
                .setMessage(contactPersonInfo.getShowName()
                        + "\u8fd8\u6ca1\u6709\u4f7f\u7528\u84dd\u9e1f\u5ba2\u6237\u7aef\n\u5feb\u9080\u8bf7\u4f60\u7684\u5c0f\u4f19\u4f34\u5427")
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new ConfirmDeleteListener(this, contactPersonInfo)).show();
    }

    /**
     * Despite its name, this opens something for the department. In code20 mode it asks the server
     * to create its group. A department that already has a circle id opens that group, and any
     * other department opens the department page.
     */
    @Override
    public void onDeptDelete(ContactsDepartmentInfo contactsDepartmentInfo) {
        listView.closeSwipeMenu();
        if (contactsDepartmentInfo != null) {
            if (mode == IntentExtras.code20) {
                loadDeptCircle(contactsDepartmentInfo);
            } else if (contactsDepartmentInfo.getDeptConfig() != null && !TextUtils.isEmpty(contactsDepartmentInfo.getDeptConfig().getCircleid())) {
                String circleid = contactsDepartmentInfo.getDeptConfig().getCircleid();
                Group group = new Group();
                group.setId(circleid);
                AttachmentManager.getGroupService().openGroup(activity, circleid, "", "");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("deptId", contactsDepartmentInfo.getId());
                AttachmentManager.getGroupService().openDept(activity, bundle);
            }
        }
    }

    /**
     * Destroys any earlier request under the same loader id, then asks the server to create a
     * group named after the department.
     */
    private void loadDeptCircle(ContactsDepartmentInfo deptinfo) {
        mLoaderManager.destroyLoader(LOADER_DEPT_CIRCLE);
        progressBar.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.createOneKeyGroupUrl(deptinfo.getId(), deptinfo.getName()));
        mLoaderManager.initLoader(LOADER_DEPT_CIRCLE, args, new OneKeyGroupCallback(deptinfo));
    }

    /**
     * Handles the group creation reply. On success with a circle id it sets both change flags, so
     * the next onResume reloads, and then opens the group. A success without a circle id does
     * nothing. A failed or empty reply shows a toast. A reply without "msg" throws a
     * JSONException, which is caught and logged.
     */
    @NBSInstrumented
    private class OneKeyGroupCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public ContactsDepartmentInfo deptInfo;

        public OneKeyGroupCallback(ContactsDepartmentInfo deptinfo) {
            deptInfo = deptinfo;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            return new DepDataLoader<>(activity, args, String.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
            mLoaderManager.destroyLoader(loader.getId());
            progressBar.setVisibility(View.GONE);
            String data = result.getJson();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    int jsonResult = jsonObject.optInt("result", 0);
                    if (jsonResult == 1) {
                        String circleid = jsonObject.getJSONObject("msg").optString("circleid", "");
                        if (TextUtils.isEmpty(circleid)) {
                            return;
                        }
                        BuildNewDeptActivity.deptChanged = true;
                        BuildPersonActivity.personChanged = true;
                        Group group = new Group();
                        group.setId(circleid);
                        AttachmentManager.getGroupService().openGroup(activity, circleid, "", "");
                    } else {
                        ToastUtils2.showText(activity, "一键小组失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils2.showText(activity, "一键小组失败");
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    private void loadInviteCode() {
        if (currentDept == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        String url = ApiUrls.createDeptInviteCodeUrl("" + currentDept.getId());
        new ApiLoaderTask<>(activity, url, CreateDeptData.Deptconfig.class, new InviteCodeLoadTask(this))
                .execute(new String[0]);
    }

    /**
     * Shows the no-result state only when there are neither persons nor departments. Otherwise it
     * marks persons with cata 2 or 6 as deletable and renders them; when opened from add-chat it
     * also loads their flower and attention data.
     */
    private void showPersonList(List<ContactPersonInfo> searchList) {
        if (searchList == null || searchList.size() <= 0) {
            // 人员和群都为空时显示无搜索结果
            if (deptListData == null || deptListData.size() <= 0) {
                listView.setVisibility(View.GONE);
                showNoResult();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        listView.setVisibility(View.VISIBLE);
        noListTipView.setVisibility(View.GONE);
        for (ContactPersonInfo contactPersonInfo : searchList) {
            int type = contactPersonInfo.getCata();
            contactPersonInfo.setCanDel(type == 2 || type == 6);
        }
        if (fromAddChat) {
            loadPersonDetails(searchList);
        }
        refreshList(searchList);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private int countPersonsById(String fid) {
        return AttachmentManager.getContactService().countByDept(fid);
    }

    /**
     * Shows the tip container with the no-search-result text and no arrow.
     */
    private void showNoResult() {
        noListTipView.setVisibility(View.VISIBLE);
        noDataTipView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        noDataTipView.setText(getResources().getString(R.string.common_no_search_result));
    }

    /**
     * Re-renders the persons the list already holds, so that a new sortType is applied to them.
     */
    private void reloadPersons() {
        refreshList(listView.getList_person());
    }

    /**
     * Always finishes the activity with RESULT_SELECTED and an empty intent, and consumes the back
     * press. A parent picker receiving this finds no lists in it and keeps its own selection.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        pendingResultCode = RESULT_SELECTED;
        activity.setResult(RESULT_SELECTED, intent);
        activity.finish();
        return true;
    }

    /**
     * 刷新群成员列表
     */
    private void loadFriendsAndRefresh() {
        List<ContactPersonInfo> list = listView.getList_person();
        if (pendingPerson != null) {
            list.add(pendingPerson);
            listView.refreshList();
        }
        new LoadFlowerDataTask2(this, list).executeOnExecutor(executor, new Void[0]);
    }

    /**
     * 按关键字搜索群和人员
     */
    private void loadDeptData() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (null != listView) {
            listView.onRefreshComplete();
        }
        // Records in the arguments that add-chat friends were loaded, so the flag survives into
        // later reads of the arguments.
        if (fromAddChat && !getArguments().getBoolean("alreadyLoadFriend", false)) {
            getArguments().putBoolean("alreadyLoadFriend", true);
        }
        boolean isStudent = mode == IntentExtras.code20;
        isStudent = !isStudent;
        List<ContactsDepartmentInfo> deptLists = null;
        if (isStudent) {
            deptLists = deptCache.searchByName(keyword, isStudent);
        } else if (hasChildDept) {
            deptLists = deptCache.searchByName(keyword, isStudent);
        }
        listAdapter.setDepartments(deptLists);
        deptListData = deptLists;
        // Picking with fromNote 5 shows only departments. code20 searches the local person cache,
        // either across everything or within searchDeptId, and shows nothing when neither applies.
        if (choiceMode && fromNote == 5) {
            showPersonList(new ArrayList<ContactPersonInfo>());
        } else if (mode == IntentExtras.code20) {
            if (hasChildDept) {
                showPersonList(personCache.searchByKeyword(keyword, false));
            } else if (!TextUtils.isEmpty(searchDeptId)) {
                showPersonList(personCache.searchByKeyword(keyword, false, 0, searchDeptId));
            }
        } else {
            // Outside code20 mode, local matches are merged first, and server pages are appended
            // to them afterwards. A new list, as loadedPersons may be the department list that
            // pendingPersons also holds.
            loadedPersons = new ArrayList<>();
            mergeLocalPersons();
            loadPersonPage();
        }
    }

    /**
     * Letter grouping shows no description. Ranking sorts show the 1-based rank followed by the
     * label and value of the sorted figure; for example, rank 3 under sort 3 with 12 notes reads
     * as third place with a note count of 12. Missing flower data counts as 0, and sort 5 formats
     * its value with formatMinutes.
     */
    private void setPersonDescription(int rank, ContactPersonInfo person) {
        if (sortType == 0) {
            person.setShowDesc(null);
            return;
        }
        String showDesc = String.format("第%d名，", rank);
        UserFlowerData flowerData = person.getUserFlowerData();
        if (sortType == 1) {
            showDesc += "被收藏量:" + (flowerData == null ? 0L : flowerData.getMySpecialsSubCount());
        } else if (sortType == 2) {
            showDesc += getString(R.string.message_contacts) + (flowerData == null ? 0 : flowerData
                    .getPv());
        } else if (sortType == 3) {
            showDesc += "笔记数:" + (flowerData == null ? 0 : flowerData.getNote_topic_count());
        } else if (sortType == 4) {
            showDesc += "收藏数:" + (flowerData == null ? 0 : flowerData.getSubCount());
        } else if (sortType == 5) {
            showDesc += "阅读时长:" + (flowerData == null ? (Object) Integer.valueOf(0)
                    : (Object) formatMinutes(flowerData.getReadDuration()));
        }
        person.setShowDesc(showDesc);
    }

    /**
     * A non-empty keyword turns the adapter read-only, drops the creator row and starts a search.
     * An empty keyword leaves the current list as it is.
     */
    @Override
    public void updateKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (listAdapter != null) {
                listAdapter.setReadOnly(true);
                pendingPerson = null;
            }
            this.keyword = keyword;
            loadType = 4;
            setLoadType(4);
        }
    }

    /**
     * Sets the static refresh flag and returns the value it was given.
     */
    public static boolean setNeedRefresh(boolean needRefresh1) {
        needRefresh = needRefresh1;
        return needRefresh1;
    }

    /**
     * Departments picked on entry cannot be changed, so tapping them does nothing. Otherwise the
     * checkbox flips; unchecking removes the first pick with the same id, and checking puts the
     * department at the front. In code20 mode personStore is updated too. The badge is recounted
     * either way.
     */
    private void toggleDeptSelection(DeptItemView view) {
        pendingResultCode = 0;
        ContactsDepartmentInfo departmentInfo = view.getDepartmentInfo();
        if (initialDepts != null && initialDepts.size() > 0) {
            for (ContactsDepartmentInfo info : initialDepts) {
                if (departmentInfo.getId().equals(info.getId())) {
                    return;
                }
            }
        }
        view.setCheckedWithDrawable(!view.isChecked());
        if (!view.isChecked()) {
            for (int i = 0; i < selectedDepts.size(); i++) {
                String id = selectedDepts.get(i).getId();
                if (departmentInfo.getId().equals(id)) {
                    if (mode == IntentExtras.code20) {
                        updateDeptPersons(selectedDepts.get(i), false);
                    }
                    selectedDepts.remove(i);
                    break;
                }
            }
        } else {
            selectedDepts.add(0, departmentInfo);
            if (mode == IntentExtras.code20) {
                updateDeptPersons(departmentInfo, true);
            }
        }
        updateSelectedCount();
    }

    /**
     * Counts only picked persons with a puid or a uid; for example, 3 picks where one has neither
     * counts as 2. The badge is updated only in choice mode and once a toolbar button exists.
     */
    public void updateSelectedCount() {
        if (selectedPersons == null) {
            return;
        }
        int selectCount = 0;
        for (ContactPersonInfo info : selectedPersons) {
            if (TextUtils.isEmpty(info.getPuid()) && TextUtils.isEmpty(info.getUid())) {
                continue;
            }
            selectCount++;
        }
        if (choiceMode && toolbarButton != null) {
            updateSelectedBadge(selectedDepts, selectCount, toolbarButton);
        }
    }

    /**
     * Despite its name, this opens a chat with the whole department.
     */
    @Override
    public void onDeptQuit(ContactsDepartmentInfo contactsDepartmentInfo) {
        createDeptChat(contactsDepartmentInfo);
    }

    /**
     * Writes the chat data into this fragment's own arguments bundle, or a new one if there is
     * none, and asks the contact service to create the chat. Creation source 3 marks this path;
     * onDeptInfo uses 2.
     */
    private void createDeptChat(ContactsDepartmentInfo deptInfo) {
        if (deptInfo != null) {
            listView.closeSwipeMenu();
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            SelPersonInfo info = new SelPersonInfo();
            info.list_dept.add(deptInfo);
            arguments.putParcelable("selPersonInfo", info);
            arguments.putString("groupName", deptInfo.getName());
            arguments.putInt("chatCreateFrom", 3);
            AttachmentManager.getContactService().createChat(getContext(), arguments);
        }
    }

    /**
     * Without arguments nothing opens. The detail screen is started for REQUEST_PERSON_DETAIL, so
     * onActivityResult handles its reply.
     */
    private void openPersonInfo(ContactPersonInfo info) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        AttachmentManager.getPersonService().openPersonInfo(getActivity(), this, info, arguments, REQUEST_PERSON_DETAIL);
    }

    /**
     * Splits minutes into whole hours and the rest. For example, 125 gives 2 with the first suffix
     * followed by 5 with the second; 120 gives the hours part only; 45 and 0 give only the minutes
     * part.
     */
    private String formatMinutes(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        String text;
        if (hours > 0) {
            text = hours + "\u5c0f\u65f6";
            if (rest > 0) {
                text = text + rest + "\u5206\u949f";
            }
        } else {
            text = rest + "\u5206\u949f";
        }
        return text;
    }

    /**
     * Re-sorts the current persons, then jumps to group 1 when departments are listed, or scrolls
     * to the top when they are not.
     */
    private void applySortType(int sortType) {
        this.sortType = sortType;
        reloadPersons();
        if (deptListData != null && !deptListData.isEmpty()) {
            listView.setSelectedGroup(1);
        } else {
            listView.smoothScrollToPosition(0);
        }
    }

    private void showInvalidAccountTip(String text) {
        if (text.length() == 0) {
            ToastUtils2.showResource(activity, R.string.message_create_group_name_null);
        } else if (Pattern.matches("^[0-9]+$", text)) {
            int length = text.length();
            String message = length < 11
                    ? String.format(activity.getResources().getString(R.string.message_create_group_phone_less),
                    Integer.valueOf(length))
                    : length > 11
                    ? String.format(activity.getResources().getString(R.string.message_create_group_phone_more),
                    Integer.valueOf(length))
                    : length == 11
                    ? "\u4eb2\uff0c\u8fd9\u4e2a\u624b\u673a\u53f7\u4e0d\u5b58\u5728\u54e6\u256f\ufe4f\u2570" : "";
            ToastUtils2.showText(activity, message);
        } else {
            ToastUtils2.showResource(activity, R.string.message_create_group_email_error);
        }
    }

    /**
     * Spaces are removed from the text but not from the word, so "Li Ming" matches "LiM" but not
     * "Li M". A null or empty text never matches.
     */
    private boolean containsText(String text, String word) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text.replaceAll(" ", "").contains(word)) {
            return true;
        }
        return false;
    }

    /**
     * Looks the person up by equals. An existing entry that has a puid is kept as it is. Otherwise
     * the entry is replaced in place by the new one, which takes over the old entry's last read
     * time and type. Returns true whenever a match was found.
     */
    private boolean mergePerson(List<ContactPersonInfo> list, ContactPersonInfo info) {
        int indexOf = list.indexOf(info);
        if (indexOf > -1) {
            ContactPersonInfo existing = list.get(indexOf);
            if (!TextUtils.isEmpty(existing.getPuid())) {
                return true;
            }
            list.remove(indexOf);
            info.setLastReadTime(existing.getLastReadTime());
            info.setType(existing.getType());
            list.add(indexOf, info);
            return true;
        }
        return false;
    }

    /**
     * Works on a copy of friendFlowers taken when the call starts. Taking the copy iterates the
     * live list, which is where the declared ConcurrentModificationException can come from. The
     * first entry whose uid matches supplies the count; without a match the person is left
     * unchanged.
     */
    private void applyFlowerData(ContactPersonInfo info) throws ConcurrentModificationException {
        List<FriendFlowerData> list = new ArrayList<>(friendFlowers);
        for (int i = 0; i < list.size(); i++) {
            FriendFlowerData data = list.get(i);
            if (data != null && !TextUtils.isEmpty(data.getUid()) && data.getUid().equals(info.getUid())) {
                info.setUserFlowerData(data.getCount());
                return;
            }
        }
    }

    /**
     * Posts a JSON array holding this person's uid as "userids" to the user-department URL of the
     * current department, or of "" when there is none. DeletePersonTask handles the reply for this
     * person.
     */
    public void submitDeptUser(ContactPersonInfo info) {
        listView.closeSwipeMenu();
        JsonRequestTask task = new JsonRequestTask();
        JSONArray array = new JSONArray();
        array.put(info.getUid());
        String url = ApiUrls.setUserDeptsUrl(currentDept != null ? currentDept.getId() : "");
        List<String> keys = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        keys.add("userids");
        values.add(array);
        ArrayList<NameValuePair> params =
                ApiUrls.toNameValuePairs(keys.toArray(new String[0]), values.toArray(new Object[0]));
        task.setCallback(new DeletePersonTask(this, info));
        task.execute(url, params);
    }

    /**
     * Same request as submitDeptUser, but with this account's uid and the given department.
     * DepartmentQuitCallback handles the reply.
     */
    public void addSelfToDept(ContactsDepartmentInfo info) {
        listView.closeSwipeMenu();
        JsonRequestTask task = new JsonRequestTask();
        JSONArray array = new JSONArray();
        array.put("" + myUid);
        String url = ApiUrls.setUserDeptsUrl(info.getId());
        List<String> keys = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        keys.add("userids");
        values.add(array);
        ArrayList<NameValuePair> params =
                ApiUrls.toNameValuePairs(keys.toArray(new String[0]), values.toArray(new Object[0]));
        task.setCallback(new DepartmentQuitCallback(this, info));
        task.execute(url, params);
    }

    /**
     * Closes the swipe menu and asks the server to remove the department. DepartmentDeleteCallback
     * handles the reply.
     */
    public void removeDept(ContactsDepartmentInfo info) {
        listView.closeSwipeMenu();
        JsonRequestTask task = new JsonRequestTask();
        String url = ApiUrls.removeDeptUrl(info.getId());
        task.setCallback(new DepartmentDeleteCallback(this, info));
        task.execute(url);
    }

    /**
     * Ignores a second tap within 500 ms. The picked persons go back through AttentionCache and
     * the departments go in the result intent, and then the activity finishes with RESULT_OK.
     */
    private void confirmSelection() {
        pendingResultCode = 0;
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {
            return;
        }

        if (sourceType == IntentExtras.code4) {
            Intent intent = new Intent();
            AttentionCache.saveSelectedItems(selectedPersons);
            intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            if (selectedDepts.isEmpty() && selectedPersons.isEmpty()) {
                if (ADD_GROUP_MEMBER.equals(addMemberFrom)) {
                    if (!TextUtils.isEmpty(keyword)
                            && (Pattern.matches("^(1[3|4|5|7|8])[\\d]{9}$", keyword)
                            || Pattern.matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", keyword))) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("selectedItems", new ArrayList<ContactPersonInfo>());
                        intent.putParcelableArrayListExtra("selectedDeptItems", new ArrayList<ContactsDepartmentInfo>());
                        intent.putExtra("kw", keyword);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        ToastUtils2.showText(activity, "请输入正确的邮箱或者手机号!");
                    }
                }
                return;
            }

            Intent intent = new Intent();
            // With fromNotice 1 the shared selection is appended to the picked persons before they
            // are saved.
            if (fromNotice == 1) {
                if (sharedSelectedPersons != null && sharedSelectedPersons.size() > 0) {
                    for (ContactPersonInfo contactPersonInfo : sharedSelectedPersons) {
                        selectedPersons.add(contactPersonInfo);
                    }
                }
            }
            AttentionCache.saveSelectedItems(selectedPersons);
            intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * A RESULT_SELECTED reply with lists replaces the picks in place, so the adapter's shared
     * lists follow, and then clears the lists it came in. A RESULT_OK reply from search or the
     * member picker is passed straight up without animation. REQUEST_CREATE only redraws the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEMBER_PICK || requestCode == REQUEST_SELECT) {
            if (resultCode == RESULT_SELECTED && data != null) {
                ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
                ArrayList<ContactsDepartmentInfo> depts = data.getParcelableArrayListExtra("selectedDeptItems");
                if (persons != null) {
                    selectedPersons.clear();
                    selectedPersons.addAll(persons);
                    persons.clear();
                }
                if (depts != null) {
                    selectedDepts.clear();
                    selectedDepts.addAll(depts);
                    depts.clear();
                }
                listAdapter.notifyDataSetChanged();
                updateSelectedCount();
            } else if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.overridePendingTransition(0, 0);
                activity.getIntent().putExtra("animType", 0);
                activity.finish();
            }
        } else if (requestCode == REQUEST_CREATE) {
            if (resultCode == Activity.RESULT_OK) {
                listView.refreshList();
            }
        } else if (requestCode == REQUEST_PERSON_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
                intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.getIntent().putExtra("animType", 0);
                activity.finish();
            }
        } else if (requestCode == REQUEST_ATTACHMENT_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                AttachmentManager.getPersonService().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The popup fills the space from the bottom of the anchor to the bottom of the screen; for
     * example, an anchor at y 200 that is 100 high on a 1920 screen gives 1620. The popup is
     * shifted 20 px left, the title arrow turns up, and DialogManager tracks the popup.
     */
    private void showSortPopup(View view) {
        UnitSelectPopup popup = new UnitSelectPopup(sortType);
        popup.setListener(new SelectionCallback2(this));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int posY = location[1] + view.getHeight();
        int popupHeight = DisplayUtils.getScreenHeight(getContext()) - posY;

        PopupWindow popupWindow = popup.createPopup(activity, popupHeight);
        popupWindow.setOnDismissListener(new PopupDismissListener3(this));
        View contentView = popupWindow.getContentView();

        int[] point = popup.computePosition(view, contentView);

        point[0] -= 20;

        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, point[0], point[1]);
        updateTitle(true);

        DialogManager.getInstance().addPopup(popupWindow);
    }

    /**
     * The reload icon reruns the current load type. The search header copies the arguments, adds
     * the department id, creator and hasChildDept, and in choice mode also passes the picks and
     * their total. Both cases start the search for REQUEST_SELECT.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.btnRight) {
            onRightClick(v);
        } else if (v.getId() == R.id.ivLoad) {
            setLoadType(loadType);
        } else if (v == searchHeaderView) {
            Intent intent = new Intent(activity, ContactPersonSearchActivity.class);
            // Clears the department change flag before search opens, so that coming back does not
            // reload on its account alone.
            BuildNewDeptActivity.deptChanged = false;
            Bundle bundle = getArguments();
            Bundle searchArgs = new Bundle();
            if (bundle != null) {
                searchArgs.putAll(bundle);
            }

            if (currentDept != null) {
                searchArgs.putString("searchDeptID_", currentDept.getId());
                searchArgs.putInt("creatorid", currentDept.getCreatorid());
            }
            searchArgs.putBoolean("hasChildDept", hasChildDept);
            if (choiceMode) {
                searchArgs.remove("dept");
                searchArgs.putParcelableArrayList("selectedItems", selectedPersons);
                searchArgs.putParcelableArrayList("selectedDeptItems", selectedDepts);
                searchArgs.putInt("selCount", selectedPersons.size() + selectedDepts.size());
                if (sharedSelectedPersons != null && sharedSelectedPersons.size() > 0) {
                    AttentionCache.saveSelectedItems(sharedSelectedPersons);
                }
                intent.putExtras(searchArgs);
                startActivityForResult(intent, REQUEST_SELECT);
            } else {
                intent.putExtras(searchArgs);
                startActivityForResult(intent, REQUEST_SELECT);
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * code20 uses the team menu; every other mode uses the department menu.
     */
    private void onRightClick(View v) {
        if (mode == IntentExtras.code20) {
            showTeamMenu(v);
        } else {
            showDeptMenu(v);
        }
    }

    /**
     * Without a department only the rankings item is offered. In a department with group chat on,
     * "deptMenu" leaves just the group chat item, and otherwise both items are shown. With group
     * chat off, only rankings is shown.
     */
    private void showDeptMenu(View view) {
        String[] items = currentDept != null
                ? AppConfig.groupChatEnabled
                ? deptMenu ? new String[]{getString(R.string.pcenter_notes_group_topic_groupchat)}
                : new String[]{getString(R.string.pcenter_contents_ApplicationRanks),
                getString(R.string.pcenter_notes_group_topic_groupchat)}
                : new String[]{getString(R.string.pcenter_contents_ApplicationRanks)}
                : new String[]{getString(R.string.pcenter_contents_ApplicationRanks)};
        new PopupMenu().setItems(Arrays.asList(items))
                .setBackground(getResources().getDrawable(com.elnoren.library.R.mipmap.cl_toolbar_menu_background_r20dp))
                .setOnItemClickListener(new GroupMenuItemListener(this))
                .showAsDropDown(rightButton, -DimensionUtil.dp2px(getContext(), 4.0F), -DimensionUtil.dp2px(getContext(), -2.0F), 8388693);
    }

    /**
     * The creator gets an extra first item for adding members, so the item positions differ by one
     * between the creator's menu and everyone else's.
     */
    private void showTeamMenu(View view) {
        String[] items = isCreator
                ? new String[]{getString(R.string.myfriend_addmember),
                getString(R.string.pcenter_contents_ApplicationRanks),
                getString(R.string.pcenter_notes_group_topic_groupchat), getString(R.string.inviteCode_title)}
                : new String[]{getString(R.string.pcenter_contents_ApplicationRanks),
                getString(R.string.pcenter_notes_group_topic_groupchat), getString(R.string.inviteCode_title)};
        new PopupMenu().setItems(Arrays.asList(items))
                .setBackground(getResources().getDrawable(R.mipmap.cl_toolbar_menu_background_r20dp))
                .setOnItemClickListener(new GroupMenuItemClickListener(this))
                .showAsDropDown(rightButton, -DimensionUtil.dp2px(getContext(), 4.0F), -DimensionUtil.dp2px(getContext(), -2.0F), 8388693);
    }

    /**
     * Releases the attention data source before the fragment tears down.
     */
    @Override
    public void onDestroy() {
        personDataSource.release();
        super.onDestroy();
    }

    /**
     * After a department or person change, load types 1 and 3 reload from the server (fromReturn)
     * and both flags are cleared, unless "refresh" was set. Otherwise a pending needRefresh
     * reloads the departments. The adapter is redrawn in every case.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSelectedCount();
        if (BuildNewDeptActivity.deptChanged || BuildPersonActivity.personChanged) {
            if ((loadType == 1 || loadType == 3) && !refreshOnStart) {
                loaded = false;
                fromReturn = true;
                setLoadType(loadType);
                BuildNewDeptActivity.deptChanged = false;
                BuildPersonActivity.personChanged = false;
                onVisibilityChange(true);
                return;
            }
        }
        if (needRefresh) {
            loadDepts();
            needRefresh = false;
        }
        onVisibilityChange(true);
    }

    /**
     * Sets the check state and the matching label: the select-all text when checked, the cancel
     * text when not.
     */
    private void setSelectAllChecked(boolean checked) {
        if (checked) {
            selectAllBox.setChecked(true);
            selectAllBox.setText(getString(R.string.public_select_all));
        } else {
            selectAllBox.setChecked(false);
            selectAllBox.setText(getString(R.string.public_cancel_select_all));
        }
    }

    /**
     * 设置是否显示无数据提示
     *
     * @param visible
     */
    public void setNoListTipVisible(boolean visible) {
        noListTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the rows whenever the fragment becomes visible, once the list and adapter exist.
     */
    @Override
    public void onVisibilityChange(boolean visible) {
        if (listView != null && listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts from the contact service's matches for the keyword. It then adds cached persons not
     * already there, with type 0, and type-1 contacts that match the keyword, with type 14.
     * mergePerson and contains keep each person once, and the contact service matches are moved to
     * the front.
     */
    private void mergeLocalPersons() {
        List<ContactPersonInfo> addGroupList = new ArrayList<>();
        List<ContactPersonInfo> personList = AttachmentManager.getContactService().searchContacts(getContext(), keyword);
        for (ContactPersonInfo contactPersonInfo : personCache.searchByKeyword(keyword, true)) {
            if (mergePerson(personList, contactPersonInfo) || addGroupList.contains(contactPersonInfo)) {
                continue;
            }
            contactPersonInfo.setType(0);
            addGroupList.add(contactPersonInfo);
        }
        for (ContactPersonInfo info : ContactManager.getInstance(getContext()).getContactsByType(1)) {
            if (mergePerson(personList, info) || !matchesKeyword(info, keyword) || addGroupList.contains(info)) {
                continue;
            }
            info.setType(14);
            addGroupList.add(info);
        }
        addGroupList.addAll(0, personList);
        mergedPersons.clear();
        mergedPersons.addAll(addGroupList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Name and pinyin always count. Phone and email count only for keywords longer than 3
     * characters; for example, "138" never matches a phone number, while "1381" can.
     */
    public boolean matchesKeyword(ContactPersonInfo info, String keyword) {
        if (containsText(info.getName(), keyword)) {
            return true;
        }
        if (containsText(info.getFullpinyin(), keyword)) {
            return true;
        }
        if (containsText(info.getSimplepinyin(), keyword)) {
            return true;
        }
        if (keyword.length() > 3) {
            if (containsText(info.getPhone(), keyword)) {
                return true;
            }
            if (containsText(info.getEmail(), keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every server person counts toward loadedPersons, which drives paging, and is given type 11.
     * Only those with a uid not already merged are added to the list shown. With no persons and no
     * departments the no-result state is shown. Outside choice mode the attention state is queried
     * as well.
     */
    private void appendPersons(List<ContactPersonInfo> list) {
        loadedPersons.addAll(list);
        for (ContactPersonInfo info : list) {
            boolean exists = false;
            for (ContactPersonInfo merged : mergedPersons) {
                if (info.getUid().equals(merged.getUid())) {
                    exists = true;
                    break;
                }
            }
            info.setType(11);
            if (!exists) {
                mergedPersons.add(info);
            }
        }
        List<ContactPersonInfo> persons = mergedPersons;
        if (persons == null || persons.size() <= 0) {
            if (deptListData == null || deptListData.size() <= 0) {
                listView.setVisibility(View.GONE);
                showNoResult();
                return;
            }
        }
        listView.setVisibility(View.VISIBLE);
        noListTipView.setVisibility(View.GONE);
        for (ContactPersonInfo info : persons) {
            int cata = info.getCata();
            info.setCanDel(cata == 2 || cata == 6);
        }
        if (fromAddChat) {
            loadPersonDetails(persons);
        }
        if (!choiceMode) {
            personDataSource.queryByContacts(persons, new PersonAttentionCallback(this));
        }
        refreshList(persons);
    }

    /**
     * Ranks start at 1: the first person gets rank 1, and so on down the list.
     */
    private void assignPersonDescriptions(List<ContactPersonInfo> persons) {
        int i = 0;
        while (i < persons.size()) {
            ContactPersonInfo person = persons.get(i);
            i++;
            setPersonDescription(i, person);
        }
    }

    /**
     * While picking with departments allowed, and outside code7 and code10, the departments are
     * added to the count; for example, 2 departments and 3 persons shows 5, or 3 with
     * onlyChoicePerson. An embedded host receives the count; otherwise it goes on the button.
     */
    public void updateSelectedBadge(ArrayList<ContactsDepartmentInfo> depts, int count, Button button) {
        if (choiceMode && !onlyChoicePerson) {
            if (sourceType != IntentExtras.code7 && sourceType != IntentExtras.code10
                    && (depts.size() > 0 || count > 0)) {
                count += depts.size();
            }
        }
        if (adapterListener != null) {
            adapterListener.updateSelectedCount(count);
        } else {
            SelectionCountUpdater.updateCount(activity, button, count);
        }
    }

    /**
     * Must be called before onActivityCreated, because the header, the top bar and the first load
     * type are decided there.
     */
    @Override
    public void setChoiceListener(ChoiceListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Opens the department in the builder screen, then closes the swipe menu.
     */
    @Override
    public void onDeptClicked(ContactsDepartmentInfo info) {
        Intent intent = new Intent(activity, BuildNewDeptActivity.class);
        intent.putExtra("dept", info);
        startActivity(intent);
        listView.closeSwipeMenu();
    }

    /**
     * Same as createDeptChat, but marked with creation source 2.
     */
    @Override
    public void onDeptInfo(ContactsDepartmentInfo info) {
        listView.closeSwipeMenu();
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        SelPersonInfo selInfo = new SelPersonInfo();
        selInfo.list_dept.add(info);
        arguments.putParcelable("selPersonInfo", selInfo);
        arguments.putString("groupName", info.getName());
        arguments.putInt("chatCreateFrom", 2);
        AttachmentManager.getContactService().createChat(getContext(), arguments);
    }

    /**
     * Opens friend validation with 3 and the person's uid. The last flag is true when the person
     * was not added.
     */
    @Override
    public void onPersonChecked(ContactPersonInfo info, boolean added) {
        ValidateFriendActivity.start(activity, 3, info.getUid(), !added);
    }

    /**
     * Departments that can be deleted get a delete confirmation, and all others get an exit
     * confirmation. The message depends on whether a department page is open. Cancelling goes to
     * SwipeListDialogListener.
     */
    @Override
    public void onDeptSelected(ContactsDepartmentInfo info) {
        if (info.isCanDel()) {
            String message = currentDept != null ? activity.getResources().getString(R.string.pcenter_contents_delete_hint)
                    : activity.getResources().getString(R.string.pcenter_contents_delete_hint1);
            new CustomDialog(activity).setMessage(message)
                    .setNegativeButton(activity.getResources().getString(R.string.cancel), new SwipeListDialogListener(this))
                    .setPositiveButton(activity.getResources().getString(R.string.pcenter_contents_button_hint2),
                            new DeleteDeptConfirmListener(this, info)).show();
        } else {
            String message = currentDept != null ? activity.getResources().getString(R.string.pcenter_contents_delete_hint)
                    : activity.getResources().getString(R.string.pcenter_contents_delete_hint2);
            new CustomDialog(activity).setMessage(message)
                    .setNegativeButton(activity.getResources().getString(R.string.cancel), new SwipeListDialogListener(this))
                    .setPositiveButton(activity.getResources().getString(R.string.exit),
                            new ExitDeptConfirmListener(this, info)).show();
        }
    }

    /**
     * Tapping a department row toggles its selection.
     */
    @Override
    public void onDeptViewBound(DeptItemView view) {
        toggleDeptSelection(view);
    }

    /**
     * Changes the passed list itself. In code20 mode, a ranking sort puts the creator into the
     * list once, guarded by addedCount, and removes the separate creator row. Letter grouping
     * removes the creator from the list and shows it as the separate row with its department name
     * restored. The list is then sorted when ranked; a search is grouped without letters.
     */
    public void refreshList(List<ContactPersonInfo> list) {
        if (sortType != 0 && pendingPerson != null && mode == IntentExtras.code20) {
            boolean found = false;
            for (int i = 0; i < list.size(); i++) {
                if (pendingPerson.getPuid().equals(list.get(i).getPuid())) {
                    found = true;
                }
            }
            if (!found && addedCount <= 0) {
                list.add(pendingPerson);
                addedCount++;
            }
            listAdapter.setExtraPerson((ContactPersonInfo) null);
        } else if (pendingPerson != null && mode == IntentExtras.code20) {
            addedCount = 0;
            boolean found = false;
            for (int i = 0; i < list.size(); i++) {
                if (pendingPerson.getPuid().equals(list.get(i).getPuid())) {
                    found = true;
                }
            }
            if (found) {
                if (pendingPerson != null) {
                    list.remove(pendingPerson);
                }
            }
            pendingPerson.setDept(pendingDeptName);
            pendingPerson.setShowDesc("");
            listAdapter.setExtraPerson(pendingPerson);
        }
        if (sortType != 0) {
            Collections.sort(list, sortComparator);
        }
        if (!TextUtils.isEmpty(keyword) && loadType == 4) {
            listAdapter.setExtraPerson((ContactPersonInfo) null);
            showGroupedList(ContactGroupManager.getInstance().buildGroups(list, false), list);
        } else {
            showGroupedList(ContactGroupManager.getInstance().buildGroups(list, sortType == 0), list);
        }
    }

    /**
     * Asks for confirmation. Only the positive button deletes, through ContactDeleteDialogListener
     * with this person.
     */
    @Override
    public void onPersonDelete(ContactPersonInfo contactPersonInfo) {
        new CustomDialog(activity).setMessage(activity.getResources().getString(R.string.pcenter_contents_delete_hint4))
                .setNegativeButton(activity.getResources().getString(R.string.cancel), null)
                .setPositiveButton(activity.getResources().getString(R.string.pcenter_contents_button_hint2),
                        new ContactDeleteDialogListener(this, contactPersonInfo)).show();
    }

    @Override
    public void onPersonSelectToggled(ContactPersonInfo model, boolean selected) {
    }

    public void onDepartmentsLoaded(List<ContactsDepartmentInfo> result) {
    }

    /** Redraws the rows after the picked persons changed elsewhere. */
    public void notifyDataChanged() {
        listView.notifyDataChanged();
    }

    /** Shows the departments above the persons. */
    public void showDeptList(List<ContactsDepartmentInfo> departments) {
        listAdapter.setDepartments(departments);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPersonMessage(ContactPersonInfo contactPersonInfo) {
    }

    // Accessors for the listeners, tasks and callbacks taken out of this fragment.

    public static ContactsDepartmentInfo getCurrentDept(ContactSelectFragment2 fragment) {
        return fragment.currentDept;
    }

    /** The persons of the current department as kept in the local store. */
    public static void setDept(ContactSelectFragment2 fragment, List<ContactPersonInfo> persons) {
        fragment.cachedPersons = persons;
    }

    /**
     * Sets only the field; setDepartments also updates the adapter.
     */
    public static void setDeptList(ContactSelectFragment2 fragment, List<ContactsDepartmentInfo> departments) {
        fragment.deptDataList = departments;
    }

    public static void setPersonList(ContactSelectFragment2 fragment, List<ContactPersonInfo> persons) {
        fragment.personDataList = persons;
    }

    /** The name of the department the pending (creator) person is shown under. */
    public static void setCurrentDept(ContactSelectFragment2 fragment, String deptName) {
        fragment.pendingDeptName = deptName;
    }

    public static List<ContactPersonInfo> getCaList(ContactSelectFragment2 fragment) {
        return fragment.cachedPersons;
    }

    public static void showPersonsList(ContactSelectFragment2 fragment, List<ContactPersonInfo> persons) {
        fragment.showPersonList(persons);
    }

    public static void showDepartmentList(ContactSelectFragment2 fragment, List<ContactPersonInfo> persons) {
        fragment.handleFriendResult(persons);
    }

    public static List<ContactsDepartmentInfo> getDeptAdapter(ContactSelectFragment2 fragment) {
        return fragment.deptListData;
    }

    /**
     * Updates the field and the adapter together, so the list shows the new departments on the
     * next redraw.
     */
    public static void setDepartments(ContactSelectFragment2 fragment, List<ContactsDepartmentInfo> departments) {
        fragment.deptListData = departments;
        fragment.listAdapter.setDepartments(departments);
    }

    public static List<ContactsDepartmentInfo> getDeptDataList(ContactSelectFragment2 fragment) {
        return fragment.deptDataList;
    }

    public static void resetDepts(ContactSelectFragment2 fragment, List<ContactsDepartmentInfo> departments) {
        fragment.deptDataList = departments;
    }

    public static View getEmptyTip(ContactSelectFragment2 fragment) {
        return fragment.noListTipView;
    }

    public static View getEmptyTipView(ContactSelectFragment2 fragment) {
        return fragment.noListTipView;
    }

    public static View getNoListTip(ContactSelectFragment2 fragment) {
        return fragment.noListTipView;
    }

    public static TextView getNoDataTip(ContactSelectFragment2 fragment) {
        return fragment.noDataTipView;
    }

    public static TextView getNoDataTipView(ContactSelectFragment2 fragment) {
        return fragment.noDataTipView;
    }

    public static int getExtraCount(ContactSelectFragment2 fragment) {
        return fragment.extraCount;
    }

    public static void setExtraCount(ContactSelectFragment2 fragment, int extraCount) {
        fragment.extraCount = extraCount;
    }

    public static Handler getHandler(ContactSelectFragment2 fragment) {
        return fragment.uiHandler;
    }

    public static Handler getMessageHandler(ContactSelectFragment2 fragment) {
        return fragment.uiHandler;
    }

    public static Handler getUiHandler(ContactSelectFragment2 fragment) {
        return fragment.uiHandler;
    }

    public static View getLoadMoreView(ContactSelectFragment2 fragment) {
        return fragment.progressBar;
    }

    public static void setLoading(ContactSelectFragment2 fragment, boolean loading) {
        fragment.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public static void setBusy(ContactSelectFragment2 fragment, boolean busy) {
        fragment.progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    public static ContactPersonInfo getPendingPerson(ContactSelectFragment2 fragment) {
        return fragment.pendingPerson;
    }

    public static void setSelfPerson(ContactSelectFragment2 fragment, ContactPersonInfo person) {
        fragment.pendingPerson = person;
    }

    public static int getPersonCount(ContactSelectFragment2 fragment) {
        return fragment.deptMemberCount;
    }

    public static List<ContactPersonInfo> getPersonDataList(ContactSelectFragment2 fragment) {
        return fragment.personDataList;
    }

    public static void updateDeptList(ContactSelectFragment2 fragment, List<ContactPersonInfo> persons) {
        fragment.personDataList = persons;
    }

    /**
     * Goes through onPersonsLoaded, so a null list shows the empty state.
     */
    public static void updatePersonList(ContactSelectFragment2 fragment, List<ContactPersonInfo> persons) {
        fragment.onPersonsLoaded(persons);
    }

    /**
     * Replaces the paged list, which changes the next page number that loadPersonPage computes.
     */
    public static void setLoadedPersons(ContactSelectFragment2 fragment, ArrayList<ContactPersonInfo> persons) {
        fragment.loadedPersons = persons;
    }

    public static AttentionManager getPersonDataSource(ContactSelectFragment2 fragment) {
        return fragment.personDataSource;
    }

    public static CheckBox getSelectAllBox(ContactSelectFragment2 fragment) {
        return fragment.selectAllBox;
    }

    public static void setSelectAll(ContactSelectFragment2 fragment, boolean checked) {
        fragment.setSelectAllChecked(checked);
    }

    public static Comparator<ContactPersonInfo> getSortComparator(ContactSelectFragment2 fragment) {
        return fragment.sortComparator;
    }

    public static boolean isLoaded(ContactSelectFragment2 fragment) {
        return fragment.loaded;
    }

    public static void setLoaded(ContactSelectFragment2 fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    public static void setEmptyLoaded(ContactSelectFragment2 fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    public static boolean isOnlyChoicePerson(ContactSelectFragment2 fragment) {
        return fragment.onlyChoicePerson;
    }

    /** Load type 4 is the keyword search. */
    public static boolean isSearchMode(ContactSelectFragment2 fragment) {
        return fragment.loadType == 4;
    }

    public static void loadDeptChildrenStatic(ContactSelectFragment2 fragment) {
        fragment.loadDeptChildren();
    }

    public static void loadDeptsStatic(ContactSelectFragment2 fragment) {
        fragment.loadDepts();
    }

    public static void loadPersonsStatic(ContactSelectFragment2 fragment) {
        fragment.loadPersonsByDept();
    }

    public static void refreshPerson(ContactSelectFragment2 fragment, ContactPersonInfo person) {
        fragment.applyFlowerData(person);
    }

    public static void applySortedPersonsStatic(ContactSelectFragment2 fragment) {
        fragment.reloadPersons();
    }

    /** The departments read for the list, kept until they are shown. */
    public static void applyDeptList(ContactSelectFragment2 fragment, List<ContactsDepartmentInfo> departments) {
        fragment.deptListData = departments;
    }

    /** The unread messages of a department's chat group. */
    public static int getChatUnreadCount(ContactSelectFragment2 fragment, String chatGroupId) {
        ChatNavigation chat = AttachmentManager.get(ChatNavigation.class);
        return chat == null ? 0 : chat.getGroupUnreadCount(chatGroupId);
    }

    public static void toggleDeptSelection(ContactSelectFragment2 fragment, DeptItemView view) {
        fragment.toggleDeptSelection(view);
    }

    public static void openMemberPicker(ContactSelectFragment2 fragment) {
        fragment.openMemberPicker();
    }

    public static void openBuildDept(ContactSelectFragment2 fragment) {
        fragment.openBuildDept();
    }

    public static void startGroupChat(ContactSelectFragment2 fragment, ContactsDepartmentInfo dept) {
        fragment.createDeptChat(dept);
    }

    public static TeamQrCodeDialog getQrDialog(ContactSelectFragment2 fragment) {
        return fragment.qrCodeDialog;
    }

    public static void setQrDialog(ContactSelectFragment2 fragment, TeamQrCodeDialog dialog) {
        fragment.qrCodeDialog = dialog;
    }

    public static void showMessage(ContactSelectFragment2 fragment, String message) {
        ToastUtils2.showText(fragment.activity, message);
    }

    public static void showPersonDetail(ContactSelectFragment2 fragment, ContactPersonInfo person) {
        fragment.openPersonInfo(person);
    }

    public static void showSortMenu(ContactSelectFragment2 fragment, View view) {
        fragment.showSortPopup(view);
    }

    /**
     * Sets the sort type and re-renders the current persons with it.
     */
    public static void applySort(ContactSelectFragment2 fragment, int sortType) {
        fragment.applySortType(sortType);
    }
}
