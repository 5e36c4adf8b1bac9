/*
 * Builds its layout in code: a single-line keyword field above a container that takes the
 * remaining height and holds a ClassSearchFragment. Every change to the text is trimmed and passed
 * to the fragment in the container, which runs the search.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

import app.group.listener2.ClassSearchFragment;

/**
 * 在课程小组的班级里搜索，显示ClassSearchFragment；extras（"classInfos" 可选的班级）作为它的参数，
 * 输入的关键词交给它查找，选中的班级以 "selectClass" 交回打开它的页面。
 */
public class CourseGroupClassSearchActivity extends FragmentActivity {

    public EditText keywordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordView = new EditText(this);
        keywordView.setSingleLine(true);
        keywordView.setHint(R.string.class_group_search_hint);
        root.addView(keywordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        // A height of 0 with weight 1 makes the container fill whatever height the keyword field
        // leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Only on first creation; after a restore, the fragment manager brings back the saved
        // fragment.
        if (savedInstanceState == null) {
            ClassSearchFragment fragment = new ClassSearchFragment();
            Bundle args = getIntent().getExtras();
            // An intent with no extras still gives the fragment an empty bundle rather than null
            // arguments.
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fragment is looked up on each change rather than kept in a field, so a
                // fragment restored by the fragment manager is the one that receives the keyword.
                ClassSearchFragment fragment = (ClassSearchFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.container);
                // Text typed before the fragment is attached is not passed on.
                if (fragment != null) {
                    // Every change triggers a search, including an empty keyword after trimming;
                    // for example, "  " becomes "".
                    fragment.setKeywordAndSearch(s.toString().trim());
                }
            }
        });
    }
}
