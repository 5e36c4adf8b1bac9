/*
 * Contract for a list delegate: shouldShow tells whether an ApprovalInfo belongs to it, and the
 * other two methods create and bind that row's view holder.
 */
package oa.approval;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;

public interface ApprovalAdapterDelegate {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ApprovalInfo approval);
    boolean shouldShow(ApprovalInfo info);
}
