package oa.approval;

import app.json.reflect.TypeHolder;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;

import java.util.List;

/**
 * Fixes List<ApprovalInfo> as the type argument, so getType gives parseApprovals the element type
 * for GsonHolder.fromJson.
 */
public class ApprovalListTypeToken extends TypeHolder<List<ApprovalInfo>> {

    public final ApprovalFragment fragment;

    public ApprovalListTypeToken(ApprovalFragment fragment) {
        this.fragment = fragment;
    }
}
