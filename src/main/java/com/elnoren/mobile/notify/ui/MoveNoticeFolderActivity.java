/*
 * Lets the user pick a target folder for one notice or a comma-joined set of notices, and asks the
 * server to move them there. onCreate reads the extras, wires a single-choice list to the folders
 * list through FolderAdapter, and starts loading the folder list with LoadFoldersCallback. The
 * move button goes through MoveFolderClickListener, and moveNotice sends the request that
 * MoveNoticeFolderTask answers. The static accessors let those outside classes read and replace
 * this activity's private state. FolderAdapter reads the folders field on every call, so a list
 * swapped in by setFolders shows at the list view's next refresh.
 */
package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

import java.util.ArrayList;
import java.util.List;

import app.common.task.ApiLoaderTask;
import app.core.mobile.ReaderUrls;
import app.notice.ui.LoadFoldersCallback;
import app.notice.ui.MoveFolderClickListener;
import app.notice.ui.MoveNoticeFolderTask;

/**
 * Picks the folder to move one notice ("noticeInfo") or several ("noticeId", ids joined by commas)
 * into, then asks the server to move them; the result goes back to the caller with the folder.
 */
public class MoveNoticeFolderActivity extends Activity {

    /**
     * Set when a single notice is passed. When non-null, it wins over noticeIds in moveNotice and
     * supplies the source type.
     */
    private NoticeInfo noticeInfo;
    /**
     * Comma-joined ids, sent only when noticeInfo is null.
     */
    private String noticeIds;
    /**
     * Defaults to 1 when a single notice came and to 0 otherwise, unless the caller passes
     * "moveNoticeNumber".
     */
    private int moveNoticeNumber;
    /**
     * Read from the "eum" extra, default 0, and only handed out through getEum.
     */
    private int eum;
    /**
     * Starts as the "folderId" extra (0 if absent) and is replaced by the tapped row's folder.
     * moveNotice sends this value, so without a tap the initial folder is used.
     */
    private int targetFolderId;
    /**
     * Starts empty, so the list shows no rows until the folder list arrives.
     */
    private List<Folders> folders = new ArrayList<>();
    private BaseAdapter folderAdapter;
    private ListView folderList;
    /**
     * Loading label; moveNotice makes it visible while the move request runs.
     */
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_notice_folder);
        noticeInfo = getIntent().getParcelableExtra("noticeInfo");
        noticeIds = getIntent().getStringExtra("noticeId");
        // Example: opened with "noticeInfo" and no count gives 1; opened with only "noticeId"
        // gives 0.
        moveNoticeNumber = getIntent().getIntExtra("moveNoticeNumber", noticeInfo != null ? 1 : 0);
        eum = getIntent().getIntExtra("eum", 0);
        targetFolderId = getIntent().getIntExtra("folderId", 0);

        emptyView = (TextView) findViewById(R.id.tv_move_folder_loading);
        folderList = (ListView) findViewById(R.id.lv_move_folders);
        // Single choice keeps one row checked, and the CheckedTextView rows show that mark.
        folderList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        folderAdapter = new FolderAdapter();
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the same list the adapter reads, so the tapped row maps straight
                // to its folder.
                targetFolderId = folders.get(position).getId();
            }
        });
        findViewById(R.id.btn_move_folder).setOnClickListener(new MoveFolderClickListener(this));
        findViewById(R.id.btn_move_folder_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The folder list comes back as a raw String and is handed, with this activity, to
        // LoadFoldersCallback.
        new ApiLoaderTask<>(this, ReaderUrls.noticeFolderListUrl(this), String.class, new LoadFoldersCallback(this))
                .execute();
    }

    /** Sends the move of the notice(s) into the chosen folder. */
    public static void moveNotice(MoveNoticeFolderActivity activity) {
        // Example: a single notice with id 42 sends "42"; otherwise the joined string, such as
        // "3,5,8", is sent unchanged.
        String ids = activity.noticeInfo != null ? String.valueOf(activity.noticeInfo.getId()) : activity.noticeIds;
        // Shows the loading label for as long as the request runs.
        activity.emptyView.setVisibility(View.VISIBLE);
        String url = ReaderUrls.moveNoticeFolderUrl(activity, ids, activity.targetFolderId);
        // The reply is parsed as Folders and delivered to MoveNoticeFolderTask together with the
        // activity.
        new ApiLoaderTask<>(activity, url, Folders.class, new MoveNoticeFolderTask(activity)).execute();
    }

    public static NoticeInfo getNoticeInfo(MoveNoticeFolderActivity activity) {
        return activity.noticeInfo;
    }

    public static int getTargetFolderId(MoveNoticeFolderActivity activity) {
        return activity.targetFolderId;
    }

    public static int getMoveNoticeNumber(MoveNoticeFolderActivity activity) {
        return activity.moveNoticeNumber;
    }

    public static int getEum(MoveNoticeFolderActivity activity) {
        return activity.eum;
    }

    public static int getSourceType(MoveNoticeFolderActivity activity) {
        // Gives 0 when only ids were passed.
        return activity.noticeInfo != null ? activity.noticeInfo.getSourceType() : 0;
    }

    public static TextView getEmptyView(MoveNoticeFolderActivity activity) {
        return activity.emptyView;
    }

    public static List<Folders> getFolders(MoveNoticeFolderActivity activity) {
        return activity.folders;
    }

    /**
     * Returns the stored list so that callers can use it directly.
     */
    public static List<Folders> setFolders(MoveNoticeFolderActivity activity, List<Folders> folders) {
        activity.folders = folders;
        return folders;
    }

    public static BaseAdapter getFolderAdapter(MoveNoticeFolderActivity activity) {
        return activity.folderAdapter;
    }

    /** One checkable row per folder, named by the folder. */
    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Folders getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the folder id, so onItemClick's id argument equals the folder's id as
            // well.
            return folders.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row, or else inflates the platform single-choice row, whose root
            // is a CheckedTextView, so the cast holds.
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false));
            row.setText(folders.get(position).getFolderName());
            return row;
        }
    }
}
