/*
 * Shows a course chat group's details: a header, a paged member list and a footer, built from the
 * group cached under the chat id passed in the arguments. Setup runs in onAttach and then
 * onActivityCreated, which binds the header and footer and starts member loading. Member lookups
 * run as tasks on a single-thread executor that onDestroy shuts down. Loaded contacts land in
 * allMembers, and displayedMembers, the adapter's backing list, is refilled from it up to
 * loadedCount, which each load-more raises by PAGE_SIZE. Static accessors let the package's
 * listeners, dialogs and tasks reach this state and call back into the private steps.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.WebUrls;
import app.contacts.loader.AttentionManager;
import app.contacts.loader.ContactPersonManager;
import app.flower.detail.FlowerManager;
import app.contacts.dao.ContactCache;
import app.contacts.ContactFlowerLoader;
import app.search.BaseFragment;
import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.course.data.CourseNavigatorProxy;
import app.chat.group.ChatManager;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.SearchImGroupMemberActivity;
import com.elnoren.mobile.chat.widget.ConversationInfoFooter;
import com.elnoren.mobile.chat.widget.CourseDetailFooter;
import com.elnoren.mobile.chat.widget.CourseDetailHeader;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class CourseDetailFragment extends BaseFragment implements View.OnClickListener,
        ConversationInfoFooter.FooterListener, CourseDetailHeader.HeaderListener,
        CourseDetailFooter.FooterListener {

    /**
     * Request codes matched in onActivityResult to tell the friend-validation and member-search
     * results apart.
     */
    public static final int REQUEST_VALIDATE_FRIEND = 0xff07;
    public static final int REQUEST_SEARCH_MEMBER = 0xab01;
    public static final int PAGE_SIZE = 20;  // 每页显示个数
    /**
     * Set in onAttach, which runs before onActivityCreated, so the setup code there can use it.
     */
    public FragmentActivity activity;
    public TitleBarView titleBar;
    public View loadingView;
    public SwipeListView listView;
    /**
     * Backed by displayedMembers, so refilling that list and calling notifyDataSetChanged is how
     * the rows change.
     */
    public GroupMemberAdapter2 adapter;
    public EMGroup group;
    public ChatCourseInfo courseInfo;
    public LoaderManager mLoaderManager;
    public CourseDetailHeader header;
    public CourseDetailFooter footer;
    public ContactCache memberHelper;
    public AttentionManager memberLoader;
    public FlowerManager flowerManager;
    /**
     * Handed to the adapter as its flower list; onActivityCreated replaces it with an empty list
     * first.
     */
    public List<FriendFlowerData> flowerData = null;
    /**
     * The rows shown now: a prefix of allMembers, cut at loadedCount unless everything fits.
     */
    public ArrayList<ContactPersonInfo> displayedMembers;
    /**
     * Full contact list that displayedMembers is sliced from.
     */
    public ArrayList<ContactPersonInfo> allMembers;
    /**
     * One worker thread, so member tasks queued here run one after another in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Starts at 20 / 4 = 5 rows; each load-more adds PAGE_SIZE, giving 5, 25, 45 and so on.
     */
    public int loadedCount = PAGE_SIZE / 4;
    /**
     * Once true, loadMembers(false) reslices the cached allMembers instead of starting another
     * lookup task.
     */
    public boolean allLoaded = false;
    /**
     * Bound to the looper of the thread that creates the fragment; used for the delayed auto
     * load-more.
     */
    public Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course_detail, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        titleBar = (TitleBarView) v.findViewById(R.id.viewTitleBar);
        loadingView = v.findViewById(R.id.viewLoading);
        titleBar.leftButton.setVisibility(View.VISIBLE);
        listView = (SwipeListView) v.findViewById(R.id.lvGroupCourseUser);
    }

    private void loadMembers(boolean ignoreLoadedState) {
        // Does nothing until the cached group is set; onActivityCreated finishes the screen before
        // this when it is missing.
        if (group != null) {
            // A copy, so moving the owner does not change the group's own member list.
            List<String> allMemberIdList = new ArrayList<>(group.getMembers());
            if (group != null) {
                String ownerId = group.getOwner();
                // Removing and then inserting at 0 puts the owner first without listing them
                // twice, e.g. [b, a, c] with owner a becomes [a, b, c], and [b, c] also becomes
                // [a, b, c].
                allMemberIdList.remove(ownerId);
                allMemberIdList.add(0, ownerId);  // 群主放在第一位
            }
            String memberStr = getString(com.fanzhou.R.string.pcenter_contents_member);
            // The count shown includes the owner, so it reads one more than getMembers() when the
            // owner is not in that list.
            header.memberCountView.setText(memberStr + "(" + allMemberIdList.size() + "人)");

            // Fast path once everything is loaded: rebuild the visible slice from allMembers
            // without a new task. Example: with 30 members and loadedCount 25, 25 rows show and
            // load-more stays visible; at 45 all 30 show and the all-loaded view replaces it.
            if (!ignoreLoadedState && allLoaded) {
                displayedMembers.clear();
                if (loadedCount >= allMembers.size()) {
                    displayedMembers.addAll(allMembers);
                    footer.loadMoreView.setVisibility(View.GONE);
                    footer.allLoadedView.setVisibility(View.VISIBLE);
                } else {
                    displayedMembers.addAll(allMembers.subList(0, loadedCount));
                    footer.loadMoreView.setVisibility(View.VISIBLE);
                    footer.allLoadedView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                return;
            }

            // Starts empty and is handed to the task along with the ordered ids and the refresh
            // flag.
            ArrayList<String> newMemberIds = new ArrayList<>();
            AsyncTask<Void, ArrayList<ContactPersonInfo>, ArrayList<ContactPersonInfo>> task = new ContactLoadTask(this, allMemberIdList, ignoreLoadedState, newMemberIds);
            // After onDestroy the executor is shut down and would reject the task, so nothing is
            // submitted then.
            if (!executor.isShutdown()) {
                task.executeOnExecutor(executor);
            }
        }
    }

    /**
     * Builds a placeholder contact holding only the uid; a null or empty uid yields null, which
     * callers must allow for.
     */
    private ContactPersonInfo createPersonInfo(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        ContactPersonInfo personInfo = new ContactPersonInfo();
        personInfo.setUid(uid);
        return personInfo;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the fragment's arguments hold a parcelable under "courseInfo", whose chat
        // id selects the cached group.
        courseInfo = getArguments().getParcelable("courseInfo");
        memberHelper = ContactCache.getInstance(activity);
        memberLoader = new AttentionManager(getContext());
        flowerManager = FlowerManager.getInstance();
        mLoaderManager = activity.getSupportLoaderManager();
        flowerData = new ArrayList<>();
        displayedMembers = new ArrayList<>();
        allMembers = new ArrayList<>();

        group = ChatManager.getCachedGroup(courseInfo.getChatid());
        // Without a cached group there is nothing to show, so a toast is raised and the host
        // activity finished before any adapter or view is set up.
        if (group == null) {
            ToastUtils2.show(getActivity(), "获取详情失败！");
            getActivity().finish();
            return;
        }
        GroupAuth auth = new GroupAuth();
        // The adapter shares displayedMembers and flowerData by reference, so later changes to
        // those lists show after notifyDataSetChanged.
        adapter = new GroupMemberAdapter2(activity, displayedMembers, auth, null, courseInfo);
        adapter.setFlowerList(flowerData);
        adapter.setMemberActionListener(new ContactSelectHandler(this));

        // Runs before setAdapter so the header and footer views are added first, which ListView
        // requires on older Android releases.
        initGroupInfo();

        listView.setAdapter(adapter);
        listView.setSwipeEnabled(false);
        listView.setOnItemClickListener(new MemberItemClickListener(this));
    }

    private void fetchUserInfo(String uid) {
        // Shows the loading view, then starts a task with the uid on AsyncTask's default executor
        // rather than the fragment's own.
        loadingView.setVisibility(View.VISIBLE);
        new LeaveGroupTask(this).execute(uid);
    }

    private void confirmQuitCourse() {
        // OK hands off to the listener built with this fragment; cancel gets no listener.
        new CustomDialog(activity).setMessageText("您确定要退课吗？")
                .setOkButton(R.string.ok, new ClassFolderDialogListener(this))
                .setCancelButton(R.string.cancel, null).show();
    }

    private void confirmDisbandClass() {
        new CustomDialog(activity).setMessageText("您确定要解散班级吗？")
                .setOkButton(R.string.ok, new ConfirmClickListener2(this))
                .setCancelButton(R.string.cancel, null).show();
    }

    private void initGroupInfo() {
        titleBar.titleView.setText(R.string.pcenter_wechat_GroupChatInfo);
        String currentUId = AccountManager.getInstance().getCurrentAccount().getUid();
        showGroupInfo(group, currentUId);
    }

    private void loadMemberDetails() {
        if (group == null) {
            return;
        }
        // Asks for flowers for every member id plus the owner's; the result comes back through
        // MemberListLoadCallback.
        List<String> users = new ArrayList<>(group.getMembers());
        users.add(group.getOwner());
        ContactFlowerLoader loader = new ContactFlowerLoader(activity);
        loader.setUids(users);
        loader.loadFlowers(new MemberListLoadCallback(this));
    }

    private void fetchMembersAsync() {
        // Like fetchUserInfo, this shows the loading view and runs its task on AsyncTask's default
        // executor.
        loadingView.setVisibility(View.VISIBLE);
        GroupDismissTask task = new GroupDismissTask(this);
        task.execute();
    }

    @Override
    public void onManageClassClicked() {
        TeacherClassManagerActivity.start(activity, courseInfo.getClassid(), courseInfo.getCourseid(), courseInfo.getCoursename());
    }

    @Override
    public void onViewActivityHistory() {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        String url = WebUrls.getPhoneActiveHistoryUrl(courseInfo.getCourseid(),
                courseInfo.getClassid(), 3);
        params.setUrl(url);
        params.setUseClientTool(1);
        String title = "课堂活动历史";
        params.setTitle(title);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    @Override
    public void onExamClicked() {
        CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
        // Teachers get the exam URL formatted with the course id alone; students get one formatted
        // with course and class id, plus a localized title.
        if (courseInfo.isTeacher()) {
            String strUrl = String.format(ApiUrls.examTchUrl(), courseInfo.getCourseid());
            navigator.openCourseSection((Context) activity, "已发放", 2, strUrl);

        } else {
            String title = getString(R.string.course_exam);
            String strUrl = String.format(ApiUrls.examListUrl(), courseInfo.getCourseid(), courseInfo.getClassid());
            navigator.openCourseSection((Context) activity, title, 2, strUrl);
        }
    }

    @Override
    public void onAddMemberClicked() {
        Intent intent = new Intent(activity, SearchImGroupMemberActivity.class);
        // Writes the group id into the fragment's own arguments bundle, where it stays for later
        // reads, before all arguments are copied into the intent.
        getArguments().putString("imGroupId", group.getGroupId());
        Bundle args = getArguments();
        intent.putExtras(args);
        intent.putExtra(IntentExtras.extraFrom2, IntentExtras.code54);
        intent.putExtra("clazzData", courseInfo);
        // Started from the fragment so the result returns to this fragment's onActivityResult
        // under REQUEST_SEARCH_MEMBER.
        startActivityForResult(intent, REQUEST_SEARCH_MEMBER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Friend validation refreshes the rows only on RESULT_OK; member search refreshes on any
        // result code, including cancel.
        if (requestCode == REQUEST_VALIDATE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_SEARCH_MEMBER) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running member task and drops queued ones; loadMembers checks
        // isShutdown, so later calls submit nothing.
        executor.shutdownNow();
        super.onDestroy();
    }

    private void loadMoreMembers() {
        // Example: from the initial 5, one call makes it 25; loadMembers(false) then reslices
        // allMembers if all are loaded, and otherwise starts a new lookup task.
        loadedCount += PAGE_SIZE;
        loadMembers(false);
    }

    private void refreshDisplayedMembers() {
        displayedMembers.clear();
        // The +1 allows for the owner; e.g. with 12 members and loadedCount 5 the load-more footer
        // shows, and if allMembers has more than 5 entries only the first 5 are displayed.
        if (loadedCount >= group.getMembers().size() + 1) {
            displayedMembers.addAll(allMembers);
            footer.loadMoreView.setVisibility(View.GONE);
            footer.allLoadedView.setVisibility(View.VISIBLE);
        } else {
            footer.loadMoreView.setVisibility(View.VISIBLE);
            footer.allLoadedView.setVisibility(View.GONE);
            // allMembers may hold fewer entries than loadedCount, so the slice is capped at its
            // size to keep subList in range.
            if (loadedCount < allMembers.size()) {
                displayedMembers.addAll(allMembers.subList(0, loadedCount));
            } else {
                displayedMembers.addAll(allMembers);
            }
        }
        // Groups with fewer than 5 members post AutoLoadMoreRunnable after 50 ms through the
        // fragment's handler.
        if (group.getMembers().size() < 5) {
            handler.postDelayed(new AutoLoadMoreRunnable(this), 50L);
        }
        // The adapter is null if this runs before onActivityCreated creates it, so the refresh is
        // skipped then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Passes the visible contacts to the attention lookup, whose result goes to
        // AdapterRefreshTask3.
        memberLoader.queryByContacts(displayedMembers, new AdapterRefreshTask3(this));
    }

    // Accessors used by the listeners and tasks of this package
    public static SwipeListView listViewOf(CourseDetailFragment fragment) {
        return fragment.listView;
    }

    public static GroupMemberAdapter2 adapterOf(CourseDetailFragment fragment) {
        return fragment.adapter;
    }

    public static CourseDetailFooter footerOf(CourseDetailFragment fragment) {
        return fragment.footer;
    }

    public static FragmentActivity activityOf(CourseDetailFragment fragment) {
        return fragment.activity;
    }

    public static ChatCourseInfo courseInfoOf(CourseDetailFragment fragment) {
        return fragment.courseInfo;
    }

    public static View loadingViewOf(CourseDetailFragment fragment) {
        return fragment.loadingView;
    }

    public static void fetchMembersAsyncStatic(CourseDetailFragment fragment) {
        fragment.fetchMembersAsync();
    }

    public static void loadMoreMembersStatic(CourseDetailFragment fragment) {
        fragment.loadMoreMembers();
    }

    public static ContactCache memberHelperOf(CourseDetailFragment fragment) {
        return fragment.memberHelper;
    }

    public static EMGroup groupOf(CourseDetailFragment fragment) {
        return fragment.group;
    }

    public static ArrayList<ContactPersonInfo> allMembersOf(CourseDetailFragment fragment) {
        return fragment.allMembers;
    }

    public static int loadedCountOf(CourseDetailFragment fragment) {
        return fragment.loadedCount;
    }

    public static void refreshDisplayedMembersStatic(CourseDetailFragment fragment) {
        fragment.refreshDisplayedMembers();
    }

    public static void confirmDeleteMemberStatic(CourseDetailFragment fragment, ContactPersonInfo personInfo) {
        fragment.confirmDeleteMember(personInfo);
    }

    /**
     * Returns the value it stored, so callers can set and test the flag in one expression.
     */
    public static boolean setAllLoaded(CourseDetailFragment fragment, boolean allLoaded) {
        fragment.allLoaded = allLoaded;
        return allLoaded;
    }

    public static void fetchMemberDetailsStatic(CourseDetailFragment fragment, List<String> members) {
        fragment.fetchMemberDetails(members);
    }

    public static ContactPersonInfo createPersonInfoStatic(CourseDetailFragment fragment, String uid) {
        return fragment.createPersonInfo(uid);
    }

    public static void loadMembersStatic(CourseDetailFragment fragment, boolean ignoreLoadedState) {
        fragment.loadMembers(ignoreLoadedState);
    }

    public static void fetchUserInfoStatic(CourseDetailFragment fragment, String uid) {
        fragment.fetchUserInfo(uid);
    }

    public static void validateFriendStatic(CourseDetailFragment fragment, String uid, boolean validate) {
        fragment.validateFriend(uid, validate);
    }

    /**
     * Opens the profile screen for uid, tagging the intent with the same source code and course
     * data as the member search.
     */
    public void openUserProfile(String uid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra(IntentExtras.extraFrom2, IntentExtras.code54);
        intent.putExtra("clazzData", courseInfo);
        startActivity(intent);
    }

    private void validateFriend(String uid, boolean validate) {
        // Passes REQUEST_VALIDATE_FRIEND, the code onActivityResult checks for this screen.
        ValidateFriendActivity.launch(activity, REQUEST_VALIDATE_FRIEND, uid, validate);
    }

    private void confirmDeleteMember(final ContactPersonInfo personInfo) {
        final CustomDialog dialog = new CustomDialog(activity);
        // Prefers the member's name and falls back to the nick when the name is empty; the chosen
        // text sits between two string resources.
        String tip = personInfo.getName();
        if (StringUtils3.isEmpty(tip)) {
            tip = personInfo.getNick();
        }
        tip = getString(R.string.message_chat_delete_member_tag1) +
                tip +
                getString(R.string.message_chat_delete_member_tag2);
        dialog.setMessageText(tip);
        dialog.setCancelButton(getString(R.string.comment_cancle),
                new DismissClickListener(this, dialog));
        dialog.setOkButton(getString(R.string.comment_done), new ChatDialogClickListener(this));
        dialog.show();
    }

    private void showGroupInfo(EMGroup group, String currentUId) {
        if (group != null) {
            // Header and footer are created and added only once; later calls only refresh their
            // listeners and bound data.
            if (header == null) {
                header = new CourseDetailHeader(activity, executor);
                listView.addHeaderView(header);
            }

            if (footer == null) {
                footer = new CourseDetailFooter(activity);
                listView.addFooterView(footer);
                footer.loadMoreView.setOnClickListener(new ContactListClickListener(this));
            }
            header.setCourseDetailHeaderListener(this);
            header.bindData(group, courseInfo);
            footer.setCourseDetailFooterListener(this);
            footer.bindData(group, courseInfo);
            // Member paging starts with allLoaded as it stands, then the flower lookup for all ids
            // follows.
            loadMembers(false);
            loadMemberDetails();
        }
    }

    private void fetchMemberDetails(List<String> members) {
        // Fetched contacts go to MembersLoadCallback, which reloads the member list and then marks
        // allLoaded.
        ContactPersonManager.getInstance(activity).fetchPersons(members, new MembersLoadCallback(this));
    }

    @Override
    public void onQuitOrDismissRequested(EMGroup group, boolean isOwner) {
        // The group owner is offered disbanding the class; everyone else is offered quitting the
        // course.
        if (isOwner) {
            confirmDisbandClass();
        } else {
            confirmQuitCourse();
        }
    }

    @Override
    public void onDismissRequested(EMGroup group) {

    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation calls bracket every click, whatever the view id.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
