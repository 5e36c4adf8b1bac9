package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.account.verify.CertifyHelper;
import app.notice.ui.ReplyEditorCallbackListener;
import app.notice.ui.ReplyNoticeFragment;

/**
 * 回复通知：extras "notice"（回复的通知）、"parentReply"（回复的回复）和 "editReply"（编辑的回复）；
 * 先过实名认证，再打开回复编辑页 ReplyNoticeFragment，它带着 "reply" 返回。
 */
public class NoticeReplyEditorActivity extends FragmentActivity {

    public ReplyNoticeFragment replyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_reply_editor);
        if (savedInstanceState == null) {
            CertifyHelper.checkCertify(this, new ReplyEditorCallbackListener(this));
        }
    }

    /** The account is certified: the reply editor is shown. */
    public static void handleCertified(NoticeReplyEditorActivity activity) {
        activity.showEditor();
    }

    public void showEditor() {
        Bundle args = new Bundle();
        args.putParcelable("noticeInfo", getIntent().getParcelableExtra("notice"));
        args.putParcelable("parentReply", getIntent().getParcelableExtra("parentReply"));
        args.putParcelable("editReply", getIntent().getParcelableExtra("editReply"));
        args.putString("flagInfo", getIntent().getStringExtra("flagInfo"));
        args.putInt("imageWidth", getIntent().getIntExtra("imageWidth", getResources().getDisplayMetrics().widthPixels));
        replyFragment = new ReplyNoticeFragment();
        replyFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.flNoticeReplyEditor, replyFragment).commit();
    }
}
