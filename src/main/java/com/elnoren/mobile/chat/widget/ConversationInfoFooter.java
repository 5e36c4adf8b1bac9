/*
 * Builds the footer of a group info screen, with a quit-or-dismiss button and, for non-owners
 * whose role is 1, a separate dismiss row. setGroupData chooses the button text by ownership and
 * attaches click listener classes that receive this footer, the group and the owner flag. Those
 * classes can reach the FooterListener through the static getListener.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clearcache.ui.CurrentUserAuthManager;
import app.chat.model.GroupExtInfo;
import chat.info.ChatManagerHub;
import chat.attachment.listeners.ConversationFooterClickListener;
import chat.attachment.listeners.GroupFooterClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;

public class ConversationInfoFooter extends RelativeLayout {

    private View inflatedView;
    private Button quitGroupButton;

    private EMGroup group;
    private String currentUserId;
    private View dismissGroupLayout;
    private Button dismissGroupButton;
    private View memberMoreView;
    private Context context;

    private View loadFooterView;
    private TextView loadingTextView;

    private FooterListener listener;

    public interface FooterListener {
        void onQuitOrDismissRequested(EMGroup group, boolean isOwner);
        void onDismissRequested(EMGroup group);
    }

    public ConversationInfoFooter(Context context) {
        super(context);
        init(context);
    }

    public ConversationInfoFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConversationInfoFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout with no parent, then adds it at full width with wrapped height; the
     * current uid is kept for the owner check.
     */
    private void init(Context context) {
        this.context = context;
        inflatedView = LayoutInflater.from(context).inflate(R.layout.view_conversation_info_footer, null);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(inflatedView, lp);
        bindViews(inflatedView);
        currentUserId = AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * The quit button and the load footer both start hidden. The footer's progress bar is hidden
     * and its text is set to the end-of-list string, so when shown it is a static end marker.
     */
    private void bindViews(View view) {
        quitGroupButton = (Button) view.findViewById(R.id.btnQuitGroup);
        quitGroupButton.setVisibility(View.GONE);
        dismissGroupLayout = view.findViewById(R.id.rlDismissGroup);
        dismissGroupButton = (Button) view.findViewById(R.id.btnDismissGroup);
        memberMoreView = view.findViewById(R.id.v_member_more);
        loadFooterView = view.findViewById(R.id.vLoadFooter);
        loadingTextView = (TextView) loadFooterView.findViewById(R.id.tv_loading);
        loadFooterView.findViewById(R.id.head_progressBar).setVisibility(View.GONE);
        loadingTextView.setText(view.getContext().getString(R.string.list_end));
        loadFooterView.setVisibility(View.GONE);
    }

    /**
     * A null group leaves the footer untouched. For an owner, the button shows the dismiss string,
     * its listener gets isOwner true, and no role check runs. For a non-owner, the button shows
     * the quit string.
     */
    public void setGroupData(EMGroup group) {
        if(group == null) return;
        this.group = group;
        boolean isOwner = this.group.getOwner().equals(currentUserId);
        quitGroupButton.setVisibility(View.VISIBLE);
        if (isOwner) {
            quitGroupButton.setText(context.getString(R.string.pcenter_wechat_dismiss));
        } else {
            quitGroupButton.setText(context.getString(R.string.pcenter_wechat_quite));
        }
        quitGroupButton.setOnClickListener(new ConversationFooterClickListener(this, group, isOwner));
        if (!isOwner) {
            CurrentUserAuth currentUserAuth = CurrentUserAuthManager.getInstance(getContext()).getCurrentAuth();
            // With no current auth, this returns before the dismiss row is considered, so the row
            // keeps whatever visibility the layout gave it.
            if (currentUserAuth == null) return;
            if (currentUserAuth.getRole() == 1) {
                dismissGroupLayout.setVisibility(View.VISIBLE);
                dismissGroupButton.setOnClickListener(new GroupFooterClickListener(this, group));
            }
        }
    }

    public void setGroupInfoFooterListener(FooterListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the same test as the header's isSilentGroup: true only when extended info exists and
     * marks a class group. emGroup must not be null.
     */
    public boolean isGroupMuted(EMGroup emGroup) {
        GroupExtInfo groupInfo = ChatManagerHub.getInstance().getGroupInfo(emGroup.getGroupId());
        if (groupInfo == null) return false;
        return groupInfo.isClassGroup();
    }

    private void releaseResources() {

    }

    public static FooterListener getListener(ConversationInfoFooter footer) {
        return footer.listener;
    }
}
