/*
 * Wraps a layout as a footer view that inflates itself: every constructor ends in the
 * three-argument one, which inflates the footer layout into this RelativeLayout and caches its
 * content view. hide and show then toggle only that inner view, while the outer container stays in
 * the hierarchy.
 */
package com.elnoren.misavio.aphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;

public class CourseKnowledgeFooter extends RelativeLayout {
    public View contentView;

    public CourseKnowledgeFooter(Context context) {
        this(context, null);
    }

    public CourseKnowledgeFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseKnowledgeFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.course_knowledge_footer, this);
        contentView = findViewById(R.id.content_view);
    }

    /**
     * Writes the visibility only when it differs, so repeated calls leave the view untouched; show
     * below follows the same rule.
     */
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
}
