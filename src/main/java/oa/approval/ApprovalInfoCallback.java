/*
 * Reports a fetched newest approval, or gives a failure cause string.
 */
package oa.approval;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;

// 最新一条审批更新的回调
public interface ApprovalInfoCallback {
    void onSuccess(ApprovalInfo approvalInfo);
    void onFailure(String cause);
}
