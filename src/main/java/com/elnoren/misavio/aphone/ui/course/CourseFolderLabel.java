/*
 * Clickable label that inflates the course folder layout into itself, fills in default label and
 * content strings, and forwards clicks on its content view to a CourseFolderLabelClickListener
 * built around the label.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.course.chapter.CourseFolderLabelClickListener;

import com.elnoren.mobile.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CourseFolderLabel extends LinearLayout {

    public View contentView;
    public TextView labelText;
    public TextView contentText;
    public TextView countText;
    public RoundedImageView logoView;
    public ClickListener clickListener;

    public CourseFolderLabel(Context context) {
        this(context, null);
    }

    public CourseFolderLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseFolderLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Every constructor funnels into this, so the default text, the blue label color and the click
     * wiring exist before any setter runs; setTvLabel and setLogo can then replace the defaults.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.course_folder_label, this, true);
        contentView = view.findViewById(R.id.content_view);

        labelText = findViewById(R.id.tv_label);
        labelText.setText(getResources().getString(R.string.on_class_ppt));
        labelText.setTextColor(getResources().getColor(R.color.elnoren_blue));

        contentText = findViewById(R.id.tv_content);
        contentText.setText(getResources().getString(R.string.share_to_teacher));
        countText = findViewById(R.id.tv_count);

        // The view click listener is registered once here; the ClickListener callback is read
        // later through getClickListener, so it may be set or swapped after construction.
        contentView.setOnClickListener(new CourseFolderLabelClickListener(this));

        logoView = findViewById(R.id.iv_left);
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    public static ClickListener getClickListener(CourseFolderLabel label) {
        return label.clickListener;
    }

    public void setLogo(int resId) {
        this.logoView.setImageResource(resId);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type instead of overriding it:
     * it only stores the callback and registers nothing on any view.
     */
    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setTvLabel(String text) {
        this.labelText.setText(text);
    }

    public interface ClickListener {
        void onLabelClick();
    }
}
