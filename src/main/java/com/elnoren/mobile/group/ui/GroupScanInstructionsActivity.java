/*
 * Shows the scan instructions layout under a fixed title; only the back button is wired, and its
 * handler receives this activity.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.group.listener2.ScanInstructionsBackListener;

import com.elnoren.mobile.R;

/**
 * 扫码说明: how to join a group or team by scanning its QR code; the back button closes it.
 */
public class GroupScanInstructionsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and back button are looked up after setContentView, which must run first or
        // findViewById finds nothing.
        setContentView(R.layout.activity_group_scan_instructions);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.group_scan_instructions_title);
        findViewById(R.id.btnLeft).setOnClickListener(new ScanInstructionsBackListener(this));
    }
}
