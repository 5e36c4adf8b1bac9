/*
 * Turns a set of selected persons, departments and circles into a chat. createGroupOrPrompt either
 * asks for a group name, opens a one-to-one chat, or picks a creation path by verify flag. Each
 * path sends a server request through a task, whose callback classes call back in through the
 * static bridge methods. parseCreateResponse turns a creation response into an EMGroup by polling
 * the SDK. The group is then opened in ChattingActivity, or, when the launching extras mark a
 * forward (code6), it receives the forwarded messages and attachments. The extras Bundle is shared
 * and written to across these steps.
 */
package app.chat.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ImInviteCodeInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.ConversationNewGroupDetailActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.widget.VerifyPwdInputView;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.dialog.CustomDialog;
import ui.popup.GsonHelper;
import app.common.task.ApiLoaderTask;
import app.common.task.ArrayRequestTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.contacts.dao.ContactCache;
import app.datalist.IntentExtras;
import chat.attachment.listeners.ChatDialog;

@NBSInstrumented
public class GroupCreator {
    public Context context;
    public TaskCallback callback;
    /**
     * This is the selection being turned into a chat; tryOpenSingleChat may remove the current
     * user from its person list.
     */
    public SelPersonInfo selPersonInfo;
    /**
     * The handler is created on the constructing thread and is used to show the keyboard after a
     * delay.
     */
    public Handler handler = new Handler();
    public GroupListener groupListener;
    public Bundle extras;
    /**
     * These values of verifyFlag choose the creation path in createGroupByType; any other value,
     * such as 0, creates a group from the selected members.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_DEPT = 2;
    public static final int TYPE_DEPT_ALT = 3;

    /**
     * extras come from the launching Activity's intent, or are an empty Bundle when the context is
     * not an Activity or the intent has no extras. Later code therefore reads and writes the
     * Bundle without null checks.
     */
    public GroupCreator(Context context, SelPersonInfo selPersonInfo, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
        this.selPersonInfo = selPersonInfo;
        this.selPersonInfo.updateData(true);
        if (context instanceof Activity) {
            extras = ((Activity) context).getIntent().getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }
    }

    private JSONArray collectDeptIds() {
        JSONArray deptJsonArray = new JSONArray();
        for (ContactsDepartmentInfo info : selPersonInfo.list_dept) {
            deptJsonArray.put(info.getId());
        }
        return deptJsonArray;
    }

    private JSONArray collectGroupIds() {
        JSONArray groupJsonArray = new JSONArray();
        for (Group info : selPersonInfo.list_group) {
            groupJsonArray.put(info.getId());
        }
        return groupJsonArray;
    }

    /**
     * Persons of type 4 or without a uid are left out here and described by collectUserInfos
     * instead. A uid of "-1" on a person not of type 4 passes both tests, so that person appears
     * in both arrays.
     */
    private JSONArray collectMemberUids() {
        JSONArray member_jsonArray = new JSONArray();
        for (ContactPersonInfo info : selPersonInfo.list_person) {
            if (info.getType() != 4 && !TextUtils.isEmpty(info.getUid())) {
                member_jsonArray.put(info.getUid());
            }
        }
        return member_jsonArray;
    }

