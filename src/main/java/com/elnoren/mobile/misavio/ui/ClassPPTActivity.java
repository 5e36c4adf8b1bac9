package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.account.api.CourseApi;
import app.misavio.listener.ClassPptDataConverter;
import app.misavio.listener.ClassPptListObserver;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂教案: the plan files of the course ("course") for the class ("clazz", may be absent),
 * from the course's root folder, one title a row.
 */
public class ClassPPTActivity extends FragmentActivity {
    public static final int PAGE_SIZE = 100;

    public Course course;
    public Clazz clazz;
    public ListView listView;
    public TextView emptyView;
    public View loadingView;
    public List<ClassPPT> ppts = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_ppt);
        course = getIntent().getParcelableExtra("course");
        clazz = getIntent().getParcelableExtra("clazz");
        CToolbar toolbar = (CToolbar) findViewById(R.id.toolbar_class_ppt);
        toolbar.setTitle(getString(R.string.on_class_ppt));
        listView = (ListView) findViewById(R.id.lv_class_ppt);
        emptyView = (TextView) findViewById(R.id.tv_class_ppt_empty);
        loadingView = findViewById(R.id.loading_class_ppt);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        loadPpts();
    }

    public void loadPpts() {
        if (course == null) {
            finish();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        ClientBuilderFactory.createClientBuilder()
                .converter(new ClassPptDataConverter())
                .baseUrl(CourseApi.baseUrl)
                .create(CourseApi.class)
                .getPptFileList(course.id, clazz == null ? "" : clazz.id, 1, PAGE_SIZE, "0")
                .observe(this, new ClassPptListObserver(this));
    }

    /** Shows the files of a loaded page; null (a failed load) shows the empty text. */
    public void showPpts(ClassTaskData data) {
        loadingView.setVisibility(View.GONE);
        ppts.clear();
        titles.clear();
        if (data != null && data.getData() != null && data.getData().getList() != null) {
            ppts.addAll(data.getData().getList());
        }
        for (ClassPPT ppt : ppts) {
            titles.add(ppt.getTitle());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(ppts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
