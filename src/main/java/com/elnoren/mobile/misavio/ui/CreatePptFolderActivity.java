/*
 * Shows a one-field form for a course's PPT folder and sends it to the course API, creating a new
 * folder or updating an existing one depending on the "mode" extra. onCreate reads the extras,
 * wires the toolbar and the clear and state views to listener objects, and fills the form when
 * editing. The static helpers give other classes the views, a way to set folderState, and a way to
 * run the private submit and result steps. submit picks a parser and observer per mode. onCreated
 * or onEdited then either returns the folder through finishWithFolder or shows the server's
 * message.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.account.api.CourseApi;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.misavio.listener.CreatePptFolderClickListener;
import app.misavio.listener.CreatePptFolderObserver;
import app.misavio.listener.CreatePptFolderParser;
import app.misavio.listener.FolderCreateObserver;
import app.misavio.listener.FolderToolbarListener;
import app.misavio.listener.PptFolderResponseParser;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;

/**
 * Creates a PPT folder of a course ("mode" 0) inside "folder" (null: the top level), or edits the
 * name and share state of "editItem" ("mode" 1). The folder made or changed is the "folder"
 * result. Share state 2 is private, 0 shared with the course's teachers.
 */
public class CreatePptFolderActivity extends BaseActivity {
    public static final int MODE_CREATE = 0;
    public static final int MODE_EDIT = 1;

    public CToolbar toolbar;
    public EditText folderNameEdit;
    public View clearButton;
    public RadioGroup stateGroup;
    public View loadingView;

    public int mode;
    public Course course;
    public ClassPPT folder;
    public ClassPPT editItem;
    /**
     * Starts at 2, so a new folder is private unless the user switches it.
     */
    public int folderState = 2;

    public static CToolbar getToolbar(CreatePptFolderActivity activity) {
        return activity.toolbar;
    }

    public static EditText getFolderNameEdit(CreatePptFolderActivity activity) {
        return activity.folderNameEdit;
    }

    public static View getClearButton(CreatePptFolderActivity activity) {
        return activity.clearButton;
    }

    public static RadioGroup getStateGroup(CreatePptFolderActivity activity) {
        return activity.stateGroup;
    }

    public static View getLoadingView(CreatePptFolderActivity activity) {
        return activity.loadingView;
    }

    public static void setFolderState(CreatePptFolderActivity activity, int state) {
        activity.folderState = state;
    }

    public static void createFolder(CreatePptFolderActivity activity) {
        activity.submit();
    }

    public static void handleCreateResult(CreatePptFolderActivity activity, Resource2<CreatePptFolderResponse> resource) {
        activity.onCreated(resource);
    }

    public static void handleResult(CreatePptFolderActivity activity, Resource2<CreatePptFolderResponse> resource, String name) {
        activity.onEdited(resource, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ppt_folder);
        Intent intent = getIntent();
        // Without the extra the screen creates a folder.
        mode = intent.getIntExtra("mode", MODE_CREATE);
        course = intent.getParcelableExtra("course");
        folder = intent.getParcelableExtra("folder");
        editItem = intent.getParcelableExtra("editItem");

        toolbar = (CToolbar) findViewById(R.id.toolbar_create_ppt_folder);
        toolbar.setTitle(mode == MODE_EDIT ? getString(R.string.ppt_folder_edit) : getString(R.string.ppt_folder_create));
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.getRightAction().setActionText(getString(R.string.comment_done));
        toolbar.setOnActionClickListener(new FolderToolbarListener(this));
        folderNameEdit = (EditText) findViewById(R.id.et_ppt_folder_name);
        clearButton = findViewById(R.id.iv_ppt_folder_clear);
        stateGroup = (RadioGroup) findViewById(R.id.rg_ppt_folder_state);
        loadingView = findViewById(R.id.pb_ppt_folder_loading);

        CreatePptFolderClickListener clickListener = new CreatePptFolderClickListener(this);
        clearButton.setOnClickListener(clickListener);
        findViewById(R.id.private_state).setOnClickListener(clickListener);
        findViewById(R.id.share_state).setOnClickListener(clickListener);

        // Editing is prefilled only when an item came with it; with no "editItem" submit also
        // takes the create branch.
        if (mode == MODE_EDIT && editItem != null) {
            folderNameEdit.setText(editItem.getTitle());
            // Any share type other than 2 becomes 0, so folderState only ever holds 2 or 0. For
            // example, share type 1 gives 0, which checks the share button.
            folderState = editItem.getShareType() == 2 ? 2 : 0;
        }
        // Runs after the prefill, so the radio buttons show the edited item's state or the private
        // default.
        stateGroup.check(folderState == 2 ? R.id.rb_private : R.id.rb_share);
    }

    private String parentFolderId() {
        // Example: a parent with aid 57 gives "57"; no parent gives "0", the top level.
        return folder == null ? "0" : folder.getAid() + "";
    }

    private void submit() {
        // Trimmed, so a name of only spaces counts as empty and gets the hint toast.
        String name = folderNameEdit.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtils2.showToast(this, getString(R.string.folder_name_hint));
            return;
        }
        if (mode == MODE_EDIT && editItem != null) {
            // The name travels with the observer so onEdited can rename the item locally if the
            // server sends no folder back.
            ClientBuilderFactory.createClientBuilder().converter(new PptFolderResponseParser(this))
                    .baseUrl(ApiUrls.MOBILE_LEARN_URL).create(CourseApi.class)
                    .updatePptFolderStatus(editItem.getAid() + "", folderState, parentFolderId(), name)
                    .observe(this, new CreatePptFolderObserver(this, name));
        } else {
            // Reads course.id, so creating needs the "course" extra.
            ClientBuilderFactory.createClientBuilder().converter(new CreatePptFolderParser(this))
                    .baseUrl(ApiUrls.MOBILE_LEARN_URL).create(CourseApi.class)
                    .createPptFolder(course.id, name, folderState, parentFolderId())
                    .observe(this, new FolderCreateObserver(this));
        }
    }

    private void onCreated(Resource2<CreatePptFolderResponse> resource) {
        CreatePptFolderResponse response = resource.data;
        // With no parsed response the screen stays open and shows nothing.
        if (response == null) {
            return;
        }
        // Success needs both result 1 and a folder; a result of 1 without data falls through to
        // the message toast.
        if (response.getResult() == 1 && response.getData() != null) {
            finishWithFolder(response.getData());
        } else {
            ToastUtils2.showToast(this, response.getMsg());
        }
    }

    /** The edited folder comes back from the server, else it is the one edited, renamed here. */
    private void onEdited(Resource2<CreatePptFolderResponse> resource, String name) {
        CreatePptFolderResponse response = resource.data;
        if (response == null) {
            return;
        }
        if (response.getResult() == 1) {
            ClassPPT edited = response.getData();
            if (edited == null) {
                // The fallback changes the editItem object read from the intent in place and
                // returns that object.
                edited = editItem;
                edited.setTitle(name);
                // Stores the form's state, 2 or 0, as the item's new share type.
                edited.setShareType(folderState);
            }
            finishWithFolder(edited);
        } else {
            ToastUtils2.showToast(this, response.getMsg());
        }
    }

    private void finishWithFolder(ClassPPT ppt) {
        Intent data = new Intent();
        data.putExtra("folder", ppt);
        // Callers read the folder from the "folder" extra of the RESULT_OK intent.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
