/*
 * Renders a list of approval steps as plain text rows, rebuilding every row on each
 * setApproveFlows call; a null list leaves the view empty.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.notify.bean.ApproveFlow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The approval steps of a notice, one row each: who approved, when and the remark.
 */
public class ApprovalFlowView extends LinearLayout {

    public ApprovalFlowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ApprovalFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setApproveFlows(List<ApproveFlow> flows) {
        removeAllViews();
        if (flows == null) {
            return;
        }
        // One formatter per call, in the device locale; updateTime is passed to Date, which reads
        // it as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (ApproveFlow flow : flows) {
            TextView row = new TextView(getContext());
            row.setPadding(0, 8, 0, 8);
            // Falls back to the raw puid when the step has no user. A step with a time and a
            // remark reads as the name, two spaces, the time, a newline and the remark; a zero or
            // negative time or an empty remark drops that part.
            String name = flow.getApproveUser() != null ? flow.getApproveUser().getName() : flow.puid;
            StringBuilder text = new StringBuilder().append(name);
            if (flow.updateTime > 0) {
                text.append("  ").append(format.format(new Date(flow.updateTime)));
            }
            if (flow.remark != null && flow.remark.length() > 0) {
                text.append("\n").append(flow.remark);
            }
            row.setText(text);
            addView(row);
        }
    }
}