    /**
     * Contacts lacking a usable uid are described by email, phone and name, with the name sent
     * both as name and nick. A JSONException drops only that one person.
     */
    private JSONArray collectUserInfos() {
        JSONArray users_jsonArray = new JSONArray();
        for (ContactPersonInfo info : selPersonInfo.list_person) {
            if (info.getType() == 4 || TextUtils.isEmpty(info.getUid()) || "-1".equals(info.getUid())) {
                JSONObject object = new JSONObject();
                try {
                    object.put("email", info.getEmail());
                    object.put("phone", info.getPhone());
                    object.put("name", info.getName());
                    object.put("nick", info.getName());
                    users_jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return users_jsonArray;
    }

    /**
     * Walks the whole department list and returns the id of the last entry, or an empty string
     * when the list is empty.
     */
    private String getLastDeptId() {
        Iterator<ContactsDepartmentInfo> iterator = selPersonInfo.list_dept.iterator();
        String deptId = "";
        while (iterator.hasNext()) {
            deptId = iterator.next().getId();
        }
        return deptId;
    }

    public void setGroupListener(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public void hideKeyboard(Activity activity, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void createGroupDefault() {
        // Flag 0 matches no TYPE_ constant, so if a group is needed it is created through
        // createGroupWithMembers.
        createGroupOrPrompt(null, 0);
    }

    /**
     * With nothing selected, the user is asked for a group name and ConfirmClickListener handles
     * the answer. Otherwise a one-to-one chat is tried first, and a group is created only when
     * tryOpenSingleChat returns false.
     */
    public void createGroupOrPrompt(String groupName, int verifyFlag) {
        if (selPersonInfo.getSize() == 0) {
            promptGroupName();
        } else {
            boolean isSingle = tryOpenSingleChat();
            if (!isSingle) {
                createGroupByType(groupName, verifyFlag);
            }
        }
    }

    /**
     * TYPE_GROUP builds from the first selected circle with an empty field, join way "0", and
     * groupName passed in the members slot. TYPE_DEPT and TYPE_DEPT_ALT both use the first
     * department with an empty uid, and any other flag creates a group from the selected members.
     */
    private void createGroupByType(String groupName, int verifyFlag) {
        // 判断创建群聊类型
        if (selPersonInfo.getSize() == 0) {
            if (callback != null) {
                callback.onPostExecute(0);
            }
        } else {
            if (verifyFlag == TYPE_GROUP) {
                createGroupInGroupList("", groupName, verifyFlag, "0");
            } else if (verifyFlag == TYPE_DEPT) {
                createDeptGroup(groupName, verifyFlag, "");
            } else if (verifyFlag == TYPE_DEPT_ALT) {
                createDeptGroup(groupName, verifyFlag, "");
            } else {
                createGroupWithMembers(groupName, false, verifyFlag);
            }
        }
    }

    /**
     * Returns true once it has taken over, which happens when the selection is one person, or two
     * persons one of whom is the current user. Any department or circle, or more than two persons,
     * returns false and leaves the work to group creation.
     */
    private boolean tryOpenSingleChat() {
        if (!selPersonInfo.list_dept.isEmpty()) {
            return false;
        }
        if (!selPersonInfo.list_group.isEmpty()) {
            return false;
        }
        if (!selPersonInfo.list_person.isEmpty() && selPersonInfo.list_person.size() <= 2) {
            String uid = AccountManager.getInstance().getCurrentAccount().getUid();
            // 选了两个人时去掉当前用户自己
            if (selPersonInfo.list_person.size() > 1) {
                for (int i = 0; i < selPersonInfo.list_person.size(); i++) {
                    if (uid.equals(selPersonInfo.list_person.get(i).getUid())) {
                        selPersonInfo.list_person.remove(i);
                    }
                }
            }
            // A size still above 1 after the removal means two other people were chosen, and that
            // needs a group.
            if (selPersonInfo.list_person.size() > 1) {
                return false;
            }
            ContactPersonInfo person = selPersonInfo.list_person.get(0);
            // A person whose type is not 0 may lack a uid. Such a contact is resolved on the
            // server first, and ContactLoadCallback finishes the chat.
            if (person.getType() != 0) {
                JSONArray users = collectUserInfos();
                // users is built from the whole person list, which here holds only this one
                // person, so a length above 0 means that person met collectUserInfos' test. The
                // array travels as a JSON string in the "users" query parameter.
                if (users.length() > 0) {
                    // 没有 uid 的联系人先查询对应的用户
                    String url = ApiUrls.getUsersByContactUrl()
                            + ImageLoader.buildQuery(new String[]{"users"},
                            new String[]{!(users instanceof JSONArray) ? users.toString()
                                    : NBSJSONArrayInstrumentation.toString(users)});
                    // ArrayRequestTask loads the URL as a list of ContactPersonInfo for
                    // ContactLoadCallback; returning true tells the caller not to create a group.
                    new ArrayRequestTask<>(context, url, null, ContactPersonInfo.class, new ContactLoadCallback(this)).execute();
                    return true;
                }
            }
            // This line is reached for a type 0 person, or for any other type whose person has a
            // real uid that is not "-1".
            openPersonChat(person);
            return true;
        }
        return false;
    }

    /**
     * Sends the selection as form pairs: an optional groupname, then deptids, circleIds, members,
     * users, and a chatLogo array holding only the current user's picture. The second URL argument
     * is "0" for TYPE_DEPT and "1" otherwise; isBox is only passed through to
     * CreateGroupWithMembersTask.
     */
    public void createGroupWithMembers(final String groupName, final boolean isBox, final int flag) {
        List<String> keyList = new ArrayList<>();
        List<Object> dataValues = new ArrayList<>();
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        if (!TextUtils.isEmpty(groupName)) {
            keyList.add("groupname");
            dataValues.add(groupName);
        }
        keyList.add("deptids");
        dataValues.add(collectDeptIds());

        keyList.add("circleIds");
        dataValues.add(collectGroupIds());

        keyList.add("members");
        dataValues.add(collectMemberUids());

        keyList.add("users");
        dataValues.add(collectUserInfos());
        List<String> groupLogos = new ArrayList<>();
        groupLogos.add(AccountManager.getInstance().getCurrentAccount().getPic());
        keyList.add("chatLogo");
        Gson gson = GsonHelper.getGson();
        // Serializes the logo list to a one-element JSON array string.
        dataValues.add(!(gson instanceof Gson) ? gson.toJson(groupLogos) : NBSGsonInstrumentation.toJson(gson, groupLogos));
        String[] keys = keyList.toArray(new String[0]);
        Object[] paramValues = dataValues.toArray(new Object[0]);
        ArrayList params = ApiUrls.toNameValuePairs(keys, paramValues);

        String url;
        if (flag == TYPE_DEPT) {
            url = ApiUrls.buildCreateChatGroupsUrl(uid, "0");
        } else {
            url = ApiUrls.buildCreateChatGroupsUrl(uid, "1");
        }
        // CreateGroupWithMembersTask posts the pairs and handles the response, using uid and
        // isBox.
        new CreateGroupWithMembersTask(this, url, params, uid, isBox).execute();
    }

    /**
     * Uses only the first selected department. Its creator's cached contact supplies the icon as a
     * one-element JSON array string, or null when ContactCache does not hold the creator.
     * TYPE_DEPT uses the unit-department URL; any other flag uses the custom-department URL with
     * groupType 103. uid is empty from createGroupByType and carries the invite code when called
     * through startCreateDeptGroup.
     */
    private void createDeptGroup(final String groupName, final int flag, final String uid) {
        if (selPersonInfo.list_dept.isEmpty()) {
            if (callback != null) {
                callback.onPostExecute(0);
            }
            return;
        }
        ContactsDepartmentInfo info = selPersonInfo.list_dept.get(0);
        int creatorId = info.getCreatorid();
        ContactPersonInfo creatorInfo = ContactCache.getInstance(context).getContact("" + creatorId);
        String groupIcons = creatorInfo != null ? "[\"" + creatorInfo.getPic() + "\"]" : null;
        String url;
        if (flag == TYPE_DEPT) {
            url = ApiUrls.createUnitDeptChatGroupsUrl("" + creatorId, groupName, info.getId(), uid, groupIcons);
        } else {
            url = ApiUrls.createCustomDeptChatGroupsUrl("" + creatorId, groupName, info.getId(), uid, groupIcons, "{\"groupType\":103}");
        }
        new CreateGroupTask(this).execute(url);
    }

    /**
     * ConfirmClickListener reads the typed name on OK; the cancel button gets no listener.
     */
    public void promptGroupName() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText("输入群聊名称");
        dialog.setInputHint(null);
        dialog.setOkButton(R.string.ok_button, new ConfirmClickListener(this, dialog))
                .setCancelButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Only the first selected circle is used, and an empty circle list reports 0 instead.
     * GroupInfoLoadTask loads the URL and keeps members and verifyFlag to continue with.
     */
    private void createGroupInGroupList(final String field, final String members, final int verifyFlag, final String joinWay) {
        if (selPersonInfo.list_group.isEmpty()) {
            if (callback != null) {
                callback.onPostExecute(0);
            }
            return;
        }
        AccountManager accountManager = AccountManager.getInstance();
        String url = ApiUrls.circleGroupChatUrl(accountManager.getCurrentAccount().getUid(), selPersonInfo.list_group.get(0).getId(), field, joinWay);
        GroupInfoLoadTask task = new GroupInfoLoadTask(this, members, verifyFlag);
        task.execute(url);
    }

    /**
     * Does nothing when logged out; LoadGroupTask requests the add-user URL and keeps the code for
     * its follow-up.
     */
    public void joinGroupByCode(String code) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        String url = ApiUrls.getAddChatGroupUserUrl(code);
        new LoadGroupTask(this, url, code).execute();
    }

    public interface GroupListener {
        void onGroupSelected(EMGroup group);
    }

    /**
     * In forward mode (extraFrom2 equal to code6), the group receives the forwarded content and no
     * screen opens. Otherwise the group id is put into the shared extras under imGroupName, and
     * the listener and callback are told before ChattingActivity starts.
     */
    private void openChatWithGroup(EMGroup group) {
        if (extras.getInt(IntentExtras.extraFrom2) == IntentExtras.code6) {
            forwardGroupMessages(group);
        } else {
            Intent intent = new Intent(context, ChattingActivity.class);
            extras.putString("imGroupName", group.getGroupId());
            intent.putExtras(extras);
            if (groupListener != null) {
                groupListener.onGroupSelected(group);
            }
            if (callback != null) {
                callback.onPostExecute(1);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Forward mode is checked on both extraFrom2 and extraFrom here, while the group paths check
     * only extraFrom2. With attachments, attachments and message bodies go out in one call;
     * without them, only the bodies are sent.
     */
    private void openPersonChat(ContactPersonInfo person) {
        if (extras.getInt(IntentExtras.extraFrom2) == IntentExtras.code6
                || extras.getInt(IntentExtras.extraFrom) == IntentExtras.code6) {
            ArrayList chatMessageBodyList = extras.getParcelableArrayList("chatMessageBodyList");
            List attachments = extras.getParcelableArrayList("attachmentList");
            if (attachments != null && !attachments.isEmpty()) {
                ChatSendManager sendManager = new ChatSendManager(context);
                sendManager.selectContact(person);
                sendManager.sendAttachmentsAndMessages(attachments, chatMessageBodyList, buildSendCallback(sendManager));
            } else {
                ChatSendManager sendManager = new ChatSendManager(context);
                sendManager.selectContact(person);
                sendManager.sendMessageBodies(chatMessageBodyList, buildSendCallback(sendManager));
            }
        } else {
            Intent intent = new Intent(context, ChattingActivity.class);
            // The person is written into the shared extras Bundle, so it stays there for any later
            // intent built from the same Bundle.
            extras.putParcelable("personInfo", person);
            intent.putExtras(extras);
            context.startActivity(intent);
            if (callback != null) {
                callback.onPostExecute(1);
            }
        }
    }

    private TaskCallback buildSendCallback(ChatSendManager sendManager) {
        return new ForwardResultCallback(this, sendManager);
    }

    /**
     * Opens the group's detail screen with only imGroupName, unlike openChatWithGroup, which
     * passes every extra.
     */
    private void openGroupDetail(EMGroup group) {
        if (extras.getInt(IntentExtras.extraFrom2) == IntentExtras.code6) {
            forwardGroupMessages(group);
        } else {
            Intent intent = new Intent(context, ConversationNewGroupDetailActivity.class);
            intent.putExtra("imGroupName", group.getGroupId());
            context.startActivity(intent);
        }
    }

    /**
     * Bodies and attachments are sent by two separate ChatSendManager instances, each with its own
     * ForwardResultCallback; an empty or missing list skips its send.
     */
    private void forwardGroupMessages(EMGroup group) {
        ArrayList chatMessageBodyList = extras.getParcelableArrayList("chatMessageBodyList");
        if (chatMessageBodyList != null && !chatMessageBodyList.isEmpty()) {
            ChatSendManager sendManager = new ChatSendManager(context);
            sendManager.selectGroup(group);
            sendManager.sendMessageBodies(chatMessageBodyList, new ForwardResultCallback(this, sendManager));
        }
        List attachments = extras.getParcelableArrayList("attachmentList");
        if (attachments != null && !attachments.isEmpty()) {
            ChatSendManager sendManager = new ChatSendManager(context);
            sendManager.selectGroup(group);
            sendManager.sendAttachments(attachments, new ForwardResultCallback(this, sendManager));
        }
    }

    /**
     * Adds the current selection to an existing group with the same member fields as
     * createGroupWithMembers, but with no groupname. chatLogo is added only when the cached group
     * yields any logos, and JoinGroupTask posts the result.
     */
    public void updateGroupInfo(String groupId) {
        List<String> keyList = new ArrayList<>();
        List<Object> valueList = new ArrayList<>();
        keyList.add("deptids");
        valueList.add(collectDeptIds());

        keyList.add("circleIds");
        valueList.add(collectGroupIds());

        keyList.add("members");
        valueList.add(collectMemberUids());

        keyList.add("users");
        valueList.add(collectUserInfos());

        List<String> groupLogos = loadGroupLogos(groupId);
        if (groupLogos != null && !groupLogos.isEmpty()) {
            keyList.add("chatLogo");
            Gson gson = GsonHelper.getGson();
            valueList.add(!(gson instanceof Gson) ? gson.toJson(groupLogos) : NBSGsonInstrumentation.toJson(gson, groupLogos));
        }
        String[] keys = keyList.toArray(new String[0]);
        Object[] values = valueList.toArray(new Object[0]);
        ArrayList params = ApiUrls.toNameValuePairs(keys, values);
        String url = ApiUrls.addUsersToGroupUrl(groupId);
        new JoinGroupTask(this, url, params, groupId).execute();
    }


    /**
     * Returns null when the SDK has no cached group, which makes updateGroupInfo leave out
     * chatLogo. Otherwise it returns getGroupLogos' result for a fresh list.
     */
    private List<String> loadGroupLogos(String groupId) {
        EMGroup cachedGroup = ChatManager.getCachedGroup(groupId);
        if (cachedGroup == null) {
            return null;
        }
        ConversationManager manager = ConversationManager.getInstance(context);
        List<String> groupLogos = new ArrayList<>();
        return manager.getGroupLogos(cachedGroup, groupLogos);
    }

    /**
     * 获取群聊邀请码
     */
    private void fetchInviteCode(final EMGroup emGroup) {
        ConversationManager manager = ConversationManager.getInstance(context);
        List<String> groupLogos = new ArrayList<>();
        groupLogos.add(AccountManager.getInstance().getCurrentAccount().getPic());
        try {
            String inviteInfo = manager.getInviteInfo(emGroup);
            String addChatGroupUrl = ApiUrls.addChatGroupUrl(emGroup.getGroupId(), inviteInfo, groupLogos, 0);
            GroupJoinCallback callback = new GroupJoinCallback(this, manager, emGroup);
            // executeOnExecutor with THREAD_POOL_EXECUTOR keeps this request from waiting behind
            // other AsyncTasks on the default serial executor. A JSONException from getInviteInfo
            // sends no request at all.
            new ApiLoaderTask<>(context, addChatGroupUrl, ImInviteCodeInfo.class, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets showQRCode to 1 in the group description, and QrCodeUpdateCallback continues from
     * there. Only a JSON error reports 0 from here.
     */
    private void loadGroupQrCode(ConversationManager conversationManager, EMGroup emGroup) {
        JSONObject object = new JSONObject();
        try {
            object.put("showQRCode", 1);
            conversationManager.updateGroupDescription(emGroup.getGroupId(), object, new QrCodeUpdateCallback(this, emGroup));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onPostExecute(0);
            }
        }
    }

    /**
     * An empty message falls back to the built-in notice. OK goes to SendTypeClickListener with
     * the type code and name, close goes to DeleteClickListener, and cancel goes to
     * DismissClickListener2.
     */
    private void showInviteConfirmDialog(String groupName, int typeCode, String message) {
        ChatDialog chatDialog = new ChatDialog(context);
        chatDialog.setTitleText("温馨提示");
        chatDialog.setContentText(TextUtils.isEmpty(message)
                ? "一键群聊超过限制，需要被邀请人同意才能加入，确定发送邀请？"
                : message);
        chatDialog.setInputMode(false);
        chatDialog.setCanceledOnTouchOutside(false);
        chatDialog.setCloseListener(new DeleteClickListener(this, groupName, typeCode));
        chatDialog.setPositiveButton(R.string.ok_button, new SendTypeClickListener(this, typeCode, groupName))
                .setNegativeButton(R.string.cancel, new DismissClickListener2(this));
        chatDialog.show();
    }

    /**
     * PasswordTextWatcher passes typed text to the verify view, and PasswordConfirmListener gets
     * the code, type and views on OK. The keyboard request is posted 200 ms after show() through
     * the handler.
     */
    private void showPasswordGroupDialog(String code, int type) {
        ChatDialog chatDialog = new ChatDialog(context);
        chatDialog.setTitleText("密码建群聊");
        chatDialog.setNoticeText("密码领取请联系云知课堂管理员");
        chatDialog.setInputMode(true);
        chatDialog.setCanceledOnTouchOutside(false);
        VerifyPwdInputView verifyPwdInputView = chatDialog.getVerifyInput();
        EditText editText = chatDialog.getInput();
        chatDialog.setPositiveButton(R.string.ok_button, new PasswordConfirmListener(this, type, verifyPwdInputView, chatDialog, code))
                .setNegativeButton(R.string.cancel, new InputDialogClickListener(this, editText));
        chatDialog.show();
        editText.addTextChangedListener(new PasswordTextWatcher(this, verifyPwdInputView));

        handler.postDelayed(new ShowKeyboardTask(this, editText), 200);
    }

    public void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 1);
    }

    /**
     * These static accessors and forwarders let the listener and task classes reach this object's
     * private state and methods. startGroupChat and openGroupChat both lead to openChatWithGroup.
     */
    public static Context getContext(GroupCreator groupCreator) {
        return groupCreator.context;
    }

    public static TaskCallback getCallback(GroupCreator groupCreator) {
        return groupCreator.callback;
    }

    public static Bundle getExtras(GroupCreator groupCreator) {
        return groupCreator.extras;
    }

    public static Handler getHandler(GroupCreator groupCreator) {
        return groupCreator.handler;
    }

    public static TData parseCreateResult(GroupCreator groupCreator, String responseBody) {
        return groupCreator.parseCreateResponse(responseBody);
    }

    public static void startCreateDeptGroup(GroupCreator groupCreator, String result, int typeCode, String inviteCode) {
        groupCreator.createDeptGroup(result, typeCode, inviteCode);
    }

    public static void startCreateGroupInList(GroupCreator groupCreator, String result, String inviteCode, int typeCode, String joinWay) {
        groupCreator.createGroupInGroupList(result, inviteCode, typeCode, joinWay);
    }

    public static void startPersonChat(GroupCreator groupCreator, ContactPersonInfo result) {
        groupCreator.openPersonChat(result);
    }

    public static void startGroupChat(GroupCreator groupCreator, EMGroup emGroup) {
        groupCreator.openChatWithGroup(emGroup);
    }

    public static void openGroupChat(GroupCreator groupCreator, EMGroup emGroup) {
        groupCreator.openChatWithGroup(emGroup);
    }

    public static void openPasswordGroupDialog(GroupCreator groupCreator, String joinWay, int verifyFlag) {
        groupCreator.showPasswordGroupDialog(joinWay, verifyFlag);
    }

    public static void loadGroupQrCode(GroupCreator groupCreator, ConversationManager conversationManager, EMGroup emGroup) {
        groupCreator.loadGroupQrCode(conversationManager, emGroup);
    }

    public static void shareGroupInviteCode(GroupCreator groupCreator, EMGroup emGroup) {
        groupCreator.fetchInviteCode(emGroup);
    }

    public static void showInviteDialog(GroupCreator groupCreator, String groupName, int typeCode, String message) {
        groupCreator.showInviteConfirmDialog(groupName, typeCode, message);
    }

    /**
     * Starts with retry 0. Parsing can sleep the calling thread for up to ten seconds, so it
     * belongs on a background thread.
     */
    private TData<EMGroup> parseCreateResponse(String responseBody) {
        return parseCreateResponseRetry(responseBody, 0);
    }

    public static void forwardToGroupDetail(GroupCreator groupCreator, EMGroup emGroup) {
        groupCreator.openGroupDetail(emGroup);
    }

    /**
     * The result stays 1 with data only when the response has result 1 and the group can be
     * fetched; the group is then cached as well. A result other than 1 returns with errorMsg set.
     * A call with retry above 2 returns 0 straight away.
     */
    private TData<EMGroup> parseCreateResponseRetry(String responseBody, int retry) {
        TData<EMGroup> data = new TData<>();
        if (retry > 2) {
            data.setResult(0);
            return data;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(responseBody);
            int r = object.optInt("result", 0);
            data.setResult(r);
            String groupId;
            if (r == 1) {
                groupId = object.optJSONObject("data").optString("groupChatId");
                if (!TextUtils.isEmpty(groupId)) {
                    int i = 0;
                    EMGroup group = null;
                    // 最多尝试 5 次，每次间隔 2 秒
                    while (i < 5) {
                        // The sleep comes before each fetch, so even the first lookup waits 2
                        // seconds. Five misses cost about 10 seconds and end with result 0.
                        SystemClock.sleep(2000);
                        group = ChatManager.fetchGroup(groupId);
                        if (group != null) {
                            break;
                        }
                        i++;
                    }
                    if (group != null) {
                        ChatManager.cacheGroup(group);
                        data.setData(group);
                        return data;
                    }
                    data.setResult(0);
                    return data;
                }
            } else {
                data.setErrorMsg(object.optString("errorMsg"));
                return data;
            }
        } catch (JSONException e) {
            data.setResult(0);
            e.printStackTrace();
            return data;
        } catch (HyphenateException e) {
            data.setResult(0);
            e.printStackTrace();
            // Error code 201 logs the user out through ChatManager, and the method returns result
            // 0.
            if (e.getErrorCode() == 201) {
                ChatManager.getInstance(context.getApplicationContext()).logout();
            } else if (e.getErrorCode() == 602) {
                // 重新拉取已加入的群后再解析
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // ++retry counts this attempt. Starting from 0, parsing runs at most three
                    // times before the retry > 2 check returns 0.
                    return parseCreateResponseRetry(responseBody, ++retry);
                } catch (HyphenateException retryError) {
                    retryError.printStackTrace();
                }
            }
        }
        // Reached when result is 1 but groupChatId is empty, leaving result 1 with no data, or
        // after a HyphenateException that is not retried.
        return data;
    }
}
