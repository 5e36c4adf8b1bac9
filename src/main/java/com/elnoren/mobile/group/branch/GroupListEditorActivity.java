/*
 * Builds its layout in code: a hint that ends in a tappable new-folder link, a list, and in edit
 * mode a move-out button. onCreate checks the extras and picks the mode, and showItems fills items
 * and the adapter in step so one position indexes both. moveTo sends a single move request on a
 * worker thread, and onMoved handles the answer on the main thread. Folders created meanwhile are
 * gathered in newFolderList and set changed, so they reach the caller even when the user leaves
 * with back.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.main.ReaderUrls;
import app.group.listener.EditorLinkSpan;
import app.common.util.NetworkUtils2;

/**
 * Edits the user's group list. "option" "move": the groups of "movedIdList" are moved into the
 * folder tapped (the top level or a folder of the list). "option" "edit": the groups of the folder
 * "editFolderId" are listed and the checked ones are moved out to the top level. In both, the link
 * in the hint creates a new folder. The result bundle "result" holds "moved", "changed" and
 * "newFolderList" (the folders created here).
 */
public class GroupListEditorActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    public static final String OPTION_MOVE = "move";
    public static final String OPTION_EDIT = "edit";
    /**
     * Request code matched in onActivityResult to recognize the folder editor's answer.
     */
    private static final int REQUEST_CREATE_FOLDER = 0xFF11;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String option;
    private GroupId editFolderId;
    private ArrayList<GroupId> movedIdList;
    private Group currentFolder;
    /**
     * Runs parallel to the adapter: the Group at index i belongs to the row whose name is at
     * adapter position i, so the two must always change together.
     */
    private final List<Group> items = new ArrayList<>();
    private final ArrayList<Group> newFolderList = new ArrayList<>();
    /**
     * Set when a folder was created or a move succeeded; it decides whether back returns a result.
     */
    private boolean changed;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private Button moveOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        option = extras.getString("option");
        editFolderId = extras.getParcelable("editFolderId");
        movedIdList = extras.getParcelableArrayList("movedIdList");
        currentFolder = extras.getParcelable("currentFolder");
        boolean move = OPTION_MOVE.equals(option);
        // Move mode needs a non-empty movedIdList and edit mode needs editFolderId; if either is
        // missing the screen closes at once. Any option other than move is handled as edit.
        if (move ? movedIdList == null || movedIdList.isEmpty() : editFolderId == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView hintView = new TextView(this);
        hintView.setPadding(pad, pad, pad, pad);
        SpannableStringBuilder hint = new SpannableStringBuilder(getString(move
                ? R.string.group_list_editor_move_hint : R.string.group_list_editor_edit_hint));
        // Marks where the link text starts, so the span covers only the appended new-folder label.
        int start = hint.length();
        hint.append(getString(R.string.group_folder_editor_new));
        hint.setSpan(new EditorLinkSpan(this), start, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(hint);
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(hintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (move) {
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setOnItemClickListener(this);
        } else {
            // Multiple-choice rows with CHOICE_MODE_MULTIPLE let onClick read the checked
            // positions through isItemChecked.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            moveOutButton = new Button(this);
            moveOutButton.setText(R.string.group_list_editor_move_out);
            moveOutButton.setOnClickListener(this);
            root.addView(moveOutButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        listView.setAdapter(adapter);
        setContentView(root);
        showItems();
    }

    /** Move: the top level and the folders the groups may go to; edit: the folder's groups. */
    private void showItems() {
        items.clear();
        adapter.clear();
        GroupManager manager = GroupManager.getInstance(this);
        if (OPTION_MOVE.equals(option)) {
            // A made-up entry for the top level with id "0", the same id onClick uses when moving
            // groups out.
            Group top = new Group();
            top.setId("0");
            top.setIsFolder(1);
            items.add(top);
            adapter.add(getString(R.string.group_list_editor_top));
            for (Group folder : manager.getCircleFolders()) {
                // A folder that is being moved is not offered as a destination, so nothing is
                // moved into itself.
                if (!isMoved(folder)) {
                    items.add(folder);
                    adapter.add(folder.getName());
                }
            }
        } else {
            // A Group is rebuilt from the GroupId fields only to ask GroupManager for its
            // children.
            Group folder = new Group();
            folder.setId(editFolderId.getId());
            folder.setBbsid(editFolderId.getBbsId());
            folder.setIsFolder(editFolderId.getIsFolder());
            folder.setFolderId(editFolderId.getFolderId());
            for (Group child : manager.getChildGroups(folder)) {
                items.add(child);
                adapter.add(child.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isMoved(Group group) {
        for (GroupId id : movedIdList) {
            if (TextUtils.equals(id.getId(), group.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards to openFolderCreator so code outside the class can open the folder editor.
     */
    public static void handleLinkClick(GroupListEditorActivity activity) {
        activity.openFolderCreator();
    }

    private void openFolderCreator() {
        Group parent = null;
        // In edit mode, the new folder goes inside the edited folder, which is built from its id
        // alone. In move mode it goes under currentFolder, or at the top level when that is null.
        if (OPTION_EDIT.equals(option)) {
            parent = new Group();
            parent.setId(editFolderId.getId());
        } else if (currentFolder != null) {
            parent = currentFolder;
        }
        startActivityForResult(GroupFolderEditorActivity.createIntent(this, parent), REQUEST_CREATE_FOLDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            Bundle result = data.getBundleExtra("result");
            Group folder = result == null ? null : (Group) result.getParcelable("folder");
            // In move mode, the new folder is appended to both items and the adapter so it can be
            // chosen at once. In edit mode the list shows groups, so it is left unchanged.
            if (folder != null) {
                newFolderList.add(folder);
                changed = true;
                if (OPTION_MOVE.equals(option)) {
                    items.add(folder);
                    adapter.add(folder.getName());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every group in movedIdList goes to the tapped destination; position indexes items
        // because items and the adapter were filled in step.
        List<String> ids = new ArrayList<>();
        for (GroupId groupId : movedIdList) {
            ids.add(groupId.getId());
        }
        moveTo(items.get(position).getId(), ids);
    }

    @Override
    public void onClick(View v) {
        List<String> ids = new ArrayList<>();
        // Collects the checked rows and moves them to "0", the top level; if none are checked,
        // nothing is sent.
        for (int i = 0; i < items.size(); i++) {
            if (listView.isItemChecked(i)) {
                ids.add(items.get(i).getId());
            }
        }
        if (!ids.isEmpty()) {
            moveTo("0", ids);
        }
    }

    private void moveTo(String folderId, List<String> ids) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // The ids are joined with commas; for example, groups 12 and 15 give "12,15".
        final String url = ReaderUrls.moveCirclesToFolderUrl(uid, folderId, TextUtils.join(",", ids));
        // The list is disabled so no second move starts from it while one is running; onMoved
        // enables it again.
        listView.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                try {
                    String body = NetworkUtils2.fetch(url);
                    // Any failure, an unreadable body included, leaves response null, which
                    // onMoved reports as a failure.
                    response = TextUtils.isEmpty(body) ? null : new JSONObject(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject result = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMoved(result);
                    }
                });
            }
        }).start();
    }

    private void onMoved(JSONObject response) {
        // The answer is dropped if the screen is already closing.
        if (isFinishing()) {
            return;
        }
        listView.setEnabled(true);
        // Success means result equals 1. Otherwise errorMsg or a generic failure text is shown,
        // and the screen stays open for another try.
        if (response == null || response.optInt("result") != 1) {
            String message = response == null ? null : response.optString("errorMsg");
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.group_folder_editor_failed) : message,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        changed = true;
        finishWithResult(true);
    }

    /**
     * moved tells whether a move request succeeded; changed and newFolderList let the caller
     * refresh even when folders were only created.
     */
    private void finishWithResult(boolean moved) {
        Bundle result = new Bundle();
        result.putBoolean("moved", moved);
        result.putBoolean("changed", changed);
        result.putParcelableArrayList("newFolderList", newFolderList);
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When something changed, back still returns RESULT_OK with moved set to false so the
        // caller learns of the new folders; otherwise the activity finishes with the default
        // result.
        if (changed) {
            finishWithResult(false);
            return;
        }
        super.onBackPressed();
    }
}
