/*
 * Screen for managing a group chat: its verification and silence switches, an ownership transfer
 * and a confirmed member clean-up. Both switches live as keys in a JSON object stored in the
 * group's description. A switch change parses that description, sets needVerify or silent to 1 or
 * 0, and sends the whole object back through ConversationManager.updateGroupDescription.
 * onViewCreated finds the views; onActivityCreated then attaches listeners, loads the cached group
 * and calls bindGroup. The static accessors at the end expose fields, and the private update and
 * command methods, to other classes.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.event.GroupSilentChangedEvent;
import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import app.common.util.ToastUtils2;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.SelectNewOwnerActivity;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GroupManageFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for SelectNewOwnerActivity; onActivityResult matches on it to recognise the
     * transfer result.
     */
    public static final int REQUEST_SELECT_OWNER = 25;
    /**
     * Id of the loader that loadGroupData starts in this fragment's LoaderManager; the same id is
     * destroyed first on each load.
     */
    public static final int LOADER_ID = 65459;
    public TitleBarView titleBar;
    public SwitchButton needVerifySwitch;
    public ViewGroup transferGroupLayout;
    public TextView transferGroupText;
    public SwitchButton silentSwitch;
    public ViewGroup clearNotInMyUnitLayout;
    public TextView clearNotInMyUnitText;
    public View loadingView;
    /**
     * Group id read from the "imGroupId" argument. It is also passed to the transfer screen and
     * used to build the loader's API URL.
     */
    public String groupId;
    /**
     * Group being edited, first taken from ChatManager's cache and replaced on each bindGroup
     * call. Its description holds the JSON flags.
     */
    public EMGroup group;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; sendSilentCommand
     * uses it for its delayed post.
     */
    public Handler handler = new Handler();
    public LoaderManager mLoaderManager;
    /**
     * Cleared by showSilentConfirmDialog before the confirmation dialog opens; other classes read
     * and set it through the static accessors.
     */
    public boolean pendingSilentChange = false;

    /**
     * Sends the verification flag only when the switch differs from the group's current state. For
     * example, a group that already requires verification gets setChecked(true) in bindGroup; true
     * equals true, so no request is sent.
     */
    private void updateNeedVerify() {
        if (ChatManager.isVerificationRequired(this.group) != this.needVerifySwitch.isChecked()) {
            String desc = this.group.getDescription();
            JSONObject jObj = null;
            // An empty description, or one that is not valid JSON, yields a fresh object. A valid
            // description keeps its other keys, so writing needVerify does not drop silent.
            if (!TextUtils.isEmpty(desc)) {
                try {
                    jObj = NBSJSONObjectInstrumentation.init(desc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jObj == null) {
                jObj = new JSONObject();
            }
            try {
                if (this.needVerifySwitch.isChecked()) {
                    jObj.put("needVerify", 1);
                } else {
                    jObj.put("needVerify", 0);
                }
                // The switch stops taking clicks while the description update runs;
                // CheckedToggleTask is passed as the update's callback.
                this.needVerifySwitch.setClickable(false);
                ConversationManager.getInstance(getContext()).updateGroupDescription(this.group.getGroupId(), jObj, new CheckedToggleTask(this));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Opens SelectNewOwnerActivity for this group, passing the group id under the key
     * "imGroupName". The outcome comes back to onActivityResult with REQUEST_SELECT_OWNER.
     */
    public void startTransferGroup() {
        Intent intent = new Intent(getContext(), SelectNewOwnerActivity.class);
        intent.putExtra("imGroupName", this.groupId);
        startActivityForResult(intent, REQUEST_SELECT_OWNER);
    }

    private void showClearNotInMyUnitDialog() {
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setMessageRes(R.string.really_clear_not_in_my_unit).setPositiveButton(R.string.ok_button, new ClearDialogConfirmListener(this)).setNegativeButton(R.string.cancel, null);
        customDialog.show();
        // The dialog is registered with DialogManager after show(). The positive button runs
        // ClearDialogConfirmListener; the negative button is given a null listener.
        DialogManager.getInstance().addDialog(customDialog);
    }

    public void loadGroupData() {
        // initLoader reuses an existing loader with the same id and ignores new arguments, so
        // destroying it first makes each call start a fresh load with the current URL.
        this.mLoaderManager.destroyLoader(LOADER_ID);
        // The loading view is shown here; this method never hides it.
        this.loadingView.setVisibility(View.VISIBLE);
        String delUsersUrl = ApiUrls.delUnFidUsersFromGroupUrl(this.groupId);
        Bundle args = new Bundle();
        // The loader receives its target as the "apiUrl" argument, built from the group id.
        args.putString("apiUrl", delUsersUrl);
        this.mLoaderManager.initLoader(LOADER_ID, args, new FolderLoaderCallbacks(this));
    }

    /**
     * Unlike updateNeedVerify, this makes no comparison with the group's current state. bindGroup
     * avoids a spurious call by detaching the listener while it checks this switch.
     */
    private void updateSilent() {
        String desc = this.group.getDescription();
        JSONObject jObj = null;
        if (!TextUtils.isEmpty(desc)) {
            try {
                jObj = NBSJSONObjectInstrumentation.init(desc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jObj == null) {
            jObj = new JSONObject();
        }
        try {
            // Turning silence on takes effect at once: silent=1 is written to the description, and
            // a GroupSilentChangedEvent carrying the group id and true is posted on the default
            // EventBus.
            if (this.silentSwitch.isChecked()) {
                jObj.put("silent", 1);
                updateDescription(this.group.getGroupId(), jObj);
                EventBus.getDefault().post(new GroupSilentChangedEvent(this.group.getGroupId(), this.silentSwitch.isChecked()));
                return;
            }
            // Turning silence off needs a confirmation first
            showSilentConfirmDialog(jObj);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Clears pendingSilentChange, then shows a confirmation dialog. Its positive button gets the
     * parsed JSON object, with no new silent value written yet, and PopupDismissListener handles
     * its dismissal.
     */
    private void showSilentConfirmDialog(JSONObject jsonObject) {
        this.pendingSilentChange = false;
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setOnDismissListener(new PopupDismissListener(this));
        dialog.setMessageRes(R.string.message_chat_talk).setPositiveButton(R.string.comment_done, new GroupSwitchDialogListener(this, jsonObject)).setNegativeButton(R.string.cancel, new NoopDialogListener(this)).show();
    }

    /**
     * Sends the whole JSON object as the new description, with a ChatSettingTask for this group id
     * as the callback.
     */
    private void updateDescription(String groupId, JSONObject jObj) {
        ConversationManager.getInstance(getContext()).updateGroupDescription(groupId, jObj, new ChatSettingTask(this, groupId));
    }

    /**
     * Sends a group CMD message with action "silentTalk" and a "silent" attribute holding
     * isSlient. It then posts SendMessageRunnable with the same message on handler 100 ms later.
     */
    private void sendSilentCommand(String groupId, int isSlient) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        cmdMsg.addBody(new EMCmdMessageBody("silentTalk"));
        cmdMsg.setTo(groupId);
        cmdMsg.setAttribute("silent", isSlient);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        this.handler.postDelayed(new SendMessageRunnable(this, cmdMsg), 100);
    }

    /**
     * Fills the UI from the group. Switches are only ever set to checked here, never cleared.
     * Because listeners are attached before bindGroup runs, setChecked(true) fires
     * onCheckedChanged, except for the silent switch, whose listener is detached meanwhile.
     */
    public void bindGroup(EMGroup group) {
        // Stored first, so the update methods fired by the setChecked calls below read this group.
        this.group = group;
        if (ChatManager.isVerificationRequired(group)) {
            this.needVerifySwitch.setChecked(true);
        }
        // Transfer is offered only when the group has more than one member; a single-member group
        // hides it.
        if (group.getMemberCount() > 1) {
            this.transferGroupLayout.setVisibility(View.VISIBLE);
        } else {
            this.transferGroupLayout.setVisibility(View.GONE);
        }
        if (ChatManager.isSilentGroup(group)) {
            // Detaching the listener stops setChecked(true) from calling updateSilent. That call
            // would write silent=1 again and post the event again.
            this.silentSwitch.setOnCheckedChangeListener(null);
            this.silentSwitch.setChecked(true);
            this.silentSwitch.setOnCheckedChangeListener(this);
        }
        // Clearing members outside the unit is only offered to accounts of unit 1385
        if (TextUtils.equals(AccountManager.getInstance().getCurrentAccount().getFid(), "1385")) {
            this.clearNotInMyUnitLayout.setVisibility(View.VISIBLE);
        } else {
            this.clearNotInMyUnitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds all views. onActivityCreated runs later in the fragment lifecycle and relies on them
     * being set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleBar = (TitleBarView) view.findViewById(R.id.viewTitleBar);
        this.silentSwitch = (SwitchButton) view.findViewById(R.id.cbSilent);
        this.transferGroupLayout = (ViewGroup) view.findViewById(R.id.vgTransferGroup);
        this.needVerifySwitch = (SwitchButton) view.findViewById(R.id.cbNeedVerify);
        this.transferGroupText = (TextView) view.findViewById(R.id.tvTransferGroup);
        this.clearNotInMyUnitLayout = (ViewGroup) view.findViewById(R.id.vgClearNotInMyUnit);
        this.clearNotInMyUnitText = (TextView) view.findViewById(R.id.tvClearNotInMyUnit);
        this.loadingView = view.findViewById(R.id.viewLoading);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The LoaderManager is only taken here, so loadGroupData must not run before
        // onActivityCreated.
        this.mLoaderManager = getLoaderManager();
        this.titleBar.leftButton.setVisibility(View.VISIBLE);
        this.titleBar.titleView.setText(R.string.group_chat_manage);
        this.needVerifySwitch.setOnCheckedChangeListener(this);
        this.silentSwitch.setOnCheckedChangeListener(this);
        this.transferGroupText.setOnClickListener(this);
        this.clearNotInMyUnitText.setOnClickListener(this);
        // The arguments must exist and hold "imGroupId"; with no arguments this line throws.
        this.groupId = getArguments().getString("imGroupId");
        this.group = ChatManager.getCachedGroup(this.groupId);
        // A group missing from the cache ends the screen with a toast and returns before
        // bindGroup, so bindGroup never receives null from here.
        if (this.group == null) {
            ToastUtils2.showToast(getContext(), "获取群聊信息失败！");
            getActivity().finish();
            return;
        }
        bindGroup(this.group);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A completed transfer (RESULT_OK) ends this screen and passes RESULT_OK to its caller.
        if (requestCode == REQUEST_SELECT_OWNER && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_group_manage, null);
    }

    /**
     * One listener instance serves both switches; buttonView is matched by identity to route the
     * change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == this.needVerifySwitch) {
            updateNeedVerify();
        } else if (buttonView == this.silentSwitch) {
            updateSilent();
        }
    }

    /**
     * Dispatches clicks on the two text views. A click from any other view only passes through the
     * instrumentation enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == this.transferGroupText) {
            startTransferGroup();
        } else if (v == this.clearNotInMyUnitText) {
            showClearNotInMyUnitDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Static getters hand this fragment's fields to callers that hold a fragment reference.
     */
    public static SwitchButton getNeedVerifySwitch(GroupManageFragment fragment) {
        return fragment.needVerifySwitch;
    }

    public static View getLoadingView(GroupManageFragment fragment) {
        return fragment.loadingView;
    }

    public static String getGroupId(GroupManageFragment fragment) {
        return fragment.groupId;
    }

    public static boolean isPendingSilentChange(GroupManageFragment fragment) {
        return fragment.pendingSilentChange;
    }

    public static SwitchButton getSilentSwitch(GroupManageFragment fragment) {
        return fragment.silentSwitch;
    }

    public static EMGroup getGroup(GroupManageFragment fragment) {
        return fragment.group;
    }

    /**
     * Stores the flag and returns the stored value, so a caller can set and use it in one
     * expression.
     */
    public static boolean setPendingSilentChange(GroupManageFragment fragment, boolean pendingSilentChange) {
        fragment.pendingSilentChange = pendingSilentChange;
        return pendingSilentChange;
    }

    /**
     * Lets other classes run the private updateDescription.
     */
    public static void requestDescriptionUpdate(GroupManageFragment fragment, String groupId, JSONObject jObj) {
        fragment.updateDescription(groupId, jObj);
    }

    /**
     * Lets other classes run the private sendSilentCommand.
     */
    public static void requestSilentCommand(GroupManageFragment fragment, String groupId, int isSlient) {
        fragment.sendSilentCommand(groupId, isSlient);
    }
}
