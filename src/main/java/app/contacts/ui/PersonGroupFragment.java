/*
 * Shows the user's person groups in a pull-to-refresh swipe list, either to browse and manage them
 * or, in choice mode, to pick groups that are returned to the calling activity. Startup has an
 * order: onCreateView inflates and binds the views, then onActivityCreated reads the arguments,
 * configures the title bar and list, builds the adapter over personGroups and starts a server
 * load. Each onResume refills the list from ContactManager.copyGroups. Row taps either toggle an
 * entry in selectedPersonGroups or open AddGroupMemberFragment, and OK results from the pages
 * started here are passed on to the host activity, which then finishes.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.contacts.cache.AttentionCache;
import app.contacts.popup.ShareTypePopupHelper;
import app.datalist.IntentExtras;
import app.dialog.DialogManager;
import app.search.ResultRelayFragment;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.ModifyPersonGroupActivity;
import com.elnoren.study.contacts.ui.SearchPersonGroupMemberActivity;
import com.elnoren.study.contacts.widget.PersonGroupItemNewView;
import com.fanzhou.widget.SwipeExpandableListView;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PersonGroupFragment extends ResultRelayFragment implements View.OnClickListener, PersonGroupAdapter.GroupActionListener {
    /**
     * Request codes for the pages started here; onActivityResult branches on 5, 6, 1 and 4, and
     * REQUEST_CODE_CONTACT is used when opening ContactSelectFragment3.
     */
    public static final int REQUEST_SEARCH_MEMBER = 1;
    public static final int REQUEST_CODE_DEPT = 2;
    public static final int REQUEST_CODE_CHOOSE = 3;
    public static final int REQUEST_MODIFY_GROUP = 4;
    public static final int REQUEST_CODE_PERSON_GROUP = 5;
    public static final int REQUEST_CODE_CHOICE = 6;
    public static final int REQUEST_CODE_CONTACT = 1004;
    /**
     * Assigned in onAttach and used for intents, toasts, setResult and finish, so those calls need
     * the fragment to be attached.
     */
    Activity activity;
    SwipeListView listView;
    CheckBox selectAllBox;
    PersonGroupAdapter groupAdapter;
    /**
     * Created in onActivityCreated and then refilled in place by refreshGroupList, so the adapter
     * keeps working on the same list object.
     */
    List<PersonGroup> personGroups;
    /**
     * 是否为选择模式。
     */
    boolean choiceMode;
    /**
     * 选择分组的模式。
     */
    private int choiceModelFlag = 0;
    public static final int FLAG_MAX_ITEMS = 11;
    public static int FLAG_MASK = 2046;
    /**
     * Read from the arguments; when true, the search bar header is shown while the list has groups
     * and removed when it is empty.
     */
    boolean showSearchHeader = false;
    View searchHeaderView;
    private TextView noDataTipView;
    private ViewGroup emptyTipLayout;
    View progressWait;
    private ImageView loadImage;
    private boolean isLoading = false;
    private Button backButton;
    private Button doneButton;
    private TextView titleView;
    int mode = 1;
    boolean pending = false;
    private ContactsDepartmentInfo department;
    private int fromType;
    private int flag;
    private int count;
    private boolean showAll = false;
    private String keyword;
    // 选择的群组列表
    private ArrayList<PersonGroup> selectedGroups = new ArrayList<>();
    // 选择的群组列表
    private ArrayList<PersonGroup> selectedPersonGroups = new ArrayList<>();
    private ContactManager personGroupManager;
    /**
     * Read from the "isAddMember" argument; when true, the right button is hidden and
     * finishWithSelection returns selectedGroups under "selectedItems".
     */
    boolean addingMember = false;
    private String pageTitle = "";
    List<ContactPersonInfo> personList = new ArrayList<>();
    private View rootView;
    public static final String ADD_GROUP_MEMBER_FROM = "addGroupMember";

    /**
     * Checks the list's leading children, one per header count, for searchHeaderView so that
     * repeated refreshes add the header and its click listener only once.
     */
    private void addSearchHeader() {
        if (showSearchHeader) {
            boolean hasHeader = false;
            for (int i = 0; i < listView.getHeaderViewsCount(); i++) {
                View child = listView.getChildAt(i);
                if (searchHeaderView.equals(child)) {
                    hasHeader = true;
                    break;
                }
            }
            if (!hasHeader) {
                listView.addHeaderView(searchHeaderView);
                searchHeaderView.setOnClickListener(this);
            }
        }
    }

    /**
     * 打开分组排序页面
     */
    void openSortActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("Sort_Key", 9);
        // Opened without a request code, so no result comes back to this fragment.
        FragmentLauncher.startFragment(getContext(), GroupSortFragment.class, bundle);
    }

    /**
     * 如果在线，从网络加载
     */
    private void loadGroupsIfOnline() {
        // When offline, onRefreshComplete ends the pull-to-refresh state so the indicator does not
        // stay visible, and a network hint toast is shown.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            listView.onRefreshComplete();
            ToastUtils2.showToast(activity, "亲，请检查你的网络连接…");
        } else {
            loadGroupsFromServer();
        }
    }

    void loadGroupsFromServer() {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            listView.onRefreshComplete();
            ToastUtils2.showToast(activity, "亲，请检查你的网络连接…");
        } else {
            // The load runs through ContactManager; the listener is given this fragment.
            personGroupManager.refreshGroupsFromServer(new GroupListLoadListener(this));
        }
    }

    /**
     * Refills personGroups from ContactManager's copy without going to the network. Called from
     * onResume, after a group is created, and through reloadGroups.
     */
    private void refreshGroupList() {
        personGroups.clear();
        personGroups.addAll(ContactManager.copyGroups());
        groupAdapter.notifyDataSetChanged();
        // An empty result shows the empty tip and drops the search header; a non-empty one hides
        // the tip and restores the header if it is missing.
        if (personGroups.isEmpty()) {
            setEmptyTipVisible(true);
            if (showSearchHeader) {
                listView.removeHeaderView(searchHeaderView);
            }
        } else {
            setEmptyTipVisible(false);
            if (showSearchHeader) {
                addSearchHeader();
            }
        }
    }

    void openNewGroupPage() {
        Intent intent = new Intent(activity, ModifyPersonGroupActivity.class);
        startActivityForResult(intent, REQUEST_MODIFY_GROUP);
    }

    /**
     * addingMember is checked first, so when both flags are set the result goes under
     * "selectedItems". When neither flag is set, nothing happens; onClick calls this only when one
     * of them is true.
     */
    private void finishWithSelection() {
        if (addingMember) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedItems", selectedGroups);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (choiceMode) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectPersonGroups",
                    selectedPersonGroups);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * In choice mode the button stays enabled and blue, with the count appended once anything is
     * picked, for example the done label plus "(2)" for two groups. Otherwise it is disabled and
     * gray at zero and enabled and blue with the count above zero.
     */
    private void updateDoneButton() {
        // The list is expected to be non-null once the arguments are read.
        if (selectedPersonGroups == null) {
            return;
        }

        int checked = selectedPersonGroups.size();
        if (choiceMode) {
            String doneHint = getString(R.string.comment_done);
            if (checked != 0) {
                doneHint += "(" + checked + ")";
            }
            doneButton.setText(doneHint);
            doneButton.setClickable(true);
            doneButton.setTextColor(ContextCompat.getColor(activity, R.color.normal_blue));
        } else {
            if (checked == 0) {
                doneButton.setText(getString(R.string.comment_done));
                doneButton.setClickable(false);
                doneButton.setTextColor(ContextCompat.getColor(activity, R.color.normal_gray));
            } else {
                String doneHint = getString(R.string.comment_done) + "(" + checked + ")";
                doneButton.setText(doneHint);
                doneButton.setClickable(true);
                doneButton.setTextColor(ContextCompat.getColor(activity, R.color.normal_blue));
            }
        }
    }

    private void setSelectAllChecked(boolean checked) {
        if (checked) {
            selectAllBox.setChecked(true);
            selectAllBox.setText("全选");
        } else {
            selectAllBox.setChecked(false);
            selectAllBox.setText("取消全选");
        }
    }

    /**
     * Runs after a new group is saved, so the user goes straight on to choosing members for it.
     */
    private void resumeChoosePerson() {
        openChoosePersonPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These arguments overwrite the list fields; selectedGroups may become null if its key is
        // missing, while selectedPersonGroups falls back to an empty list.
        Bundle bundle = getArguments();
        if (null != bundle) {
            keyword = bundle.getString("kw");
            showSearchHeader = bundle.getBoolean("showSearchHeader", false);
            fromType = bundle.getInt(IntentExtras.KEY_FROM, 0);
            choiceMode = bundle.getBoolean("choiceModel", false);
            choiceModelFlag = bundle.getInt("choiceModelFlag", 0);
            selectedPersonGroups = bundle.getParcelableArrayList("selectPersonGroups");
            if (selectedPersonGroups == null) {
                selectedPersonGroups = new ArrayList<>();
            }
            selectedGroups = bundle.getParcelableArrayList("selectedItems");
            //添加成员标志位
            addingMember = bundle.getBoolean("isAddMember", false);
            pageTitle = bundle.getString("title");
        }
        // The default swipe mode is set unless the fragment is both choosing and adding members.
        if (!(choiceMode && addingMember)) {
            listView.setSwipeMode(SwipeExpandableListView.SWIPE_MODE_DEFAULT);
        }
        // These steps use the views bound in onCreateView and the flags just read from the
        // arguments, so they must follow both.
        initRefresh();
        setupViews();
        updateDoneButton();
        listView.disableLoadMore();
        // The manager must be assigned before loadGroupsIfOnline, which calls it.
        personGroupManager = ContactManager.getInstance(activity);
        personGroups = new ArrayList<>();
        groupAdapter = new PersonGroupAdapter(personGroups, activity, choiceModelFlag);
        groupAdapter.setListener(this);
        groupAdapter.setCheckable(choiceMode);
        // The adapter is given the same list object that onGroupItemClicked edits.
        groupAdapter.setCheckedGroups(selectedPersonGroups);
        listView.setAdapter(groupAdapter);

        loadGroupsIfOnline();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 5 finishes the host with an empty OK result. Codes 6 and 1 pass on the returned
        // data, so they need it to be non-null. Code 4 reloads the groups and opens member
        // selection. Cancelled results and other codes, including 1004, only reach super.
        if (requestCode == REQUEST_CODE_PERSON_GROUP) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK,
                        new Intent());
                activity.finish();
            }
        } else if (requestCode == REQUEST_CODE_CHOICE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } else if (requestCode == REQUEST_SEARCH_MEMBER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } else if (requestCode == REQUEST_MODIFY_GROUP) {
            if (resultCode == Activity.RESULT_OK) {
                refreshGroupList();
                resumeChoosePerson();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The right button finishes with the current selection in choice or add-member mode and
        // otherwise opens the new-group page.
        if (v.getId() == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.btnRight) {// 新建群
            if (choiceMode || addingMember) {
                finishWithSelection();
            } else {
                openNewGroupPage();
            }
        } else if (v.getId() == R.id.ivLoad) {
            // 加载按钮不处理
        } else if (v == searchHeaderView)// 跳转到搜索分组成员界面
        {
            Intent intent = new Intent(activity, SearchPersonGroupMemberActivity.class);
            // This edits the fragment's own argument bundle, so the changes stay for later reads.
            // Removing "personGroup" matters because onGroupItemClicked may have stored one in the
            // same bundle.
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (bundle.containsKey("personGroup")) {
                bundle.remove("personGroup");
            }
            bundle.putBoolean("isShowAll", true);
            // In add-member mode the current selection and choice mode are passed on. Both
            // branches use REQUEST_SEARCH_MEMBER, whose OK result is passed on to the host.
            if (addingMember) {
                bundle.putParcelableArrayList("selectedItems", selectedGroups);
                bundle.putBoolean("choiceModel", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_SEARCH_MEMBER);
            } else {
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_SEARCH_MEMBER);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is inflated here even when showSearchHeader turns out false, so
        // addSearchHeader always has a view to compare.
        searchHeaderView = inflater.inflate(R.layout.search_bar_normal, null);
        rootView = inflater.inflate(R.layout.fragment_person_group, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refilling on every resume shows groups changed on other pages, such as after
        // onGroupEdited returns, without a network call.
        refreshGroupList();
    }

    @Override
    public void onVisibilityChange(boolean show) {
        super.onVisibilityChange(show);
        // Visibility changes can arrive before onActivityCreated has set up the list and adapter,
        // hence the null checks.
        if (listView != null && groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    public void setEmptyTipVisible(boolean isInfo) {
        emptyTipLayout.setVisibility(isInfo ? View.VISIBLE : View.GONE);
    }

    /**
     * Pull-to-refresh is always enabled, but the refresh listener is attached only when no keyword
     * argument was given.
     */
    public void initRefresh() {
        listView.enableRefresh();
        if (TextUtils.isEmpty(keyword)) {
            // 设置刷新监听
            listView.setOnRefreshListener(new PullRefreshListener4(this));
        }
    }

    /**
     * Builds a fresh bundle, so none of this fragment's arguments carry over, and clears
     * AttentionCache's saved selection with an empty list before launching. The result comes back
     * under REQUEST_CODE_CONTACT.
     */
    public void openChoosePersonPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDeptList", true);
        bundle.putBoolean("showSearchHeader", true);
        bundle.remove("dept");
        bundle.putInt(IntentExtras.KEY_CHOICE_TYPE, IntentExtras.CHOICE_TYPE_MEMBER);
        bundle.putInt("newTeamDept", 2);
        bundle.putString("pid", "");
        bundle.putString("from", ADD_GROUP_MEMBER_FROM);
        bundle.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_ADD_GROUP_MEMBER);
        bundle.putBoolean("onlyChoicePerson", true);
        bundle.putParcelableArrayList("selectedItems", new ArrayList<Parcelable>());
        // Only the first group in the current list is passed, and only when at least one exists.
        if (personGroups != null && personGroups.size() > 0) {
            bundle.putParcelable("personGroup", personGroups.get(0));
        }
        bundle.putInt("falg", 101);
        // personList is created as an ArrayList, which is what this cast needs.
        bundle.putParcelableArrayList("list_person", (ArrayList<? extends Parcelable>) personList);
        AttentionCache.saveSelectedItems(new ArrayList<ContactPersonInfo>());
        FragmentLauncher.startFragmentForResult(this, ContactSelectFragment3.class, bundle, REQUEST_CODE_CONTACT);
    }

    /**
     * The title comes from the "title" argument, with a default string when it is empty. Outside
     * choice mode the right button gets the add-group icon, and it is hidden while adding members.
     */
    public void setupViews() {
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else {
            titleView.setText(activity.getString(R.string.pcenter_message_my_Persongroup));
        }
        backButton.setVisibility(View.VISIBLE);
        if (!choiceMode) {
            doneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_add, 0, 0, 0);
        }
        if (addingMember) {
            doneButton.setVisibility(View.GONE);
        } else {
            doneButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Row clicks and long clicks are handled by separate listener classes that reach back into
        // this fragment.
        listView.setOnItemClickListener(new PersonGroupItemClickListener(this));
        listView.setOnItemLongClickListener(new GroupLongClickListener(this));
    }

    /**
     * Must run before anything touches the views; the progress view and load image start hidden.
     */
    private void bindViews(View rootView) {
        emptyTipLayout = (ViewGroup) rootView.findViewById(R.id.vg_no_list_tip);
        noDataTipView = (TextView) rootView.findViewById(R.id.tv_no_data_tip);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.btnAllSel);
        listView = (SwipeListView) rootView.findViewById(R.id.listView);
        progressWait = rootView.findViewById(R.id.pbWait);
        loadImage = (ImageView) rootView.findViewById(R.id.ivLoad);
        loadImage.setOnClickListener(this);
        progressWait.setVisibility(View.GONE);
        loadImage.setVisibility(View.GONE);

        backButton = (Button) rootView.findViewById(R.id.btnLeft);
        doneButton = (Button) rootView.findViewById(R.id.btnRight);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        titleView.setVisibility(View.VISIBLE);
    }

    private void showSortPopup(View anchor) {
        ShareTypePopupHelper shareTypePopupHelper = new ShareTypePopupHelper();
        PopupWindow popupWindow = shareTypePopupHelper.createPopupWindow(activity);
        // The callback is given both this fragment and the popup window it belongs to.
        shareTypePopupHelper.setCallback(new PopupMenuCallback(this, popupWindow));
        popupWindow.showAsDropDown(anchor);
        // 添加到窗口管理器中进行全局管理
        DialogManager.getInstance().addWindow(popupWindow);
    }

    /**
     * 收起侧滑菜单后弹出菜单
     */
    private void dismissSwipeAndShowPopup(View v) {
        // Closes any open swipe menu first so that it does not stay open behind the popup.
        if (listView != null && listView.isRightShown()) {
            listView.hiddenRight();
        }
        showSortPopup(v);
    }

    /**
     * In choice mode without adding members, the row's checkbox state decides the action. A
     * checked row is unchecked and its first entry with the same id is removed: with selected ids
     * [3, 7], tapping 7 leaves [3]. An unchecked row is checked and appended. The done button is
     * then updated.
     */
    void onGroupItemClicked(PersonGroup personGroup, PersonGroupItemNewView childView) {
        if (choiceMode && !addingMember) {
            // choose mode
            if (childView.checkBox.isChecked()) {
                childView.checkBox.setChecked(false);
                for (int i = 0; i < selectedPersonGroups.size(); i++) {
                    PersonGroup oldPersonGroup = selectedPersonGroups.get(i);
                    if (personGroup.getId() == oldPersonGroup.getId()) {
                        selectedPersonGroups.remove(i);
                        break;
                    }
                }
            } else {
                childView.checkBox.setChecked(true);
                selectedPersonGroups.add(personGroup);
            }
            updateDoneButton();
        } else {
            // other mode
            if (personGroup == null) {
                return;
            }
            // Other modes reuse the argument bundle. fromType chooses the request: the edit and
            // add member sources use code 5, the select and pick sources use code 6, and any other
            // source opens the page without a result.
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("personGroup", personGroup);
            bundle.putBoolean("isShowAll", false);
            if (fromType == IntentExtras.FROM_EDIT_MEMBER || fromType == IntentExtras.FROM_ADD_MEMBER) {
                FragmentLauncher.startFragmentForResult(this, AddGroupMemberFragment.class, bundle, REQUEST_CODE_PERSON_GROUP);
            } else if (fromType == IntentExtras.FROM_SELECT_CONTACT || fromType == IntentExtras.FROM_SELECT_MEMBER || fromType == IntentExtras.FROM_PICK_PERSON) {
                FragmentLauncher.startFragmentForResult(this, AddGroupMemberFragment.class, bundle, REQUEST_CODE_CHOICE);
            } else {
                FragmentLauncher.startFragment(getContext(), AddGroupMemberFragment.class, bundle);
            }
        }
    }

    @Override
    public void onGroupRemoved(PersonGroup group) {
        // Closes the swipe menu, then opens the group sort page.
        listView.hiddenRight();
        openSortActivity();
    }

    @Override
    public void onGroupEdited(PersonGroup group) {
        listView.hiddenRight();
        // Started without a request code; the list picks up any edit through onResume when this
        // page returns.
        Intent intent = new Intent(activity, ModifyPersonGroupActivity.class);
        intent.putExtra("personGroup", group);
        startActivity(intent);
    }

    @Override
    public void onGroupClicked(PersonGroup group) {
        listView.hiddenRight();
        // Passes the group id to ContactManager's delete confirmation as a string, with
        // DeleteGroupCallback holding this fragment and the group.
        personGroupManager.confirmDeleteGroup(activity, group.getId() + "", null, new DeleteGroupCallback(this, group));
    }

    /** Shows the groups held by ContactManager. */
    public static void reloadGroups(PersonGroupFragment fragment) {
        fragment.refreshGroupList();
    }

    // Static accessors used by the listener and callback classes of this screen.
    public static View getProgressWait(PersonGroupFragment fragment) {
        // Returns the view bound in bindViews, which is null before onCreateView has run.
        return fragment.progressWait;
    }

    public static List<PersonGroup> getPersonGroups(PersonGroupFragment fragment) {
        return fragment.personGroups;
    }

    public static PersonGroupAdapter getAdapter(PersonGroupFragment fragment) {
        return fragment.groupAdapter;
    }

    public static boolean isShowSearchHeader(PersonGroupFragment fragment) {
        return fragment.showSearchHeader;
    }

    public static Activity activityOf(PersonGroupFragment fragment) {
        return fragment.activity;
    }

    public static boolean isChoiceMode(PersonGroupFragment fragment) {
        return fragment.choiceMode;
    }

    public static boolean isAddMemberOf(PersonGroupFragment fragment) {
        return fragment.addingMember;
    }

    public static void onGroupItemClickedFor(PersonGroupFragment fragment, PersonGroup group, PersonGroupItemNewView view) {
        fragment.onGroupItemClicked(group, view);
    }

    public static void openNewGroupPageOf(PersonGroupFragment fragment) {
        fragment.openNewGroupPage();
    }

    public static void openSortActivityOf(PersonGroupFragment fragment) {
        fragment.openSortActivity();
    }
}
