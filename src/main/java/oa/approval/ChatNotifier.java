/*
 * Feeds a list view with approval reminder rows built from a list of ApprovalInfo. setData swaps
 * the list and asks the view to redraw, and getView fills a recycled or freshly inflated row from
 * the item at its position. The summary is not kept as text: each time a row is bound, the JSON
 * from getSummaryTips is parsed into ApprovalSummaryTips and joined into lines. The summary view
 * is hidden when that gives nothing. Positions double as item ids.
 */
package oa.approval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.json.adapter.GsonHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;
import com.elnoren.mobile.mobileoa.approval.ApprovalSummaryTips;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the approval reminders: one row per approval, with a dot while it is unread and
 * its summary lines under the title.
 */
public class ChatNotifier extends BaseAdapter {
    public Context context;
    public List<ApprovalInfo> data;

    public ChatNotifier(Context context, List<ApprovalInfo> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never have to check data for
        // null.
        this.data = data != null ? data : new ArrayList<ApprovalInfo>();
    }

    public void setData(List<ApprovalInfo> data) {
        this.data = data != null ? data : new ArrayList<ApprovalInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ApprovalInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list view reuses rows and hands them back here. A row is inflated only when none is
        // handed back, and every view in it is then set again, so no value from an earlier
        // approval stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_oa_approval, parent, false);
        }
        ApprovalInfo approval = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_approval_title);
        title.setText(approval.getAprvId());
        convertView.findViewById(R.id.v_approval_unread).setVisibility(approval.isReadStatus() ? View.GONE : View.VISIBLE);
        StringBuilder summary = new StringBuilder();
        if (!StringUtils3.isEmpty(approval.getSummaryTips())) {
            List<ApprovalSummaryTips> tips = GsonHolder.fromJson(approval.getSummaryTips(), new ApprovalSummaryTipsTypeToken(this).getType());
            for (ApprovalSummaryTips tip : tips) {
                // Each tip becomes "title: content", with a line break only between tips. Two tips
                // give "A: x\nB: y" with no trailing break, and a summary with no tips leaves the
                // builder empty, which hides the view below.
                summary.append(summary.length() > 0 ? "\n" : "").append(tip.getTitle()).append(": ").append(tip.getContent());
            }
        }
        TextView summaryView = (TextView) convertView.findViewById(R.id.tv_approval_summary);
        summaryView.setText(summary);
        summaryView.setVisibility(summary.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
