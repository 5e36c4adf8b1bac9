package com.elnoren.mobile.upload;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.upload.entity.UploadFileInfo;

import app.upload.FileUploadDetailBackAction;

/**
 * One uploaded file: its title, author and upload time. Swiping right or the back button closes
 * it.
 */
public class FileUploadDetailActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_UPLOAD_INFO = "uploadFileInfo";

    public GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_upload_detail);
        UploadFileInfo info = (UploadFileInfo) getIntent().getSerializableExtra(EXTRA_UPLOAD_INFO);
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvUploadDetailTitle)).setText(info.getTitle());
        ((TextView) findViewById(R.id.tvUploadDetailAuthor)).setText(info.getAutor());
        ((TextView) findViewById(R.id.tvUploadDetailTime)).setText(info.getUploadTime() > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", info.getUploadTime()) : "");
        findViewById(R.id.btnUploadDetailBack).setOnClickListener(this);
        gestureDetector = new GestureDetector(this, new FileUploadDetailBackAction(this, this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
