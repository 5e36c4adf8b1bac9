/*
 * Shows the token from a scanned upload code and hands the token and fid back to the activity that
 * started this screen. onCreate reads both values from the launching intent under the
 * TopicReplyCacheTable extra keys and keeps them in fields. onClick reads those same fields, so
 * the result always carries exactly what arrived. The screen closes after any click.
 */
package com.elnoren.mobile.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.mobile.bookshelf.base.TopicReplyCacheTable;

/**
 * The result of a scanned upload code: shows its token and fid; confirming returns them to the
 * caller with RESULT_OK, cancelling returns RESULT_CANCELED.
 */
public class UplaodScanResultActivity extends Activity implements View.OnClickListener {

    public String token;
    public int fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_scan_result);
        token = getIntent().getStringExtra(TopicReplyCacheTable.EXTRA_TOKEN);
        // When the intent has no fid extra this becomes 0, and a confirm then returns 0 as the
        // fid.
        fid = getIntent().getIntExtra(TopicReplyCacheTable.EXTRA_FID, 0);
        ((TextView) findViewById(R.id.tvScanToken)).setText(token);
        findViewById(R.id.btnScanConfirm).setOnClickListener(this);
        findViewById(R.id.btnScanCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnScanConfirm) {
            Intent data = new Intent();
            data.putExtra(TopicReplyCacheTable.EXTRA_TOKEN, token);
            data.putExtra(TopicReplyCacheTable.EXTRA_FID, fid);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Runs after either branch, so the result is always set before the screen closes.
        finish();
    }
}
