/*
 * Updates one list item after the server accepts its read-status change by marking it read and
 * redrawing; on failure it shows a toast.
 */
package oa.approval;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;

// 处理审批消息列表项点击后回调
public class ReadStatusCallback implements UpdateCallback {
    public final ApprovalItemClickListener parent;
    public final int position;

    /**
     * position is the raw list position from the click, so onSuccess subtracts one to reach the
     * approvals index, as the click listener does.
     */
    public ReadStatusCallback(ApprovalItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        ((ApprovalInfo) ApprovalFragment.getApprovals(parent.fragment).get(position - 1)).setReadStatus(true);
        ApprovalFragment.getAdapter(parent.fragment).notifyDataSetChanged();
    }

    @Override
    public void onFailure(String cause) {
        ToastUtils2.showText(parent.fragment.getContext(), "更改阅读状态失败");
    }
}
