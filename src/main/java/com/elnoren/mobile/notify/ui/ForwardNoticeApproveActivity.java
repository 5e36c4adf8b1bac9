/*
 * Opens the inherited notice editor and fills its body with the content of the notice passed as
 * "replyNotice", so that text can be sent on as a new notice.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * 转发审批通知：以待转发的通知（"replyNotice"）的标题和内容打开通知编辑页面，接收人可以更改。
 */
public class ForwardNoticeApproveActivity extends CreateNoticeActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new notice: the forwarded one's text only, not its id, so sending does not edit it.
        NoticeInfo replyNotice = getIntent().getParcelableExtra("replyNotice");
        // Without the extra, the body is left as the base screen set it.
        if (replyNotice != null) {
            detailEdit.setText(replyNotice.getContent());
        }
    }
}
