/*
 * Shows the members of one IM group, read from the cached group, as a sorted list with flowers, an
 * add button, a search entry and per-member actions. onAttach reads the arguments and builds the
 * loaders. onCreateView then runs initView, loadGroup and refreshList in that order, because each
 * step needs what the previous one created. Members sit in allMembers and are copied into
 * displayMembers, the list given to the adapter. The static helpers let the package's listeners
 * and tasks reach the fields and private steps.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.chat.group.ChatManager;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.dao.ContactCache;
import app.contacts.loader.AttentionManager;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.flower.score.FlowerPetalController;
import app.search.SearchResultFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.SearchImGroupMemberActivity;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.ui.SelPersonActivity;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 群聊成员列表
 */
@NBSInstrumented
public class GroupMemberFragment extends SearchResultFragment implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the returning screens
     * apart by them, so each must stay distinct.
     */
    public static final int REQUEST_CODE_SEARCH_MEMBER = 0xab01;
    public static final int REQUEST_CODE_SELECT_PERSON = 0xab02;
    public static final int REQUEST_CODE_RESERVED = 0xaffc;
    public static final int REQUEST_CODE_VALIDATE_FRIEND = 0xff07;

    public View titleBar;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public SwipeListView memberListView;
    public View loadingView;
    public TextView noDataView;

    /**
     * Set in onAttach and used as the context for the dialogs, intents and toasts here.
     */
    public Activity hostActivity;
    public LoaderManager mLoaderManager;
    public ContactCache imHelper;
    public EMGroup group;
    public String imGroupId;
    public AttentionManager personLoader;
    public GroupMemberAdapter2 memberAdapter;
    /**
     * The list handed to the adapter in loadGroup. refreshList and refreshResults clear and refill
     * it in place rather than assigning a new list.
     */
    public ArrayList<ContactPersonInfo> displayMembers = new ArrayList<ContactPersonInfo>();
    /**
     * Source of the displayed rows. Both refresh paths copy it into displayMembers, and other
     * classes reach it through allMembersOf.
     */
    public ArrayList<ContactPersonInfo> allMembers = new ArrayList<ContactPersonInfo>();
    public ChatCourseInfo courseInfo;
    public FlowerPetalController memberLoader;
    /**
     * Replaced by an empty list in onAttach. refreshList starts a flower load whenever it is null
     * or empty.
     */
    public List<FriendFlowerData> flowerData = null;
    /**
     * Read from the extraFrom argument. fromCourseGroup changes the adapter, keeps the add button
     * hidden and withholds delete rights; fromSelectNewOwner changes the title.
     */
    public int memberMode;
    /**
     * Static, so every instance shares this executor for the member search and owner change tasks.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Stored through setPendingMember. A friend-validation result refreshes the list only while it
     * is non-null.
     */
    public ContactPersonInfo pendingMember;

    /**
     * The bundle should carry imGroupId, the extraFrom mode, and optionally courseInfo and
     * clazzData. onAttach closes the host when the bundle is missing.
     */
    public static GroupMemberFragment newInstance(Bundle bundle) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GroupMemberAdapter2 memberAdapterOf(GroupMemberFragment fragment) {
        return fragment.memberAdapter;
    }

    public static void finishSearchOf(GroupMemberFragment fragment) {
        fragment.finishSearch();
    }

    public static String imGroupIdOf(GroupMemberFragment fragment) {
        return fragment.imGroupId;
    }

    public static Activity hostActivityOf(GroupMemberFragment fragment) {
        return fragment.hostActivity;
    }

    public static View loadingViewOf(GroupMemberFragment fragment) {
        return fragment.loadingView;
    }

    public static EMGroup groupOf(GroupMemberFragment fragment) {
        return fragment.group;
    }

    public static String keywordOf(GroupMemberFragment fragment) {
        return fragment.keyword;
    }

    public static String currentKeywordOf(GroupMemberFragment fragment) {
        return fragment.keyword;
    }

    public static ArrayList<ContactPersonInfo> allMembersOf(GroupMemberFragment fragment) {
        return fragment.allMembers;
    }

    public static int memberModeOf(GroupMemberFragment fragment) {
        return fragment.memberMode;
    }

    public static SwipeListView memberListViewOf(GroupMemberFragment fragment) {
        return fragment.memberListView;
    }

    /**
     * Called from DeleteMemberConfirmListener; it runs GroupMemberRemoveTask with the member's
     * uid.
     */
    public static void requestMemberProfile(GroupMemberFragment fragment, ContactPersonInfo p) {
        fragment.loadMemberProfile(p);
    }

    public static void requestConfirmAddMember(GroupMemberFragment fragment, ContactPersonInfo p) {
        fragment.confirmAddMember(p);
    }

    public static void requestConfirmDeleteMember(GroupMemberFragment fragment, ContactPersonInfo p) {
        fragment.confirmDeleteMember(p);
    }

    /**
     * Returns the stored member so a caller can set it and use it in one expression.
     */
    public static ContactPersonInfo setPendingMember(GroupMemberFragment fragment, ContactPersonInfo member) {
        fragment.pendingMember = member;
        return member;
    }

    public static void requestSyncGroupMembers(GroupMemberFragment fragment, ContactPersonInfo p) {
        fragment.syncGroupMembers(p);
    }

    public static EMGroup setGroup(GroupMemberFragment fragment, EMGroup group) {
        fragment.group = group;
        return group;
    }

    public static void requestValidateFriend(GroupMemberFragment fragment, String uid, boolean needVerify) {
        fragment.startValidateFriend(uid, needVerify);
    }

    /** Shows the loaded members again, without reloading their flowers. */
    public static void refreshMembers(GroupMemberFragment fragment) {
        fragment.refreshList(false);
    }

    /** While a keyword is searched, what the search found is shown; refreshList keeps its hands off it. */
    public static void requestRefreshList(GroupMemberFragment fragment, boolean refreshFlowers) {
        // keyword is set by search. While it is non-empty the rows come from refreshResults,
        // because refreshList would return at once.
        if (StringUtils3.isNotEmpty(fragment.keyword)) {
            fragment.refreshResults();
        } else {
            fragment.refreshList(refreshFlowers);
        }
    }

    /**
     * Needs memberLoader from onAttach for the callback at the end. It must run before loadGroup,
     * which fills titleView, rightButton and memberListView.
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.viewTitleBar);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.fanzhou.R.drawable.icon_group_add), null, null, null);
        // Hidden here; loadGroup shows it again only outside course group mode.
        rightButton.setVisibility(View.GONE);

        memberListView = (SwipeListView) view.findViewById(R.id.lvGroupMember);
        memberListView.setFooterDividersEnabled(false);
        memberListView.setSwipeMode(SwipeListView.DEFAULT_SWIPE_MODE);

        // Inflated without a parent and added as a list header only when hasListener is false.
        // Otherwise the title bar is hidden and the search bar is never attached.
        SearchBar searchBar = (SearchBar) LayoutInflater.from(hostActivity).inflate(R.layout.search_bar_normal, null);
        searchBar.setSearchText(com.fanzhou.R.string.elnoren_finding);
        loadingView = view.findViewById(R.id.viewLoading);
        noDataView = (TextView) view.findViewById(R.id.noDataTip);
        noDataView.setText(com.fanzhou.R.string.common_no_search_result);

        if (hasListener) {
            titleBar.setVisibility(View.GONE);
        } else {
            memberListView.addHeaderView(searchBar);
        }

        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        // memberLoader reports back to this fragment through GroupDataChangeListener.
        memberLoader.setCallback(new GroupDataChangeListener(this));
    }

    private void loadGroup() {
        // Only the cached copy is read. Without it the screen cannot be built, so the user gets a
        // toast and the activity closes before any adapter exists.
        group = ChatManager.getCachedGroup(imGroupId);
        if (group == null) {
            ToastUtils2.showToast(hostActivity, "获取群聊详情失败!");
            hostActivity.finish();
            return;
        }

        if (memberMode == IntentExtras.fromSelectNewOwner) {
            titleView.setText(R.string.message_chatinfo_select_new);
        } else {
            titleView.setText("群聊成员");
        }
        leftButton.setVisibility(View.VISIBLE);

        GroupAuth groupAuth = new GroupAuth();
        // Delete rights go only to the group owner, matched by uid against the current account,
        // and never in course group mode.
        if (memberMode != IntentExtras.fromCourseGroup && group.getOwner().equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
            groupAuth.setDelMem(1);
        }

        // Course group mode uses the constructor that takes memberLoader and courseInfo, and gets
        // the flower list through a setter. Other modes pass flowerData directly and show the add
        // button.
        if (memberMode != IntentExtras.fromCourseGroup) {
            memberAdapter = new GroupMemberAdapter2(hostActivity, displayMembers, groupAuth, flowerData);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            memberAdapter = new GroupMemberAdapter2(hostActivity, displayMembers, groupAuth, memberLoader, courseInfo);
            memberAdapter.setFlowerList(flowerData);
        }

        memberAdapter.setStatusProvider(personLoader);
        memberListView.setOnItemClickListener(new ContactListItemClickListener(this));
        memberAdapter.setMemberActionListener(new GroupMemberCallback(this));
        memberListView.setAdapter(memberAdapter);
        memberListView.setFooter(true, hostActivity.getResources().getString(R.string.list_end));

        if (group != null) {
            // The member list is copied so the owner can go at index 0 without touching the
            // group's own list. For example, members [a, b] with owner o give [o, a, b], whose
            // attention states are then fetched with RecordAdapter as the callback.
            List<String> allMemberIds = new ArrayList<>(group.getMembers());
            allMemberIds.add(0, group.getOwner());
            personLoader.fetchAttentionStates(null, allMemberIds, new RecordAdapter(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SEARCH_MEMBER) {
        } else if (requestCode == REQUEST_CODE_SELECT_PERSON) {
            // Members may have been added, so the group is read again from the cache and the host
            // is marked RESULT_OK before the list refreshes.
            group = ChatManager.getCachedGroup(imGroupId);
            hostActivity.setResult(Activity.RESULT_OK);
            refreshList(true);
        } else if (requestCode == REQUEST_CODE_VALIDATE_FRIEND) {
            // Refreshes only after a successful validation, and only for a member recorded through
            // setPendingMember.
            if (resultCode == Activity.RESULT_OK && pendingMember != null) {
                refreshList(false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These are created before the argument check, so personLoader and memberLoader exist even
        // when the arguments are missing.
        hostActivity = activity;
        personLoader = new AttentionManager(hostActivity);
        mLoaderManager = getLoaderManager();
        imHelper = ContactCache.getInstance(activity);
        memberLoader = new FlowerPetalController(hostActivity, mLoaderManager);
        flowerData = new ArrayList<>();
        Bundle args = getArguments();
        // Without arguments there is no group id to show, so the host activity is closed and the
        // fields below stay unset.
        if (args == null) {
            getActivity().finish();
            return;
        }
        imGroupId = args.getString("imGroupId");
        memberMode = args.getInt(IntentExtras.extraFrom);
        courseInfo = args.getParcelable("courseInfo");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            // Calls onBackPressed first, then closes the host activity itself.
            onBackPressed();
            hostActivity.finish();
        } else if (v.getId() == com.fanzhou.R.id.searchBar) {
            openSearchMember();
        } else if (v == rightButton) {
            // Opens the person picker in add-member mode for this group with an empty selection.
            // The result arrives under REQUEST_CODE_SELECT_PERSON.
            Intent intent = new Intent(hostActivity, SelPersonActivity.class);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromAddGroupMember);
            intent.putExtra("imGroupId", imGroupId);
            SelPersonInfo selPersonInfo = new SelPersonInfo();
            intent.putExtra("selectedItems", selPersonInfo);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PERSON);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openSearchMember() {
        Intent intent = new Intent(hostActivity, SearchImGroupMemberActivity.class);
        // Passes this fragment's own arguments on unchanged, so the search screen gets the same
        // group id and mode.
        intent.putExtras(getArguments());
        startActivityForResult(intent, REQUEST_CODE_SEARCH_MEMBER);
    }

    /**
     * 打开成员的个人资料页.
     *
     * @param uid 成员 uid
     */
    public void openUserProfile(String uid) {
        Intent intent = new Intent(hostActivity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        // clazzData is optional. The profile is opened with the clazz source type only when it is
        // present.
        ChatCourseInfo clazzData = getArguments().getParcelable("clazzData");
        if (clazzData != null) {
            intent.putExtra(IntentExtras.extraSourceType, IntentExtras.sourceClazz);
            intent.putExtra("clazzData", clazzData);
        }
        hostActivity.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_group_member, container, false);
        // Order matters: loadGroup needs the views from initView, and refreshList returns early
        // until loadGroup has created memberAdapter.
        initView(view);
        loadGroup();
        refreshList(true);
        return view;
    }

    @Override
    public void onDestroy() {
        personLoader.release();
        super.onDestroy();
    }

    private void loadMemberProfile(ContactPersonInfo p) {
        // The member's uid is the only input the task gets. This is the confirmed path from the
        // delete dialog.
        new GroupMemberRemoveTask(this).execute(p.getUid());
    }

    private void confirmDeleteMember(ContactPersonInfo p) {
        CustomDialog dialog = new CustomDialog(hostActivity);
        String name = p.getName();
        // Uses the nickname when StringUtils3.isEmpty reports the name empty. The message is tag1,
        // then the name, then tag2.
        if (StringUtils3.isEmpty(name)) {
            name = p.getNick();
        }
        String tip = getString(R.string.message_chat_delete_member_tag1) + name + getString(R.string.message_chat_delete_member_tag2);
        dialog.setMessageText(tip);
        dialog.setCancelButton(this.getString(R.string.comment_cancle), new DismissDialogListener3(this, dialog));
        dialog.setOkButton(this.getString(R.string.comment_done), new DeleteMemberConfirmListener(this, p));
        dialog.show();
    }

    private void confirmAddMember(ContactPersonInfo p) {
        CustomDialog dialog = new CustomDialog(hostActivity);
        String name = p.getName();
        if (StringUtils3.isEmpty(name)) {
            name = p.getNick();
        }
        String tip = getString(R.string.message_chatinfo_select_new_tag1) + name + getString(R.string.message_chatinfo_select_new_tag2);
        dialog.setMessageText(tip);
        dialog.setCancelButton(this.getString(R.string.comment_cancle), new DialogDismissListener3(this));
        // Confirming hands the chosen member to TransferOwnerConfirmListener; cancelling goes to
        // DialogDismissListener3.
        dialog.setOkButton(this.getString(R.string.comment_done), new TransferOwnerConfirmListener(this, p));
        dialog.show();
    }

    private void startValidateFriend(String uid, boolean needVerify) {
        ValidateFriendActivity.launch(hostActivity, REQUEST_CODE_VALIDATE_FRIEND, uid, needVerify);
    }

    private void syncGroupMembers(ContactPersonInfo p) {
        // Runs ChangeOwnerTask2 for the member on the shared static executor.
        new ChangeOwnerTask2(this, p).executeOnExecutor(executor);
    }

    private void sortMembers(ArrayList<ContactPersonInfo> data) {
        // A null list is left alone; otherwise ContactMemberComparator orders it in place.
        if (data == null) return;
        Collections.sort(data, new ContactMemberComparator(this));
    }

    @Override
    public void search(String loadNext) {
        super.search(keyword);
        keyword = loadNext;
        // The loading view appears only while nothing has been loaded yet, so later searches keep
        // the current rows visible.
        if (allMembers.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // GroupMemberLoadTask gets the new keyword and runs on the shared executor.
        new GroupMemberLoadTask(this, loadNext).executeOnExecutor(executor);
    }

    private void refreshList(boolean refreshFlowers) {
        // Returns while a keyword is set, so search results are not overwritten. It also returns
        // before loadGroup has built the adapter.
        if (StringUtils3.isNotEmpty(keyword)) return;
        if (memberAdapter == null) return;
        displayMembers.clear();
        // Without a group the list stays empty, which ends in the no-data view.
        if (group != null) {
            displayMembers.addAll(allMembers);
            // Flower loading depends only on flowerData being null or empty. ChatMemberListTask
            // receives the loaded flowers.
            if (flowerData == null || flowerData.isEmpty()) {
                showMemberPicker(displayMembers);
            }
        }
        // Sorting after the copy leaves allMembers in its loaded order.
        sortMembers(displayMembers);
        memberAdapter.notifyDataSetChanged();
        // An empty list hides the footer and shows the no-result tip. Otherwise the footer returns
        // with no text and ReloadRunnable runs 500 ms later.
        if (displayMembers.isEmpty()) {
            memberListView.hideFooter();
            noDataView.setVisibility(View.VISIBLE);
        } else {
            memberListView.setFooter(true, null);
            noDataView.setVisibility(View.GONE);
            memberListView.postDelayed(new ReloadRunnable(this), 500);
        }
    }

    /** Shows the members the search found (GroupMemberLoadTask leaves them in allMembers). */
    @Override
    public void refreshResults() {
        // Unlike refreshList, it ignores keyword and group and leaves the footer unchanged.
        if (memberAdapter == null) return;
        displayMembers.clear();
        displayMembers.addAll(allMembers);
        sortMembers(displayMembers);
        memberAdapter.notifyDataSetChanged();
        noDataView.setVisibility(displayMembers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showMemberPicker(List<ContactPersonInfo> data) {
        // There is nothing to decorate when the list is empty, so no ContactFlowerLoader is
        // created.
        if (data == null || data.isEmpty()) return;
        ContactFlowerLoader flowerLoader = new ContactFlowerLoader(hostActivity);
        flowerLoader.setContacts(data);
        flowerLoader.loadFlowers(new ChatMemberListTask(this));
    }
}
