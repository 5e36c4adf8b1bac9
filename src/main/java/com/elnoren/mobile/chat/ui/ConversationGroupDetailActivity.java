/*
 * Shows a group chat's details. onCreate wires the header, a loading row and a paged member
 * adapter, draws the locally known group, then asks the server for a fresh copy. refreshGroupInfo
 * builds the uid list (owner first) for LoadMembersTask, which works through the static accessors
 * to fill displayedMembers. refreshMemberList then copies the opened pages into memberList, the
 * adapter's list. Members not known locally get entries from createPersonInfo, which addNewMembers
 * replaces in place; the static helpers let the separate task and listener classes reach this
 * screen's private state.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import app.chat.group2.BackClickListener;
import app.chat.group2.ConversationContactSelectHandler;
import app.chat.group2.ConversationGroupLoadTask;
import app.chat.group2.ConversationMemberItemClickListener;
import app.chat.group2.ConversationMemberRemoveTask;
import app.chat.group2.DismissDialogListener2;
import app.chat.group2.GroupDetailActionListener;
import app.chat.group2.GroupDetailDialogListener;
import app.chat.group2.GroupDetailRefreshCallback;
import app.chat.group2.GroupExitTask;
import app.chat.group2.GroupLeaveOrDestroyTask;
import app.chat.group2.GroupManageFragment;
import app.chat.group2.GroupMemberAdapter2;
import app.chat.group2.ListLoadMoreRunnable;
import app.chat.group2.LoadMembersTask;
import app.chat.group2.RemoveMemberConfirmListener;
import app.chat.group2.ScrollToTopClickListener;
import app.activity.FragmentLauncher;
import app.common.dialog.CustomDialog;
import app.contacts.dao.ContactCache;
import app.contacts.loader.AttentionManager;
import app.contacts.loader.ContactPersonManager;
import app.common.task.BaseAsyncTask;
import app.datalist.IntentExtras;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.widget.ConversationGroupHeader;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.ui.SelPersonActivity;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a group chat ("imGroupName" is its id): the group header (name, QR code,
 * notification switches) over the members, shown a page at a time. The owner dismisses the group,
 * a member leaves it; the owner removes a member with a long press of the row.
 */
public class ConversationGroupDetailActivity extends BaseActivity implements ConversationGroupHeader.GroupHeaderListener {

    /**
     * Request codes that onActivityResult matches its result branches on.
     */
    public static final int REQUEST_VALIDATE_FRIEND = 65091;
    public static final int REQUEST_ADD_MEMBER = 65092;
    public static final int REQUEST_RENAME = 65093;
    /**
     * Members per page: with n pages open, the first n × 20 of displayedMembers are shown.
     */
    public static final int PAGE_SIZE = 20;

    public String groupId;
    public EMGroup group;
    public SwipeListView listView;
    public ConversationGroupHeader groupHeader;
    public LoadHeader header;
    public GroupMemberAdapter2 memberAdapter;
    /** The members shown in the list: the first pages of displayedMembers. */
    public List<ContactPersonInfo> memberList = new ArrayList<>();
    public View loadingView;
    public View progressView;
    public TextView titleView;
    public Button actionButton;

    /**
     * Every member to show, in order; memberList is always a prefix of it.
     */
    private final ArrayList<ContactPersonInfo> displayedMembers = new ArrayList<>();
    private ContactCache memberManager;
    /**
     * How many pages are open; a reload resets it to 1.
     */
    private int shownPages = 1;
    /**
     * While true and some members are still hidden, the loading row above the list shows.
     */
    private boolean loadingMore = true;

