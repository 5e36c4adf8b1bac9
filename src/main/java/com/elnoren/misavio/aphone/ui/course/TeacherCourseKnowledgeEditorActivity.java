/*
 * Lets a teacher drag the course's chapters into a new order and send it. refreshList builds the
 * list from the chapter list of the course held in CourseSelection, filtered by sortType, and
 * drops on the DragSortListView go to KnowledgeDragListener. The changed flag, set through
 * setChanged, drives both the save button through onListChanged and the exit prompt in
 * onBackPressed. The title opens a sort menu whose choice goes to ChapterSortCallback. save posts
 * the shown order on a background thread, and onSaved handles the reply on the UI thread through
 * handler.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.course.chapter.ChapterSortCallback;
import app.course.chapter.CoursePopupMenu;
import app.course.chapter.KnowledgeDragListener;
import app.course.chapter.TeacherEditorCallback;
import app.course.chapter.TeacherEditorClickListener;
import app.dalnetia.ExitDialog;
import app.model.parcel.CourseSelection;

/**
 * The teacher reorders the chapters of the course in CourseSelection by dragging them: either the
 * units (first-level chapters; "sortMode" 1) or all chapters in their list order (sortMode 0), as
 * chosen from the title's menu. Saving sends the new order; RESULT_OK tells the chapter page to
 * reload. Leaving with unsaved changes asks whether to save them.
 */
public class TeacherCourseKnowledgeEditorActivity extends FragmentActivity {

