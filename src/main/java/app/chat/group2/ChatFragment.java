/*
 * Shows the user's group chats from MyChatGroupsViewModel. Depending on the launch arguments, a
 * click opens a chat, shares content to a conversation, or builds a selection of groups and
 * people. onAttach reads the arguments into mode, choiceMode, maxCount and the two selection
 * lists, and sets up the adapter. onActivityCreated then observes the view model, prepares the
 * title bar and list, and loads groups when no choiceListener hosts the fragment. onActivityResult
 * either passes a child screen's result straight to the caller or copies the returned selections
 * back in. The static accessors at the end let the separate listener, observer and task classes
 * reach private state and methods.
 */
package app.chat.group2;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import app.choice.ChoiceListener;
import app.chat.forward.ForwardHelper;
import app.chat.group.ChatManager;
import app.chat.group.ChatSendManager;
import app.chat.group.ConversationManager;
import app.chat.model.TypedLabel;
import app.common.task.BaseAsyncTask;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.activity.FragmentLauncher;
import app.datalist.DataListFragment2;
import app.datalist.IntentExtras;
import app.event.ConversationClickEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.chat.viewmodel.MyChatGroupsViewModel;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.ShareToChatActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.widget.GropChatItemView;
import com.fanzhou.common.ImageItem;
import com.fanzhou.widget.SwipeListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the user's group chats. In choice mode it collects conversations and people and returns
 * them through the activity result, or through choiceListener when embedded in a host.
 */
