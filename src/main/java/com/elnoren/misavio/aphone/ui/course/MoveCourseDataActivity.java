/*
 * Lets the user browse a course's folders and move the data item "dataId" into the folder that is
 * open. currentFolderId starts at 0 (the root), and each folder that is opened reloads the list
 * through loader LOADER_LIST. "Move here" then sends the move through loader LOADER_MOVE. Both
 * loaders share FolderLoaderCallbacks, which tells them apart by id: a successful move sets
 * RESULT_OK and finishes, while a list load replaces the contents of resources. The static helpers
 * give the folder adapter and click listeners access to this state.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.config.ApiUrls;
import app.course.chapter.FolderAdapter;
import app.course.chapter.FolderSelectCallback;
import app.course.chapter.MoveCourseDataListener;
import app.course.chapter.MoveFolderItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动课程资料：lists the folders of the course ("courseId") from the root down, and moves the data
 * "dataId" into the folder that is open when "move here" is tapped. Opened with "mode" 8744 it
 * only picks an item: a tap hands it to MoveCourseHelper and closes.
 */
public class MoveCourseDataActivity extends FragmentActivity {
    /**
     * When "mode" equals MODE_PICK, the "move here" button is hidden; any other value, including a
     * missing extra (0), keeps it.
     */
    public static final int MODE_PICK = 8744;
    public static final int LOADER_LIST = 0;
    public static final int LOADER_MOVE = 1;

    public String courseId;
    public String dataId;
    public int from;
    /** The folder that holds the data now. */
    public long sourceFolderId;
    /** The moved item itself, when it is a folder: it cannot be entered. */
    public long movingFolderId;
    /**
     * Starts at 0, the root, because nothing sets it before the first loadFolder.
     */
    public long currentFolderId;
    public List<Resource> resources = new ArrayList<>();
    public FolderAdapter adapter;
    public TextView titleView;

    public static String getTag() {
        return "MoveCourseDataActivity";
    }

    public static FolderAdapter getAdapter(MoveCourseDataActivity activity) {
        return activity.adapter;
    }

    public static int getFrom(MoveCourseDataActivity activity) {
        return activity.from;
    }

    /**
     * A missing "folderId" extra reads as 0, which here means the moved item is not a folder.
     */
    public static boolean isMovingFolder(MoveCourseDataActivity activity) {
        return activity.movingFolderId != 0;
    }

    public static boolean isSelectedFolder(MoveCourseDataActivity activity, long cfid) {
        return activity.movingFolderId == cfid;
    }

    public static long getCurrentFolderId(MoveCourseDataActivity activity) {
        return activity.currentFolderId;
    }

    public static long getSourceFolderId(MoveCourseDataActivity activity) {
        return activity.sourceFolderId;
    }

    /**
     * Sets the folder first so that loadFolder builds its URL from the new id.
     */
    public static void openFolder(MoveCourseDataActivity activity, long cfid) {
        activity.currentFolderId = cfid;
        activity.loadFolder();
    }

    public static void enterFolder(MoveCourseDataActivity activity, FolderInfo info) {
        // The title switches to the entered folder's name; the course name from the extras is
        // shown only until the first folder is entered.
        activity.titleView.setText(info.getFolderName());
        openFolder(activity, info.getCfid());
    }

    /** The tapped folder is the one open now or the moved one: the list stays as it is. */
    public static void onSameFolder(MoveCourseDataActivity activity) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_course_data);
        courseId = getIntent().getStringExtra("courseId");
        dataId = getIntent().getStringExtra("dataId");
        from = getIntent().getIntExtra("mode", 0);
        sourceFolderId = getIntent().getLongExtra("parentFolderId", 0);
        movingFolderId = getIntent().getLongExtra("folderId", 0);
        titleView = (TextView) findViewById(R.id.tv_move_title);
        String courseName = getIntent().getStringExtra("courseName");
        titleView.setText(courseName);
        ListView listView = (ListView) findViewById(R.id.lv_move_folder);
        adapter = new FolderAdapter(this, resources);
        adapter.setFolderListener(new FolderSelectCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoveFolderItemClickListener(this));
        findViewById(R.id.btn_move_here).setOnClickListener(v -> moveHere());
        // The button is hidden here, but its click handler set above remains attached.
        if (from == MODE_PICK) {
            findViewById(R.id.btn_move_here).setVisibility(android.view.View.GONE);
        }
        loadFolder();
    }

    public void loadFolder() {
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.dataListUrl(courseId, String.valueOf(currentFolderId), "", 1));
        // initLoader reuses an existing loader with the same id and ignores new args, so the old
        // one is destroyed first to force a load for the new folder.
        getSupportLoaderManager().destroyLoader(LOADER_LIST);
        getSupportLoaderManager().initLoader(LOADER_LIST, args, new FolderLoaderCallbacks());
    }

    public void moveHere() {
        // No request is sent when the open folder is the source folder. For example, with no
        // "parentFolderId" extra (0) and no folder entered (0), only a toast appears.
        if (currentFolderId == sourceFolderId) {
            Toast.makeText(this, "已经在当前目录", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.dataMoveUrl(dataId, currentFolderId));
        getSupportLoaderManager().destroyLoader(LOADER_MOVE);
        getSupportLoaderManager().initLoader(LOADER_MOVE, args, new FolderLoaderCallbacks());
    }

    private class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(MoveCourseDataActivity.this, args);
            loader.setOnCompleteListener(new MoveCourseDataListener(MoveCourseDataActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The finished loader is destroyed so that its result is not delivered again, for
            // example after a configuration change.
            getSupportLoaderManager().destroyLoader(loader.getId());
            if (loader.getId() == LOADER_MOVE) {
                // Only status 1 counts as a successful move; a null result or any other status
                // shows the failure toast and keeps the screen open.
                if (result != null && result.getStatus() == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(MoveCourseDataActivity.this, R.string.course_move_failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            resources.clear();
            // The list is cleared before the check, so a failed or non-list result leaves the
            // folder shown as empty.
            if (result != null && result.getStatus() == 1 && result.getData() instanceof List) {
                for (Object item : (List<?>) result.getData()) {
                    // Each item must be a Resource; any other element makes this cast throw.
                    resources.add((Resource) item);
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
