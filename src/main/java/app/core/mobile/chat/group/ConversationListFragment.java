/*
 * Shows the user's group conversations and lets the host screen browse them, pick one or several,
 * forward content to one, or start a new chat from the picked groups' members. onAttach reads the
 * launch arguments, sets the mode flags and selection lists and builds the adapter, and
 * onActivityCreated then wires the title bar, search bar and list to that adapter. Loading runs as
 * tasks queued on one single-thread executor. EventBus events and child-screen results trigger
 * reloads that are throttled through refreshHandler and the refreshing and lastRefreshTime fields.
 * Results go back to the host activity through setResult and finish, and the static accessors at
 * the end let the app.chat.group2 listeners and tasks read and change this fragment's state.
 */
package app.core.mobile.chat.group;

import android.app.Activity;
import android.content.Intent;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.choice.ChoiceListener;
import app.chat.group2.ChatGroupSearchClickListener;
import app.chat.group2.ConversationAdapter;
import app.chat.group2.ConversationAdapter2;
import app.chat.group2.ConversationDeleteListener;
import app.chat.group2.ConversationItemClickListener;
import app.chat.group2.ConversationItemClickAdapter;
import app.chat.group2.ConversationListClickListener;
import app.chat.group2.ConversationLoadTask2;
import app.chat.group2.DialogDismissListener;
import app.chat.group2.DialogDismissListener2;
import app.chat.group2.ForwardConfirmListener;
import app.chat.group2.ForwardMessageHandler;
import app.chat.group2.ForwardResultTask;
import app.chat.group2.ForwardToContactsCallback;
import app.chat.group2.ForwardToGroupsCallback;
import app.chat.group2.GroupLeaveTask;
import app.chat.group2.GroupLoadTask;
import app.chat.group2.HideViewOnClickListener;
import app.chat.forward.ForwardHelper;
import app.chat.group.ChatManager;
import app.chat.group.ChatSendManager;
import app.chat.group.ConversationManager;
import app.chat.group.GroupCache;
import app.chat.model.GroupWrapper;
import app.chat.model.TypedLabel;
import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.datalist.DataListFragment2;
import app.datalist.IntentExtras;
import app.chat.info.event.ContactAddedEvent;
import app.chat.event.ConversationChangedEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.ShareToChatActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.widget.GropChatItemView;
import com.fanzhou.common.ImageItem;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import app.common.task.TaskCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's action callback; its fields are public so the separate listener and task
 * classes can read and write the same state that the private methods here use.
 */
public class ConversationListFragment extends DataListFragment2 implements ConversationAdapter.ConversationActionCallback {
    public static final int REQUEST_CODE_SELECT = 1;
    public static final int REQUEST_CODE_CREATE_CHAT = 0x05;
    public static final int REQUEST_CODE_SHARE = 0x08;
    public static final int REQUEST_CODE_SELECT_PERSON = 65316;
    /**
     * Queues every load task behind the one before it, so a conversation load and a group load
     * never run at the same time; onDestroy shuts it down, and loadConversations and searchPersons
     * then stop submitting work.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public ConversationManager conversationManager;

    /**
     * The list object handed to the adapter in onAttach; getDisplayItems returns this list, not
     * displayItems.
     */
    public List<ConversationInfo> conversations;
    /**
     * Group entries, null until a group load or GroupCache fills them; once non-null, an
     * empty-query search is skipped.
     */
    public List<GroupWrapper> displayItems;
    public ConversationAdapter2 adapter;
    public String searchKeyword;
    /**
     * Read from the IntentExtras.extraFrom argument, 0 when absent; compared with fromForward,
     * fromSelect and fromCreateChat to choose what a tap or a confirm does.
     */
    public int pickMode;
    public Handler refreshHandler;
    /**
     * Shares the value 1 with REQUEST_CODE_SELECT without clashing, since this one is only a
     * Handler message code and that one is only an activity request code.
     */
    public static final int REQUEST_CODE_REFRESH = 1;
    /**
     * Set through setRefreshing by the load tasks; while true, loadConversations reschedules
     * itself 500 ms later instead of starting a second load.
     */
    public boolean refreshing = false;
    /**
     * Replaced in onAttach by the "selectedItems" argument when present, so a picker reopened with
     * earlier picks starts with them checked.
     */
    public ArrayList<ConversationInfo> selectedConversations = new ArrayList<>();
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
    public boolean multiChoice = false;
    public boolean onlyChoicePerson = false;
    /**
     * A positive "maxcount" argument replaces the default; toggleSelection enforces the limit
     * against picked conversations only, not persons.
     */
    public int maxCount = 30; // 最多可以选择的会话数量
    /**
     * Set through setLastRefreshTime; the event handlers compare it with the current time to
     * decide between an immediate and a delayed reload.
     */
    public long lastRefreshTime = 0L;
    /**
     * Filled from the "pictureList" argument in forwardToConversation and read later by
     * shareContentToList when the share screen returns.
     */
    public ArrayList<ForwardPictureInfo> pendingPictures;
    /**
     * Remembers the tapped conversation while ShareToChatActivity is open, so the
     * REQUEST_CODE_SHARE result knows where to send.
     */
    public ConversationInfo pendingConversation;

