/*
 * Hosts a NoticeReceiverFragment in the shared fragment-host layout and passes the launch extras
 * straight through as its arguments.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.notice.ui.NoticeReceiverFragment;

/**
 * 通知详情界面，显示NoticeReceiverFragment（NoticeDetailFragment加上标题栏和回复栏）；启动时的extras（noticeId、notice、from、replyId……）作为它的参数
 */
public class NoticeBodyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            NoticeReceiverFragment fragment = new NoticeReceiverFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
