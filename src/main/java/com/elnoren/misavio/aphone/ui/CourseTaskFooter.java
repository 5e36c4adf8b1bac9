/*
 * A task footer that inflates itself; its content view and unfold text are always shown or hidden
 * together, and setFooterText changes the text without touching visibility.
 */
package com.elnoren.misavio.aphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class CourseTaskFooter extends RelativeLayout {
    public View contentView;
    public TextView unfoldText;

    public CourseTaskFooter(Context context) {
        this(context, null);
    }

    public CourseTaskFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTaskFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.course_task_footer, this);
        contentView = findViewById(R.id.content_view);
        unfoldText = findViewById(R.id.tv_un_fold_mission);
    }

    /**
     * Sets both views unconditionally, so calling hide twice is harmless and these methods never
     * leave the pair half visible.
     */
    public void hide() {
        contentView.setVisibility(GONE);
        unfoldText.setVisibility(GONE);
    }

    public void show() {
        contentView.setVisibility(VISIBLE);
        unfoldText.setVisibility(VISIBLE);
    }

    /**
     * Does not change visibility; text set while the footer is hidden appears once show is called.
     */
    public void setFooterText(String text) {
        unfoldText.setText(text);
    }
}