    public static boolean autoRefresh = true;
    /**
     * Returns the value just assigned, because the assignment expression itself is returned.
     */
    public static boolean setAutoRefresh(boolean autoRefresh) {
        return ConversationListFragment.autoRefresh = autoRefresh;
    }

    public static boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * Runs on the posting thread, as no thread mode is given. Only type 1 labels with a non-empty
     * title act: the title is taken as a group id, that entry is dropped from displayItems, and
     * the conversations are reloaded.
     */
    @Subscribe
    public void loadChatGropData(TypedLabel typedLabel){
        int type = typedLabel.getType();
        String id = typedLabel.getTitle();
        if (type == 1 && !TextUtils.isEmpty(id)){
            removeConversationById(id);
            loadConversations();
        }
    }

    /**
     * The layout reflects the mode set in onAttach, so that method must have run first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.titleView.setText(activity.getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat));
        if (multiChoice) {
            // When only persons may be picked, the done button is hidden here; the selection is
            // then completed elsewhere, such as through the person-select result.
            if (onlyChoicePerson) {
                titleBar.rightButton.setVisibility(View.GONE);
            } else {
                titleBar.rightButton.setVisibility(View.VISIBLE);
            }
            updateDoneButton();
        }
        reloadView.setOnClickListener(new HideViewOnClickListener(this));
        // A null choiceListener means this fragment is a screen of its own and needs its own
        // search bar and first load; with a listener it is embedded and the host shows the title
        // and the count.
        if (choiceListener == null) {
            initSearchBar();
            searchBar.setOnClickListener(new ChatGroupSearchClickListener(this));
            // A null query with displayItems still null passes both guards in searchPersons, so
            // this starts the first group load.
            searchPersons((String) null);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // Swipe actions such as leave or delete are offered only in plain browsing, never while
        // forwarding, selecting or checking items.
        if (pickMode != IntentExtras.fromForward &&
                pickMode != IntentExtras.fromSelect &&
                !multiChoice) {
            listView.setSwipeMode(SwipeListView.MODE_SWIPE);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConversationItemClickListener(this));
        adapter.setItemClickListener(new ConversationItemClickAdapter(this));
        titleBar.rightButton.setOnClickListener(new ConversationListClickListener(this));
    }

    /**
     * Dispatches on the request code; each branch either hands the child's result straight to the
     * host activity and finishes, or takes the child's selection back and stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT) {
            // In forward or select mode a confirmed child pick is the final answer, so it passes
            // through unchanged.
            if ((pickMode == IntentExtras.fromForward ||
                    pickMode == IntentExtras.fromSelect) &&
                    resultCode == Activity.RESULT_OK) {
                activity.setResult(resultCode, data);
                activity.finish();
            } else if (multiChoice) {
                if (resultCode == Activity.RESULT_OK) {
                    activity.setResult(resultCode, data);
                    activity.finish();
                } else {
                    if (data == null) {
                        return;
                    }
                    ArrayList<ConversationInfo> list = data.getParcelableArrayListExtra("selectedItems");
                    ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedPersonItems");
                    if (list != null) {
                        selectedConversations.clear();
                        selectedConversations.addAll(list);
                    }
                    if (persons != null) {
                        selectedPersons.clear();
                        selectedPersons.addAll(persons);
                    }
                    adapter.notifyDataSetChanged();
                    updateDoneButton();
                }
            } else {
                // 刷新分组信息
                displayItems = GroupCache.getInstance().getAllGroupItems();
                removeFilteredItems();
                loadConversations();
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PERSON) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(resultCode, data);
                activity.finish();
            } else {
                if (data == null) {
                    return;
                }
                ArrayList<ConversationInfo> list = data.getParcelableArrayListExtra("selectedItems");
                ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedPersonItems");
                selectedConversations.clear();
                selectedConversations.addAll(list);
                selectedPersons.clear();
                selectedPersons.addAll(persons);
                updateDoneButton();
            }

        } else if (requestCode == REQUEST_CODE_CREATE_CHAT) {
            // A chat created from the picked members ends this picker with an empty OK result.
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            }
        } else if (requestCode == REQUEST_CODE_SHARE){
            // The share screen returns the text and images the user added; they are sent to
            // pendingConversation, which forwardToConversation stored before opening it.
            if (resultCode == Activity.RESULT_OK && data!= null){
                String content = data.getStringExtra("content");
                ArrayList<ImageItem> selectedBmp = data.getParcelableArrayListExtra("selectedBmp");
                shareContent(pendingConversation,content,selectedBmp);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration comes first so no label, contact or conversation event posted during setup
        // is missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        conversationManager = ConversationManager.getInstance(this.activity);
        conversations = new ArrayList<ConversationInfo>();
        Bundle args = getArguments();
        if (args != null) {
            pickMode = args.getInt(IntentExtras.extraFrom);
            multiChoice = args.getBoolean("choiceModel", false);
            onlyChoicePerson = args.getBoolean("onlyChoicePerson", false);
            // Either list may be absent; a missing one becomes a new empty list that is also
            // stored back in the arguments under the same key.
            selectedConversations = args.getParcelableArrayList("selectedItems");
            selectedPersons = args.getParcelableArrayList("selectedPersonItems");
            if (selectedConversations == null) {
                selectedConversations = new ArrayList<ConversationInfo>();
                args.putParcelableArrayList("selectedItems", selectedConversations);
            }
            if (selectedPersons == null) {
                selectedPersons = new ArrayList<ContactPersonInfo>();
                args.putParcelableArrayList("selectedPersonItems", selectedPersons);
            }

            // Zero or a missing "maxcount" keeps the default 30. A value of 1 also turns
            // multi-choice off, so a tap in onConversationClicked picks and finishes at once
            // instead of toggling a check.
            int count = args.getInt("maxcount");
            if (count > 0) {
                this.maxCount = count;
            }
            if (maxCount == 1) {
                multiChoice = false;
            }
        }
        refreshHandler = new ForwardMessageHandler(this);

        adapter = new ConversationAdapter2(activity, conversations);
        // Check boxes appear only when conversations themselves can be picked; when only persons
        // can be picked the rows stay plain.
        adapter.setEditMode(multiChoice && !onlyChoicePerson);
        // Gives the adapter the selection list so rows already picked render as checked.
        adapter.setConversations(selectedConversations);
        adapter.setFolderListener(this);
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returns the launching intent with RESULT_CANCELED, and returning true tells the caller
        // the back press is consumed.
        activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        ConversationManager.getInstance(getActivity()).release();
        // shutdownNow interrupts a running load and drops queued ones, so no task outlives the
        // fragment's views.
        executor.shutdownNow();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Bursts of contact events collapse into one reload: a pending delayed refresh is removed
     * first. With the last refresh at 1000 ms and an event at 1300 ms, 300 is not above 500, so
     * the refresh message is posted 500 ms later instead.
     */
    @Subscribe
    public void onLoadPersonFinished(ContactAddedEvent action) {
        refreshHandler.removeMessages(REQUEST_CODE_REFRESH);
        if (System.currentTimeMillis() - lastRefreshTime > 500) {
            loadConversations();
        } else {
            refreshHandler.sendEmptyMessageDelayed(REQUEST_CODE_REFRESH, 500);
        }
    }

