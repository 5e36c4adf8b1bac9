/*
 * Header view that shows the course's task-point count. setJobCount formats the text, and show and
 * hide toggle only that text row.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Header of the chapter list telling how many task points the course has. It stays attached to
 * the list; hide and show only switch its text row.
 */
public class JobCountHeader extends LinearLayout {

    public TextView countView;

    public JobCountHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.job_count_header, this, true);
        countView = (TextView) findViewById(R.id.tv_job_count);
    }

    public void setJobCount(int jobCount) {
        // The count fills the course_job_count format string, so a value of 3 shows that string
        // with 3 in its placeholder.
        countView.setText(getContext().getString(R.string.course_job_count, jobCount));
    }

    public void show() {
        countView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        countView.setVisibility(View.GONE);
    }
}
