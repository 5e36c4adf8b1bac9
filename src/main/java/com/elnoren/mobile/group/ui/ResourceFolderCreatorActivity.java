/*
 * onCreate decides between create and rename, fills the name for a rename and keeps the save
 * button in step with the text through FolderNameWatcher and updateInputState. save builds the URL
 * and runs a DataLoader, and on success returns the folder to the caller with RESULT_OK; on
 * failure it shows the message and stays open.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.group.listener2.FolderCreateListener;
import app.group.listener2.FolderNameWatcher;

/**
 * Makes a folder for a group's resources ("operation" create, inside the "folder" given, if any) or renames
 * the "folder" ("operation" rename); the folder made comes back as "folder".
 */
public class ResourceFolderCreatorActivity extends FragmentActivity {

    /**
     * Create and rename run under different loader ids.
     */
    public static final int LOADER_CREATE = 3857;
    public static final int LOADER_RENAME = 3858;
    public static final int MAX_NAME = 100;

    public EditText nameInput;
    public Button saveButton;
    public View loadingView;
    public Resource folder;
    public boolean rename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_folder_creator);
        folder = getIntent().getParcelableExtra("folder");
        // Rename needs a folder; without one, "rename" falls back to create.
        rename = "rename".equals(getIntent().getStringExtra("operation")) && folder != null;
        nameInput = (EditText) findViewById(R.id.etName);
        saveButton = (Button) findViewById(R.id.btnSave);
        loadingView = findViewById(R.id.pbLoading);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (rename) {
            nameInput.setText(folder.getCataName());
        }
        nameInput.addTextChangedListener(new FolderNameWatcher(this));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Sets the button for the starting text: disabled for a new empty name, enabled for a
        // prefilled one.
        updateInputState(this);
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        // A blank name does nothing, even if the button was pressed.
        if (name.length() == 0) {
            return;
        }
        int id = rename ? LOADER_RENAME : LOADER_CREATE;
        // Rename sends the folder's id with parent "0"; create inside folder F sends an empty id
        // with F's id as parent; create with no folder sends an empty id and parent "0".
        String folderId = rename ? folder.getId() : "";
        String parentId = rename || folder == null ? "0" : folder.getId();
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.getSaveFolderUrl(this, folderId, parentId, name));
        loadingView.setVisibility(View.VISIBLE);
        // Disabled during the request so the save cannot be sent twice.
        saveButton.setEnabled(false);
        // Destroying first makes initLoader start a new request with the current name instead of
        // reusing the last loader.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int loaderId, Bundle bundle) {
                DataLoader loader = new DataLoader(ResourceFolderCreatorActivity.this, bundle);
                loader.setOnCompleteListener(new FolderCreateListener(ResourceFolderCreatorActivity.this));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                getSupportLoaderManager().destroyLoader(loader.getId());
                loadingView.setVisibility(View.GONE);
                // The button state is worked out again from the current text once the request is
                // over.
                updateInputState(ResourceFolderCreatorActivity.this);
                // On failure the screen stays open with the message, so the user can save again.
                if (result.getStatus() != 1) {
                    ToastUtils2.showMessage(ResourceFolderCreatorActivity.this, result.getMessage());
                    return;
                }
                Intent data = new Intent();
                // The folder is only put in the result when the server's data is a Resource;
                // otherwise the result carries no "folder".
                if (result.getData() instanceof Resource) {
                    data.putExtra("folder", (Resource) result.getData());
                }
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    public static EditText getNameInput(ResourceFolderCreatorActivity activity) {
        return activity.nameInput;
    }

    /** Saving needs a name. */
    public static void updateInputState(ResourceFolderCreatorActivity activity) {
        activity.saveButton.setEnabled(activity.nameInput.getText().toString().trim().length() > 0);
    }
}
