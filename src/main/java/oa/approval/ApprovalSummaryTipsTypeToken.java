package oa.approval;

import app.json.reflect.TypeHolder;

import com.elnoren.mobile.mobileoa.approval.ApprovalSummaryTips;

import java.util.List;

/**
 * Fixes List<ApprovalSummaryTips> as the type argument of TypeHolder, so a JSON list can be read
 * with that element type; it keeps the ChatNotifier it is built with.
 */
public class ApprovalSummaryTipsTypeToken extends TypeHolder<List<ApprovalSummaryTips>> {

    public final ChatNotifier adapter;

    public ApprovalSummaryTipsTypeToken(ChatNotifier adapter) {
        this.adapter = adapter;
    }
}
