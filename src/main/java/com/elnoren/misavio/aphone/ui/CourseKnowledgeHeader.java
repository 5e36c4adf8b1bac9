/*
 * A header that inflates itself and caches its content view and the unfinished-job count text.
 * hide and show toggle only the content view, and setJobCount either writes the count or hides the
 * content.
 */
package com.elnoren.misavio.aphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class CourseKnowledgeHeader extends RelativeLayout {
    public View contentView;
    public TextView jobCountView;

    public CourseKnowledgeHeader(Context context) {
        this(context, null);
    }

    public CourseKnowledgeHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseKnowledgeHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.course_knowledge_header, this);
        contentView = findViewById(R.id.content_view);
        jobCountView = findViewById(R.id.tv_job_unfinish_count);
    }

    public void hide() {
        if (contentView.getVisibility() != GONE) {
            contentView.setVisibility(GONE);
        }
    }

    public void show() {
        if (contentView.getVisibility() != VISIBLE) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * A positive count is written as decimal text, so 3 becomes "3". Zero or a negative count
     * hides the content and leaves the old text in place. Nothing here shows the content again, so
     * after setJobCount(0) a later setJobCount(5) updates the text while the header stays hidden
     * until show() is called.
     */
    public void setJobCount(int jobCount) {
        if(jobCount > 0){
            jobCountView.setText(""+jobCount);
        }else{
            hide();
        }

    }
}
