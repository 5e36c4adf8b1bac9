/*
 * Opens a tapped approval in WebAppViewerActivity and records it as read. The tap starts the
 * viewer for result with REQUEST_APPROVAL and lowers the unread counter if the item was unread. It
 * also stores the item's index in the fragment and asks LiveSession to update the read status,
 * after which ReadStatusCallback marks the item. List positions are one above approvals indexes,
 * so position 1 means approvals.get(0).
 */
package oa.approval;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.chat.group.MessageSpeciesManager;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ApprovalItemClickListener implements AdapterView.OnItemClickListener {
    public final ApprovalFragment fragment;

    public ApprovalItemClickListener(ApprovalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)  {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        WebViewerParams params = new WebViewerParams();
        // The viewer loads the item's link URL; when it returns, the fragment's onActivityResult
        // refetches this item.
        params.setUrl(((ApprovalInfo) ApprovalFragment.getApprovals(fragment).get(position - 1)).getLinkUrl());

        params.setUseClientTool(1);
        Intent intent = new Intent(fragment.getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        fragment.startActivityForResult(intent, ApprovalFragment.REQUEST_APPROVAL);

        // 修改 未读数量
        if (!((ApprovalInfo) ApprovalFragment.getApprovals(fragment).get(position - 1)).isReadStatus()) {
            // The check sees the flag as it was before this tap, since ReadStatusCallback sets it
            // only after the server replies.
            MessageSpeciesManager manager = new MessageSpeciesManager(fragment.getContext());
            manager.decrementNoRead(25);
        }

        // Must be set on every tap so that refreshApprovalInfo, run when the viewer returns,
        // fetches the item that was opened.
        ApprovalFragment.setSelectedPosition(fragment, position - 1);
        LiveSession.getInstance(fragment.getContext()).updateReadStatus(AccountManager.getInstance().getCurrentAccount().getFid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                ((ApprovalInfo) ApprovalFragment.getApprovals(fragment).get(position - 1)).getAprvTypeId(),
                ((ApprovalInfo) ApprovalFragment.getApprovals(fragment).get(position - 1)).getAprvId(),
                new ReadStatusCallback(this, position));
        NBSActionInstrumentation.onItemClickExit();
    }
}