    /**
     * Same throttle as the contact event but with a 2000 ms window, run on the main thread and at
     * priority 10 so this subscriber gets the event before lower-priority ones.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void updateConversation(ConversationChangedEvent action) {
        refreshHandler.removeMessages(REQUEST_CODE_REFRESH);
        if (System.currentTimeMillis() - lastRefreshTime > 2000) {
            loadConversations();
        } else {
            refreshHandler.sendEmptyMessageDelayed(REQUEST_CODE_REFRESH, 2000);
        }
    }

    /**
     * Reloading stops once the activity is destroyed, so no task touches a dead screen.
     */
    private void loadConversations() {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        // a load is already running: retry later
        if (refreshing) {
            refreshHandler.removeMessages(REQUEST_CODE_REFRESH);
            refreshHandler.sendEmptyMessageDelayed(REQUEST_CODE_REFRESH, 500);
            return;
        }
        ConversationLoadTask2 task = new ConversationLoadTask2(this);
        if (!executor.isShutdown()) {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The question depends on ownership: the owner is asked to dismiss the group, a member to
     * leave it; only the OK button runs the deletion listener.
     */
    @Override
    public void onExitGroup(ConversationInfo conversation) {
        String text = "";
        if (conversation.isMyGroup()) {
            text = "您确定要解散该群聊？";
        } else {
            text = "您确定要退出该群聊？";
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(
                text).setCancelButton(getString(R.string.comment_cancle),
                new DialogDismissListener(this)).setOkButton(
                getString(com.fanzhou.R.string.comment_ok),
                new ConversationDeleteListener(this, conversation)).show();
    }

    @Override
    public void updateKeyword(String newText) {
        // The keyword is kept for the accessor; an empty one does nothing once groups are loaded,
        // per the guards in searchPersons.
        searchKeyword = newText;
        searchPersons(newText);
    }

    @Override
    public void onConfirm() {
        finishWithSelection();
    }

    @Override
    public void onConversationClick(ConversationInfo conversation) {

    }

    @Override
    public void onConversationMute(ConversationInfo conversation) {

    }

    @Override
    public void onMarkAsRead(ConversationInfo conversation) {

    }

    @Override
    public void onConversationCheckedChanged(ConversationInfo conversation, boolean isChecked) {

    }

    @Override
    public void onConversationLongClick(ConversationInfo conversation) {

    }

    @Override
    public void onConversationTop(ConversationInfo conversation) {

    }

    @Override
    public void onFolderSelected(ConversationFolder folder) {

    }

    @Override
    public void onDeleteRequested(ConversationInfo conversation) {

    }

    /**
     * Wraps a single conversation in a list so it can reuse the list-based send path.
     */
    private void addAndShare(ConversationInfo conversation) {
        List<ConversationInfo> conversations = new ArrayList<ConversationInfo>();
        conversations.add(conversation);
        sendAttachments(conversations);
    }

    /**
     * Chooses by mode: forwarding asks for confirmation or opens the share screen, select mode
     * returns the one conversation at once, and type 2 rows open the chat with the conversation id
     * as "imGroupName". Any other row acts only when maxCount is 1, replacing the selection and
     * finishing.
     */
    private void onConversationClicked(final ConversationInfo conversation) {
        if (pickMode == IntentExtras.fromForward) {
            forwardToConversation(conversation);
        } else if (pickMode == IntentExtras.fromSelect) {
            ArrayList<ConversationInfo> list = new ArrayList<ConversationInfo>();
            list.add(conversation);
            Intent intent = new Intent();
            intent.putExtra("selectedItems", list);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (conversation.getType() == 2) {
            Intent intent = new Intent(activity, ChattingActivity.class);
            intent.putExtra("imGroupName", conversation.getId());
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromGroupList);
            startActivity(intent);
        } else {
            if (maxCount == 1) {
                selectedConversations.clear();
                selectedConversations.add(conversation);
                finishWithSelection();
            }
        }
    }

    /**
     * Three cases: with pictures the share screen opens and carries attachments too if any; with
     * attachments alone it opens for them; with neither, a confirm dialog names the target.
     * Without launch arguments nothing happens.
     */
    private void forwardToConversation(final ConversationInfo conversation) {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        ArrayList attachments = extras.getParcelableArrayList("attachmentList");
        String chattingName = conversation.getTitle();
        pendingPictures = extras.getParcelableArrayList("pictureList");
        if (pendingPictures!= null && pendingPictures.size() > 0){
            pendingConversation = conversation;
            Intent intent = new Intent(activity, ShareToChatActivity.class);
            intent.putExtra("title",getString(R.string.comment_send_to)+chattingName);
            if (attachments!= null&& attachments.size()>0){
                intent.putParcelableArrayListExtra("attachment",attachments);
            }
            intent.putParcelableArrayListExtra("pictureList",pendingPictures);
            startActivityForResult(intent,REQUEST_CODE_SHARE);
        }else {
            if (attachments != null && !attachments.isEmpty()) {
                pendingConversation = conversation;
                Intent intent = new Intent(activity, ShareToChatActivity.class);
                intent.putExtra("title",getString(R.string.comment_send_to)+chattingName);
                intent.putParcelableArrayListExtra("attachment",attachments);
                startActivityForResult(intent,REQUEST_CODE_SHARE);
            } else {
                CustomDialog dialog = new CustomDialog(activity);
                // Type 2 targets get a suffix from the chat SDK's group: a group named Team with 5
                // members shows as Team(5人); an unknown group or a count of 0 gets the fixed label
                // instead.
                if (conversation.getType() == 2) {
                    EMGroup group = EMClient.getInstance()
                            .groupManager().getGroup(conversation.getId());
                    if (group != null && group.getMemberCount() > 0) {
                        chattingName = chattingName + "(" + group.getMemberCount() + "人)";
                    } else {
                        chattingName = chattingName + "(群聊)";
                    }
                }
                dialog.setMessageText(
                        "确定转发给：\n\n" + chattingName).setCancelButton(
                        getString(R.string.comment_cancle),
                        new DialogDismissListener2(this, dialog)).setOkButton(
                        getString(com.fanzhou.R.string.comment_ok),
                        new ForwardConfirmListener(this, dialog, conversation)).show();
            }
        }
    }

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        this.choiceListener = listener;
    }

    /**
     * Returns without finishing when nothing is picked, which keeps a zero-count done button from
     * closing the screen.
     */
    private void finishWithSelection() {
        if (selectedConversations.isEmpty() && selectedPersons.isEmpty()) {
            return;
        }
        // Creating a chat expands each picked group into its member uids from the cached group;
        // groups not in the cache add nobody. The HashSet collapses duplicates only as far as
        // ContactPersonInfo equality allows, and the picked persons are then added.
        if (pickMode == IntentExtras.fromCreateChat) {
            Set<ContactPersonInfo> persons = new HashSet<ContactPersonInfo>();
            for (int i = 0; i < selectedConversations.size(); i++) {
                EMGroup group = ChatManager.getCachedGroup(selectedConversations.get(i).getId());
                if (group != null) {
                    List<String> members = group.getMembers();
                    if (members != null && members.size() > 0) {
                        for (int j = 0; j < members.size(); j++) {
                            ContactPersonInfo info = new ContactPersonInfo();
                            info.setUid(members.get(j));
                            persons.add(info);
                        }
                    }
                }
            }
            persons.addAll(selectedPersons);
            ArrayList<ContactPersonInfo> list = new ArrayList<ContactPersonInfo>(persons);
            sharePersons(list);
        } else {
            // All launch arguments go back to the caller; select mode also adds the picked
            // conversations under "selectedItems".
            Intent intent = new Intent();
            Bundle args = getArguments();
            if (args != null) {
                intent.putExtras(args);
            } if (pickMode == IntentExtras.fromSelect){
                intent.putExtra("selectedItems", selectedConversations);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Walking from the end keeps the indices not yet visited valid while entries are removed.
     */
    private void removeFilteredItems() {
        if (displayItems != null) {
            for (int i = displayItems.size() - 1; i >= 0; i--) {
                if (ConversationManager.shouldFilter(displayItems.get(i))) {
                    displayItems.remove(i);
                }
            }
        }
    }

    /**
     * Despite its name this loads groups through GroupLoadTask. An empty query is skipped when
     * embedded or when groups are already loaded, so only the first empty call or a real keyword
     * starts a load.
     */
    private void searchPersons(String query) {
        if (choiceListener != null && TextUtils.isEmpty(query)) {
            return;
        }
        if (displayItems != null && TextUtils.isEmpty(query)) {
            return;
        }
        GroupLoadTask task = new GroupLoadTask(this, query);
        if (!executor.isShutdown()) {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Reached through deleteConversation, which passes the group id as the keyword and the destroy
     * flag as showDialog; this task runs through its own execute call, not the fragment's
     * executor.
     */
    private void searchGroups(String keyword, boolean showDialog) {
        GroupLeaveTask task = new GroupLeaveTask(this, showDialog, keyword);
        task.execute();
    }

    /**
     * Embedded pickers report the count to the host instead; standalone, a count of 2
     * conversations plus 1 person shows the done label followed by (3) and makes it clickable,
     * while 0 greys it out and disables clicks.
     */
    private void updateDoneButton() {
        if (!multiChoice) {
            return;
        }
        int count = selectedConversations.size() + selectedPersons.size();
        if (choiceListener != null) {
            choiceListener.updateSelectedCount(count);
            return;
        }
        if (count == 0) {
            titleBar.rightButton.setText(getString(R.string.comment_done));
            titleBar.rightButton.setClickable(false);
            titleBar.rightButton.setTextColor(getResources().getColor(R.color.normal_gray));
        } else {
            String text = getString(R.string.comment_done) + "(" + count + ")";
            titleBar.rightButton.setText(text);
            titleBar.rightButton.setClickable(true);
            titleBar.rightButton.setTextColor(getResources().getColor(R.color.normal_blue));
        }
    }

    private void shareContent(final ConversationInfo conversation, String content,
                              List<ImageItem> images) {
        List<ConversationInfo> conversations = new ArrayList<ConversationInfo>();
        conversations.add(conversation);
        shareContentToList(conversations, content, images);
    }

    /**
     * Messages are built in order: text first, then the returned images, then the pending pictures
     * by local path, and each is skipped when ForwardHelper returns null. The loading view is
     * shown before the arguments are checked.
     */
    private void shareContentToList(final List<ConversationInfo> conversations, String content,
                                    List<ImageItem> images) {
        loadingView.setVisibility(View.VISIBLE);
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        List attachments = extras.getParcelableArrayList("attachmentList");
        List<ChatMessageBody> messageBodyList = new ArrayList<ChatMessageBody>();
        if (!TextUtils.isEmpty(content)) {
            ChatMessageBody messageBody = ForwardHelper.createTextBody(content);
            messageBodyList.add(messageBody);
        }
        if (images != null && !images.isEmpty()) {
            for (ImageItem image : images) {
                ChatMessageBody messageBody = ForwardHelper.createImageBody(image);
                if (messageBody != null) {
                    messageBodyList.add(messageBody);
                }
            }
        }
        ArrayList<ForwardPictureInfo> ms = pendingPictures;
        if (ms != null && ms.size()>0){
            for (ForwardPictureInfo pic : pendingPictures) {
                ChatMessageBody messageBody = ForwardHelper.createLocalImageBody(pic.getLocalPath());
                if (messageBody != null) {
                    messageBodyList.add(messageBody);
                }
            }
        }
        // Sending happens only when attachments or pending pictures exist, the two cases in which
        // forwardToConversation opens the share screen; attachments and message bodies then go out
        // together.
        if (attachments != null && !attachments.isEmpty()) {
            ChatSendManager sendManager = new ChatSendManager(activity);
            sendManager.addConversations(conversations);
            sendManager.sendAttachmentsAndMessages(attachments,
                    messageBodyList, createShareCallback(conversations));
        }else {
            ArrayList<ForwardPictureInfo> pictures = pendingPictures;
            if (pictures != null && pictures.size()>0){
                ChatSendManager sendManager = new ChatSendManager(activity);
                sendManager.addConversations(conversations);
                sendManager.sendMessageBodies(messageBodyList, createShareCallback(conversations));
            }
        }
    }

    /**
     * Prepared message bodies and attachments are sent by separate managers with separate
     * callbacks, so both sends may run when both lists are present.
     */
    private void sendAttachments(List<ConversationInfo> conversations) {
        loadingView.setVisibility(View.VISIBLE);
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }

        List<ChatMessageBody> messageBodyList = extras.getParcelableArrayList("chatMessageBodyList");
        if (messageBodyList != null && !messageBodyList.isEmpty()) {
            ChatSendManager sendManager = new ChatSendManager(activity);
            sendManager.addConversations(conversations);
            sendManager.sendMessageBodies(messageBodyList, new ForwardToGroupsCallback(
                    this, conversations));
        }

        List attachments = extras.getParcelableArrayList("attachmentList");
        if (attachments != null && !attachments.isEmpty()) {
            ChatSendManager sendManager = new ChatSendManager(activity);
            sendManager.addConversations(conversations);
            sendManager.sendAttachments(attachments,
                    new ForwardToContactsCallback(this, conversations));
        }
    }

    private TaskCallback createShareCallback(List<ConversationInfo> conversations) {
        return new ForwardResultTask(this, conversations);
    }

    private void startCreateChat(String content, List<ImageItem> images,
                                 ArrayList<ContactPersonInfo> persons) {
        // An empty list shows a toast and stops here; the chat-creation screen is never opened
        // without members.
        if (persons.isEmpty()) {
            ToastUtils2.showToast(getActivity(), "请选择联系人");
            return;
        }
        Intent intent = new Intent(activity, CreateChatOrAddMemberActivity.class);
        // The launch arguments are reused when present, so the creation screen also receives the
        // forward extras, with the picked persons added as "selPersonInfo".
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        SelPersonInfo personInfo = new SelPersonInfo();
        personInfo.setStaticPersonData(persons);
        args.putParcelable("selPersonInfo", personInfo);
        // Only forwarding attaches content; the list is stored only when non-empty, so
        // sharePersons, which passes empty text and no images, adds nothing.
        if (pickMode == IntentExtras.fromForward) {
            ArrayList<ChatMessageBody> messageBodyList = new ArrayList<ChatMessageBody>();
            if (!TextUtils.isEmpty(content)) {
                ChatMessageBody messageBody = ForwardHelper.createTextBody(content);
                messageBodyList.add(messageBody);
            }
            if (images != null && !images.isEmpty()) {
                for (ImageItem image : images) {
                    ChatMessageBody messageBody = ForwardHelper.createImageBody(image);
                    if (messageBody != null) {
                        messageBodyList.add(messageBody);
                    }
                }
            }
            if (!messageBodyList.isEmpty()) {
                args.putParcelableArrayList("chatMessageBodyList",
                        messageBodyList);
            }
        }
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_CODE_CREATE_CHAT);
    }

    private void sharePersons(ArrayList<ContactPersonInfo> persons) {
        startCreateChat("", null, persons);
    }

    /**
     * The view's check state has already changed when this runs. Unchecking removes the first
     * entry with the same id; checking fails at the cap, so with maxCount 30 and 30 picked, a
     * toast shows, the box is unchecked again and nothing is added.
     */
    private void toggleSelection(ConversationInfo conversation,
                                 GropChatItemView view) {
        if (!view.isItemChecked()) {
            for (int i = 0; i < selectedConversations.size(); i++) {
                ConversationInfo data = selectedConversations.get(i);
                String cid = data.getId();
                if (conversation.getId().equals(cid)) {
                    selectedConversations.remove(i);
                    break;
                }
            }
        } else {
            if (selectedConversations.size() >= maxCount) {
                ToastUtils2.showToast(activity, "目前最多只支持" + maxCount + "个选项哦");
                view.checkBox.setChecked(false);
                return;
            }
            selectedConversations.add(conversation);
        }
        updateDoneButton();
    }

    /**
     * Only the first entry with a matching group id is removed.
     */
    private void removeConversationById(String id) {
        if (displayItems == null || TextUtils.isEmpty(id)) {
            return;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            if (id.equals(displayItems.get(i).getGroupId())) {
                displayItems.remove(i);
                break;
            }
        }
    }

    // Accessors for the taken-out listeners and tasks of app.chat.group2.

    public static View getFooterView(ConversationListFragment f) { return f.reloadView; }
    /**
     * Several accessors return the same field under different names, such as the many context and
     * activity getters that all return the host activity, and the three reload names that all call
     * loadConversations.
     */
    public static void applySearch(ConversationListFragment f, String keyword) { f.searchPersons(keyword); }
    public static String getSearchKeyword(ConversationListFragment f) { return f.searchKeyword; }
    public static View getBusyIndicator(ConversationListFragment f) { return f.loadingView; }
    public static View getBusyIndicatorFooter(ConversationListFragment f) { return f.loadingView; }
    public static void removeConversationFromList(ConversationListFragment f, String id) { f.removeConversationById(id); }
    public static void reloadConversations(ConversationListFragment f) { f.loadConversations(); }
    public static Activity getHostActivity(ConversationListFragment f) { return f.activity; }
    public static SwipeListView getPickerList(ConversationListFragment f) { return f.listView; }
    public static SwipeListView getGroupLoader(ConversationListFragment f) { return f.listView; }
    /**
     * Returns the group wrappers in displayItems, while getDisplayItems returns the conversation
     * list; the names do not match the fields.
     */
    public static List<GroupWrapper> getConversationIds(ConversationListFragment f) { return f.displayItems; }
    public static ConversationManager getConversationLoader(ConversationListFragment f) { return f.conversationManager; }
    public static ConversationManager getConversationManager(ConversationListFragment f) { return f.conversationManager; }
    /**
     * The load tasks set these two to drive the overlap guard in loadConversations and the
     * throttle windows in the event handlers.
     */
    public static void setRefreshing(ConversationListFragment f, boolean refreshing) { f.refreshing = refreshing; }
    public static void setLastRefreshTime(ConversationListFragment f, long time) { f.lastRefreshTime = time; }
    public static View getLoadingView(ConversationListFragment f) { return f.loadingView; }
    public static List<ConversationInfo> getDisplayItems(ConversationListFragment f) { return f.conversations; }
    public static NoDataTipView getNoDataTipView(ConversationListFragment f) { return f.noDataTip; }
    public static View getNoDataLayout(ConversationListFragment f) { return f.noDataTip; }
    public static View getEmptyLayout(ConversationListFragment f) { return f.noDataTip; }
    public static View getNoDataView(ConversationListFragment f) { return f.noDataTip; }
    public static View getNoDataArrow(ConversationListFragment f) { return f.reloadView; }
    public static Handler getRefreshHandler(ConversationListFragment f) { return f.refreshHandler; }
    public static Handler getPageRefreshHandler(ConversationListFragment f) { return f.refreshHandler; }
    public static ConversationAdapter2 getAdapter(ConversationListFragment f) { return f.adapter; }
    public static Context getHostContext(ConversationListFragment f) { return f.activity; }
    public static Context contextOf(ConversationListFragment f) { return f.activity; }
    public static TitleBarView getHeaderHolder(ConversationListFragment f) { return f.titleBar; }
    public static Context getForwardContext(ConversationListFragment f) { return f.activity; }
    public static Context getSuccessToastContext(ConversationListFragment f) { return f.activity; }
    public static Context getFailureToastContext(ConversationListFragment f) { return f.activity; }
    public static Context getMutedToastContext(ConversationListFragment f) { return f.activity; }
    public static Context getSelfChatToastContext(ConversationListFragment f) { return f.activity; }
    public static Activity getResultActivity(ConversationListFragment f) { return f.activity; }
    public static Activity getFinishingActivity(ConversationListFragment f) { return f.activity; }
    public static Context getGroupFailureContext(ConversationListFragment f) { return f.activity; }
    public static Context getGroupForwardContext(ConversationListFragment f) { return f.activity; }
    public static Context getGroupSuccessContext(ConversationListFragment f) { return f.activity; }
    public static Context getGroupMutedContext(ConversationListFragment f) { return f.activity; }
    public static Activity getGroupResultActivity(ConversationListFragment f) { return f.activity; }
    public static Activity getGroupFinishActivity(ConversationListFragment f) { return f.activity; }
    public static Context getContactFailureContext(ConversationListFragment f) { return f.activity; }
    public static Context getContactForwardContext(ConversationListFragment f) { return f.activity; }
    public static Context getContactSuccessContext(ConversationListFragment f) { return f.activity; }
    public static Context getContactMutedContext(ConversationListFragment f) { return f.activity; }
    public static Activity getContactResultActivity(ConversationListFragment f) { return f.activity; }
    public static Activity getContactFinishActivity(ConversationListFragment f) { return f.activity; }
    /**
     * Replaces the group list; onGroupsLoaded then drops filtered entries from the new list.
     */
    public static void setConversations(ConversationListFragment f, List<GroupWrapper> groups) { f.displayItems = groups; }
    public static List<GroupWrapper> getConversations(ConversationListFragment f) { return f.displayItems; }
    public static void onGroupsLoaded(ConversationListFragment f) { f.removeFilteredItems(); }
    public static void showConversations(ConversationListFragment f) { f.loadConversations(); }
    public static void onListClick(ConversationListFragment f) { f.finishWithSelection(); }
    /**
     * Passes the group id and destroy flag on as the keyword and showDialog of the group leave
     * task.
     */
    public static void deleteConversation(ConversationListFragment f, String groupId, boolean destroy) { f.searchGroups(groupId, destroy); }
    public static SwipeListView getListView(ConversationListFragment f) { return f.listView; }
    public static SwipeListView getCancelListView(ConversationListFragment f) { return f.listView; }
    public static void onForwardMessage(ConversationListFragment f) { f.loadConversations(); }
    public static void forwardToConversation(ConversationListFragment f, ConversationInfo conversation) { f.forwardToConversation(conversation); }
    public static void onConversationClicked(ConversationListFragment f, ConversationInfo conversation) { f.onConversationClicked(conversation); }
    /**
     * Lets the row click listener apply a check change while the cap and done-button logic stay
     * here.
     */
    public static void toggleSelection(ConversationListFragment f, ConversationInfo conversation, GropChatItemView view) { f.toggleSelection(conversation, view); }
}
