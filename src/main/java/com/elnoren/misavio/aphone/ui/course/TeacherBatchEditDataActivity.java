/*
 * Lets a teacher check several resources of one course folder and delete them together. The list
 * starts from resources the caller passes, or from a first page fetched by loadResources. Later
 * pages of PAGE_SIZE go through canLoadMore, prepareLoadMore and loadMoreData, which share the
 * paging state in pageIndex, hasMore and loading. The checked items live in selectedResources, and
 * updateSelectionState mirrors them on the delete button. Confirming the dialog deletes the
 * selection on a background thread, one request per resource; the UI thread then drops the deleted
 * items and sets RESULT_OK if any went. A broadcast receiver stays registered for the whole life
 * of the screen.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.course.chapter.BatchDialogCancelListener;
import app.course.chapter.BatchEditDialogClickListener;
import app.course.chapter.BatchSelectItemClickListener;
import app.course.chapter.ResourceListLoadListener;
import app.course.chapter.TeacherBatchScrollListener;
import app.course.chapter.TeacherBatchSelectListener;
import app.course.chapter.TeacherResourceChangeReceiver;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch editing of the resources of one course folder: the teacher checks resources (pages load
 * as the list scrolls) and deletes them together; the caller reloads when the result is OK.
 */
public class TeacherBatchEditDataActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "TeacherBatchEditData";
    private static final String ACTION_RESOURCE_CHANGE = "com.elnoren.teachercourse.resource.change";
    private static final int LOADER_RESOURCES = 4;
    private static final int PAGE_SIZE = 20;

    public String courseId;
    public String rootId;
    public final List<Resource> resources = new ArrayList<>();
    public final List<Resource> selectedResources = new ArrayList<>();
    public TeacherResourceEditAdapter adapter;
    public ListView listView;
    public View footerView;
    public Button deleteButton;
    /**
     * Number of the last page asked for, or covered by the caller's list; pages start at 1.
     */
    public int pageIndex = 1;
    /**
     * True while a page request is out, so scrolling can't start a second one.
     */
    public boolean loading;
    /**
     * Becomes false once a short or failed page shows there is nothing more to fetch.
     */
    public boolean hasMore = true;
    public TeacherResourceChangeReceiver changeReceiver;

    public static String getLogTag() {
        return TAG;
    }

    public static List<Resource> getSelectedResources(TeacherBatchEditDataActivity activity) {
        return activity.selectedResources;
    }

    /**
     * Disables delete while nothing is checked and puts the count in the button text; 3 checked
     * items give the formatted string with 3.
     */
    public static void updateSelectionState(TeacherBatchEditDataActivity activity) {
        activity.deleteButton.setEnabled(!activity.selectedResources.isEmpty());
        activity.deleteButton.setText(activity.getString(R.string.batch_edit_delete_count, activity.selectedResources.size()));
    }

    /**
     * A new page may be fetched only when more pages exist and none is in flight.
     */
    public static boolean canLoadMore(TeacherBatchEditDataActivity activity) {
        return activity.hasMore && !activity.loading;
    }

    /**
     * Must run before loadMoreData, because loadResources reads pageIndex to build the URL; for
     * example, pageIndex 2 becomes 3 and page 3 is requested.
     */
    public static void prepareLoadMore(TeacherBatchEditDataActivity activity) {
        activity.loading = true;
        activity.pageIndex++;
    }

    public static View getFooterView(TeacherBatchEditDataActivity activity) {
        return activity.footerView;
    }

    public static void loadMoreData(TeacherBatchEditDataActivity activity) {
        activity.loadResources();
    }

    /**
     * Starts over from page 1. Both lists are emptied and the adapter and button are updated.
     * loading is set first, so scrolling can't fetch a page while the reload is out.
     */
    public static void refreshResources(TeacherBatchEditDataActivity activity) {
        activity.pageIndex = 1;
        activity.hasMore = true;
        activity.loading = true;
        activity.resources.clear();
        activity.selectedResources.clear();
        activity.adapter.notifyDataSetChanged();
        updateSelectionState(activity);
        activity.loadResources();
    }

    public static void onDialogConfirm(TeacherBatchEditDataActivity activity) {
        activity.deleteSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_batch_edit);
        courseId = getIntent().getStringExtra("courseId");
        rootId = getIntent().getStringExtra("rootId");
        ((TextView) findViewById(R.id.tv_batch_title)).setText(getIntent().getStringExtra("currentFolderName"));
        findViewById(R.id.btn_batch_back).setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_batch_delete);
        deleteButton.setOnClickListener(this);

        // A list from the caller replaces the first fetch, and its size tells where paging stands.
        ArrayList<Resource> given = getIntent().getParcelableArrayListExtra("resourceList");
        if (given != null) {
            resources.addAll(given);
            // For example, 40 resources give pageIndex 2 and hasMore true, so the next page asked
            // for is 3. 25 give pageIndex 1 and hasMore false, because a partial page ends the
            // list. An empty list gives hasMore false, and nothing is loaded.
            pageIndex = given.size() / PAGE_SIZE;
            hasMore = given.size() > 0 && given.size() % PAGE_SIZE == 0;
        }
        listView = (ListView) findViewById(R.id.lv_batch_resource);
        // Inflated with the list as parent but not attached, so its layout params suit the list;
        // it is added as a footer before setAdapter is called.
        footerView = LayoutInflater.from(this).inflate(R.layout.batch_edit_footer, listView, false);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        adapter = new TeacherResourceEditAdapter(this, resources);
        adapter.setSelectionCallback(new TeacherBatchSelectListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BatchSelectItemClickListener(this));
        listView.setOnScrollListener(new TeacherBatchScrollListener(this));
        updateSelectionState(this);

        changeReceiver = new TeacherResourceChangeReceiver(this);
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(changeReceiver, new IntentFilter(ACTION_RESOURCE_CHANGE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(changeReceiver, new IntentFilter(ACTION_RESOURCE_CHANGE));
        }
        // The first page is fetched here only when the caller passed no list.
        if (given == null) {
            loading = true;
            loadResources();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_batch_back) {
            finish();
        } else if (v.getId() == R.id.btn_batch_delete && !selectedResources.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.delete_course_resource)
                    .setNegativeButton(R.string.cancel, new BatchDialogCancelListener(this))
                    .setPositiveButton(R.string.common_delete, new BatchEditDialogClickListener(this))
                    .show();
        }
    }

    private void loadResources() {
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.dataListCourseResourceUrl(courseId, rootId, "", pageIndex, PAGE_SIZE));
        // initLoader would reuse an existing loader with this id and its old arguments, so that
        // loader is destroyed first and a new one is built for the current page.
        getSupportLoaderManager().destroyLoader(LOADER_RESOURCES);
        getSupportLoaderManager().initLoader(LOADER_RESOURCES, args, new ResourceLoaderCallbacks());
    }

    private void onResourcesLoaded(Result result) {
        loading = false;
        footerView.setVisibility(View.GONE);
        // A page counts only with status 1 and a List payload; anything else ends paging without a
        // message.
        List<Resource> page = result != null && result.getStatus() == 1 && result.getData() instanceof List
                ? (List<Resource>) result.getData() : null;
        if (page == null) {
            hasMore = false;
            return;
        }
        resources.addAll(page);
        // A full page means more may follow: 20 rows keep hasMore true, while 13 rows set it to
        // false.
        hasMore = page.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        // The thread works on a snapshot, so the selection can change on the UI thread while the
        // requests run.
        final List<Resource> toDelete = new ArrayList<>(selectedResources);
        new Thread() {
            @Override
            public void run() {
                final List<Resource> done = new ArrayList<>();
                for (Resource resource : toDelete) {
                    String response = NetworkUtils2.getContent(ApiUrls.phoneDataDeleteByIdUrl(courseId, resource.getDataId()));
                    try {
                        // Only a JSON reply with result 1 counts as deleted; a null or other
                        // reply, or a parse error, leaves that resource listed and still selected.
                        if (response != null && new JSONObject(response).optInt("result") == 1) {
                            done.add(resource);
                        }
                    } catch (Exception e) {
                        android.util.Log.e(TAG, android.util.Log.getStackTraceString(e));
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen is closing, the views are not touched.
                        if (isFinishing()) {
                            return;
                        }
                        resources.removeAll(done);
                        selectedResources.removeAll(done);
                        adapter.notifyDataSetChanged();
                        updateSelectionState(TeacherBatchEditDataActivity.this);
                        // RESULT_OK and the toast come only when at least one resource was
                        // deleted, so the caller reloads only then.
                        if (!done.isEmpty()) {
                            setResult(RESULT_OK);
                            ToastUtils2.show(TeacherBatchEditDataActivity.this, getString(R.string.resource_delete_success));
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // screen.
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
        super.onDestroy();
    }

    private class ResourceLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(TeacherBatchEditDataActivity.this, args);
            loader.setOnCompleteListener(new ResourceListLoadListener(TeacherBatchEditDataActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The loader is destroyed on delivery, so each page result is handled once and
            // loadResources can create a fresh loader.
            getSupportLoaderManager().destroyLoader(loader.getId());
            onResourcesLoaded(data);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
