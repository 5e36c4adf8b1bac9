/*
 * Lets the user tick items of one course's chapter tree and returns them to whoever asked.
 * onCreate sets up the toolbar, the list and its listeners, then loadChapters fetches the tree on
 * a background thread and posts the sorted result through handler into allItems, the list the
 * adapter shows. The selected list holds what is ticked, and selectChapter and deselectChapter add
 * or drop the items nested under a chapter. The toolbar reflects the selection only after
 * updateButtons runs. confirmSelection builds the final list in allItems order and closes the
 * screen.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import app.common.config.ApiCallbackHost;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.config.ApiUrls;
import app.misavio.listener.ChapterSelectCallback;
import app.misavio.listener.ChapterSelectItemClickListener;
import app.misavio.listener.CourseChapterSelectListener;
import app.misavio.listener.CourseChapterToolbarListener;
import app.misavio.listener.CourseSelectHolder;
import app.misavio.listener.KnowledgeAdapter;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * Picks chapters of a course ("course" extra). The chosen chapters go to the callback of
 * CourseSelectHolder, if one is set, and the screen closes with RESULT_OK (extras "course" and
 * "knowledges").
 */
public class CourseChapterSelectorActivity extends BaseActivity {

    /**
     * Null when the start intent has no extras; loadChapters then makes no request and the title
     * stays empty.
     */
    public Course course;
    public CToolbar toolbar;
    public ListView listView;
    public View loadingView;
    public KnowledgeAdapter adapter;
    /**
     * The adapter holds this same list, so it is refilled in place after each load.
     */
    public ArrayList<Knowledge> allItems = new ArrayList<>();
    /**
     * Items the user picked, in the order they were picked; confirmSelection puts them back in
     * list order.
     */
    public ArrayList<Knowledge> selected = new ArrayList<>();
    /**
     * Created during construction on the UI thread, so Runnables posted from the loading thread
     * run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Handed to ApiCallbackHost.handleResponse while the chapter answer is parsed.
     */
    public ChapterSelectCallback verifyCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_chapter_selector);
        course = getIntent().getExtras() == null ? null : (Course) getIntent().getExtras().getParcelable("course");
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.lv_chapter);
        loadingView = findViewById(R.id.loading_view);
        toolbar.setTitle(course == null || StringUtils3.isEmpty(course.name) ? "" : course.name);
        toolbar.getLeftAction().setVisibility(View.VISIBLE);
        toolbar.getLeftAction2().setVisibility(View.VISIBLE);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new CourseChapterToolbarListener(this));
        adapter = new KnowledgeAdapter(this, allItems);
        adapter.setListener(new CourseChapterSelectListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChapterSelectItemClickListener(this));
        verifyCallback = new ChapterSelectCallback(this);
        // Runs before any data arrives, so the confirm button starts disabled and select-all shows
        // its unselected text.
        updateButtons(this);
        loadChapters();
    }

    /** Loads the course's chapters off the UI thread and shows them in index order. */
    private void loadChapters() {
        // Without a course id no request is made, and the list stays empty.
        if (course == null || StringUtils3.isEmpty(course.id)) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // Asks for the course together with each knowledge node's id, name, index order, parent,
        // layer and label. course.id is put into the query as is.
        final String url = String.format(ApiUrls.MOOC_API_URL + "gas/course?id=%s&fields=id,name,bulletformat,"
                + "knowledge.fields(id,name,indexOrder,parentnodeid,layer,label)&view=json", course.id);
        // The network call blocks, so it runs on a plain thread; every view and list change
        // happens inside the posted Runnable on the UI thread.
        new Thread() {
            @Override
            public void run() {
                final List<Knowledge> chapters = fetchChapters(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The answer is dropped if the screen is closing, so no views are touched
                        // after finish.
                        if (isFinishing()) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        // Cleared even when the load failed, so a failed load leaves an empty
                        // list.
                        allItems.clear();
                        if (chapters != null) {
                            // The copy goes into course.chapterList so that sortKnowledge can
                            // order it; allItems then takes the order sortKnowledge leaves.
                            course.chapterList = new ArrayList<>(chapters);
                            course.sortKnowledge();
                            allItems.addAll(course.chapterList);
                        }
                        adapter.notifyDataSetChanged();
                        // Recomputed because the select-all state depends on allItems, which has
                        // just changed.
                        updateButtons(CourseChapterSelectorActivity.this);
                    }
                });
            }
        }.start();
    }

    /** The "knowledge" list of the first course in the answer; null when there is none. */
    private List<Knowledge> fetchChapters(String url) {
        // Called on the loading thread. An empty body counts as no chapters.
        String body = NetworkUtils2.request(url, false);
        if (StringUtils3.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // When handleResponse reports that it dealt with the answer itself through
            // verifyCallback, no chapters are returned.
            if (ApiCallbackHost.handleResponse(json, this, verifyCallback)) {
                return null;
            }
            JSONArray data = json.optJSONArray("data");
            if (data == null || data.length() == 0) {
                return null;
            }
            // The path read is data[0].knowledge.data, as in
            // {"data":[{"knowledge":{"data":[...]}}]}.
            JSONObject knowledge = data.getJSONObject(0).optJSONObject("knowledge");
            JSONArray chapters = knowledge == null ? null : knowledge.optJSONArray("data");
            if (chapters == null) {
                return null;
            }
            return GsonHelper.getGson().fromJson(chapters.toString(), new TypeToken<List<Knowledge>>() {
            }.getType());
        } catch (Exception e) {
            // Any JSON or Gson error is logged and treated as no chapters.
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Knowledge> getSelected() {
        return selected;
    }

    public KnowledgeAdapter getAdapter() {
        return adapter;
    }

    /** Selects the sections that follow a layer-1 chapter, up to the next chapter. */
    public void selectChapter(Knowledge chapter) {
        // Only the items after the chapter are added, not the chapter itself. The contains check
        // keeps an item that was already ticked from being added twice.
        for (Knowledge knowledge : sectionsOf(chapter)) {
            if (!selected.contains(knowledge)) {
                selected.add(knowledge);
            }
        }
    }

    /** Drops the sections of a layer-1 chapter from the selection. */
    public void deselectChapter(Knowledge chapter) {
        selected.removeAll(sectionsOf(chapter));
    }

    /**
     * Walks forward from the chapter and collects items until it reaches one whose layer is at or
     * above the chapter's own. For example, layers [1,2,2,1,2] with the chapter at index 0 give
     * indices 1 and 2. A chapter that is not in allItems gives an empty list.
     */
    private List<Knowledge> sectionsOf(Knowledge chapter) {
        List<Knowledge> sections = new ArrayList<>();
        int index = allItems.indexOf(chapter);
        if (index < 0) {
            return sections;
        }
        for (int i = index + 1; i < allItems.size(); i++) {
            Knowledge knowledge = allItems.get(i);
            if (knowledge.layer <= chapter.layer) {
                break;
            }
            sections.add(knowledge);
        }
        return sections;
    }

    public void updateSelection() {
        updateButtons(this);
    }

    public void submitSelection() {
        confirmSelection(this);
    }

    public static Handler getHandler(CourseChapterSelectorActivity activity) {
        return activity.handler;
    }

    public static KnowledgeAdapter getAdapter(CourseChapterSelectorActivity activity) {
        return activity.adapter;
    }

    public static CToolbar getToolbar(CourseChapterSelectorActivity activity) {
        return activity.toolbar;
    }

    public static ArrayList<Knowledge> getSelectedItems(CourseChapterSelectorActivity activity) {
        return activity.selected;
    }

    public static ArrayList<Knowledge> getAllItems(CourseChapterSelectorActivity activity) {
        return activity.allItems;
    }

    public static boolean isAllSelected(CourseChapterSelectorActivity activity) {
        // An empty list never counts as all selected, which containsAll alone would report as
        // true.
        return !activity.allItems.isEmpty() && activity.selected.containsAll(activity.allItems);
    }

    public static void updateSelectionState(CourseChapterSelectorActivity activity) {
        updateButtons(activity);
    }

    /** Select-all text follows the state; the confirm text shows the count and is off when empty. */
    public static void updateButtons(CourseChapterSelectorActivity activity) {
        activity.toolbar.getLeftAction2().setText(isAllSelected(activity)
                ? R.string.public_cancel_select_all : R.string.public_select_all);
        String positive = activity.getString(R.string.positive);
        if (activity.selected.isEmpty()) {
            activity.toolbar.getRightAction().setText(positive);
            activity.toolbar.getRightAction().setEnabled(false);
            activity.toolbar.getRightAction().setTextColor(activity.getResources().getColor(R.color.color_999999));
        } else {
            // For example, three picked items give the positive text followed by "(3)".
            activity.toolbar.getRightAction().setText(positive + "(" + activity.selected.size() + ")");
            activity.toolbar.getRightAction().setEnabled(true);
            activity.toolbar.getRightAction().setTextColor(activity.getResources().getColor(R.color.elnoren_blue));
        }
    }

    /** Hands the chosen chapters, in list order, to the holder's callback and to the caller. */
    public static void confirmSelection(CourseChapterSelectorActivity activity) {
        ArrayList<Knowledge> chosen = new ArrayList<>();
        // Walks allItems rather than selected, so the result follows list order and leaves out any
        // selected item that is no longer listed.
        for (Knowledge knowledge : activity.allItems) {
            if (activity.selected.contains(knowledge)) {
                chosen.add(knowledge);
            }
        }
        // The holder's callback is optional; the activity result is set either way.
        if (CourseSelectHolder.getInstance().getCallback() != null) {
            CourseSelectHolder.getInstance().getCallback().onKnowledgeSelected(activity.course, chosen);
        }
        Intent data = new Intent();
        // The cast picks the Parcelable overload of putExtra.
        data.putExtra("course", (android.os.Parcelable) activity.course);
        data.putExtra("knowledges", chosen);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }
}
