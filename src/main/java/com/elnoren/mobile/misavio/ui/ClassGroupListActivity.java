/*
 * Lists a class's inner groups and lets the teacher create, rename or dismiss them; every change
 * is sent to the server and followed by a reload. Two loader ids share one callbacks class.
 * LOADER_CLASS_INFO fetches the class detail and fills groups. LOADER_GROUP_ACTION posts a
 * multipart form and, on status 1, calls loadGroups again. The progress view is shown before each
 * loader starts and hidden when it finishes. The listener objects built in onCreate receive this
 * activity, and the static helpers here take it as an argument to reach its fields.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.misavio.listener.ClassGroupClickListener;
import app.misavio.listener.ClassGroupClickListener2;
import app.misavio.listener.ClassGroupItemClickListener;
import app.misavio.listener.ClassGroupItemClickListener2;
import app.misavio.listener.ClassGroupLoadListener;
import app.misavio.listener.GroupItemMenuCreator;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The groups inside a class ("clazzId", "courseId", "title"): the swipe menu renames or dismisses
 * a group, the right button creates one.
 */
public class ClassGroupListActivity extends BaseActivity {

    /**
     * onLoadFinished branches on these ids, so they must differ from each other.
     */
    public static final int LOADER_CLASS_INFO = 34937;
    public static final int LOADER_GROUP_ACTION = 34944;

    public String clazzId;
    public String courseId;
    public ClassManageInfo classInfo;
    /**
     * Backs the adapter directly. Only showGroups changes its contents and the list is never
     * reassigned, so the adapter always reads the current data.
     */
    public List<ClassManageGroup> groups = new ArrayList<>();
    public GroupAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public View waitView;
    public TextView emptyView;

    /**
     * Starts the screen without asking for a result, so getCallingActivity is null and a row tap
     * leads to a rename.
     */
    public static void start(Activity activity, String clazzId, String courseId, String title) {
        Intent intent = new Intent(activity, ClassGroupListActivity.class);
        intent.putExtra("clazzId", clazzId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Exposes the adapter to code that holds only the activity.
     */
    public static GroupAdapter getAdapter(ClassGroupListActivity activity) {
        return activity.adapter;
    }

    /**
     * Builds one swipe-menu button: white text at size 15, the given background, full row height,
     * and a width of 80dp converted by screen density (80 × 2.0 = 160 px on a density-2 screen).
     */
    public static SwipeMenuItem buildMenuItem(ClassGroupListActivity activity, String text, int backgroundColor) {
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth((int) (80 * activity.getResources().getDisplayMetrics().density))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_group_list);
        clazzId = getIntent().getStringExtra("clazzId");
        courseId = getIntent().getStringExtra("courseId");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ClassGroupClickListener clickListener = new ClassGroupClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        findViewById(R.id.btnRight).setOnClickListener(clickListener);
        emptyView = (TextView) findViewById(R.id.tvEmptyMessage);
        emptyView.setOnClickListener(clickListener);
        findViewById(R.id.tvTitle).setOnClickListener(new ClassGroupClickListener2(this));
        waitView = findViewById(R.id.pbWait);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rvGroups);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Swipe-menu buttons and plain row taps go to separate listeners. Each listener receives
        // this activity, which is its only link back to the list and the helpers.
        recyclerView.setSwipeMenuCreator(new GroupItemMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(new ClassGroupItemClickListener(this));
        recyclerView.setOnItemClickListener(new ClassGroupItemClickListener2(this));
        // The adapter must be attached before loadGroups, because showGroups calls
        // notifyDataSetChanged on it.
        adapter = new GroupAdapter();
        recyclerView.setAdapter(adapter);
        loadGroups();
    }

    /**
     * The title click loads the groups again.
     */
    public static void handleClick(ClassGroupListActivity activity) {
        activity.loadGroups();
    }

    /**
     * Reloads the class detail. It runs on open, from the title tap, and after every successful
     * create, rename or dismiss.
     */
    private void loadGroups() {
        waitView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.fetchClsDetailUrl(courseId, clazzId, "t"));
        // Destroying first makes initLoader build a new loader with these args. Otherwise a loader
        // already kept under this id would be reused and its old result delivered again.
        getSupportLoaderManager().destroyLoader(LOADER_CLASS_INFO);
        getSupportLoaderManager().initLoader(LOADER_CLASS_INFO, args, new GroupLoaderCallbacks(null));
    }

    public static void openCreateGroup(ClassGroupListActivity activity) {
        activity.showNameDialog(null);
    }

    public static void editGroup(ClassGroupListActivity activity, ClassManageGroup group) {
        activity.showNameDialog(group);
    }

