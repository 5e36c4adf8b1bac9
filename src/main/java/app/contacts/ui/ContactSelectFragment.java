/*
 * Shows a department and contact list and lets the user either browse it or pick persons and
 * departments, then hands the picks back to the calling activity. onViewCreated reads the
 * arguments and binds views, and onActivityCreated then builds the data managers and adapter,
 * configures the list and calls loadData, so the two must run in that order. setLoadMode sends
 * each load to friend sync, the local department cache, network requests for child departments, or
 * a local name search. Helper task and listener classes report back through the static accessors
 * at the end, and most paths end in refreshList and showGroupedList. The selection lists are
 * shared with the adapter and go back to the caller through setResult.
 */
package app.contacts.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import ui.popup.GsonHelper;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.common.task.ApiLoaderTask;
import app.common.task.BaseAsyncTask;
import app.contacts.popup.TeamQrCodeDialog;
import com.elnoren.mobile.group.UserProfile;
import com.fanzhou.to.TData;
import app.attachment.media.SelectionCountUpdater;
import app.search.ResultRelayFragment;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.toolbar.ToolbarHost;
import app.study.mobile.attachment.AttachmentManager;
import app.activity.FragmentLauncher;
import app.contacts.ButtonProvider;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactGroupManager;
import app.contacts.SortOptions;
import app.contacts.MsgListFetchTask;
import app.contacts.MultiRequestTask;
import app.contacts.ContactsSyncManager;
import app.contacts.JsonRequestTask;
import app.contacts.cache.AttentionCache;
import app.contacts.dao.ContactCache;
import app.contacts.dao.DepartmentDao;
import app.contacts.loader.AttentionManager;
import app.contacts.popup.ChatFunctionPopup;
import app.contacts.popup.ContactsMenuPopup;
import app.contacts.popup.UnitSelectPopup;
import core.util.ClickThrottle;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.forward.ForwardPictureInfo;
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
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.ContactsPersonList;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.DeptTeamView;
import com.elnoren.study.contacts.widget.LetterBar;
import com.fanzhou.widget.SwipeExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Implements the list adapter's action callbacks, the choice-host contract and the group header
 * callbacks, so this one fragment receives every click that the list, header and popups produce.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class ContactSelectFragment extends ResultRelayFragment implements View.OnClickListener, ContactListAdapter.ContactActionListener,
		ChoiceHost, DeptTeamView.GroupInfoHeaderListener {

	/**
	 * Host activity, taken in onAttach; dialogs, toasts, results and finish() all go through it.
	 */
	public FragmentActivity activity;
	/**
	 * Expandable person list bound in bindViews; its adapter is contactsAdapter.
	 */
	public ContactsPersonList personList;
	public Button leftButton;
	/**
	 * Starts as the layout's right button, but bindViews swaps in the toolbar host's button when
	 * the parent fragment is one, and in choice mode it may also serve as confirmButton.
	 */
	public Button rightButton;
	public TextView titleView;
	public View topView;
	/**
	 * Set only in choice mode: the activity's button when it is a ButtonProvider, otherwise the
	 * same object as rightButton.
	 */
	public Button confirmButton;

	/**
	 * Select-all box; updateTitleBar shows it only when a department is open in choice mode.
	 */
	public CheckBox selectAllBox;
	
	/**
	 * Compared with both the "addMemberFrom" argument (confirm flow) and the "from" argument
	 * (forces choice mode).
	 */
	public static final String ADD_GROUP_MEMBER = "addGroupMember";
	
	/**
	 * Read from the "addMemberFrom" argument; when it equals ADD_GROUP_MEMBER, an empty confirm
	 * falls back to the typed keyword.
	 */
	public String addMemberFrom;
	
	/**
	 * 手机号格式
	 */
	private static final String MATCHERLETTER = "^(1[3|4|5|7|8])[\\d]{9}$";
	private static final String MATCHEREMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
	/**
	 * Search text from the "kw" argument or updateKeyword; a non-empty value without a department
	 * selects MODE_SEARCH.
	 */
	public String keyword;
	/**
	 * Local department store: sub-departments by parent id and name search.
	 */
	public DepartmentDao deptDataManager;
	/**
	 * Local person store used for name search in MODE_SEARCH.
	 */
	public ContactCache personDataManager;
	/**
	 * When set, the title bar is hidden and selection counts are reported to it instead of to the
	 * button badge.
	 */
	public ChoiceListener contactsCallback;
	public ArrayList<ForwardPictureInfo> forwardPictures; 
	
	/**
	 * Progress view; shown while invite codes or sorted flower data load, and hidden when results
	 * arrive.
	 */
	public View loadingView;
	public ImageView loadButton;
	
	// 来源
	public int sourceType;
	// 列表类型
	public int listType;
	
	/**
	 * Sync manager that feeds MODE_FRIENDS through ContactListLoadTask.
	 */
	public ContactsSyncManager friendLoader;
	/**
	 * Index resolver for the adapter and source of per-contact queries in loadFlowerData; released
	 * in onDestroy.
	 */
	public AttentionManager deptLoader;

	/**
	 * Adapter for departments and grouped persons; it is given the same selectedPersons and
	 * selectedDepts objects this fragment edits.
	 */
	public ContactListAdapter contactsAdapter;

	/**
	 * REQUEST_CODE_TEAM and REQUEST_CODE_DEPT_SELECT share the value 2, and REQUEST_CODE_OTHER and
	 * REQUEST_CODE_REFRESH share 3, so onActivityResult cannot tell each pair apart.
	 */
	public static final int REQUEST_CODE_TEAM = 0x02;
	public static final int REQUEST_CODE_OTHER = 0x03;
	public static final int REQUEST_CODE_MEMBER_INFO = 0XFF01;
	/**
	 * Static and not final, so it can be changed for every instance.
	 */
	public static int defaultRequestCode = 2046;
	public static final int REQUEST_CODE_ATTACH = 0XFF00;
	public static final int REQUEST_CODE_FORWARD = 0XFF02;
	public static final int REQUEST_CODE_PERSON_SELECT = 0x01;
	public static final int REQUEST_CODE_DEPT_SELECT = 0x02;
	public static final int REQUEST_CODE_REFRESH = 0x03;
	/**
	 * Sent with the person-detail screen; an OK result for it finishes this screen with the
	 * current selections.
	 */
	public static final int REQUEST_CODE_DONE = 0x05;

	/**
	 * Result code for leaving by back with the selections attached; a child screen that returns it
	 * for a person or dept request makes this screen adopt the child's lists.
	 */
	public static final int RESULT_CODE_BACK = 0x0B;
	
	/**
	 * One executor shared by every instance, used for ContactsClearTask.
	 */
	public static Executor loadExecutor = ExecutorFactory.createDefaultExecutor();
	/**
	 * Static, so a group name typed on another screen outlives it; cleared when deptJsonData is
	 * present and applied in onGroupNameClicked and onResume.
	 */
	public static String pendingDeptName = "";
	/**
	 * Static list saved to AttentionCache just before the add-member page opens.
	 */
	public static ArrayList<ContactPersonInfo> sharedSelectedPersons = new ArrayList<>();
	/**
	 * Replaced by the "selectedItems" argument list when given; after that the object is only
	 * cleared and refilled, never swapped, because the adapter holds it.
	 */
	public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
	/**
	 * Same rule as selectedPersons, for the "selectedDeptItems" argument.
	 */
	public ArrayList<ContactsDepartmentInfo> selectedDepts = new ArrayList<>();
	
	/**
	 * From the "showDeptList" argument; in MODE_DEPTS it adds cached sub-departments above the
	 * persons.
	 */
	public boolean showDeptList = false;
	/**
	 * From "choiceModel", forced true for the add-group-member flow and for source codes 4, 9 and
	 * 10.
	 */
	public boolean choiceMode;
	/**
	 * Disables department checking in the adapter and keeps departments out of the badge count.
	 */
	public boolean onlyChoicePerson = false;
	/**
	 * Set true once sortAndShowPersons has shown a department's persons, and cleared in onResume
	 * before a forced reload.
	 */
	public boolean friendsLoaded = false;

	/**
	 * Current load mode; the constants below are compile-time values, so using them before their
	 * declaration is legal.
	 */
	public int loadMode = MODE_FRIENDS;
	private static final int MODE_DEPTS = 2;
	private static final int MODE_FRIENDS = 1;
	private static final int MODE_SUBDEPTS = 3;
	private static final int MODE_SEARCH = 4;
	
	/**
	 * Open department from the "dept" argument; null on the root screen.
	 */
	public ContactsDepartmentInfo dept;
	
	/**
	 * True only for a custom department (custom == 1) whose creator id equals myUid.
	 */
	public boolean ownCustomDept = false;
	/**
	 * Numeric uid of the current account, or -1 when it does not parse.
	 */
	public int myUid;
	
	/**
	 * From "TeamCode"; 2 is passed on as "newTeamDept" and sends sorted lists to updateEmptyView
	 * instead of loadComplete.
	 */
	public int teamCode = 0;
	/**
	 * From "fromAddChatPersonSearch"; in search mode it also fetches flower data for the hits.
	 */
	public boolean fromAddChat = false;
	
	/**
	 * Group header; always created in onActivityCreated, but added to the list only when
	 * deptJsonData is present.
	 */
	public DeptTeamView deptTeamView;
	/**
	 * JSON of a CreateDeptData; non-empty switches the title bar to the team-created layout and
	 * adds the header.
	 */
	public String deptJsonData = "";
	/**
	 * Set when the current account's type is not 1; only the root load path sets it.
	 */
	public boolean nonDefaultType = false;
	
	/**
	 * Flower figures for the shown persons; in a sort mode other than default, showGroupedList
	 * waits until it is non-empty.
	 */
	public List<FriendFlowerData> flowerList = new ArrayList<>();
	
	private static final int SORT_DEFAULT = 0;  // 默认排序
	
	/**
	 * Sort index: 0 is default, 1 to 5 choose the figure in setPersonDescription and index
	 * SortOptions.SORT_OPTIONS_NO_LETTER.
	 */
	public int titleMode = SORT_DEFAULT;
	/**
	 * Bound to the thread that builds the fragment, normally the main thread.
	 */
	public Handler mainHandler = new Handler();
	/**
	 * When true, department persons and children come from network tasks; when false, from
	 * runnables on a new thread.
	 */
	public boolean loadFromCacheFlag = false;
	
	/**
	 * Set through setDeptPersons.
	 */
	public List<ContactPersonInfo> searchPersons = null;

	/** The persons of the last department read, kept beyond this screen. */
	public static ArrayList<ContactPersonInfo> cachedPersons;

	@SuppressLint("HandlerLeak")
	public Handler loadHandler = new ContactsHandler2(this);
	/**
	 * Cleared before each MODE_SUBDEPTS load and replaced through setDeptChildren.
	 */
	public List<ContactsDepartmentInfo> subDepartments = new ArrayList<ContactsDepartmentInfo>();
	
	/**
	 * Set through both setRootPersons and setPersonList.
	 */
	public List<ContactPersonInfo> searchResultPersons = null;
	/**
	 * Shared with the adapter; setTitleMode picks the selected group by whether it is empty.
	 */
	public List<ContactsDepartmentInfo> departments;
	/**
	 * Applied by refreshList whenever titleMode is not the default.
	 */
	public Comparator<ContactPersonInfo> sortComparator = new UserFlowerComparator(this);

	private void onAddMemberClick() {
		openAddMemberPage();
	}
	
	/**
	 * Returns the live selection lists with RESULT_CODE_BACK, so a parent screen of this same
	 * class can adopt them in its onActivityResult.
	 */
	@Override
	public boolean onBackPressed() {
		// 返回需要把结果设置上
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
		intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
		activity.setResult(RESULT_CODE_BACK, intent);
		activity.finish();
		return true;
	}
	
	/**
	 * The listener gets this fragment and is registered with the activity.
	 */
	private void registerDataChangeListener() {
		// 注册数据监听器
		AttachmentManager.getDataManager().registerListener(activity, new DataChangeListener(this));
	}
	
	/**
	 * The 500 ms throttle drops double taps. For source code4 nothing happens here. With nothing
	 * selected, only the add-group-member flow goes on and treats the keyword as a new member's
	 * phone or email. Otherwise the persons go through AttentionCache rather than the Intent, and
	 * only the departments ride as extras.
	 */
	private void onConfirmSelection() {
		if(ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)){ // 用户点击太快，忽略点击
			return;
		}
		
		if (sourceType != IntentExtras.code4) {
			if (selectedDepts.isEmpty() && selectedPersons.isEmpty()) {
				if (ADD_GROUP_MEMBER.equals(addMemberFrom)) {
					// A keyword that was never typed is treated as invalid.
					if (keyword == null || (!Pattern.matches(MATCHERLETTER, keyword) && !Pattern.matches(MATCHEREMAIL, keyword))) {
						ToastUtils2.showToast(activity, "请输入正确的邮箱或者手机号!");
					} else {
						// Empty lists plus "kw" tell the caller to add by keyword instead of by
						// selection.
						Intent intent = new Intent();
						intent.putParcelableArrayListExtra("selectedItems", new ArrayList<ContactPersonInfo>());
						intent.putParcelableArrayListExtra("selectedDeptItems", new ArrayList<ContactsDepartmentInfo>());
						intent.putExtra("kw", keyword);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				}
				// An empty selection outside the add-group-member flow does nothing.
				return;
			}
			
			Intent intent = new Intent();
			AttentionCache.saveSelectedItems(selectedPersons);
			intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
	
	/**
	 * Fetches the roster of the open department, or with an empty id when there is none, filtered
	 * by the URL-encoded keyword; PersonListLoadCallback takes the result.
	 */
	private void loadDeptPersons() {
		MsgListFetchTask loader = new MsgListFetchTask<>(activity);
		loader.setCallback(new PersonListLoadCallback(this));
		
		String deptId = dept != null ? dept.getId() : "";
		// urlEncode turns a null or empty keyword into "", so the URL never carries "null".
		String url = ApiUrls.getRosterUsersUrl(activity, deptId, urlEncode(keyword), "");
		loader.execute(new String[]{url, ContactPersonInfo.class.getName()});
	}
	
	/**
	 * Needs a non-null dept. One MultiRequestTask fetches the departments one level below (level 2
	 * asks for level 3) and the department's roster; each URL is followed by the class name to
	 * parse it into.
	 */
	private void loadChildDepartments() {
		MultiRequestTask loader = new MultiRequestTask(activity);
		loader.setCallback(new DepartmentListTask(this));
		
		String url = ApiUrls.getDeptsUrl(activity, dept.getId(), dept.getLevel()+1);
		String rosterUrl = ApiUrls.buildGetRosterUsersUrl(activity, dept.getId(), "");
		loader.execute(url, ContactsDepartmentInfo.class.getName(),
				rosterUrl, ContactPersonInfo.class.getName());
	}

	/**
	 * With a department or keyword, updateTitleMode picks the mode; otherwise the root departments
	 * load.
	 */
	private void loadData() {
		if (dept!=null || !TextUtils.isEmpty(keyword)) {
			updateTitleMode();
			return;
		}
		
		if (AccountManager.getInstance().getCurrentAccount().getType() != 1) {
			nonDefaultType  = true;
		}
		
		loadRootDepartments();
	}
	
	/**
	 * Precondition: dept is non-null unless the keyword is non-empty, which loadData guarantees. A
	 * custom department (custom == 1) loads its children and roster, and any other department
	 * reads the cache.
	 */
	private void updateTitleMode() {
		if (dept==null && !TextUtils.isEmpty(keyword)) {
			setLoadMode(MODE_SEARCH);
			return;
		}
		
		if (dept.getCustom()==1) {
			setLoadMode(MODE_SUBDEPTS);
		} else {
			setLoadMode(MODE_DEPTS);
		}
	}
	
	/**
	 * Clears departments first, so the adapter is not fed stale root rows while the reload runs.
	 */
	private void loadRootDepartments() {
		departments  = null;
		loadRootData(true);
	}
	
	/**
	 * Runs ContactsClearTask on the shared executor with the list's current persons.
	 */
	private void loadPersonsAsync() {
		List<ContactPersonInfo> persons = personList.getList_person();

		new ContactsClearTask(this, persons).executeOnExecutor(loadExecutor);
	}
	
	/**
	 * Needs a non-null dept when showDeptList is set, since sub-departments are read by its id.
	 */
	private void loadFromCache() {
		if (showDeptList) {
			departments = deptDataManager.listByParentId(dept.getId());
			contactsAdapter.setDepartments(departments);
		}
		
		if (loadFromCacheFlag) {
			loadDeptPersons();
		} else {
			new Thread(new PersonLoadRunnable(this)).start();
		}
	}
	
	/**
	 * Clears the old children before either load path refills them.
	 */
	private void loadDeptList() {
		if (subDepartments!=null && subDepartments.size()>0) {
			subDepartments.clear();
		}
		
		if (loadFromCacheFlag) {
			loadChildDepartments();
		} else {
			new Thread(new ContactsLoadRunnable(this)).start();
		}
	}
	
	/**
	 * The task receives the synced data and reports back through the static accessors.
	 */
	private void loadFriendList() {
		ContactListLoadTask task = new ContactListLoadTask(this);
		friendLoader.syncDepartments(task);
	}
	
	/**
	 * Runs the search on the local stores only. The second argument is true unless listType is
	 * code20. Persons with cata 2 or 6 become deletable, and an empty result hides the list and
	 * shows a toast.
	 */
	private void showLocalResults() {
		loadingView.setVisibility(View.GONE);
		if (personList != null) {
			personList.onRefreshComplete();
		}
		
		if (fromAddChat) {
			// Writes the flag into the arguments once, so it survives with the fragment's
			// arguments.
			if (!getArguments().getBoolean("alreadyLoadFriend", false)) {
				getArguments().putBoolean("alreadyLoadFriend", true);
			}
		}
		
		// 显示搜索的部门
		List<ContactsDepartmentInfo> depts = deptDataManager.searchByName(
				keyword, listType!=IntentExtras.code20);
		contactsAdapter.setDepartments(depts);
		departments = depts;
		
		// 显示搜索的人员
		List<ContactPersonInfo> persons = personDataManager.searchByName(
				keyword, listType!=IntentExtras.code20);
		
		if (persons!=null && persons.size()>0) {
			personList.setVisibility(View.VISIBLE);
			for (ContactPersonInfo person : persons) {
				int cata = person.getCata();
				person.setCanDel(cata==2 || cata==6);
			}
			if (fromAddChat) {
				loadFlowerData(persons);
			}
			refreshList(persons);
		} else {
			personList.setVisibility(View.GONE);
			ToastUtils2.showToast(activity, "抱歉，没找到相应的结果");
		}
	}
	
	/**
	 * Needs the views from bindViews, which onViewCreated runs before onActivityCreated calls
	 * this.
	 */
	private void bindListeners() {
		personList.setOnChildClickListener(new ContactChildClickListener(this));
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		titleView.setOnClickListener(new ToggleClickListener(this));
		personList.setOnItemLongClickListener(new FragmentLongClickListener(this));
	}
	
	/**
	 * Feeds the list's own persons back through refreshList so a new titleMode re-sorts and
	 * re-labels them.
	 */
	private void refreshPersonList() {
		refreshList(personList.getList_person());
	}
	
	/**
	 * Counts only persons of type 0 or 9: with types 0, 9 and 1 selected the count is 2. The badge
	 * changes only in choice mode with a confirm button.
	 */
	private void updateSelectedCount() {
		if (selectedPersons==null) {
			return;
		}
		
		int personCount = 0;
		for (ContactPersonInfo select : selectedPersons) {
			if (select.getType()==0 || select.getType()==9) {
				personCount++;
			}
		}
		
		if (choiceMode && confirmButton!=null) {
			updateSelectedBadge(selectedDepts, personCount, confirmButton);
		}

	}
	
	/**
	 * With a choice listener the top bar is hidden and nothing else changes. With a department,
	 * the title is its name; in choice mode the select-all box is shown and checked, and outside
	 * it the right button is hidden unless listType is code20. deptJsonData overrides all of this
	 * with the team title, a hidden back button and an OK label. At the root, the title depends on
	 * choiceMode and listType.
	 */
	public void updateTitleBar() {
		Fragment parent = getParentFragment();
		ChoiceListener control = contactsCallback;
		leftButton.setVisibility(View.VISIBLE);
		
		if (contactsCallback!=null) {
			topView.setVisibility(View.GONE);
		} else {
			if (dept!=null) {
				titleView.setText(dept.getName());
				rightButton.setVisibility(View.VISIBLE);
				if (ownCustomDept && !choiceMode) {
					rightButton.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.home_menu_left, 0);
				}
				
				if (choiceMode) {
					selectAllBox.setVisibility(View.VISIBLE);
					setSelectAllChecked(true);
				} else {
					if (listType != IntentExtras.code20){
						rightButton.setVisibility(View.GONE);
						rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_menu_left, 0);
					} 
				}
				
				if(!TextUtils.isEmpty(deptJsonData)) {
					titleView.setText(getResources().getString(R.string.pcenter_contents_team));
					leftButton.setVisibility(View.GONE);
					rightButton.setText(R.string.comment_ok);
					rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} 
			} else {
				if (parent==null || !(parent instanceof ToolbarHost)) {
					rightButton.setVisibility(View.VISIBLE);
				}
				
				if (choiceMode) {
					titleView.setText(getString(R.string.pcenter_contents_selectcontants));
				} else {
					if (listType==IntentExtras.code20) {
						titleView.setText(activity.getString(R.string.pcenter_contents_team));
						rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_menu_left, 0);
					} else {
						titleView.setText(activity.getString(R.string.pcenter_message_SendWeChat_OrganizationContacts));
						rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_menu_left, 0);
					}
				}
			}
		}
		// Set last, so these clicks reach onClick; in choice mode without a ButtonProvider,
		// onActivityCreated later replaces the right button's listener.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onConfirm() {
		onConfirmSelection();
	}

	/**
	 * Needs a non-null dept; a pending name typed elsewhere is written into it first so the edit
	 * screen opens with the latest name.
	 */
	@Override
	public void onGroupNameClicked() {
		Intent intent = new Intent(activity, BuildNewDeptActivity.class);
		if (!TextUtils.isEmpty(pendingDeptName)) {
			dept.setName(pendingDeptName);
		}
		intent.putExtra("dept", dept);
		startActivity(intent);
		personList.closeSwipeMenu();
	}

	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Sets a process-wide system property named for the legacy merge sort before any list here
        // is sorted; it affects the whole process, not only this screen.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true"); 
        
        friendLoader = new ContactsSyncManager(activity);
        deptLoader = new AttentionManager(activity);
        contactsAdapter = new ContactListAdapter(activity);
        contactsAdapter.setIndexResolver(deptLoader);

        // The confirm button must exist before updateTitleBar and the later listener setup use it.
        if (choiceMode) {
        	if (activity instanceof ButtonProvider) {
        		confirmButton = ((ButtonProvider) activity).getButton();
        		confirmButton.setBackgroundColor(Color.TRANSPARENT);
        		confirmButton.setVisibility(View.VISIBLE);
        	} else {
        		confirmButton = rightButton;
        	}
        	rightButton.setVisibility(View.VISIBLE);
        }
        
        // These source codes never show the right button.
        if (sourceType == IntentExtras.code5 
        		|| sourceType == IntentExtras.code11
        		|| sourceType == IntentExtras.code6) {
        	rightButton.setVisibility(View.GONE);
        }
        
        deptDataManager = DepartmentDao.getInstance(activity);
        personDataManager = ContactCache.getInstance(activity);
        
        // Precondition: arguments are non-null here, since they are read without a check.
        Bundle bundle = getArguments();
        dept = bundle.getParcelable("dept"); // 部门对象
        keyword = bundle.getString("kw"); // 搜索关键字
        showDeptList = bundle.getBoolean("showDeptList", false);
        
        bindListeners();

        contactsAdapter.setSelectMode(choiceMode);
        contactsAdapter.setCheckDisabled(onlyChoicePerson);
        contactsAdapter.setActionMode(sourceType);
        contactsAdapter.setListMode(listType);
        contactsAdapter.setSelectedPersons(selectedPersons);
        contactsAdapter.setPendingDepts(selectedDepts);
        contactsAdapter.setMode(teamCode);
        // The adapter is capped at 3 selections.
        contactsAdapter.setMaxSelect(3);
        personList.setOnSelectedItemUpdateListener(new PersonListCallback3(this));
        
		// Swipe menus appear only when browsing and never for source code6.
		personList.setSwipeMode(!choiceMode && sourceType != IntentExtras.code6
				? SwipeExpandableListView.SWIPE_ENABLED : SwipeExpandableListView.SWIPE_DISABLED);
		
        refreshListView();
        
		personList.setOnRefreshListener(new PullRefreshListener3(this));
		personList.setOpenLongClickMod(true);
        
		try {
			myUid = Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			myUid = -1;
		}
		
		// 判断是否为自定义部门
		if (dept != null && dept.getCustom() == 1 && dept.getCreatorid() == myUid) {
			ownCustomDept = true;
		} else {
			ownCustomDept = false;
		}
        // Runs after ownCustomDept is known, because the title bar depends on it.
        updateTitleBar();

		personList.setAdapter(contactsAdapter);
		contactsAdapter.setActionListener(this);
    	
		// Loading starts only once the adapter is attached, so results have somewhere to go.
		loadData();
		registerDataChangeListener();

		// In choice mode this replaces whatever listener updateTitleBar put on the same button.
		if (choiceMode) {
			confirmButton.setBackgroundColor(Color.TRANSPARENT);
			confirmButton.setOnClickListener(new ControlClickListener(this));
		}
		
        personList.setHasMoreData(false);
        personList.updateEmptyView();
        
        if (deptTeamView == null) {
        	deptTeamView = new DeptTeamView(activity);
        }
        // The header gets the parsed data (if any), this fragment as its listener and letter
        // grouping turned off.
        if(!TextUtils.isEmpty(deptJsonData)) {
        	pendingDeptName = "";
        	CreateDeptData deptData = GsonHelper.getGson().fromJson(deptJsonData, CreateDeptData.class);
        	if (deptData != null) {
        		deptTeamView.setCreateDeptData(deptData);
        	}
        	deptTeamView.setGroupInfoHeaderListener(this);
        	personList.addHeaderView(deptTeamView);
        	personList.setGroupByLetter(false);
        }
	}

	/**
	 * Person and department requests share one path. A RESULT_CODE_BACK with data adopts the
	 * child's selections, and a RESULT_OK forwards the data and finishes. Other codes refresh the
	 * list, finish with the selections, or pass a member-info result on.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_DEPT_SELECT && requestCode != REQUEST_CODE_PERSON_SELECT) {
			if (requestCode == REQUEST_CODE_REFRESH) {
				if (resultCode == Activity.RESULT_OK) {
					personList.refreshList();
				}
			} else if (requestCode == REQUEST_CODE_DONE) {
				if (resultCode == Activity.RESULT_OK) {
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
					intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepts);
					activity.setResult(Activity.RESULT_OK, intent);
					// animType 0 is written on the activity's Intent before finishing, the same as
					// the RESULT_OK path.
					activity.getIntent().putExtra("animType", 0);
					activity.finish();
				}
			} else if (requestCode == REQUEST_CODE_MEMBER_INFO && resultCode == Activity.RESULT_OK) {
				AttachmentManager.getResultHandler().onActivityResult(requestCode, resultCode, data);
			}
		} else if (resultCode == RESULT_CODE_BACK && data != null) {
			ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
			ArrayList<ContactsDepartmentInfo> depts = data.getParcelableArrayListExtra("selectedDeptItems");
			if (persons != null) {
				// Clear and addAll keep the adapter's reference valid; the child's list is then
				// emptied.
				selectedPersons.clear();
				selectedPersons.addAll(persons);
				persons.clear();
			}
			if (depts != null) {
				selectedDepts.clear();
				selectedDepts.addAll(depts);
				depts.clear();
			}
			contactsAdapter.notifyDataSetChanged();
			updateSelectedCount();
		} else if (resultCode == Activity.RESULT_OK) {
			// Passes the child's data straight up and finishes with no transition animation.
			activity.setResult(Activity.RESULT_OK, data);
			activity.overridePendingTransition(0, 0);
			activity.getIntent().putExtra("animType", 0);
			activity.finish();
		}
	}

	public void refreshListView() {
		personList.reset();
	}
	
	/**
	 * Builds arguments for a new ContactSelectFragment3: department list and search header shown,
	 * team list type, add-group-member source, person-only choice and an empty preselection, with
	 * the open department as "pid".
	 */
	public void openAddMemberPage() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("showDeptList", true);
		bundle.putBoolean("showSearchHeader", true);
		bundle.remove("dept");
		bundle.putInt(IntentExtras.extraFrom3, IntentExtras.code20);
		bundle.putInt("newTeamDept", 2);
		if (dept != null) {
			bundle.putString("pid", dept.getId());
		}
		bundle.putString("from", "addGroupMember");
		bundle.putInt(IntentExtras.extraFrom, IntentExtras.code7);
		bundle.putBoolean("onlyChoicePerson", true);
		bundle.putParcelableArrayList("selectedItems", new ArrayList<ContactPersonInfo>());

		AttentionCache.saveSelectedItems(sharedSelectedPersons);
		
		FragmentLauncher.startFragment(getContext(), ContactSelectFragment3.class, bundle);
	}
	
	/**
	 * Adds "pid" when a department is open and "newTeamDept" only when teamCode is 2.
	 */
	public void openNewDeptPage() {
		Intent intent = new Intent(activity, BuildNewDeptActivity.class);
		if (dept != null) {
			intent.putExtra("pid", dept.getId());
		}
		if(teamCode == 2) {
			intent.putExtra("newTeamDept", teamCode);
		}
		startActivity(intent);
	}
	
	public void onTitleClick() {
		showSortPopup(titleView);
	}

	/**
	 * Keeps getActivity() rather than the Context parameter, so the field has the FragmentActivity
	 * type.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.activity = getActivity();
	}

	/**
	 * Inflated without a parent, so layout params from a container are not applied.
	 */
	@SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person2, null);
        return view;
    }

	/**
	 * Team lists get the contacts menu; every other list type gets the chat function menu.
	 */
	private void onRightClick(View v) {
		if (listType==IntentExtras.code20) {
			showContactsMenu(v);
		} else {
			showMenu(v);
		}
	}

    @Override
    public void onDestroy() {
    	// deptLoader is created in onActivityCreated, so it exists only if that ran.
    	deptLoader.release();
    	super.onDestroy();
    }

	@SuppressLint("InflateParams")
	private void showMenu(View anchor) {
		ChatFunctionPopup menu = new ChatFunctionPopup(dept==null, activity);
		menu.setListener(new ContactCallbackAdapter(this));
		PopupWindow popup = menu.createPopup(activity);
		popup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT,
				DisplayUtils.dpToPx(activity, 1),
				DisplayUtils.dpToPx(activity, 64));
		DialogManager.getInstance().register(popup);
	}
	
	/**
	 * The department's invite code, made by the server, shown with its QR code; a failure is told.
	 */
	public void showInviteCode() {
		if (dept == null) {
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		// The department id is turned into a string for the URL builder.
		String url = ApiUrls.createDeptInviteCodeUrl("" + dept.getId());
		new ApiLoaderTask<>(activity, url, CreateDeptData.Deptconfig.class, new BaseAsyncTask() {
			@Override
			public void onPostExecute(Object o) {
				loadingView.setVisibility(View.GONE);
				TData result = (TData) o;
				// A result of 1 means success; any other value shows the server's message, or a
				// default text when that is empty.
				if (result.getResult() != 1) {
					String err = result.getErrorMsg();
					ToastUtils2.show(activity, TextUtils.isEmpty(err) ? "开启部门二维码失败" : err);
					return;
				}
				// The invite code and the short link go into a profile that the QR dialog renders.
				CreateDeptData.Deptconfig config = (CreateDeptData.Deptconfig) result.getData();
				UserProfile profile = new UserProfile();
				profile.setInviteCode(config.getIncode());
				profile.setInviteCodeUrl(config.getConfig().getShortlink());
				TeamQrCodeDialog dialog = new TeamQrCodeDialog(activity);
				dialog.setUserProfile(profile);
				dialog.show();
			}
		}).execute(new String[0]);
	}

	/**
	 * Placed like showMenu, at 1 dp and 64 dp from the top-right corner.
	 */
	private void showContactsMenu(View anchor) {
		ContactsMenuPopup menu = new ContactsMenuPopup();
		menu.setListener(new ContactCallback(this));
		PopupWindow popup = menu.createPopup(activity);
		popup.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT,
				DisplayUtils.dpToPx(activity, 1),
				DisplayUtils.dpToPx(activity, 64));
		DialogManager.getInstance().register(popup);
	}

	/**
	 * A reload happens only when a build screen set its static flag and the mode is MODE_FRIENDS
	 * or MODE_SUBDEPTS. Inside that branch only MODE_SUBDEPTS can set loadFromCacheFlag, so
	 * sub-department reloads use the network tasks. The flags are static and cleared here, so a
	 * later screen of any kind will not see them.
	 */
	@Override
    public void onResume() {
        super.onResume();
        updateSelectedCount();
        if (BuildNewDeptActivity.needRefresh || BuildPersonActivity.needRefresh) {
            if (loadMode==MODE_FRIENDS || loadMode==MODE_SUBDEPTS) {
                friendsLoaded = false;
                if (loadMode==MODE_DEPTS || loadMode==MODE_SUBDEPTS) {
                    loadFromCacheFlag = true;
                }

                setLoadMode(loadMode);
                BuildNewDeptActivity.needRefresh = false;
                BuildPersonActivity.needRefresh = false;
                
                if(deptTeamView != null && !TextUtils.isEmpty(pendingDeptName)) {
                	deptTeamView.setTvLabGroupNameText(pendingDeptName);
                }
                
            }
        } 
        
        // Always redraws the adapter on resume, whether or not data reloaded.
        onVisibilityChange(true);
    }

	@Override
	public void onVisibilityChange(boolean isVisbleToUser) {
		if (personList!=null && contactsAdapter!=null) {
			contactsAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Reads every argument before bindViews, because onActivityCreated depends on these fields.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			sourceType = bundle.getInt(IntentExtras.extraFrom);
			listType = bundle.getInt(IntentExtras.extraFrom3);
			teamCode = bundle.getInt("TeamCode", 0);
			deptJsonData = bundle.getString("deptJsonData");
			addMemberFrom = bundle.getString("addMemberFrom");
			fromAddChat = bundle.getBoolean("fromAddChatPersonSearch");
			ArrayList<ContactPersonInfo> selectedItems = bundle
					.getParcelableArrayList("selectedItems");
			ArrayList<ContactsDepartmentInfo> selectedDepItems = bundle.getParcelableArrayList("selectedDeptItems");
			// Keeps the caller's own list objects, so edits here are also seen by the caller that
			// passed them.
			if (selectedItems != null) {
				selectedPersons = selectedItems;
			}
			if (selectedDepItems != null) {
				selectedDepts = selectedDepItems;
			}
			
			choiceMode = bundle.getBoolean("choiceModel");
			
			if (ADD_GROUP_MEMBER.equals(bundle.getString("from")) || sourceType == IntentExtras.code4
					 || sourceType == IntentExtras.code10 || sourceType == IntentExtras.code9 ) {
				choiceMode = true;
				// 重新存入choicemodel的值
				bundle.putBoolean("choiceModel", choiceMode);
			}
			if (sourceType == IntentExtras.code4
					|| sourceType == IntentExtras.code5) {
				// Source codes 4 and 5 prepare the chat manager before any list loads.
				AttachmentManager.getChatManager().prepareChat(getContext());
			}
			onlyChoicePerson = bundle.getBoolean("onlyChoicePerson", false);
		}
		
		bindViews(view);
	}

	/**
	 * Uses REQUEST_CODE_DONE, so an OK from the detail screen finishes this screen with the
	 * selections.
	 */
	private void openPersonDetail(ContactPersonInfo person) {
		Bundle args = getArguments();
		if (args==null) {
			return;
		}
		
		Activity activity = getActivity();
		AttachmentManager.getResultHandler()
			.startPersonDetail(activity, this, person, args, REQUEST_CODE_DONE);
	}
	
	/**
	 * A deletable department asks to confirm deletion; any other asks to confirm leaving it.
	 */
	@Override
	public void onDeptSelected(ContactsDepartmentInfo dept) {
		if (dept.isCanDel()) {
			new CustomDialog(activity).setMessageText("您确定要删除该部门？")
					.setCancelButton("取消", new ExpandableListResetClickListener(this))
					.setOkButton("确定", new DepartmentDeleteClickListener(this, dept))
					.show();
			
		} else {
			new CustomDialog(activity).setMessageText("您确定要退出该部门？")
			.setCancelButton("取消", new CloseListListener(this))
			.setOkButton("确定", new DepartmentEditClickListener(this, dept))
			.show();
		}
	}

	/**
	 * 格式化分钟
	 * @param minInt
	 */
	private String formatMinutes(int minInt){
		int huor = 0;
		int min = 0;
		String result = "";
		// For 125 this gives 2 and 5, so "2小时5分钟"; 120 gives "2小时", and 45 or 0 give "45分钟" or
		// "0分钟".
		huor = minInt/60;
		min = minInt%60;
		if(huor > 0){
			result = huor + "小时";
			if(min > 0){
				result += min + "分钟";
			}
		}else{
			result = min + "分钟";
		}
		return result;
	}

	/**
	 * Group 0 is selected when there are no departments, otherwise group 1.
	 */
	private void setTitleMode(final int mode) {
		titleMode = mode;
		refreshPersonList();
		if (departments==null || departments.isEmpty()) {
			personList.setSelectedGroup(0);
		} else {
			personList.setSelectedGroup(1);
		}
	}

	/**
	 * Null or empty gives ""; otherwise UTF-8 URL encoding, so "a b" becomes "a+b". A failed
	 * encode also gives "".
	 */
	private String urlEncode(String value) {
		if(TextUtils.isEmpty(value)) {
			return "";
		}
		
		String keyword = "";
		try {
			keyword = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return keyword;
	}

	/**
	 * The label switches between the two resource texts as the box is checked or cleared.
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
	 * Must run before anything touches personList or the buttons. Under a ToolbarHost parent the
	 * toolbar's right button replaces the layout's, and the local top bar is hidden.
	 */
	private void bindViews(View content) {
		selectAllBox = (CheckBox) content.findViewById(R.id.btnAllSel);
		personList = (ContactsPersonList) content.findViewById(R.id.listView);
		personList.setCacheColorHint(0);
		loadingView = content.findViewById(R.id.pbWait);
		loadButton = (ImageView) content.findViewById(R.id.ivLoad);
		LetterBar letterBar = (LetterBar)content.findViewById(R.id.vg_letter_bar);
		personList.setLetterBar(letterBar);
		loadButton.setOnClickListener(this);
		loadingView.setVisibility(View.GONE);
		loadButton.setVisibility(View.GONE);
		
		leftButton = (Button) content.findViewById(R.id.btnLeft);
		rightButton = (Button) content.findViewById(R.id.btnRight);
		titleView = (TextView) content.findViewById(R.id.tvTitle);
		topView = content.findViewById(R.id.top);

		Fragment parent = getParentFragment();
		if (parent!=null&&parent instanceof ToolbarHost) {
			rightButton = ((ToolbarHost) parent).getRightButton();
			topView.setVisibility(View.GONE);

		}
		titleView.setVisibility(View.VISIBLE);
	}

	public void updateEmptyState(boolean visible) {
	}

	/**
	 * The right button with the OK label sets both build screens' refresh flags, so resumed list
	 * screens reload, then goes back. The load image re-runs the current mode.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.btnLeft) {
			activity.onBackPressed();
			
		} else if (v.getId() == R.id.btnRight) {
			if(rightButton.getText().equals(getResources().getString(R.string.ok_button))) {
				ToastUtils2.showToast(activity, getString(R.string.pcenter_team_new_success));
				BuildNewDeptActivity.needRefresh = true;
				BuildPersonActivity.needRefresh = true;
				activity.onBackPressed();
			} else {
				onRightClick(v);
			}
		} else if (v.getId() == R.id.ivLoad) {
			setLoadMode(loadMode);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * The popup fills the screen below the title: a title at y=200 px and 100 px tall, with 1 dp =
	 * 3 px, gives offsetY 303, and on a 1920 px screen a height of 1617 px.
	 */
	private void showSortPopup(View v) {
		UnitSelectPopup showMenu = new UnitSelectPopup(titleMode);
		showMenu.setListener(new ContactSelectCallback(this));
		
		// 获取坐标
    	int[] location = new int[2];
    	v.getLocationInWindow(location);
    	int offsetY = location[1] + v.getHeight() + DisplayUtils.dpToPx(activity, 1);
    	int height = DisplayUtils.getScreenHeight(getContext())-offsetY;
    	PopupWindow popup = showMenu.createPopup(activity, height);
		popup.setOnDismissListener(new DismissArrowListener(this));
		popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The arrow points up while the popup is open; the dismiss listener is given this
		// fragment.
		updateTitleText(true);
		
		DialogManager.getInstance().register(popup);
	}
	
	/**
	 * The default sort shows the list-type title and the right button. Any other mode shows the
	 * mode's label with an up or down arrow and hides the right button.
	 */
	public void updateTitleText(boolean arrow) {
		if (titleMode==SORT_DEFAULT) {
			if (listType==IntentExtras.code20) {
				titleView.setText(activity.getString(R.string.pcenter_message_SendWeChat_MyContacts));
			} else {
				titleView.setText(activity
						.getString(R.string.pcenter_message_SendWeChat_OrganizationContacts));
			}
			
			mainHandler.postDelayed(new NoOpRunnable(this), 50);
			titleView.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 0));
			rightButton.setVisibility(View.VISIBLE);
		} else {
			titleView.setText(SortOptions.SORT_OPTIONS_NO_LETTER[titleMode]);
			titleView.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 2));
			
			if (arrow) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
			} else {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
			}
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears flowerList first, so a sorted view waits again for the new figures. Two loads start
	 * at once: the flower figures and the per-contact query.
	 */
	private void loadFlowerData(List<ContactPersonInfo> persons) {
		flowerList.clear();
		ContactFlowerLoader loader = new ContactFlowerLoader(activity);
		loader.setContacts(persons);
		loader.loadFlowers(new PersonPageAppendTask(this));
		
		deptLoader.queryByContacts(persons, new AdapterRefreshTask2(this));
	}

	/**
	 * A null list is shown as empty. It then toasts if there are no departments either, and
	 * signals the handler with message 0. A non-empty list shows the right button (team lists
	 * excepted) and loads flower data.
	 */
	private void handlePersonList(List<ContactPersonInfo> persons) {
		personList.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		refreshList(persons != null ? persons : new ArrayList<ContactPersonInfo>());

		if (persons == null || persons.size()<0) {
			departments = contactsAdapter.getDepartments();
			if (departments==null || departments.isEmpty()) {
    			ToastUtils2.showToast(activity, "抱歉，没找到相应的结果");
    		}
    		loadHandler.sendEmptyMessage(0);
		} else {
			if (listType!=IntentExtras.code20) {
				rightButton.setVisibility(View.VISIBLE);
			}

			loadFlowerData(persons);
		}
	}

	@Override
	public void onDeptClicked(ContactsDepartmentInfo dept) {
		Bundle bundle = new Bundle();
		bundle.putString("deptId", dept.getId());
		AttachmentManager.getDepartmentLauncher().openDepartment(activity, bundle);
	}

	@Override
	public void onDeptQuit(ContactsDepartmentInfo dept) {
		ToastUtils2.showToast(activity, "团队群聊");
	}
	
	/**
	 * Reuses the fragment's own arguments, or a new bundle, and adds the department as the only
	 * selection. The group name is the department's name and chatCreateFrom is 2.
	 */
	@Override
	public void onDeptInfo(ContactsDepartmentInfo dept) {
		personList.closeSwipeMenu();
		Bundle data = getArguments();
		if (data==null) {
			data = new Bundle();
		}
		
		SelPersonInfo info = new SelPersonInfo();
		info.list_dept.add(dept);
		
		data.putParcelable("selPersonInfo", info);
		data.putString("groupName", dept.getName());
		data.putInt("chatCreateFrom", 2);
		AttachmentManager.getChatManager().startGroupChat(getContext(), data);
	}
    
	/**
	 * Empty text gets the name-missing message. All-digit text gets a message by length: "12345"
	 * gives the too-short text formatted with 5. Eleven digits gives a fixed message, and anything
	 * else the email error.
	 */
	private void showCreateGroupError(String text) {
		if (text.length() == 0) {
			ToastUtils2.showToast(activity, R.string.message_create_group_name_null);
		} else {
			if (Pattern.matches("^[0-9]+$", text)) {
				String error = "";
				int length = text.length();
				if (length < 11) {
					error = String.format(activity.getResources()
							.getString(R.string.message_create_group_phone_less),
							length);
				} else if (length > 11) {
					error = String.format(activity.getResources()
							.getString(R.string.message_create_group_phone_more),
							length);
				} else if (length == 11){
					error = "亲，这个手机号不存在哦\u256f\ufe4f\u2570";
				}
				ToastUtils2.showToast(activity, error);
			} else {
				ToastUtils2.showToast(activity, R.string.message_create_group_email_error);
			}
		}
	}

	/**
	 * The index goes up before the call, so ranks start at 1.
	 */
	private void assignPersonDescriptions(List<ContactPersonInfo> persons) {
		int index = 0;
		while (index < persons.size()) {
			ContactPersonInfo person = persons.get(index);
			index++;
			setPersonDescription(index, person);
		}
	}
    
    /**
     * The default sort clears the description. Mode 3 with 12 notes at rank 2 gives "第2名，笔记数：12".
     * Missing flower data counts as 0, and a mode above 5 keeps only the rank prefix.
     */
    private void setPersonDescription(int index, ContactPersonInfo person) {
    	if (titleMode==SORT_DEFAULT) {
    		person.setShowDesc(null);
    		return;
    	}

		String showDesc = String.format("第%d名，", index);
		UserFlowerData flowerData = person.getUserFlowerData();

		if (titleMode == 1) {
			showDesc += "被收藏量：";
			showDesc += flowerData==null ? 0L : flowerData.getMySpecialsSubCount();
			
		} else if (titleMode == 2) {
			showDesc += getString(R.string.message_contacts);
			showDesc += flowerData==null ? 0 : flowerData.getPv();
			
		} else if (titleMode == 3) {
			showDesc += "笔记数：";
			showDesc += flowerData==null ? 0 : flowerData.getNote_topic_count();
			
		} else if (titleMode == 4) {
			showDesc += "收藏数：";
			showDesc += flowerData==null ? 0 : flowerData.getSubCount();
		} else if (titleMode == 5) {
			showDesc += "阅读时长：";
			showDesc += flowerData == null?0:formatMinutes(flowerData.getReadDuration());
		}
		
		person.setShowDesc(showDesc);
	}

	/**
	 * Opens BuildNewDeptActivity with the department and closes the swipe menu.
	 */
	@Override
	public void onDeptDelete(ContactsDepartmentInfo dept) {
		Intent intent = new Intent(activity, BuildNewDeptActivity.class);
		intent.putExtra("dept", dept);
		startActivity(intent);
		personList.closeSwipeMenu();
	}
	
	/**
	 * Closes the swipe menu first; DepartmentExitTask gets the department to act on the reply.
	 */
	public void deleteDept(ContactsDepartmentInfo dept) {
		personList.closeSwipeMenu();
		JsonRequestTask requestTask = new JsonRequestTask();
		String url = ApiUrls.deleteDeptUrl(dept.getId());
		requestTask.setCallback(new DepartmentExitTask(this, dept));
		requestTask.execute(url);
	}
	
	@Override
	public void onDeptViewBound(DeptItemView deptView) {
		toggleDeptSelection(deptView);
	}
	
	/**
	 * Empty text is ignored, so the current results stay.
	 */
	@Override
	public void updateKeyword(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			this.keyword = keyword;
			loadMode = MODE_SEARCH;
			setLoadMode(loadMode);
		}
	}

	@Override
	public void onAddMemberClicked() {
		onAddMemberClick();
	}
	
	/**
	 * When the member count is hidden, the persons are replaced with an empty list, so the header
	 * reads 0 and no one is listed. Since onActivityCreated always creates deptTeamView, this
	 * branch runs on every refresh after it. A non-default sort sorts the caller's list in place.
	 */
	public void refreshList(List<ContactPersonInfo> persons) {
		if(deptTeamView != null) {
			if (BuildPersonActivity.showMemberCount) {
				deptTeamView.setIsShowText(true);
			} else {
				deptTeamView.setIsShowText(false);
				persons = new ArrayList<>();
			}
			deptTeamView.setTvMemberLableText(persons.size() + "");
		}
		
		List<ContactPersonGroup> groups = null;
		if (titleMode!=SORT_DEFAULT) {
			Collections.sort(persons, sortComparator);
			groups = ContactGroupManager.getInstance().buildGroups(persons, false);
		} else {
			groups = ContactGroupManager.getInstance().buildGroups(persons, false);
		}
		
		showGroupedList(groups, persons);
	}
	
	/**
	 * Without bit 2 in the account's roster rights, each department's user count is set to -1:
	 * rights 5 (binary 101) do this, rights 6 (110) do not. Team lists are skipped. In sorted
	 * modes nothing is shown until flower figures exist; the loading view stays up instead.
	 */
	public void showGroupedList(List<ContactPersonGroup> groups, List<ContactPersonInfo> persons) {
		if(departments != null && listType != IntentExtras.code20){
			if ((AccountManager.getInstance().getCurrentAccount().getRosterrights() & 2) != 2) {
				for(ContactsDepartmentInfo info:departments){
					info.setUsercount(-1);
				}
			}
	    }
		contactsAdapter.setDepartments(departments);
		
		if (titleMode==SORT_DEFAULT) {
			personList.setGroupByLetter(false);
			
			if (groups!=null) {
	            assignPersonDescriptions(persons);
	            personList.setList_group(groups);
	            personList.refreshList();
			}
		} else {
			if (groups==null) {
				return;
			}
			
			// 如果还没有加载花名列表
			if (flowerList.isEmpty()) {
				loadingView.setVisibility(View.VISIBLE);
				return;
			}

            personList.setGroupByLetter(false);
            assignPersonDescriptions(persons);
            personList.setList_group(groups);
            personList.refreshList();

			// teamCode 2 ends with an empty-view update; others report loading complete.
			if (teamCode==2) {
				personList.updateEmptyView();

			} else {
				personList.loadComplete(true, null);

			}
		}
	}

	/**
	 * Posts the person's uid, wrapped in a JSON array under "userids", to the URL from
	 * deleteUserDeptUrl for the open department (or an empty id). DeleteContactCallback gets the
	 * person for the reply.
	 */
	public void addUserToDept(final ContactPersonInfo person) {
		personList.closeSwipeMenu();
		JsonRequestTask requestTask = new JsonRequestTask();
	
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(person.getUid());

		String url = ApiUrls.deleteUserDeptUrl(dept!=null ? dept.getId() : "");
		
		List<String> paramKeys = new ArrayList<String>();
		List<Object> paramVals = new ArrayList<Object>();
		paramKeys.add("userids");
		paramVals.add(jsonArray);
		List<NameValuePair> params = ApiUrls.toNameValuePairs(
				paramKeys.toArray(new String[0]),
				paramVals.toArray(new Object[0]));
		
		requestTask.setCallback(new DeleteContactCallback(this, person));
		requestTask.execute(url, params);
	}

	/**
	 * The invite URL carries the person's uid, phone and email.
	 */
	public void invitePerson(ContactPersonInfo person) {
		personList.closeSwipeMenu();
		JsonRequestTask requestTask = new JsonRequestTask();
		String url = ApiUrls.getInviteUrl(person.getUid(), person.getPhone(), person.getEmail());
		requestTask.setCallback(new SendInviteCallback(this));
		requestTask.execute(url);
	}

	/**
	 * Loops over a copy so a reload clearing flowerList does not break the loop. The copy itself
	 * may still throw ConcurrentModificationException, which callers must handle. The first
	 * matching uid wins, and no match leaves the person as is.
	 */
	private void bindFlowerData(ContactPersonInfo person) throws ConcurrentModificationException {
		// 遍历副本
		List<FriendFlowerData> flowers = new ArrayList<>(flowerList);
		for (int i = 0; i < flowers.size(); i++) {
			FriendFlowerData data = flowers.get(i);
			if (data != null && !TextUtils.isEmpty(data.getUid()) && data.getUid().equals(person.getUid())) {
				person.setUserFlowerData(data.getCount());
				return;
			}
		}
	}

	@Override
	public void onDeptUpdated(String timeDesc, long time) {
	}

	/**
	 * Stores the mode, then starts its loader; an unknown value is only stored.
	 */
	public void setLoadMode(final int mode) {
		loadMode = mode;
		if (loadMode==MODE_FRIENDS) {
			loadFriendList();
			
		} else if (loadMode==MODE_DEPTS) {
			loadFromCache();
			
		} else if (loadMode==MODE_SUBDEPTS) {
			loadDeptList();
			
		} else if (loadMode==MODE_SEARCH) {
			showLocalResults();
		}
	}

	/**
	 * Passes the inverse of reload, so loadRootDepartments' true reaches the task as false.
	 */
	public void loadRootData(boolean reload) {
		new ContactsLoadTask3(this, !reload).execute();
	}

	@Override
	public void onPersonSelectToggled(ContactPersonInfo person, boolean isChecked) {
	}

	@Override
	public void onPersonDelete(ContactPersonInfo person) {
	}

	/**
	 * Sends the account's own uid, as a string ("-1" if it did not parse), under "userids" to the
	 * same URL as addUserToDept, with DepartmentExitTask handling the reply.
	 */
	public void onDeptJoin(final ContactsDepartmentInfo dept) {
		personList.closeSwipeMenu();
		JsonRequestTask task = new JsonRequestTask();
		JSONArray jsonArray = new JSONArray();
		jsonArray.put("" + myUid);
		String url = ApiUrls.deleteUserDeptUrl(dept.getId());
		List<String> paramKeys = new ArrayList<String>();
		List<Object> paramVals = new ArrayList<Object>();
		paramKeys.add("userids");
		paramVals.add(jsonArray);
		List<NameValuePair> params = ApiUrls
				.toNameValuePairs(paramKeys.toArray(new String[0]),
						paramVals.toArray(new Object[0]));
		task.setCallback(new DepartmentExitTask(this, dept));
		task.execute(url, params);
	}
	
	/**
	 * Needs a non-null dept when persons are given, because the creator id is read before any null
	 * check. The creator gets showType 3 and is left out of the list, becoming the adapter's extra
	 * person when the department is custom. For the owner, others become deletable and get
	 * showType 2 unless their dxfid matches. Flower data loads for everyone, creator included.
	 */
	private void sortAndShowPersons(List<ContactPersonInfo> persons) {
		personList.onRefreshComplete();
		
		List<ContactPersonInfo> sortedPersons = new ArrayList<>();
		List<ContactPersonInfo> origPersons = new ArrayList<>();
		if (persons!=null && !persons.isEmpty()) {
			String creatorId = ""+dept.getCreatorid();
			String dxFid = AccountManager.getInstance().getCurrentAccount().getDxfid();
			// An empty account dxfid is compared as "-2".
			if (TextUtils.isEmpty(dxFid)) {
				dxFid = "-2";
			}
			for (Object obj : persons) {
				if (!(obj instanceof ContactPersonInfo)) {
					continue;
				}
				
				ContactPersonInfo person = (ContactPersonInfo) obj;
				origPersons.add(person);
				if (creatorId.equals(person.getUid())) {
					person.setShowType(3);
					if (dept!=null && dept.getCustom()==1) {
						contactsAdapter.setExtraPerson(person);
					}
					continue;
				}
				
				if (ownCustomDept) {
					person.setCanDel(true);
					
					if (!dxFid.equals(person.getDxfid())) {
						person.setShowType(2);						
					}
				}

				sortedPersons.add(person);
			}
			
			loadFlowerData(origPersons);
			
			if (listType!=IntentExtras.code20) {
				rightButton.setVisibility(View.VISIBLE);
			}
		}
		
		// A null or empty input still clears the list and marks the load done.
		refreshList(sortedPersons);

		friendsLoaded = true;
		
		if (contactsAdapter.getGroupCount()==0) {
			updateEmptyState(true);
		} else {
			updateEmptyState(false);
		}
		
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void setChoiceListener(ChoiceListener callback) {
		contactsCallback = callback;
	}

	/**
	 * Flips the view, then syncs selectedDepts: unchecking removes the first entry with the same
	 * id, and checking puts the department at the front.
	 */
	private void toggleDeptSelection(DeptItemView deptView) {
		ContactsDepartmentInfo dept = deptView.getDepartmentInfo();
		deptView.setChecked(!deptView.isChecked());
		boolean checked = deptView.isChecked();
		if (!checked) {
			for (int i=0; i<selectedDepts.size(); i++) {
				ContactsDepartmentInfo loaded = selectedDepts.get(i);
				String loadedId = loaded.getId();
				if (dept.getId().equals(loadedId)) {
					selectedDepts.remove(i);
					break;
				}
			}
		} else {
			selectedDepts.add(0, dept);
		}
		updateSelectedCount();
	}

	/**
	 * Departments count only in choice mode, when departments may be chosen, and outside source
	 * codes 7 and 10. So 2 departments and 3 persons give 5, or 3 when excluded. Both zero gives 0
	 * either way.
	 */
	private void updateSelectedBadge(ArrayList<ContactsDepartmentInfo> selectedDepts, int personCount, Button base) {
		int deptCount = 0;
		if (choiceMode && !onlyChoicePerson 
				&& sourceType!=IntentExtras.code7 && sourceType!=IntentExtras.code10) {
			if (selectedDepts.size()>0 || personCount>0) {
				deptCount = selectedDepts.size();
			}
		}
		int count = personCount + deptCount;
		if (contactsCallback != null) {
			contactsCallback.updateSelectedCount(count);
		} else {
			SelectionCountUpdater.update(activity, base, count);
		}
	}
	
	/**
	 * Persons that may not be deleted get a toast; others get a delete confirmation run by
	 * RemovePersonListener.
	 */
	@Override
	public void onPersonMessage(ContactPersonInfo data) {
		if (!data.isCanDel()) {
			ToastUtils2.showToast(activity, "无法删除该联系人");
			return;
		}
		
		new CustomDialog(activity).setMessageText("确定删除？")
			.setCancelButton("取消", null)
			.setOkButton("删除", new RemovePersonListener(this, data))
			.show();
		
	}

	/**
	 * Tells the user this person does not use the client yet and offers to send an invitation; the
	 * send button runs PersonDeleteConfirmListener.
	 */
	@Override
	public void onPersonInfo(ContactPersonInfo person) {
		new CustomDialog(activity)
			.setMessageText(person.getShowName() + "还没有使用书苑客户端\n快邀请你的小伙伴吧")
			.setCancelButton("取消", null)
			.setOkButton("发送", new PersonDeleteConfirmListener(this, person))
			.show();
	}

	/**
	 * An unchecked cast per element, so a wrong element type only fails where it is later used as
	 * T; null in gives null out.
	 */
	private <T> List<T> castList(List<Object> list) {
		if (list == null) {
			return null;
		}
		List<T> result = new ArrayList<>();
		for (Object obj : list) {
			result.add((T) obj);
		}
		return result;
	}

	/**
	 * Opens validation with mode 3, the person's uid and the inverse of the check state.
	 */
	@Override
	public void onPersonChecked(ContactPersonInfo data, boolean isChecked) {
		ValidateFriendActivity.start(
				activity,
				3,
				data.getUid(),
				!isChecked);
	}
	

	// Static accessors used by the task and listener classes of this screen.
	public static ContactsDepartmentInfo getCurrentDept(ContactSelectFragment fragment) {
		return fragment.dept;
	}

	public static View getLoadingView(ContactSelectFragment fragment) {
		return fragment.loadingView;
	}

	public static ImageView getLoadButton(ContactSelectFragment fragment) {
		return fragment.loadButton;
	}

	public static List<ContactsDepartmentInfo> getDepartments(ContactSelectFragment fragment) {
		return fragment.departments;
	}

	public static List<ContactsDepartmentInfo> getSubDepartments(ContactSelectFragment fragment) {
		return fragment.subDepartments;
	}

	public static List<ContactPersonInfo> getSearchResultPersons(ContactSelectFragment fragment) {
		return fragment.searchResultPersons;
	}

	public static List<ContactPersonInfo> getSearchPersons(ContactSelectFragment fragment) {
		return fragment.searchPersons;
	}

	public static ArrayList<ContactPersonInfo> getSelectedPersons(ContactSelectFragment fragment) {
		return fragment.selectedPersons;
	}

	public static DepartmentDao getDeptDataManager(ContactSelectFragment fragment) {
		return fragment.deptDataManager;
	}

	public static boolean isShowDeptList(ContactSelectFragment fragment) {
		return fragment.showDeptList;
	}

	public static boolean isChoiceMode(ContactSelectFragment fragment) {
		return fragment.choiceMode;
	}

	public static Handler getLoadHandler(ContactSelectFragment fragment) {
		return fragment.loadHandler;
	}

	public static CheckBox getSelectAllBox(ContactSelectFragment fragment) {
		return fragment.selectAllBox;
	}

	public static int getLoadMode(ContactSelectFragment fragment) {
		return fragment.loadMode;
	}

	public static Comparator<ContactPersonInfo> getSortComparator(ContactSelectFragment fragment) {
		return fragment.sortComparator;
	}

	/**
	 * Lets helper classes refresh the badge after they change the selection.
	 */
	public static void updateSelectedCountStatic(ContactSelectFragment fragment) {
		fragment.updateSelectedCount();
	}

	public static void loadFriendListStatic(ContactSelectFragment fragment) {
		fragment.loadFriendList();
	}

	public static void refreshPersonListStatic(ContactSelectFragment fragment) {
		fragment.refreshPersonList();
	}

	public static void reloadDeptPersons(ContactSelectFragment fragment) {
		fragment.loadDeptPersons();
	}

	public static void reloadChildDepartments(ContactSelectFragment fragment) {
		fragment.loadChildDepartments();
	}

	/**
	 * Forwards bindFlowerData's possible ConcurrentModificationException to the caller.
	 */
	public static void attachFlowerData(ContactSelectFragment fragment, ContactPersonInfo person) throws ConcurrentModificationException {
		fragment.bindFlowerData(person);
	}

	public static boolean isLoadedFlag(ContactSelectFragment fragment) {
		return fragment.friendsLoaded;
	}

	public static void setLoadedFlag(ContactSelectFragment fragment, boolean loaded) {
		fragment.friendsLoaded = loaded;
	}

	public static void handleTitleClick(ContactSelectFragment fragment, View title) {
		fragment.showSortPopup(title);
	}

	public static void onPersonPicked(ContactSelectFragment fragment, ContactPersonInfo person) {
		fragment.openPersonDetail(person);
	}

	/**
	 * The creator of a custom department may delete its members.
	 */
	public static boolean canDeletePersons(ContactSelectFragment fragment) {
		return fragment.ownCustomDept;
	}

	public static void applyTitleMode(ContactSelectFragment fragment, int mode) {
		fragment.setTitleMode(mode);
	}

	/** Puts the loaded flower figures on the shown persons, off the main thread. */
	public static void applyLoadedFlowers(ContactSelectFragment fragment) {
		fragment.loadPersonsAsync();
	}

	/**
	 * Same effect as setDepartmentList: both replace departments without updating the adapter.
	 */
	public static void setResultList(ContactSelectFragment fragment, List departments) {
		fragment.departments = departments;
	}

	public static void setDepartmentList(ContactSelectFragment fragment, List departments) {
		fragment.departments = departments;
	}

	/** Shows the persons of a custom department (its creator apart) as the handler got them. */
	public static void applyDeptResults(ContactSelectFragment fragment, List<ContactPersonInfo> persons) {
		fragment.sortAndShowPersons(persons);
	}

	public static void applyPersonResults(ContactSelectFragment fragment, List<ContactPersonInfo> persons) {
		fragment.handlePersonList(persons);
	}

	public static void applyPersons(ContactSelectFragment fragment, List persons) {
		fragment.loadFlowerData(persons);
	}

	/**
	 * Same effect as setPersonList: both set searchResultPersons.
	 */
	public static void setRootPersons(ContactSelectFragment fragment, List<ContactPersonInfo> persons) {
		fragment.searchResultPersons = persons;
	}

	public static void setPersonList(ContactSelectFragment fragment, List<ContactPersonInfo> persons) {
		fragment.searchResultPersons = persons;
	}

	/**
	 * Sets searchPersons, not searchResultPersons.
	 */
	public static void setDeptPersons(ContactSelectFragment fragment, List<ContactPersonInfo> persons) {
		fragment.searchPersons = persons;
	}

	public static void setDeptChildren(ContactSelectFragment fragment, List<ContactsDepartmentInfo> departments) {
		fragment.subDepartments = departments;
	}

	/**
	 * Same toggle as onDeptViewBound, including the badge update.
	 */
	public static void onDeptItemClick(ContactSelectFragment fragment, DeptItemView view) {
		fragment.toggleDeptSelection(view);
	}

	public static void setSelectAllChecked(ContactSelectFragment fragment, boolean checked) {
		fragment.setSelectAllChecked(checked);
	}
}
