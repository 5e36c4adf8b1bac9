/*
 * Hosts GroupQrCodeFragment in a container view built in code, and hands it the "args" extra
 * bundle, or an empty bundle when that extra is absent.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.group.listener2.GroupQrCodeFragment;

/**
 * A group's QR code page (the "groupInfo" of the "args" extra), opened from the group info header.
 */
public class GroupQRCodeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After a configuration change the fragment manager restores the earlier fragment into
        // this container, so a new one is added only on first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Bundle args = getIntent().getBundleExtra("args");
            GroupQrCodeFragment fragment = new GroupQrCodeFragment();
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
