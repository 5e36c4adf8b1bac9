/*
 * Shows a tip that the course is missing some information, using the "tips" extra as its text. One
 * FinishOnClick listener is shared by the back button and the finish button, so either one closes
 * the screen.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.resource.folder.FinishOnClick;

/**
 * 课程信息不完整的提示页：说明课程还缺哪些信息（extra "tips"，没有时用默认说明），点"知道了"关闭。
 */
public class CourseIntegrityTipsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_integrity_tips);
        String tips = getIntent().getStringExtra("tips");
        // Without the extra, the text defined in the layout stays as it is.
        if (tips != null) {
            ((TextView) findViewById(R.id.tv_tips)).setText(tips);
        }
        FinishOnClick finishOnClick = new FinishOnClick(this);
        findViewById(R.id.btnLeft).setOnClickListener(finishOnClick);
        findViewById(R.id.btn_finish).setOnClickListener(finishOnClick);
    }
}
