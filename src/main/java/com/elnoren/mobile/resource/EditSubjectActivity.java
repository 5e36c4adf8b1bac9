/*
 * Shows the chapters passed in by the caller in a drag-sort list and, on save, posts their ids in
 * list order to the sort-chapter address on a background thread. The reply is handled back on the
 * main thread: result 1 returns the reordered chapters to the caller through setResult and closes
 * the screen, and anything else shows a toast. The static accessors let EditSubjectClickListener
 * and ChapterDragListener read and reorder the same chapters list that the adapter displays, and
 * reveal the save view.
 */
package com.elnoren.mobile.resource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.resource.ui.ChapterDragListener;
import app.resource.ui.EditSubjectClickListener;

/**
 * 调整专题章节的顺序：拖动排序后 "保存" 把新顺序交给服务器并带回。Extras: "chapters" the chapters,
 * "courseId", "editMode" (0: the first row is the subject's own head and stays first).
 */
public class EditSubjectActivity extends FragmentActivity {
    private final ArrayList<Chapter> chapters = new ArrayList<>();
    private int editMode;
    private String courseId;
    private ArrayAdapter<Chapter> adapter;
    private View saveView;
    private View loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_subject);
        ArrayList<Chapter> list = getIntent().getParcelableArrayListExtra("chapters");
        if (list != null) {
            chapters.addAll(list);
        }
        editMode = getIntent().getIntExtra("editMode", 0);
        courseId = getIntent().getStringExtra("courseId");
        saveView = findViewById(R.id.btnRight);
        loadingView = findViewById(R.id.pbWait);
        // The save view starts hidden; other code shows it through getSaveView.
        saveView.setVisibility(View.GONE);
        EditSubjectClickListener clickListener = new EditSubjectClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);

        // getView sets the chapter's name itself, since ArrayAdapter would otherwise show each
        // item's toString().
        adapter = new ArrayAdapter<Chapter>(this, R.layout.item_edit_subject_chapter, R.id.tv_name, chapters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getName());
                return view;
            }
        };
        DragSortListView listView = (DragSortListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setDropListener(new ChapterDragListener(this));
    }

    public static int getEditMode(EditSubjectActivity activity) {
        return activity.editMode;
    }

    public static List<Chapter> getChapters(EditSubjectActivity activity) {
        return activity.chapters;
    }

    public static ArrayAdapter<Chapter> getAdapter(EditSubjectActivity activity) {
        return activity.adapter;
    }

    public static View getSaveView(EditSubjectActivity activity) {
        return activity.saveView;
    }

    /** The new order goes to the server; on success it is handed back and the screen closes. */
    public static void save(final EditSubjectActivity activity) {
        // Ids are collected on the main thread before the worker starts, so the request matches
        // the order at the moment of the tap. Chapters in order A, B, C give a JSON array of their
        // three ids in that order.
        final JSONArray order = new JSONArray();
        for (Chapter chapter : activity.chapters) {
            order.put(chapter.getId());
        }
        // The loading view is shown and save disabled so a second request cannot start; onSaved
        // turns both back.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.saveView.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("courseid", activity.courseId));
                params.add(new BasicNameValuePair("chapterids", order.toString()));
                final String body = NetworkUtils2.post(ApiUrls.sortChapterUrl(), params);
                // The reply is passed to the main-looper handler because views, setResult and
                // finish must be used on the main thread.
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSaved(activity, body);
                    }
                });
            }
        }).start();
    }

    private static void onSaved(EditSubjectActivity activity, String body) {
        // Skips the reply if the screen is already closing, for example when the user left while
        // the request ran.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.saveView.setEnabled(true);
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(body);
            // Only result 1 counts as success; the chapters go back in their new order under
            // "chapters" with RESULT_OK.
            if (json.optInt("result") == 1) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("chapters", activity.chapters);
                activity.setResult(RESULT_OK, data);
                activity.finish();
                return;
            }
            ToastUtils2.show(activity, json.optString("msg"));
        } catch (Exception e) {
            ToastUtils2.show(activity, activity.getString(R.string.loading_failed));
        }
    }
}
