/*
 * Lists the folders a conversation can move to, with the message list itself as the first row.
 * Picking a folder other than the current one calls moveTo. moveTo gives ConversationFolderManager
 * either the single conversation or the list from the intent, together with MoveFolderTask. That
 * task completes the move and reaches the spinner through getLoadingView.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.chat.group2.ConversationFolderAdapter;
import app.chat.group2.MoveFolderTask;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves one conversation ("conversationInfo") or several ("listConversation") into the folder the
 * user picks: the message list itself (folder "0") or one of the conversation folders, except
 * the folder they are in now ("curFolderId", shown greyed). The result is OK once the server took the move.
 */
public class MoveConversationFolderActivity extends BaseActivity {
    private View loadingView;
    private ConversationFolderManager folderManager;
    /**
     * Row positions in the list view index this list directly, so row 0 is always the root entry.
     */
    private final List<ConversationFolder> folders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_conversation_folder);
        loadingView = findViewById(R.id.pbLoading);
        ListView listView = (ListView) findViewById(R.id.lvFolder);
        folderManager = ConversationFolderManager.getInstance(this);
        // Final so the click listener can compare against it; a null current folder matches no
        // row.
        final String curFolderId = getIntent().getStringExtra("curFolderId");

        // Row 0 is the message list itself (folder "0"); the current folder shows greyed.
        ConversationFolder root = new ConversationFolder();
        root.setId("0");
        root.setName(getString(R.string.conversation_folder_root));
        folders.add(root);
        // A null folder list leaves only the root row.
        List<ConversationFolder> all = folderManager.getFolders();
        if (all != null) {
            folders.addAll(all);
        }
        ConversationFolderAdapter adapter = new ConversationFolderAdapter(this, folders);
        // The adapter greys out the current folder's row.
        adapter.setSelectedFolderId(curFolderId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConversationFolder folder = folders.get(position);
                // TextUtils.equals treats two nulls as equal, so tapping the current folder does
                // nothing.
                if (!TextUtils.equals(folder.getId(), curFolderId)) {
                    moveTo(folder.getId());
                }
            }
        });
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void moveTo(String folderId) {
        // A single conversation takes priority; the list extra is read only when
        // "conversationInfo" is absent.
        ConversationInfo info = getIntent().getParcelableExtra("conversationInfo");
        MoveFolderTask task = new MoveFolderTask(this);
        if (info != null) {
            folderManager.moveInfoToFolder(info, folderId, task);
        } else {
            ArrayList<ConversationInfo> infos = getIntent().getParcelableArrayListExtra("listConversation");
            // With neither extra, or an empty list, a tap does nothing and the screen stays open.
            if (infos == null || infos.isEmpty()) {
                return;
            }
            folderManager.moveInfosToFolder(infos, folderId, task);
        }
    }

    public static View getLoadingView(MoveConversationFolderActivity activity) {
        return activity.loadingView;
    }
}
