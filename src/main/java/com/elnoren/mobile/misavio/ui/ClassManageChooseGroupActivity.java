/*
 * Lets the teacher pick a target group for one or more students and posts the move to the server.
 * The class, the course, the current group and the student ids come from intent extras. The class
 * detail is loaded to list its groups. A row tap records the choice, redraws the check marks and
 * posts the move. Two loader ids share one callbacks class: the detail fetch fills groups, and the
 * move post finishes with RESULT_OK on status 1 or stays open with the server message.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.misavio.listener.ClassManageGroupClickListener;
import app.misavio.listener.GroupLoadCompleteListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the students "userId" (comma-joined) of the class into the group picked from the class's
 * groups; the current group "group" is marked and picking it does nothing. RESULT_OK once moved.
 */
public class ClassManageChooseGroupActivity extends FragmentActivity {
    /**
     * onLoadFinished branches on these ids, so they must differ from each other.
     */
    public static final int LOADER_MOVE = 65280;
    public static final int LOADER_CLASS_INFO = 65281;

    public Clazz clazz;
    public Course course;
    public String userId;
    public ClassManageGroup selectedGroup;
    public List<ClassManageGroup> groups = new ArrayList<>();
    public View loadingView;
    public GroupSelectListener adapter;

    /**
     * Launches for a result. args should carry the "class", "course", "group" and "userId" extras
     * that onCreate reads.
     */
    public static void start(Activity activity, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, ClassManageChooseGroupActivity.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ClassManageGroup getSelectedGroup(ClassManageChooseGroupActivity activity) {
        return activity.selectedGroup;
    }

    /** Moves the students into the picked group. */
    public static void selectGroup(ClassManageChooseGroupActivity activity, ClassManageGroup group) {
        // selectedGroup is set before notifying, so getView checks the new row at once, even while
        // the move is still in flight or after it fails.
        activity.selectedGroup = group;
        activity.adapter.notifyDataSetChanged();
        activity.moveStudents(group);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_choose_group);
        clazz = getIntent().getParcelableExtra("class");
        course = getIntent().getParcelableExtra("course");
        selectedGroup = getIntent().getParcelableExtra("group");
        // When no current group is given, a new empty ClassManageGroup is used so that getView can
        // call getGroupId without a null check.
        if (selectedGroup == null) {
            selectedGroup = new ClassManageGroup();
        }
        userId = getIntent().getStringExtra("userId");
        loadingView = findViewById(R.id.pb_choose_group);
        adapter = new GroupSelectListener(this);
        ((ListView) findViewById(R.id.lv_choose_group)).setAdapter(adapter);
        loadGroups();
    }

    /**
     * course and clazz must be non-null here, because their ids are read directly. Destroying
     * first forces a new fetch with these args instead of reusing a finished loader.
     */
    public void loadGroups() {
        loadingView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.fetchClsDetailUrl(course.id, clazz.id, "t"));
        getSupportLoaderManager().destroyLoader(LOADER_CLASS_INFO);
        getSupportLoaderManager().initLoader(LOADER_CLASS_INFO, args, new GroupLoaderCallbacks(null));
    }

    /**
     * Posts courseId, classId, userId and the target groupId; a missing userId is sent as an empty
     * string. The spinner is shown only after every part is built, so an encoding failure leaves
     * the screen idle with nothing posted.
     */
    public void moveStudents(ClassManageGroup group) {
        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(course.id, Charset.forName("utf-8")));
            entity.addPart("classId", new StringBody(clazz.id, Charset.forName("utf-8")));
            entity.addPart("userId", new StringBody(userId == null ? "" : userId, Charset.forName("utf-8")));
            entity.addPart("groupId", new StringBody("" + group.getGroupId(), Charset.forName("utf-8")));
            Bundle args = new Bundle();
            args.putString("apiUrl", ApiUrls.updateGroupUrl());
            loadingView.setVisibility(View.VISIBLE);
            // A second pick made before the first finishes destroys the earlier move loader, so
            // only the latest pick's result is delivered.
            getSupportLoaderManager().destroyLoader(LOADER_MOVE);
            getSupportLoaderManager().initLoader(LOADER_MOVE, args, new GroupLoaderCallbacks(entity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        final MultipartEntity entity;

        GroupLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @NonNull
        @Override
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            // A null entity means a plain fetch; with an entity, the DataLoader posts it.
            DataLoader loader = entity == null ? new DataLoader(ClassManageChooseGroupActivity.this, args)
                    : new DataLoader(ClassManageChooseGroupActivity.this, args, entity);
            loader.setOnCompleteListener(new GroupLoadCompleteListener(ClassManageChooseGroupActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Destroyed right after delivery, so the result is not handed back again and the next
            // request starts a new loader.
            getSupportLoaderManager().destroyLoader(id);
            loadingView.setVisibility(View.GONE);
            if (id == LOADER_CLASS_INFO) {
                // Requires status 1 and non-null data; otherwise the old rows stay and the server
                // message is shown. A null group list empties the rows.
                if (result.getStatus() == 1 && result.getData() != null) {
                    List<ClassManageGroup> list = ((ClassManageInfo) result.getData()).getGroup();
                    groups.clear();
                    if (list != null) {
                        groups.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils2.show(ClassManageChooseGroupActivity.this, result.getMessage());
                }
            } else if (id == LOADER_MOVE) {
                if (result.getStatus() == 1) {
                    // RESULT_OK carries no intent data, so the caller learns only that the move
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils2.show(ClassManageChooseGroupActivity.this, result.getMessage());
                }
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {
        }
    }

    /** The group rows; the current group is checked, a tap on another moves the students there. */
    public static class GroupSelectListener extends BaseAdapter {
        public final ClassManageChooseGroupActivity activity;

        public GroupSelectListener(ClassManageChooseGroupActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.groups.size();
        }

        @Override
        public ClassManageGroup getItem(int position) {
            return activity.groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is reused only when convertView is already a TextView.
            // simple_list_item_single_choice inflates a CheckedTextView, which is why the
            // Checkable cast below works.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(activity, android.R.layout.simple_list_item_single_choice, null);
            ClassManageGroup group = getItem(position);
            // The label is the name followed by the count in parentheses, for example a name "A"
            // with 5 students shows "A(5)".
            view.setText(group.getGroupName() + "(" + group.getGroupStudentCount() + ")");
            ((android.widget.Checkable) view).setChecked(group.getGroupId() == activity.selectedGroup.getGroupId());
            // A new click listener is set on every bind, so a reused row always acts for the group
            // it now shows.
            view.setOnClickListener(new ClassManageGroupClickListener(this, group));
            return view;
        }
    }
}
