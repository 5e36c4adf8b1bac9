/*
 * Lets the user move the topic from the extras into one of its group's folders. onCreate builds a
 * list with a fixed top row, then asks TopicFolderManager for the folder tree and fills the shared
 * folders list from the root's children. The click listeners call back through the static
 * getFolders and setSelectedFolder; setSelectedFolder picks the target and moveToFolder sends the
 * move, showing the spinner while it runs. Only a successful move ends the screen, with RESULT_OK.
 */
package com.elnoren.mobile.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.group.reply.FolderItemClickListener;
import app.group.reply.FolderMoveClickListener;
import app.group.topic.ui.TopicFolderManager;

/**
 * 把帖子移到小组的一个文件夹: 列出小组的文件夹, 点一个就移进去; 列表头一行把帖子移回小组首层。
 * Extras: "group" (Group), "topic" (Topic).
 */
public class MoveTopicToFolderActivity extends Activity {
    private Group group;
    private Topic topic;
    /**
     * Root of the last successful load; null until then or after a failed load, a case
     * setSelectedFolder covers.
     */
    private TopicFolder rootFolder;
    /**
     * The adapter's backing list; it is only cleared and refilled, never replaced, so the adapter
     * keeps seeing the same object.
     */
    private final List<TopicFolder> folders = new ArrayList<>();
    private ArrayAdapter<TopicFolder> adapter;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_topic_to_folder);
        group = getIntent().getParcelableExtra("group");
        topic = getIntent().getParcelableExtra("topic");
        loadingView = findViewById(R.id.pbWait);
        ListView listView = (ListView) findViewById(R.id.listView);
        TextView header = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, listView, false);
        header.setText(R.string.group_topic_move_to_root);
        header.setOnClickListener(new FolderMoveClickListener(this));
        // With a header, the positions given to the item click listener count the header as row 0,
        // so folder i is at position i + 1.
        listView.addHeaderView(header);
        // getView is overridden so the row shows getName() instead of the folder's toString().
        adapter = new ArrayAdapter<TopicFolder>(this, android.R.layout.simple_list_item_1, android.R.id.text1, folders) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FolderItemClickListener(this));
        loadingView.setVisibility(View.VISIBLE);
        TopicFolderManager.getInstance().loadFolders(this, group, "0", new TopicFolderManager.FolderLoadCallback() {
            @Override
            public void onFolderListLoaded(TopicFolder rootNode) {
                loadingView.setVisibility(View.GONE);
                rootFolder = rootNode;
                folders.clear();
                // A root without child folders leaves the list empty, showing only the top row.
                if (rootNode.getFolders() != null) {
                    folders.addAll(rootNode.getFolders());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFolderListFailed(TopicFolder rootNode, String errorMsg) {
                // On failure the list keeps what it had (empty on the first load) and the error
                // text is shown.
                loadingView.setVisibility(View.GONE);
                ToastUtils2.showText(MoveTopicToFolderActivity.this, errorMsg);
            }

            @Override
            public void onFolderListCancelled() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    public static List<TopicFolder> getFolders(MoveTopicToFolderActivity activity) {
        return activity.folders;
    }

    /** Picks the folder to move to; null is the group's top level. */
    public static void setSelectedFolder(MoveTopicToFolderActivity activity, TopicFolder folder) {
        // Falls back from the given folder to the loaded root, and to a newly created root when no
        // load has succeeded yet.
        moveToFolder(activity, folder != null ? folder : activity.rootFolder != null ? activity.rootFolder : TopicFolderManager.getInstance().createRootFolder());
    }

    /** Moves the topic into the folder; the screen closes with RESULT_OK when the server agrees. */
    public static void moveToFolder(final MoveTopicToFolderActivity activity, TopicFolder folder) {
        TopicFolderManager.getInstance().loadTopicFolders(activity, AccountManager.getInstance().getCurrentAccount(), folder, activity.topic,
                new TopicFolderManager.FolderOperationCallback() {
                    @Override
                    public void onStart() {
                        activity.loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFolderOperationDone(TopicFolder operatedFolder, String successMsg) {
                        activity.loadingView.setVisibility(View.GONE);
                        // The manager hears of the changed folder before the screen closes; on
                        // error the screen stays open so another folder can be tried.
                        TopicFolderManager.getInstance().notifyFolderUpdated(operatedFolder);
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFolderOperationError(String errorMsg) {
                        activity.loadingView.setVisibility(View.GONE);
                        ToastUtils2.showText(activity, errorMsg);
                    }
                });
    }
}
