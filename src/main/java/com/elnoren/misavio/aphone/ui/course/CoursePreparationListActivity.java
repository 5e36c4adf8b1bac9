package com.elnoren.misavio.aphone.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.common.dialog.CustomDialog;
import app.course.chapter.CoursePreparationClickListener;
import app.course.chapter.PreparationClearClickListener;
import app.course.chapter.PreparationDismissListener;
import app.course.data.FolderPicker;
import app.melvoza.KnowledgePagerFragment;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shared preparation of a course ("course", of which the id and name are used): the course's
 * chapters, loaded from the course server; a tap opens the chapter.
 */
public class CoursePreparationListActivity extends FragmentActivity {

    public Course course;
    public Course loadedCourse;
    public View loadingView;
    public View progressView;
    public TextView emptyView;
    public ListView chapterListView;
    public List<Course> courseList = new ArrayList<>();
    public List<Knowledge> chapters = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public boolean hasChapters;
    public boolean hasContent;
    public boolean hasData;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static View getLoadingView(CoursePreparationListActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(CoursePreparationListActivity activity) {
        return activity.progressView;
    }

    public static List<Course> getCourseList(CoursePreparationListActivity activity) {
        return activity.courseList;
    }

    /** The materials picked to be quoted, and their ids. */
    public List<Resource> selectedItems = new ArrayList<>();
    public Set<String> selectedKeys = new HashSet<>();

    public static List<Resource> getSelectedItems(CoursePreparationListActivity activity) {
        return activity.selectedItems;
    }

    public static Set<String> getSelectedKeys(CoursePreparationListActivity activity) {
        return activity.selectedKeys;
    }

    /** Asks to confirm quoting the picked materials; cancel drops the pick. */
    public static void quoteCourse(CoursePreparationListActivity activity) {
        activity.selectedItems.clear();
        activity.selectedKeys.clear();
        for (Resource resource : FolderPicker.getResources()) {
            activity.selectedItems.add(resource);
            activity.selectedKeys.add(resource.getKey());
        }
        if (activity.selectedItems.isEmpty()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.folder_child_quote_confirm, activity.selectedItems.size()));
        dialog.setOkButton(activity.getString(R.string.folder_child_quote), null);
        dialog.setCancelButton(activity.getString(R.string.folder_child_cancel), null);
        dialog.getOkButton().setOnClickListener(new PreparationDismissListener(activity, dialog));
        dialog.cancelButton.setOnClickListener(new PreparationClearClickListener(activity, dialog));
        dialog.show();
    }

    /** Hands the picked materials to whoever opened the picker, and closes. */
    public static void submitSelection(CoursePreparationListActivity activity) {
        FolderPicker.notifyResult(new ArrayList<>(activity.selectedItems));
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_preparation_list);
        course = getIntent().getParcelableExtra("course");
        ((TextView) findViewById(R.id.tvTitle)).setText(course != null && course.name != null ? course.name : "");
        findViewById(R.id.btnLeft).setOnClickListener(new CoursePreparationClickListener(this));
        findViewById(R.id.btn_quote).setOnClickListener(new CoursePreparationClickListener(this));
        loadingView = findViewById(R.id.pbWait);
        progressView = findViewById(R.id.pbProgress);
        emptyView = (TextView) findViewById(R.id.tvEmptyMessage);
        chapterListView = (ListView) findViewById(R.id.lvChapters);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chapterListView.setAdapter(adapter);
        chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChapter(chapters.get(position));
            }
        });
        if (course != null) {
            loadChapters();
        }
    }

    private void loadChapters() {
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Course loaded = ApiCallbackHost.loadCourse(getApplicationContext(), course.id, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showChapters(loaded);
                        }
                    }
                });
            }
        }).start();
    }

    private void showChapters(Course loaded) {
        loadingView.setVisibility(View.GONE);
        loadedCourse = loaded;
        chapters.clear();
        adapter.clear();
        if (loaded != null && loaded.chapterList != null) {
            for (Knowledge knowledge : loaded.chapterList) {
                chapters.add(knowledge);
                adapter.add((knowledge.label == null ? "" : knowledge.label + " ") + (knowledge.name == null ? "" : knowledge.name));
            }
        }
        adapter.notifyDataSetChanged();
        setHasChapters(!chapters.isEmpty());
    }

    private void openChapter(Knowledge knowledge) {
        if (loadedCourse == null) {
            return;
        }
        CourseSelection.course = loadedCourse;
        KnowledgePagerFragment.pendingChapterId = knowledge.id;
        startActivity(new Intent(this, KnowledgePagerActivity.class));
    }

    /**
     * Whether the course has chapters; none shows the empty message.
     */
    public void setHasChapters(boolean hasChapters) {
        this.hasChapters = hasChapters;
        emptyView.setVisibility(hasChapters ? View.GONE : View.VISIBLE);
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
