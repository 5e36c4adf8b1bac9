/*
 * A vertical header that inflates its layout, looks up four clickable rows by id and routes their
 * clicks to one listener set from outside. The lookups must run after inflation and before the
 * click bindings, because bindClickListeners dereferences the fields that findLayouts fills.
 * onClick maps each row's view id to its callback, and clicks do nothing while no listener is set.
 */
package com.elnoren.mobile.study.home.homepage.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 首页头部，包括搜索、课程、资源、应用
 */
@NBSInstrumented
public class HomePageHeader extends LinearLayout implements View.OnClickListener {

    public RelativeLayout searchLayout;
    public RelativeLayout courseLayout;
    public RelativeLayout resourceLayout;
    public RelativeLayout microAppLayout;

    public OnHomeHeaderClickListener clickListener;

    public HomePageHeader(Context context) {
        this(context, null);
    }

    public HomePageHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_home_page_header, this);
        // findViewById finds the rows only after inflate has added the layout as children of this
        // view. A missing id leaves a null field that fails in bindClickListeners.
        findLayouts();
        bindClickListeners();
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        resourceLayout.setOnClickListener(this);
        microAppLayout.setOnClickListener(this);
    }

    private void findLayouts() {
        searchLayout = findViewById(R.id.rl_search);
        courseLayout = findViewById(R.id.rl_course);
        resourceLayout = findViewById(R.id.rl_resource);
        microAppLayout = findViewById(R.id.rl_micro_app);
    }

    @Override
    public void onClick(View v) {
        // Every path out of onClick calls the exit hook after the enter hook, including the early
        // return, so the two calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (clickListener == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // An id that matches none of the four rows falls through with no callback.
        int id = v.getId();
        if (id == R.id.rl_search) {
            clickListener.onSearchClick();
        } else if (id == R.id.rl_course) {
            clickListener.onCourseClick();
        } else if (id == R.id.rl_resource) {
            clickListener.onResourceClick();
        } else if (id == R.id.rl_micro_app) {
            clickListener.onMicroAppClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnHomeHeaderClickListener(OnHomeHeaderClickListener listener) {
        clickListener = listener;
    }

    /**
     * GONE rather than INVISIBLE is used, so the hidden search row frees its space in the layout.
     */
    public void setSearchVisible(boolean visible) {
        searchLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnHomeHeaderClickListener {
        void onSearchClick();

        void onCourseClick();

        void onResourceClick();

        void onMicroAppClick();
    }
}
