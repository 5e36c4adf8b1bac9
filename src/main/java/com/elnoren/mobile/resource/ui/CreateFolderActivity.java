/*
 * Runs the screen that either creates a folder inside parentFolder or edits an existing one.
 * onCreate decides the mode: the screen edits only when resFolder carries FolderInfo contents, and
 * it creates otherwise. The privacy radios and the save button then feed shareType and the trimmed
 * name into save(). save() starts CreateFolderTask in create mode, or sends the update URL through
 * ResultAsyncTask with CreateFolderCallback in edit mode. Helper classes work on this activity's
 * private state only through the static accessors at the bottom. They read the name, parent,
 * handler and views, write shareType, and record the server's result in folderInfo.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.folder.CreateFolderCallback;
import app.resource.folder.CreateFolderPrivacyListener;
import app.resource.folder.CreateFolderTask;
import app.resource.folder.CreateFolderSaveListener;
import app.resource.folder.FolderSaveHandler;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResultAsyncTask;

/**
 * Creates a resource folder under the folder "parentFolder" (in the "args" bundle; the top level
 * when absent), or, given "resFolder", renames that folder and sets who may see it.
 */
public class CreateFolderActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Never null once onCreate has run: an empty FolderInfo stands in when the "args" bundle or
     * its "parentFolder" entry is missing.
     */
    private FolderInfo parentFolder;
    private Resource resFolder;
    private FolderInfo folderInfo;
    /**
     * Starts at 2, which onCreate maps to the private radio button; only 0 and 3 select the public
     * and friend buttons.
     */
    private int shareType = 2;
    private EditText nameView;
    private Button saveButton;
    private View progressBar;
    /**
     * Created on the thread that builds the activity and handed out through getHandler.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_resource_folder);
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            parentFolder = args.getParcelable("parentFolder");
        }
        if (parentFolder == null) {
            parentFolder = new FolderInfo();
        }
        resFolder = getIntent().getParcelableExtra("resFolder");
        nameView = (EditText) findViewById(R.id.etFolderName);
        saveButton = (Button) findViewById(R.id.btnRight);
        progressBar = findViewById(R.id.pbWait);
        progressBar.setVisibility(View.GONE);
        RadioGroup privacyGroup = (RadioGroup) findViewById(R.id.rgPrivacy);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        // Edit mode requires FolderInfo contents; any other resFolder is cleared so that save()
        // and the other resFolder readers see create mode.
        if (resFolder != null && resFolder.getContents() instanceof FolderInfo) {
            FolderInfo old = (FolderInfo) resFolder.getContents();
            shareType = old.getShareType();
            nameView.setText(old.getFolderName());
            // Places the cursor after the prefilled name.
            nameView.setSelection(nameView.length());
            titleView.setText(R.string.edit_folder);
        } else {
            resFolder = null;
            titleView.setText(R.string.create_folder);
        }
        // For example, a folder with share type 3 checks rbFriend, while 1, 2 or any other value
        // checks rbPrivate.
        privacyGroup.check(shareType == 0 ? R.id.rbPublic : shareType == 3 ? R.id.rbFriend : R.id.rbPrivate);
        // The listener is built with this activity; setShareType is the static way to change
        // shareType from outside the class.
        privacyGroup.setOnCheckedChangeListener(new CreateFolderPrivacyListener(this));
        findViewById(R.id.btnLeft).setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            save();
        }
    }

    /**
     * Reads the name through the same trimmed getter the helpers use. A blank or whitespace-only
     * name shows a toast and sends nothing.
     */
    private void save() {
        String name = getFolderName(this);
        if (StringUtils3.isEmpty(name)) {
            ToastUtils2.show(this, R.string.create_folder_name_empty);
            return;
        }
        if (resFolder == null) {
            // Only the share type is passed as a task argument; the name and parent stay reachable
            // through getFolderName and getParentFolder.
            new CreateFolderTask(this).execute(String.valueOf(shareType));
        } else {
            // The cast holds because onCreate keeps resFolder only when its contents are a
            // FolderInfo.
            long cfid = ((FolderInfo) resFolder.getContents()).getCfid();
            ResultAsyncTask task = new ResultAsyncTask();
            task.setCallback(new CreateFolderCallback(this, name));
            task.execute(ApiUrls.updateResourceFolderUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                    cfid, shareType, name));
        }
    }

    /** A new folder was saved (or not): the folder lists reload either way. */
    public void onFolderAdded(boolean success, String message) {
        new CreateFolderSaveListener(this).onResult(getApplicationContext(), success, message);
    }

    /** The edited folder took the new name and share type: the stored copy follows. */
    public void onFolderCreated() {
        // The cached share type is updated before matchAndRefresh runs, so the refresh starts from
        // the new value. The result is set to OK without finishing the activity here.
        ResourceCache.getInstance().updateShareType(this, resFolder, shareType);
        ResourceCache.getInstance().matchAndRefresh(resFolder, new FolderSaveHandler(this));
        setResult(RESULT_OK);
    }

    public static void setShareType(CreateFolderActivity activity, int shareType) {
        activity.shareType = shareType;
    }

    /**
     * Stays null until saveFolderResult has run.
     */
    public static FolderInfo getFolderInfo(CreateFolderActivity activity) {
        return activity.folderInfo;
    }

    public static Button getSaveButton(CreateFolderActivity activity) {
        return activity.saveButton;
    }

    public static View getProgressBar(CreateFolderActivity activity) {
        return activity.progressBar;
    }

    /** Keeps what the server confirmed: the folder's new name and share type, and shows its message. */
    public static void saveFolderResult(CreateFolderActivity activity, String msg, String folderName) {
        // Takes the cfid from resFolder, so it belongs to the edit path only. The name comes from
        // the caller and the share type from the current selection.
        FolderInfo info = new FolderInfo();
        info.setCfid(((FolderInfo) activity.resFolder.getContents()).getCfid());
        info.setFolderName(folderName);
        info.setShareType(activity.shareType);
        activity.folderInfo = info;
        // A null or empty message records the result without showing a toast.
        if (!StringUtils3.isEmpty(msg)) {
            ToastUtils2.showToast(activity, msg);
        }
    }

    public static FolderInfo getParentFolder(CreateFolderActivity activity) {
        return activity.parentFolder;
    }

    public static String getFolderName(CreateFolderActivity activity) {
        // Trimmed, so "  a  " is saved as "a" and spaces alone count as empty.
        return activity.nameView.getText().toString().trim();
    }

    public static Handler getHandler(CreateFolderActivity activity) {
        return activity.handler;
    }
}
