package com.elnoren.mobile.mobileoa.approval;

/**
 * Count of unread approvals of one approval type, as the approval summary lists them.
 */
public class ApprovalSummaryTips {
    private int aprvTypeId;
    private int unreadCount;

    public int getAprvTypeId() {
        return aprvTypeId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