public class ChatFragment
        extends DataListFragment2
        implements ConversationActionCallback {

    /**
     * Request code for GroupMemberChoiceFragment, started from handleItemClick. A RESULT_OK passes
     * through to the caller; any other result copies the returned selections back.
     */
    public static final int REQUEST_SELECT_PERSON = 0xff24;

    /**
     * Handled in onActivityResult. Depending on mode and choiceMode, the result is passed to the
     * caller, the returned selections are copied in, or the group list is reloaded.
     */
    public static final int REQUEST_SELECT_CHAT = 1;
    /**
     * Used by createChatWithMembers for CreateChatOrAddMemberActivity. On RESULT_OK this activity
     * finishes with an empty OK intent.
     */
    public static final int REQUEST_CHAT_DETAIL = 5;
    /**
     * Used for ShareToChatActivity. The text and images it returns are forwarded to
     * pendingConversation.
     */
    public static final int REQUEST_SHARE = 8;

    /**
     * Scoped to this fragment in onAttach. It supplies groups and load errors and performs load,
     * search and leave-group requests.
     */
    public MyChatGroupsViewModel viewModel;

    public ConversationAdapter2 adapter;
    /**
     * Created fresh in onAttach and passed to the adapter's constructor. Helper classes reach it
     * through conversationsOf.
     */
    public List<ConversationInfo> conversations;

    /**
     * The chosen conversations, also handed to the adapter through setConversations.
     * onActivityResult refills this list in place rather than replacing it, so every holder keeps
     * seeing the same list object.
     */
    public ArrayList<ConversationInfo> selectedItems;
    /**
     * Chosen people, returned from member selection. Their count is added to selectedItems.size()
     * for the done-button label, but the maxCount cap is not applied to them.
     */
    public ArrayList<ContactPersonInfo> selectedPersonItems;
    // 是否是选择模式
    public boolean choiceMode;
    /**
     * In choice mode this hides the done button and keeps the adapter out of edit mode, so groups
     * themselves cannot be checked.
     */
    public boolean onlyChoicePerson;
    /**
     * Limits selectedItems and defaults to 30. A positive "maxcount" argument overrides it. The
     * value 1 switches off choiceMode, so a single click picks one conversation and finishes.
     */
    public int maxCount;

    /**
     * Compared with IntentExtras.code4, code6 and code15. These select creating a chat from group
     * members, sharing to a conversation, and returning the chosen conversations, respectively.
     */
    public int mode;               // 打开本页面的来源
    /**
     * Assigned from the arguments in shareToConversation. forwardContent reads it later to add
     * local image bodies, so it must be set before the REQUEST_SHARE result arrives.
     */
    public ArrayList<ForwardPictureInfo> pictureList;

    /**
     * The conversation picked in shareToConversation. It is held until ShareToChatActivity returns
     * under REQUEST_SHARE and forwardToConversation uses it.
     */
    public ConversationInfo pendingConversation;

    /**
     * These defaults stay in effect when the fragment receives no arguments bundle.
     */
    public ChatFragment() {
        maxCount = 30;
        selectedItems = new ArrayList<>();
        selectedPersonItems = new ArrayList<>();
        choiceMode = false;
        onlyChoicePerson = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registration pairs with the unregister call in onDestroy and lets loadChatGropData
        // receive TypedLabel events.
        EventBus.getDefault().register(this);

        conversations = new ArrayList<>();

        viewModel = ViewModelProviders.of(this).get(MyChatGroupsViewModel.class);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            mode = bundle.getInt(IntentExtras.extraFrom);
            choiceMode = bundle.getBoolean("choiceModel", false);
            onlyChoicePerson = bundle.getBoolean("onlyChoicePerson", false);
            // Bundle returns null for a missing key, so either list can be null here. The checks
            // below replace a null list.
            selectedItems = bundle.getParcelableArrayList("selectedItems");
            selectedPersonItems = bundle.getParcelableArrayList("selectedPersonItems");
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
                // A new list is put back into the arguments so that readers of the bundle see it
                // under the same key. These readers include finishWithSelection's copy of the
                // arguments and the bundle given to GroupMemberChoiceFragment.
                bundle.putParcelableArrayList("selectedItems", selectedItems);
            }
            if (selectedPersonItems == null) {
                selectedPersonItems = new ArrayList<>();
                bundle.putParcelableArrayList("selectedPersonItems", selectedPersonItems);
            }
            // getInt yields 0 when "maxcount" is absent. That fails the positive check, so the
            // default of 30 stays.
            int count = bundle.getInt("maxcount");
            if (count > 0) {
                maxCount = count;
            }
            // For example, maxcount = 1 clears choiceMode. handleItemClick then goes to
            // onConversationSelected, whose maxCount == 1 branch picks the item and finishes.
            if (maxCount == 1) {
                choiceMode = false;
            }
        }

        adapter = new ConversationAdapter2(activity, conversations);
        // Edit mode is on only when groups themselves can be picked: choice mode without
        // onlyChoicePerson.
        adapter.setEditMode(choiceMode && !onlyChoicePerson);
        adapter.setConversations(selectedItems);
        adapter.setActionCallback(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers are attached before loadGroups below, so the first load's result or error
        // reaches ConversationObserver or LoadGroupFailedObserver.
        observeViewModel();

        titleBar.titleView.setText(activity.getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat));
        // In choice mode the right button acts as the done button. It is hidden when only people
        // may be chosen, and updateDoneButton sets its label and clickability.
        if (choiceMode) {
            if (onlyChoicePerson) {
                titleBar.rightButton.setVisibility(View.GONE);
            } else {
                titleBar.rightButton.setVisibility(View.VISIBLE);
            }
            updateDoneButton();
        }
        // A standalone fragment shows its search bar and loads every group right away. When a host
        // supplies choiceListener, the title bar is hidden and the list fills only through keyword
        // loads or searches.
        if (choiceListener == null) {
            initSearchBar();
            loadGroups(null);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // Swipe mode is enabled only for plain browsing: not sharing, not returning chosen
        // conversations, and not in choice mode.
        if (mode != IntentExtras.code6
                && mode != IntentExtras.code15
                && !choiceMode) {
            listView.setSwipeMode(SwipeListView.SWIPE_MODE);
        }
        listView.setAdapter(adapter);
        // Runs after initSearchBar, because bindListeners attaches to searchBar under the same
        // no-choiceListener condition.
        bindListeners();
    }

    @Subscribe
    public void loadChatGropData(TypedLabel label) {
        int type = label.getType();
        String title = label.getTitle();
        if (type == 1) {
            if (!TextUtils.isEmpty(title)) {
                searchGroups(title);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns the launching intent with RESULT_CANCELED. Returning true marks the back press
        // as consumed.
        activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the ConversationManager instance and ends the EventBus registration made in
        // onAttach.
        ConversationManager.getInstance(getActivity()).release();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void setChoiceListener(ChoiceListener callback) {
        this.choiceListener = callback;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_CHAT) {
            // For sharing and returning modes, a successful child result goes straight to this
            // activity's caller.
            if ((mode == IntentExtras.code6
                    || mode == IntentExtras.code15)
                    && resultCode == Activity.RESULT_OK) {
                activity.setResult(resultCode, data);
                activity.finish();
            } else if (choiceMode) {
                if (resultCode == Activity.RESULT_OK) {
                    activity.setResult(resultCode, data);
                    activity.finish();
                } else {
                    // The child returns its edited selections. clear plus addAll keeps the
                    // existing list objects that the adapter and arguments bundle hold.
                    ArrayList<ConversationInfo> items = data.getParcelableArrayListExtra("selectedItems");
                    ArrayList<ContactPersonInfo> personInfos = data.getParcelableArrayListExtra("selectedPersonItems");
                    selectedItems.clear();
                    selectedItems.addAll(items);
                    selectedPersonItems.clear();
                    selectedPersonItems.addAll(personInfos);

                    adapter.notifyDataSetChanged();

                    updateDoneButton();
                }
            } else {
                // Outside choice mode the group list is reloaded in full (null keyword).
                loadGroups(null);
            }
        } else if (requestCode == REQUEST_SELECT_PERSON) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(resultCode, data);
                activity.finish();
            } else {
                // A cancelled member choice without data leaves the current selection untouched.
                if (data == null) return;
                ArrayList<ConversationInfo> items = data.getParcelableArrayListExtra("selectedItems");
                ArrayList<ContactPersonInfo> personInfos = data.getParcelableArrayListExtra("selectedPersonItems");
                selectedItems.clear();
                selectedItems.addAll(items);
                selectedPersonItems.clear();
                selectedPersonItems.addAll(personInfos);
                // Unlike the REQUEST_SELECT_CHAT branch, this one does not call
                // notifyDataSetChanged.
                updateDoneButton();
            }
        } else if (requestCode == REQUEST_CHAT_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // Finishes with a new empty intent, so the caller gets RESULT_OK without this
                // activity's extras.
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            }
        } else if (requestCode == REQUEST_SHARE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // "content" is the typed text and "selectedBmp" the picked images. Both are sent
                // to the conversation stored by shareToConversation.
                String content = data.getStringExtra("content");
                ArrayList<ImageItem> imageItems = data.getParcelableArrayListExtra("selectedBmp");
                forwardToConversation(pendingConversation, content, imageItems);
            }
        }
    }

    private void bindListeners() {
        // Every helper listener receives this fragment and works through the static accessors
        // below. The search-bar listener is set only for the standalone fragment.
        listView.setOnItemClickListener(new ConversationListItemClickListener(this));
        reloadView.setOnClickListener(new PanelCloseClickListener(this));
        adapter.setItemClickListener(new GroupChatItemClickListener2(this));
        titleBar.rightButton.setOnClickListener(new GroupChatActionClickListener(this));
        if (choiceListener == null) {
            searchBar.setOnClickListener(new OpenGroupSearchListener(this));
        }
    }

    private void updateDoneButton() {
        // Does nothing outside choice mode. For example, 2 groups and 3 people give a count of 5:
        // the label shows the count in parentheses, is clickable and blue. A count of 0 gives the
        // plain label, not clickable and gray. When hosted, the count goes to choiceListener
        // instead.
        if (!choiceMode) return;
        int count = selectedItems.size() + selectedPersonItems.size();
        if (choiceListener != null) {
            choiceListener.updateSelectedCount(count);
        } else {
            if (count == 0) {
                titleBar.rightButton.setText(getString(R.string.comment_done));
                titleBar.rightButton.setClickable(false);
                titleBar.rightButton.setTextColor(getResources().getColor(R.color.normal_gray));
            } else {
                String label = getString(R.string.comment_done) + "(" + count + ")";
                titleBar.rightButton.setText(label);
                titleBar.rightButton.setClickable(true);
                titleBar.rightButton.setTextColor(getResources().getColor(R.color.normal_blue));
            }
        }
    }

    private void observeViewModel() {
        // Observers are bound to this fragment's lifecycle, so they are removed when it is
        // destroyed.
        viewModel.getGroups().observe(this, new ConversationObserver(this));
        viewModel.getLoadError().observe(this, new LoadGroupFailedObserver(this));
    }

    private void startSearch(String keyword, boolean includeMine) {
        // The loading view is shown before the view model starts searching.
        loadingView.setVisibility(View.VISIBLE);
        viewModel.startSearch(keyword, includeMine);
    }

    /**
     * Builds bodies in order: typed text, then the picked images, then local images from
     * pictureList, skipping any null body. If the arguments hold attachments, attachments and
     * bodies are sent together. If not, but pictureList has items, only the bodies are sent. With
     * neither, nothing is sent.
     */
    private void forwardContent(List<ConversationInfo> conversationInfos, String content, List<ImageItem> imageItems) {
        loadingView.setVisibility(View.VISIBLE);
        final Bundle bundle = getArguments();
        if (bundle == null) return;

        List<Attachment> attachments = bundle.getParcelableArrayList("attachmentList");
        List<ChatMessageBody> bodies = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            ChatMessageBody body = ForwardHelper.createTextBody(content);
            bodies.add(body);
        }
        if (imageItems != null && !imageItems.isEmpty()) {
            for (ImageItem item : imageItems) {
                ChatMessageBody body = ForwardHelper.createImageBody(item);
                if (body != null) {
                    bodies.add(body);
                }
            }
        }
        if (pictureList != null && pictureList.size() > 0) {
            for (ForwardPictureInfo fpi : pictureList) {
                ChatMessageBody body = ForwardHelper.createLocalImageBody(fpi.getLocalPath());
                if (body != null)
                    bodies.add(body);
            }
        }
        if (attachments != null && !attachments.isEmpty()) {
            ChatSendManager manager = new ChatSendManager(activity);
            manager.addConversations(conversationInfos);
            // Both send paths report through the callback from createResultCallback.
            manager.sendAttachmentsAndMessages(attachments, bodies, createResultCallback(conversationInfos));
        } else if (pictureList != null && pictureList.size() > 0) {
            ChatSendManager manager = new ChatSendManager(activity);
            manager.addConversations(conversationInfos);
            manager.sendMessageBodies(bodies, createResultCallback(conversationInfos));
        }
    }

    /**
     * Runs two independent sends, each with its own ChatSendManager. Message bodies from
     * "chatMessageBodyList" report to ForwardResultTaskTwo, and attachments from "attachmentList"
     * report to ForwardConversationTask. When both lists have items, both sends start.
     */
    private void forwardAttachments(List<ConversationInfo> conversationInfos) {
        loadingView.setVisibility(View.VISIBLE);
        final Bundle bundle = getArguments();
        if (bundle == null) return;
        List<ChatMessageBody> bodies = bundle.getParcelableArrayList("chatMessageBodyList");
        if (bodies != null && !bodies.isEmpty()) {
            ChatSendManager manager = new ChatSendManager(activity);
            manager.addConversations(conversationInfos);
            manager.sendMessageBodies(bodies, new ForwardResultTaskTwo(this, conversationInfos));
        }
        List<Attachment> attachments = bundle.getParcelableArrayList("attachmentList");
        if (attachments != null && !attachments.isEmpty()) {
            ChatSendManager manager = new ChatSendManager(activity);
            manager.addConversations(conversationInfos);
            manager.sendAttachments(attachments, new ForwardConversationTask(this, conversationInfos));
        }
    }

    /**
     * Gives forwardContent one ForwardResultTask4 for the whole target list.
     */
    private BaseAsyncTask createResultCallback(List<ConversationInfo> conversationInfos) {
        return new ForwardResultTask4(this, conversationInfos);
    }

    private void forwardToConversation(ConversationInfo conversationInfo, String content, List<ImageItem> imageItems) {
        // Wraps the single target in a list, because the send methods take a list of
        // conversations.
        List<ConversationInfo> list = new ArrayList<>();
        list.add(conversationInfo);
        forwardContent(list, content, imageItems);
    }

    // 将参数中的消息和附件转发到该会话
    private void sendToConversation(ConversationInfo conversationInfo) {
        List<ConversationInfo> list = new ArrayList<>();
        list.add(conversationInfo);
        forwardAttachments(list);
    }

    private void onConversationSelected(ConversationInfo conversationInfo) {
        // Branches are checked in order. code6 shares; code15 returns a one-item list at once. A
        // group (type 2) opens ChattingActivity with its id as imGroupName, unless maxCount is 1.
        // With maxCount 1, the item becomes the sole selection. Other cases do nothing.
        if (mode == IntentExtras.code6) {
            shareToConversation(conversationInfo);
        } else if (mode == IntentExtras.code15) {
            ArrayList<ConversationInfo> list = new ArrayList<>();
            list.add(conversationInfo);
            Intent intent = new Intent();
            intent.putExtra("selectedItems", list);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (maxCount != 1 && conversationInfo.getType() == 2) {
            Intent intent = new Intent(activity, ChattingActivity.class);
            intent.putExtra("imGroupName", conversationInfo.getId());
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromGroupList);
            startActivity(intent);
        } else if (maxCount == 1) {
            selectedItems.clear();
            selectedItems.add(conversationInfo);
            finishWithSelection();
        }
    }

    private void shareToConversation(ConversationInfo conversationInfo) {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        ArrayList<Attachment> attachments = bundle.getParcelableArrayList("attachmentList");
        String title = conversationInfo.getTitle();
        // Assigned on every path, because forwardContent reads this field when the share result
        // comes back.
        pictureList = bundle.getParcelableArrayList("pictureList");
        // Pictures take priority: they go to ShareToChatActivity together with any attachments.
        // Attachments alone take the second branch. With neither, a confirmation dialog is shown.
        if (pictureList != null && pictureList.size() > 0) {
            pendingConversation = conversationInfo;
            Intent intent = new Intent(activity, ShareToChatActivity.class);
            intent.putExtra("title", getString(R.string.comment_send_to) + title);
            if (attachments != null && attachments.size() > 0) {
                intent.putParcelableArrayListExtra("attachment", attachments);
            }
            intent.putParcelableArrayListExtra("pictureList", pictureList);
            startActivityForResult(intent, REQUEST_SHARE);
        } else if (attachments != null && !attachments.isEmpty()) {
            pendingConversation = conversationInfo;
            Intent intent = new Intent(activity, ShareToChatActivity.class);
            intent.putExtra("title", getString(R.string.comment_send_to) + title);
            intent.putParcelableArrayListExtra("attachment", attachments);
            startActivityForResult(intent, REQUEST_SHARE);
        } else {
            final CustomDialog dialog = new CustomDialog(activity);
            // 群聊
            if (conversationInfo.getType() == 2) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationInfo.getId());
                if (group != null && group.getMemberCount() > 0) {
                    title = title + "(" + group.getMemberCount() + "人)";
                } else {
                    title = title + "(群聊)";
                }
            }
            dialog.setMessageText("确定转发给：\n\n" + title);
            dialog.setCancelButton(getString(R.string.comment_cancle),
                    new DismissDialogListener4(this, dialog));
            final ConversationInfo item = conversationInfo;
            // Confirming passes the conversation to ConversationDeleteListener4. The accessor
            // deleteConversation then sends the argument content to it.
            dialog.setOkButton(getString(com.fanzhou.R.string.comment_ok),
                    new ConversationDeleteListener4(this, dialog, item));
            dialog.show();
        }
    }

    @Override
    public void onConfirm() {
        // The confirm action from the adapter callback ends the selection the same way a
        // single-pick does.
        finishWithSelection();
    }

    /**
     * This callback and the other empty ConversationActionCallback methods below do nothing on
     * this screen; only onGroupQuit and onConfirm act.
     */
    @Override
    public void onConversationClick(ConversationInfo conversationInfo) {

    }

    @Override
    public void onConversationPin(ConversationInfo conversationInfo, boolean pin) {

    }

    @Override
    public void onFolderClick(ConversationFolder folder) {

    }

    @Override
    public void onConversationDelete(ConversationInfo conversationInfo) {

    }

    @Override
    public void onConversationRead(ConversationInfo conversationInfo) {

    }

    @Override
    public void onConversationLongClick(ConversationInfo conversationInfo) {

    }

    @Override
    public void onGroupQuit(ConversationInfo conversationInfo) {
        String title = "";
        // The prompt depends on isMyGroup. The confirm button's DeleteConversationClickListener
        // receives the conversation, and cancel goes to ConversationDialogClickListener.
        if (conversationInfo.isMyGroup()) {//如果是自己创建的
            title = "您确定要解散该群聊？";
        } else {
            title = "您确定要退出该群聊？";
        }
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(title)
                .setCancelButton(getString(R.string.comment_cancle),
                        new ConversationDialogClickListener(this))
                .setOkButton(getString(com.fanzhou.R.string.comment_ok),
                        new DeleteConversationClickListener(this, conversationInfo))
                .show();
    }

    @Override
    public void onConversationHide(ConversationInfo conversationInfo) {

    }

    @Override
    public void onConversationMute(ConversationInfo conversationInfo) {

    }

    // 搜索群聊
    @Override
    public void updateKeyword(String keyword) {
        // 搜索关键字
        this.keyword = keyword;
        // The keyword is stored in the base-class field, where keywordOf reads it, before loading.
        loadGroups(keyword);
    }

    private void loadGroups(String keyword) {
        // A hosted fragment ignores empty keywords. For example, with a choiceListener,
        // loadGroups("") sends no request, while a standalone loadGroups(null) loads all groups.
        if (choiceListener != null && TextUtils.isEmpty(keyword)) {
            return;
        }
        viewModel.loadGroups(keyword);
    }

    private void searchGroups(String keyword) {
        // Event-driven searches call the view model directly and skip the hosted-fragment guard in
        // loadGroups.
        viewModel.searchGroups(keyword);
    }

    private void finishWithSelection() {
        // Does nothing when both selections are empty.
        if (!selectedItems.isEmpty() || !selectedPersonItems.isEmpty()) {
            if (mode == IntentExtras.code4) {
                // code4 expands each chosen group into its members from the cached group. Each
                // member becomes a ContactPersonInfo holding only a uid. Groups missing from the
                // cache add nobody, and the directly chosen people are added at the end.
                Set<ContactPersonInfo> personInfoList = new HashSet<>();
                for (int i = 0; i < selectedItems.size(); i++) {
                    EMGroup group = ChatManager.getCachedGroup(selectedItems.get(i).getId());
                    if (group != null) {
                        List<String> members = group.getMembers();
                        if (members != null && members.size() > 0) {
                            for (int j = 0; j < members.size(); j++) {
                                ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                                contactPersonInfo.setUid(members.get(j));
                                personInfoList.add(contactPersonInfo);
                            }
                        }
                    }
                }
                personInfoList.addAll(selectedPersonItems);
                // The list is built from the HashSet, so its order follows the set's iteration,
                // not the order of selection.
                createGroupWithPersons(new ArrayList<>(personInfoList));
            } else {
                Intent intent = new Intent();
                if (getArguments() != null) {
                    // Copies every argument into the result. When onAttach saw a bundle, these
                    // arguments include the selection lists under their keys.
                    intent.putExtras(getArguments());
                }
                if (mode == IntentExtras.code15) {
                    // code15 also puts selectedItems explicitly, replacing any copy from the
                    // arguments.
                    intent.putExtra("selectedItems", selectedItems);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    private void handleItemClick(ConversationInfo conversationInfo, GropChatItemView view) {
        if (choiceMode) {
            // In code15 any conversation is toggled directly. The checkbox is flipped first
            // because toggleSelection reads the item's checked state.
            if (mode == IntentExtras.code15) {
                if (conversationInfo != null) {
                    CheckBox checkBox = view.checkBox;
                    checkBox.setChecked(!checkBox.isChecked());
                    toggleSelection(conversationInfo, view);
                }
            } else {
                // Outside code15, a group already selected (matched by id) is toggled off.
                // Otherwise the loop falls through to member selection.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (conversationInfo.getId().equals(selectedItems.get(i).getId())) {
                        CheckBox checkBox = view.checkBox;
                        checkBox.setChecked(!checkBox.isChecked());
                        toggleSelection(conversationInfo, view);
                        return;
                    }
                }
                // 未选中的群聊进入成员选择
                Bundle bundle = getArguments();
                // The group id is written into this fragment's own arguments bundle, which is then
                // passed to GroupMemberChoiceFragment, so the key remains there afterward.
                bundle.putString("imGroupName", conversationInfo.getId());
                FragmentLauncher.startForResult(this, GroupMemberChoiceFragment.class, bundle, REQUEST_SELECT_PERSON);
            }
        } else if (conversationInfo != null) {
            onConversationSelected(conversationInfo);
            // After a browse-mode selection, a ConversationClickEvent is posted on EventBus.
            EventBus.getDefault().post(new ConversationClickEvent(getContext()));
        }
    }

    private void toggleSelection(ConversationInfo conversationInfo, GropChatItemView view) {
        // Reads the state the caller just flipped. Unchecked removes the first selected item with
        // the same id. Checked adds the item unless a check below rejects it.
        boolean checked = view.isItemChecked();
        if (!checked) {
            for (int i = 0; i < selectedItems.size(); i++) {
                String id = selectedItems.get(i).getId();
                if (conversationInfo.getId().equals(id)) {
                    selectedItems.remove(i);
                    break;
                }
            }
        } else {
            // A conversation whose list picture is null or empty is not selectable yet; the
            // checkbox is reset and a toast is shown.
            if (conversationInfo.getListPic() == null || conversationInfo.getListPic().isEmpty()) {
                ToastUtils2.showToast(activity, "数据加载中，请稍后再试");
                view.checkBox.setChecked(false);
                return;
            }
            // For example, with maxCount 30 and 30 already chosen, the 31st is refused and its
            // checkbox is reset. The early returns skip updateDoneButton because nothing changed.
            if (selectedItems.size() >= maxCount) {
                ToastUtils2.showToast(activity, "目前最多只支持" + maxCount + "个选项哦");
                view.checkBox.setChecked(false);
                return;
            }
            selectedItems.add(conversationInfo);
        }
        updateDoneButton();
    }

    private void createChatWithMembers(String title, List<ImageItem> imageItems, ArrayList<ContactPersonInfo> personInfos) {
        // An empty person list only shows a toast and starts nothing.
        if (personInfos.isEmpty()) {
            ToastUtils2.showToast(getActivity(), "请选择联系人");
            return;
        }
        Intent intent = new Intent(activity, CreateChatOrAddMemberActivity.class);
        // When arguments exist, they are modified in place, so "selPersonInfo" stays in this
        // fragment's arguments afterward.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        selPersonInfo.setStaticPersonData(personInfos);
        bundle.putParcelable("selPersonInfo", selPersonInfo);
        // 转发功能
        if (mode == IntentExtras.code6) {
            ArrayList<ChatMessageBody> bodies = new ArrayList<>();
            if (!TextUtils.isEmpty(title)) {
                ChatMessageBody body = ForwardHelper.createTextBody(title);
                bodies.add(body);
            }
            if (imageItems != null && !imageItems.isEmpty()) {
                for (ImageItem item : imageItems) {
                    ChatMessageBody body = ForwardHelper.createImageBody(item);
                    if (body != null)
                        bodies.add(body);
                }
            }
            if (!bodies.isEmpty()) {
                bundle.putParcelableArrayList("chatMessageBodyList", bodies);
            }
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CHAT_DETAIL);
    }

    // 用选中的人员发起聊天
    private void createGroupWithPersons(ArrayList<ContactPersonInfo> personInfoList) {
        // Creates the chat with the members only, passing no text and no images.
        createChatWithMembers("", null, personInfoList);
    }


    // Accessors for the taken-out tasks, listeners and observers of this screen.

    public static android.support.v4.app.FragmentActivity activityOf(ChatFragment f) { return f.activity; }
    /**
     * These accessors return fields directly, with no copying or checks.
     */
    public static ConversationAdapter2 adapterOf(ChatFragment f) { return f.adapter; }
    public static List<ConversationInfo> conversationsOf(ChatFragment f) { return f.conversations; }
    public static String keywordOf(ChatFragment f) { return f.keyword; }
    /**
     * getListView and listViewOf both return the same listView.
     */
    public static com.fanzhou.widget.SwipeListView getListView(ChatFragment f) { return f.listView; }
    public static com.fanzhou.widget.SwipeListView listViewOf(ChatFragment f) { return f.listView; }
    /**
     * viewOf returns the loading view, and emptyViewOf returns the reload view.
     */
    public static View viewOf(ChatFragment f) { return f.loadingView; }
    public static View emptyViewOf(ChatFragment f) { return f.reloadView; }
    public static com.elnoren.mobile.common.NoDataTipView noDataViewOf(ChatFragment f) { return f.noDataTip; }
    public static com.elnoren.mobile.common.TitleBarView titleBarOf(ChatFragment f) { return f.titleBar; }
    /**
     * These forward to the private methods, so helper classes follow the same rules as the
     * fragment, such as the hosted guard in loadGroups and the cap in toggleSelection.
     */
    public static void loadGroupsOf(ChatFragment f, String keyword) { f.loadGroups(keyword); }
    public static void finishSelectionOf(ChatFragment f) { f.finishWithSelection(); }
    public static void toggleOf(ChatFragment f, ConversationInfo info, GropChatItemView view) { f.toggleSelection(info, view); }
    public static void onItemClickOf(ChatFragment f, ConversationInfo info, GropChatItemView view) { f.handleItemClick(info, view); }
    /** The quit dialog was confirmed: the owner dissolves the group, a member leaves it. */
    public static void startSearchOf(ChatFragment f, String groupId, boolean myGroup) { f.viewModel.leaveGroup(groupId, myGroup); }
    /** The forward dialog was confirmed: the message goes to the conversation. */
    public static void deleteConversation(ChatFragment f, ConversationInfo info) { f.sendToConversation(info); }
}
