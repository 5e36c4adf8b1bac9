/*
 * Shows a static instructions layout and closes through the back button, whose listener receives
 * this activity.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.clearcache.ui.BackClickListener;

/**
 * 扫码说明页：显示扫一扫的使用说明，返回按钮关闭本页。
 */
@NBSInstrumented
public class VersionScanInstructionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_scan_instructions);
        // Must follow setContentView, as btnBack only exists once the layout is inflated.
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
    }
}
