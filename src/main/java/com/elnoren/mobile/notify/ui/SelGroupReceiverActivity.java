package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.chat.group2.ChatFragment;

import com.elnoren.mobile.R;

/**
 * 选择接收的群聊：显示选择模式的群聊列表（ChatFragment），启动时的extras作为它的参数，选择结果由它回传
 */
public class SelGroupReceiverActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
