package com.elnoren.mobile.intelligentclassroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;
import app.screenshare.FloatWindowManager;

/**
 * 学生推屏：申请录屏权限，得到后把推流悬浮窗交给 FloatWindowManager，随即结束本页。
 */
public class StudentShowActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private PushParams pushParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushParams = (PushParams) getIntent().getSerializableExtra("push_params");
        if (pushParams == null) {
            finish();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK && data != null) {
                FloatWindowManager.getInstance(getApplicationContext())
                        .attachFloatView(getApplicationContext(), data, resultCode, pushParams);
            } else {
                ToastUtils2.showToast(this, R.string.ic_push_fail);
            }
            finish();
        }
    }
}
