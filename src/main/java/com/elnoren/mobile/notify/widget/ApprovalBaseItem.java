/*
 * Extends the notice row with an approval opinion panel. The constructor inflates the panel after
 * the base row's views and attaches touch and click listeners that each receive this item. setData
 * fills the base row, re-renders the content with links and shows the panel only for approval
 * status 2. The static accessors expose the body listener and the panel, and the body listener is
 * null until setNoticeBodyListener is called.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import app.main.mobile.util.TextLinkUtils;
import app.notice.listeners.ApprovalAgreeClickListener;
import app.notice.listeners.ApprovalItemTextCallback;
import app.notice.listeners.ApprovalRejectClickListener;
import app.notice.listeners.ApprovalToggleClickListener;
import app.notice.listeners.ApprovalTouchListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

/**
 * A notice row waiting for approval: the notice (sender, time, title, linked content, images) and,
 * while it waits for this user's approval (status 2), the opinion box with the agree, reject and
 * remind buttons, which report to the notice body listener as the notice body does.
 */
public class ApprovalBaseItem extends NoticeBaseItem {
    public NoticeInfo noticeInfo;
    // Set once the user changed the linked content text.
    public boolean edited;
    public ViewNoticeBody.NoticeBodyListener noticeBodyListener;
    public ApprovalOpinionView opinionView;

    public ApprovalBaseItem(Context context) {
        super(context);
        // Inflated with attachToRoot false and then added, so the panel comes after the base
        // layout's views; its fields are filled in ApprovalOpinionView.onFinishInflate during this
        // inflate, which is why the next lines can use them.
        opinionView = (ApprovalOpinionView) LayoutInflater.from(context).inflate(R.layout.view_approval_opinion, this, false);
        addView(opinionView);
        opinionView.editText.setOnTouchListener(new ApprovalTouchListener(this));
        opinionView.smsRemindView.setOnClickListener(new ApprovalAgreeClickListener(this));
        opinionView.voiceRemindView.setOnClickListener(new ApprovalRejectClickListener(this));
        opinionView.remindToggleView.setOnClickListener(new ApprovalToggleClickListener(this));
    }

    public static ViewNoticeBody.NoticeBodyListener bodyListenerOf(ApprovalBaseItem item) {
        return item.noticeBodyListener;
    }

    public static ApprovalOpinionView opinionViewOf(ApprovalBaseItem item) {
        return item.opinionView;
    }

    public void setNoticeBodyListener(ViewNoticeBody.NoticeBodyListener listener) {
        this.noticeBodyListener = listener;
    }

    @Override
    public void setData(NoticeInfo notice) {
        super.setData(notice);
        this.noticeInfo = notice;
        // Reset on every bind so a reused row does not carry the flag of the previous notice.
        this.edited = false;
        if (notice.getContent() != null) {
            // Carriage returns become newlines, as in the notice body.
            SpannableString content = new SpannableString(notice.getContent().replaceAll("\r", "\n"));
            // Replaces the content text that NoticeBaseItem.setData just set; when the content is
            // null the base text is kept.
            TextLinkUtils.setLinkText(getContext(), contentView, content, new ApprovalItemTextCallback(this));
        }
        opinionView.setVisibility(notice.getApproveStatus() == 2 ? View.VISIBLE : View.GONE);
    }
}