    /**
     * Read from CourseSelection rather than the intent, so the screen edits whatever course that
     * holds when it opens.
     */
    public Course course;
    /**
     * Holds the same Knowledge objects as the course's chapter list but in a separate list, so
     * reordering it leaves chapterList's order unchanged.
     */
    public List<Knowledge> knowledgeList = new ArrayList<>();
    public ArrayAdapter<Knowledge> adapter;
    public DragSortListView listView;
    public TextView titleView;
    public Button saveButton;
    public View loadingView;
    /** 0: the units only; 1: all chapters. */
    public int sortType;
    /**
     * True once the shown order has moves not yet saved; refreshList and a successful save clear
     * it.
     */
    public boolean changed;
    public boolean titleExpanded;
    /**
     * Created with the activity on the main thread, so work posted to it runs on the UI thread.
     */
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_knowledge_editor);
        course = CourseSelection.course;
        // sortMode 1 maps to sortType 0, the units only; any other value, or no extra, gives
        // sortType 1, all chapters.
        sortType = getIntent().getIntExtra("sortMode", 0) == 1 ? 0 : 1;
        TeacherEditorClickListener clickListener = new TeacherEditorClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        saveButton = (Button) findViewById(R.id.btnRight);
        saveButton.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setOnClickListener(clickListener);
        loadingView = findViewById(R.id.pbWait);
        listView = (DragSortListView) findViewById(R.id.lv_knowledge);
        adapter = new ArrayAdapter<Knowledge>(this, android.R.layout.simple_list_item_1, knowledgeList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Knowledge knowledge = getItem(position);
                // A null label or name adds nothing, and a label is followed by a space; for
                // example, label "1.2" and name "Intro" give "1.2 Intro".
                String label = knowledge.label == null ? "" : knowledge.label + " ";
                view.setText(label + (knowledge.name == null ? "" : knowledge.name));
                // Second-level chapters are indented under their unit.
                view.setPadding(knowledge.layer > 1 ? 96 : 32, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setDropListener(new KnowledgeDragListener(this));
        // The list is filled once here; changed starts false, so the save button starts off.
        refreshList(this);
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            ExitDialog dialog = new ExitDialog(this, titleView);
            dialog.setListener(new TeacherEditorCallback(this));
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    /** Lists the chapters of the chosen sort, in course order; unsaved moves are dropped. */
    public static void refreshList(TeacherCourseKnowledgeEditorActivity activity) {
        activity.knowledgeList.clear();
        List<Knowledge> chapters = activity.course == null ? null : activity.course.chapterList;
        if (chapters != null) {
            for (Knowledge knowledge : chapters) {
                // With sortType 0 only first-level chapters are kept; with 1 every chapter is
                // kept, in course order.
                if (activity.sortType == 1 || knowledge.layer == 1) {
                    activity.knowledgeList.add(knowledge);
                }
            }
        }
        activity.titleView.setText(activity.sortType == 0 ? R.string.sort_chapter : R.string.sort_all_chapter);
        // Any unsaved drag is discarded here, so the save button goes off.
        setChanged(activity, false);
        activity.adapter.notifyDataSetChanged();
        onListChanged(activity);
    }

    /** The save button is on only while there are moves to save. */
    public static void onListChanged(TeacherCourseKnowledgeEditorActivity activity) {
        activity.saveButton.setEnabled(activity.changed);
    }

    public static void showSortMenu(final TeacherCourseKnowledgeEditorActivity activity) {
        CoursePopupMenu menu = new CoursePopupMenu(activity);
        menu.setup(activity, Arrays.asList(activity.getString(R.string.sort_chapter), activity.getString(R.string.sort_all_chapter)));
        // The menu marks as selected the entry whose text equals the current title, which
        // refreshList set from sortType.
        menu.setSelectedItem(activity.titleView.getText().toString());
        menu.setItemSelectedListener(new ChapterSortCallback(activity, menu));
        menu.showAt(activity.titleView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /** Sends the order shown; on success the chapter page is told to reload and the screen closes. */
    public static void save(final TeacherCourseKnowledgeEditorActivity activity) {
        if (activity.course == null) {
            return;
        }
        // Ids go in the order shown, top row first.
        final JSONArray order = new JSONArray();
        for (Knowledge knowledge : activity.knowledgeList) {
            order.put(knowledge.id);
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        // Blocks a second save while the request runs; onSaved turns the button back on only if
        // changes remain.
        activity.saveButton.setEnabled(false);
        // The id is read here on the UI thread, and the worker touches only these final copies and
        // the handler.
        final String courseId = activity.course.id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("courseid", courseId));
                params.add(new BasicNameValuePair("chapterids", order.toString()));
                final String body = NetworkUtils2.post(ApiUrls.sortChapterUrl(), params);
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSaved(activity, body);
                    }
                });
            }
        }).start();
    }

    private static void onSaved(TeacherCourseKnowledgeEditorActivity activity, String body) {
        // If the screen is closing, the reply is ignored.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        // Re-enables save while changed is still true, so the teacher can retry after a failure.
        onListChanged(activity);
        try {
            // A null body, or one that isn't JSON, falls to the catch and shows the generic
            // failure text.
            JSONObject json = NBSJSONObjectInstrumentation.init(body);
            if (json.optInt("result") == 1) {
                activity.changed = false;
                activity.setResult(RESULT_OK);
                activity.finish();
                return;
            }
            // Any result other than 1 keeps changed true and shows the server's msg, which may be
            // empty.
            ToastUtils2.show(activity, json.optString("msg"));
        } catch (Exception e) {
            ToastUtils2.show(activity, activity.getString(R.string.course_sort_failed));
        }
    }

    public static int getSortType(TeacherCourseKnowledgeEditorActivity activity) {
        return activity.sortType;
    }

    public static void setSortType(TeacherCourseKnowledgeEditorActivity activity, int sortType) {
        activity.sortType = sortType;
    }

    public static void setChanged(TeacherCourseKnowledgeEditorActivity activity, boolean changed) {
        activity.changed = changed;
    }

    /**
     * Also sets the title view's selected state, so its look follows the flag.
     */
    public static void setTitleExpanded(TeacherCourseKnowledgeEditorActivity activity, boolean expanded) {
        activity.titleExpanded = expanded;
        activity.titleView.setSelected(expanded);
    }

    public static List<Knowledge> getKnowledgeList(TeacherCourseKnowledgeEditorActivity activity) {
        return activity.knowledgeList;
    }

    public static ArrayAdapter<Knowledge> getAdapter(TeacherCourseKnowledgeEditorActivity activity) {
        return activity.adapter;
    }
}
