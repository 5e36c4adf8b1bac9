/*
 * Hosts one fragment in the activity_fragment_host layout. On first creation it builds the detail
 * fragment from the launching intent's extras and adds it to R.id.container.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.notice.ui.NoticeDetailFragment;
import app.notice.ui.ReplyListFragment;

/**
 * 审批详情界面：审批通知（来源 4001、4002）由 noticeId 载入，在 NoticeDetailFragment 中显示，
 * 待审批时带审批意见栏；启动时的 extras 作为它的参数。
 */
public class ApprovalBodyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // On a re-creation the fragment manager restores the fragment it already holds, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            // An approval's replies are shown with the approval rows.
            NoticeDetailFragment fragment = ReplyListFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