    /** The spinner shown above the members while more of them are read in. */
    public static class LoadHeader {
        public View loadingView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_group_detail);
        groupId = getIntent().getStringExtra("imGroupName");
        memberManager = ContactCache.getInstance(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setOnClickListener(new ScrollToTopClickListener(this));
        findViewById(R.id.btnLeft).setOnClickListener(new BackClickListener(this));
        actionButton = (Button) findViewById(R.id.btnRight);
        actionButton.setOnClickListener(new GroupDetailActionListener(this));
        loadingView = findViewById(R.id.pbWait);
        progressView = findViewById(R.id.viewProgress);
        listView = (SwipeListView) findViewById(R.id.listView);

        groupHeader = new ConversationGroupHeader(this);
        groupHeader.setGroupInfoHeaderListener(this);
        listView.addHeaderView(groupHeader);
        header = new LoadHeader();
        // A plain ProgressBar serves as the second header view, hidden until refreshMemberList
        // shows it.
        header.loadingView = new ProgressBar(this);
        header.loadingView.setVisibility(View.GONE);
        listView.addHeaderView(header.loadingView);

        // The adapter is given memberList itself, so memberList is changed in place (clear and
        // addAll) and never replaced.
        memberAdapter = new GroupMemberAdapter2(this, memberList, null);
        memberAdapter.setStatusProvider(new AttentionManager(this));
        memberAdapter.setMemberActionListener(new ConversationContactSelectHandler(this));
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new ConversationMemberItemClickListener(this));
        listView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Header rows and other non-member items return false so the long press is not
                // consumed; only the owner may remove members.
                if (!(item instanceof ContactPersonInfo) || !isOwner()) {
                    return false;
                }
                confirmRemoveMember((ContactPersonInfo) item);
                return true;
            }
        });
        listView.setLoadNextPageListener(new SwipeListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showNextPage();
            }
        });

        // The app's cached group is preferred over the chat SDK's local one; both may be null, and
        // refreshGroupInfo then draws nothing.
        group = ChatManager.getCachedGroup(groupId);
        if (group == null) {
            group = EMClient.getInstance().groupManager().getGroup(groupId);
        }
        // Draws at once from the local copy, before any server answer.
        refreshGroupInfo(true);
        // The members are read from the server again; the screen is redrawn when they arrive.
        refreshGroup(true);
    }

    /**
     * True only when a group is known and the signed-in user is its owner; no group or no user
     * counts as not the owner.
     */
    public boolean isOwner() {
        String me = EMClient.getInstance().getCurrentUser();
        return group != null && me != null && me.equals(group.getOwner());
    }

    /** Draws the group header and title, then reads the members in (again when reload is set). */
    public void refreshGroupInfo(boolean reload) {
        // A cached group replaces the field on every redraw, so changes cached by other screens
        // show here.
        EMGroup cached = ChatManager.getCachedGroup(groupId);
        if (cached != null) {
            group = cached;
        }
        if (group == null) {
            return;
        }
        groupHeader.setGroupData(group);
        titleView.setText(ConversationManager.getInstance(this).getGroupName(group) + "(" + group.getMemberCount() + ")");
        actionButton.setVisibility(View.VISIBLE);
        // The label follows the role, and onActionClick asks the matching question: dismiss for
        // the owner, leave for anyone else.
        actionButton.setText(isOwner() ? "解散" : "退出");
        // Builds the uid list with the owner first and each uid once; e.g. owner B with members
        // [A, B, C] gives [B, A, C].
        List<String> members = new ArrayList<>();
        if (!TextUtils.isEmpty(group.getOwner())) {
            members.add(group.getOwner());
        }
        for (String uid : group.getMembers()) {
            if (!members.contains(uid)) {
                members.add(uid);
            }
        }
        // A reload starts paging again at the first page; a redraw without reload keeps the pages
        // already open.
        if (reload) {
            shownPages = 1;
        }
        // The task runs on AsyncTask's thread pool, so it does not queue behind other tasks on the
        // default serial executor.
        new LoadMembersTask(this, members, reload, new ArrayList<String>()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Reads the group from the chat server first when fromServer is set, then redraws. */
    public void refreshGroup(boolean fromServer) {
        if (fromServer) {
            setLoading(true);
            // The spinner stays on until setLoading(false) is called.
            new GroupExitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            refreshGroupInfo(false);
        }
    }

    /** Shows the spinner while the group is read; once it is read the screen is redrawn. */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A screen that is closing is not redrawn, so a late result never touches a finished
        // activity's views.
        if (!loading && !isFinishing()) {
            refreshGroupInfo(true);
        }
    }

    /** The title bar's button: the owner dismisses the group, a member leaves it, after asking. */
    public void onActionClick() {
        // Nothing is asked before a group is known, because the confirm listener is built around
        // it.
        if (group == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(isOwner() ? "确定要解散该群聊吗？" : "确定要退出该群聊吗？");
        dialog.setNegativeButton(R.string.comment_cancle, new DismissDialogListener2(this, dialog))
                .setPositiveButton(com.fanzhou.R.string.comment_ok, new GroupDetailDialogListener(this, group));
        dialog.show();
    }

    public void openUserProfile(String uid) {
        Intent intent = new Intent(this, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    private void confirmRemoveMember(ContactPersonInfo person) {
        // Rows without a uid and the owner's own row cannot be removed; the owner is matched by
        // uid.
        if (person.getUid() == null || person.getUid().equals(group.getOwner())) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确定要将" + person.getName() + "移出群聊吗？");
        dialog.setNegativeButton(R.string.comment_cancle, new DismissDialogListener2(this, dialog))
                .setPositiveButton(com.fanzhou.R.string.comment_ok, new RemoveMemberConfirmListener(this, person));
        dialog.show();
    }

    private void showNextPage() {
        // All members are already shown, so the list is told that none remain (false, the value
        // refreshMemberList passes once everything is shown) and the page count stays.
        if (memberList.size() >= displayedMembers.size()) {
            listView.setLoadFinished(false, null);
            return;
        }
        // Opens one more page and rebuilds memberList; e.g. 45 members show 40 at 2 pages and all
        // 45 at 3.
        shownPages++;
        refreshMemberList(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATE_FRIEND && resultCode == RESULT_OK) {
            // A friend change only alters how rows look, so the adapter redraws without reading
            // the group again.
            memberAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_ADD_MEMBER) {
            // The picker adds the members itself; the group is read again to show them.
            refreshGroup(true);
        } else if (requestCode == REQUEST_RENAME && resultCode == 1) {
            // The rename page cached the renamed group (result 1); the header shows its new name.
            refreshGroupInfo(false);
        }
    }

    // The group header's rows.

    @Override
    public void onGroupUpdated(EMGroup group) {
        // The header hands over the changed group; the redraw keeps the pages already open.
        this.group = group;
        refreshGroupInfo(false);
    }

    /** The member picker, as the group's member list opens it. */
    @Override
    public void onAddMemberClicked() {
        Intent intent = new Intent(this, SelPersonActivity.class);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromAddGroupMember);
        intent.putExtra("imGroupId", groupId);
        intent.putExtra("selectedItems", new SelPersonInfo());
        startActivityForResult(intent, REQUEST_ADD_MEMBER);
    }

    @Override
    public void onSearchClicked() {
        Intent intent = new Intent(this, SearchImGroupMemberActivity.class);
        intent.putExtra("imGroupId", groupId);
        startActivity(intent);
    }

    @Override
    public void onGroupManageClicked() {
        Bundle args = new Bundle();
        args.putString("imGroupId", groupId);
        FragmentLauncher.startFragment(this, GroupManageFragment.class, args);
    }

    /** The owner's name row: the rename page of the group chat. */
    @Override
    public void onGroupClick(EMGroup group) {
        Intent intent = new Intent(this, GroupNameEditActivity.class);
        intent.putExtra("imGroupId", groupId);
        // A result of 1 from this page is taken in onActivityResult as a finished rename.
        startActivityForResult(intent, REQUEST_RENAME);
    }

    // Accessors for the taken-out tasks and listeners of this screen.

    public static void openMemberProfile(ConversationGroupDetailActivity activity, ContactPersonInfo person) {
        activity.openUserProfile(person.getUid());
    }

    /** Opens the screen that adds the member as a friend (add) or takes them off (remove). */
    public static void validateFriend(ConversationGroupDetailActivity activity, String uid, boolean add) {
        ValidateFriendActivity.startForResult(activity, REQUEST_VALIDATE_FRIEND, uid, add);
    }

    /** Whether joining the group needs the owner's approval ("needVerify" in its description). */
    public static void applyGroupSetting(ConversationGroupDetailActivity activity, EMGroup group, boolean flag) {
        // If building the JSON fails, nothing is sent and no error is shown.
        JSONObject values = new JSONObject();
        try {
            values.put("needVerify", flag ? 1 : 0);
        } catch (JSONException e) {
            return;
        }
        // The setting is merged into the group's description on the server, and
        // ConversationGroupLoadTask is passed as the callback for the answer.
        ConversationManager.getInstance(activity).updateDescription(group.getGroupId(), values,
                new ConversationGroupLoadTask(activity));
    }

    /** The owner destroys the group, a member leaves it. */
    public static void dismissGroup(ConversationGroupDetailActivity activity, EMGroup group) {
        // isOwner() is read when the task is made and chooses between destroying the group and
        // leaving it.
        new GroupLeaveOrDestroyTask(activity, activity.isOwner(), group).execute();
    }

    public static void removeMember(ConversationGroupDetailActivity activity, ContactPersonInfo person) {
        // The removed member's uid is the task's only argument.
        new ConversationMemberRemoveTask(activity).execute(person.getUid());
    }

    public static void setLoadingMore(ConversationGroupDetailActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
    }

    public static ContactCache getMemberManager(ConversationGroupDetailActivity activity) {
        return activity.memberManager;
    }

    /** A member not yet known on this device: shown by uid until their details arrive. */
    public static ContactPersonInfo createPersonInfo(ConversationGroupDetailActivity activity, String uid) {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid(uid);
        // The uid is shown as the name until addNewMembers replaces this entry.
        person.setName(uid);
        // The owner's entry gets the manager value 5, which addNewMembers copies onto the fetched
        // entry so it is kept.
        if (activity.group != null && uid.equals(activity.group.getOwner())) {
            person.setManager(5);
        }
        return person;
    }

    public static ArrayList<ContactPersonInfo> getDisplayedMembers(ConversationGroupDetailActivity activity) {
        return activity.displayedMembers;
    }

    public static int getPageSize(ConversationGroupDetailActivity activity) {
        // Always the constant; the activity argument is not read.
        return PAGE_SIZE;
    }

    /** Shows the members of the pages opened so far. */
    public static void refreshMemberList(ConversationGroupDetailActivity activity) {
        // Caps the shown count at the total; e.g. 2 pages of 20 over 33 members show all 33.
        int count = Math.min(activity.displayedMembers.size(), activity.shownPages * PAGE_SIZE);
        // Rebuilt in place because the adapter holds this same list.
        activity.memberList.clear();
        activity.memberList.addAll(activity.displayedMembers.subList(0, count));
        activity.memberAdapter.notifyDataSetChanged();
        // Tells the list whether more pages remain; showNextPage passes false once everything is
        // shown.
        activity.listView.setLoadFinished(count < activity.displayedMembers.size(), null);
        // The loading row shows only while details are still arriving and some members are still
        // hidden.
        activity.header.loadingView.setVisibility(activity.loadingMore && count < activity.displayedMembers.size()
                ? View.VISIBLE : View.GONE);
        // post defers the check until the list has laid out the new rows.
        if (activity.shownPages == 1) {
            // The first page may not fill the screen: the next one is asked for right away then.
            activity.listView.post(new ListLoadMoreRunnable(activity));
        }
    }

    /** Reads the details of members unknown on this device, then shows them in place. */
    public static void addNewMembers(final ConversationGroupDetailActivity activity, List<String> uids) {
        // A copy of uids goes to the request, so later changes to the caller's list do not reach
        // it.
        ContactPersonManager.getInstance(activity).fetchPersons(new ArrayList<>(uids), new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                // A closed screen or an answer that is not a list is ignored, and the entries made
                // from uids remain.
                if (activity.isFinishing() || !(result instanceof List)) {
                    return;
                }
                for (Object item : (List<?>) result) {
                    ContactPersonInfo person = (ContactPersonInfo) item;
                    // Each fetched person replaces every entry with the same uid and keeps that
                    // entry's manager value; the work grows as members times fetched persons.
                    for (int i = 0; i < activity.displayedMembers.size(); i++) {
                        if (TextUtils.equals(activity.displayedMembers.get(i).getUid(), person.getUid())) {
                            person.setManager(activity.displayedMembers.get(i).getManager());
                            activity.displayedMembers.set(i, person);
                        }
                    }
                }
                // The open pages are redrawn first; GroupDetailRefreshCallback then gets the same
                // result.
                refreshMemberList(activity);
                new GroupDetailRefreshCallback(activity).onPostExecute(result);
            }
        });
    }
}