    /**
     * Asks for a group name; a given group is renamed (its id goes along), else one is created.
     */
    private void showNameDialog(final ClassManageGroup group) {
        // The dialog's only content is a bare EditText. For a rename it starts with the current
        // name, with the cursor placed at its end.
        final EditText nameEdit = new EditText(this);
        if (group != null && group.getGroupName() != null) {
            nameEdit.setText(group.getGroupName());
            nameEdit.setSelection(group.getGroupName().length());
        }
        new AlertDialog.Builder(this)
                .setTitle(group == null ? R.string.class_group_create : R.string.common_rename)
                .setView(nameEdit)
                .setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(R.string.comment_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEdit.getText().toString().trim();
                        // A blank or all-space name closes the dialog without sending anything.
                        if (name.length() > 0) {
                            saveGroup(group, name);
                        }
                    }
                }).show();
    }

    /**
     * Sends courseId, classId and the name as UTF-8 form parts. Create and rename both post to
     * createInnerGroupUrl, and the extra clsInnerGroupId part is the only difference between them.
     * If building any part fails, the trace is printed and nothing is sent.
     */
    private void saveGroup(ClassManageGroup group, String name) {
        MultipartEntity entity = new MultipartEntity();
        Charset utf8 = Charset.forName("utf-8");
        try {
            entity.addPart("courseId", new StringBody(courseId, utf8));
            entity.addPart("classId", new StringBody(clazzId, utf8));
            entity.addPart("name", new StringBody(name, utf8));
            if (group != null) {
                entity.addPart("clsInnerGroupId", new StringBody("" + group.getGroupId(), utf8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        runGroupAction(ApiUrls.createInnerGroupUrl(), entity);
    }

    /**
     * Builds the dismiss form with the course, class and group ids and posts it through
     * runGroupAction, so a success reloads the list just as a save does.
     */
    public static void deleteGroup(ClassGroupListActivity activity, ClassManageGroup group) {
        MultipartEntity entity = new MultipartEntity();
        Charset utf8 = Charset.forName("utf-8");
        try {
            entity.addPart("courseId", new StringBody(activity.courseId, utf8));
            entity.addPart("classId", new StringBody(activity.clazzId, utf8));
            entity.addPart("clsInnerGroupId", new StringBody("" + group.getGroupId(), utf8));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        activity.runGroupAction(ApiUrls.disMissInnerGroupUrl(), entity);
    }

    /**
     * Every group change shares LOADER_GROUP_ACTION. Starting a new change while another is
     * running destroys the earlier loader, so only the newest result reaches onLoadFinished.
     */
    private void runGroupAction(String url, MultipartEntity entity) {
        waitView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getSupportLoaderManager().destroyLoader(LOADER_GROUP_ACTION);
        getSupportLoaderManager().initLoader(LOADER_GROUP_ACTION, args, new GroupLoaderCallbacks(entity));
    }

    /**
     * A screen opened for a result hands the tapped group back; otherwise the tap renames it.
     */
    public static void handleItemClick(ClassGroupListActivity activity, ClassManageGroup group) {
        if (group == null) {
            return;
        }
        // getCallingActivity is set only for a launch made through startActivityForResult. In that
        // case the tapped group is returned under "group" with RESULT_OK instead of being renamed.
        if (activity.getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("group", group);
            activity.setResult(RESULT_OK, data);
            activity.finish();
        } else {
            editGroup(activity, group);
        }
    }

    /**
     * Any status other than 1 leaves the previous list on screen and shows the server message.
     */
    private void showGroups(Result result) {
        if (result.getStatus() != 1) {
            ToastUtils2.showToast(this, result.getMessage());
            return;
        }
        // Clearing and refilling the same list object keeps the adapter's reference valid. A null
        // class info or group list leaves the list empty, which brings up the empty message.
        classInfo = (ClassManageInfo) result.getData();
        groups.clear();
        if (classInfo != null && classInfo.getGroup() != null) {
            groups.addAll(classInfo.getGroup());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One callbacks type serves both loaders. A null entity means a plain fetch; a non-null one is
     * posted as the request body.
     */
    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        private final MultipartEntity entity;

        GroupLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = entity == null ? new DataLoader(ClassGroupListActivity.this, args)
                    : new DataLoader(ClassGroupListActivity.this, args, entity);
            loader.setOnCompleteListener(new ClassGroupLoadListener(ClassGroupListActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The loader is destroyed as soon as its result arrives, so a later restart does not
            // deliver it again and the next request always builds a new loader.
            getSupportLoaderManager().destroyLoader(id);
            waitView.setVisibility(View.GONE);
            // The id tells which request finished: a detail result fills the list, and an action
            // result either reloads on status 1 or shows the server message.
            if (id == LOADER_CLASS_INFO) {
                showGroups(result);
            } else if (id == LOADER_GROUP_ACTION) {
                if (result.getStatus() == 1) {
                    // A successful change is not applied locally. The whole list is fetched again,
                    // so names and counts come from the server.
                    loadGroups();
                } else {
                    ToastUtils2.showToast(ClassGroupListActivity.this, result.getMessage());
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {

        /**
         * Positions index straight into groups, so they are valid only until that list changes
         * again.
         */
        public ClassManageGroup getItem(int position) {
            return groups.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_group_list, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, int position) {
            ClassManageGroup group = groups.get(position);
            holder.nameView.setText(group.getGroupName());
            // String.valueOf turns the count into text. A bare int given to setText would be
            // looked up as a string resource id instead.
            holder.countView.setText(String.valueOf(group.getGroupStudentCount()));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        /**
         * Looks up the two text views once per inflated row, so binding needs no further
         * findViewById calls.
         */
        public class GroupHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView countView;

            public GroupHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tvGroupName);
                countView = (TextView) itemView.findViewById(R.id.tvGroupCount);
            }
        }
    }
}
