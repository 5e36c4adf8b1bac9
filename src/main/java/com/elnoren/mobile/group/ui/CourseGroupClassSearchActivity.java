package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.group.listener2.ClassSearchFragment;

/**
 * 在课程小组的班级里搜索，显示ClassSearchFragment；extras（"classInfos" 可选的班级）作为它的参数，
 * 选中的班级以 "selectClass" 交回打开它的页面。
 */
public class CourseGroupClassSearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            ClassSearchFragment fragment = new ClassSearchFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
