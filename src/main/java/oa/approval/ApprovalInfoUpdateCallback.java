/*
 * Applies a freshly fetched approval to the fragment's list by replacing the item the user last
 * opened and redrawing; failures are only logged.
 */
package oa.approval;

import android.util.Log;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;

public class ApprovalInfoUpdateCallback implements ApprovalInfoCallback {
    public final ApprovalFragment fragment;

    public ApprovalInfoUpdateCallback(ApprovalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApprovalInfo approvalInfo) {
        // Relies on selectedPosition from the item click, so the replaced slot is the item whose
        // viewer just closed.
        ApprovalFragment.getApprovals(fragment).set(ApprovalFragment.getSelectedPosition(fragment), approvalInfo);
        ApprovalFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onFailure(String cause) {
        Log.i("aaa", "处理失败： " + cause);
    }
}
