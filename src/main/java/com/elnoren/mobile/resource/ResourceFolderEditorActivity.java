/*
 * Screen for creating a folder under a parent, or renaming and re-sharing an existing one.
 * onCreate finds the folder and parent in ResourceCache, fills the name field and visibility
 * radios, and wires listeners. saveFolder turns the form into a create or update API URL and
 * starts a DataLoader under LOADER_CREATE or LOADER_UPDATE. handleCreateResult and
 * handleUpdateResult read the server reply and write the folder into ResourceDatabase, then
 * onSaved either reports an error or refreshes the cache and closes. Views and steps are reached
 * through static methods that take the activity, which is also passed to each listener class's
 * constructor.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.FolderEditCallback;
import app.resource.ui.FolderEditorClickListener;
import app.resource.ui.FolderEditorLoadListener;
import app.resource.ui.FolderNameWatcher2;
import app.resource.ui.RadioCheckListener;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceParser;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.TitleLengthFilter;
import app.resource.ui.ToolbarActionListener3;
import ui.popup.GsonHelper;

/**
 * Creates a folder in my resources (start: under the folder with the given key) or edits one
 * (launch: the folder with the given key): its name and who can see it.
 */
public class ResourceFolderEditorActivity extends FragmentActivity {
    /**
     * Loader ids; onSaved tells create from update by which id finished.
     */
    public static final int LOADER_CREATE = 59110;
    public static final int LOADER_UPDATE = 59111;
    /**
     * Values sent as shareType. radioOf and shareType map them to and from the radio buttons, and
     * any other value, for example 1, is shown as private.
     */
    public static final int SHARE_PUBLIC = 0;
    public static final int SHARE_PRIVATE = 2;
    public static final int SHARE_FRIENDS = 3;
    /**
     * The limit passed to TitleLengthFilter for the name field.
     */
    private static final int MAX_NAME_LENGTH = 16;

    /**
     * The folder a new folder goes under. It is set to the cache root when no parent is found by
     * key.
     */
    private Resource parent;
    /**
     * Null in create mode and the edited folder otherwise; this choice drives the title, the API
     * call and the result handling.
     */
    private Resource folder;
    private CToolbar toolbar;
    private EditText nameEdit;
    private View clearView;
    private RadioGroup stateRadioGroup;
    private View loadingView;

    public static void start(Context context, String parentKey) {
        Intent intent = new Intent(context, ResourceFolderEditorActivity.class);
        intent.putExtra("parentKey", parentKey);
        context.startActivity(intent);
    }

    public static void launch(Context context, String folderKey) {
        Intent intent = new Intent(context, ResourceFolderEditorActivity.class);
        intent.putExtra("folderKey", folderKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_folder_editor);
        ResourceCache cache = ResourceCache.initForAccount(this);
        String folderKey = getIntent().getStringExtra("folderKey");
        if (!StringUtils3.isEmpty(folderKey)) {
            // An unknown key leaves folder null, so the screen silently switches to creating a
            // folder.
            folder = cache.findResourceByKey(ResourceUtils2.CATA_FOLDER, folderKey);
        }
        String parentKey = getIntent().getStringExtra("parentKey");
        parent = StringUtils3.isEmpty(parentKey) ? null : cache.findResourceByKey(ResourceUtils2.CATA_FOLDER, parentKey);
        if (parent == null) {
            // launch passes no parentKey, so an edited folder gets the root here. The update path
            // never reads parent.
            parent = cache.getRoot();
        }

        toolbar = findViewById(R.id.toolbar);
        nameEdit = findViewById(R.id.et_name);
        clearView = findViewById(R.id.iv_clear);
        stateRadioGroup = findViewById(R.id.rg_state);
        loadingView = findViewById(R.id.pb_loading);

        toolbar.setTitle(getString(folder == null ? R.string.create_folder : R.string.edit_folder));
        toolbar.getLeftAction().setText(getString(R.string.back));
        toolbar.getRightAction().setText(getString(R.string.create_course_done));
        toolbar.setOnActionClickListener(new ToolbarActionListener3(this));
        nameEdit.setFilters(new InputFilter[]{new TitleLengthFilter(this, MAX_NAME_LENGTH)});
        nameEdit.addTextChangedListener(new FolderNameWatcher2(this));
        stateRadioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        FolderEditorClickListener clickListener = new FolderEditorClickListener(this);
        clearView.setOnClickListener(clickListener);
        // One listener serves the clear icon, the three rb_ buttons and the three *_state views.
        for (int id : new int[]{R.id.rb_public, R.id.rb_private, R.id.rb_friends, R.id.public_state, R.id.private_state, R.id.friends_state}) {
            findViewById(id).setOnClickListener(clickListener);
        }

        FolderInfo info = folder != null ? ResourceUtils2.getFolderInfo(folder) : null;
        if (info != null) {
            nameEdit.setText(info.getFolderName());
            nameEdit.setSelection(nameEdit.length());
            // The existing visibility is shown through radioOf. If FolderInfo cannot be read, the
            // name stays empty and private is checked, while the title still says edit.
            stateRadioGroup.check(radioOf(info.getShareType()));
        } else {
            stateRadioGroup.check(R.id.rb_private);
        }
        // Sets the done action for the initial text, so it starts disabled for a new folder and
        // enabled for an edited one that has a name.
        onNameChanged(this);
    }

    private static int radioOf(int shareType) {
        if (shareType == SHARE_PUBLIC) {
            return R.id.rb_public;
        } else if (shareType == SHARE_FRIENDS) {
            return R.id.rb_friends;
        }
        return R.id.rb_private;
    }

    private int shareType() {
        int checked = stateRadioGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_public) {
            return SHARE_PUBLIC;
        } else if (checked == R.id.rb_friends) {
            return SHARE_FRIENDS;
        }
        // Reverse of radioOf. With no button checked, getCheckedRadioButtonId gives -1 and the
        // result is private.
        return SHARE_PRIVATE;
    }

    public static CToolbar getToolbar(ResourceFolderEditorActivity activity) {
        return activity.toolbar;
    }

    public static EditText getNameEditText(ResourceFolderEditorActivity activity) {
        return activity.nameEdit;
    }

    public static View getClearView(ResourceFolderEditorActivity activity) {
        return activity.clearView;
    }

    public static RadioGroup getStateRadioGroup(ResourceFolderEditorActivity activity) {
        return activity.stateRadioGroup;
    }

    public static void onNameChanged(ResourceFolderEditorActivity activity) {
        // The text is trimmed, so a name of only spaces keeps done disabled, matching the check in
        // saveFolder.
        activity.toolbar.getRightAction().setEnabled(activity.nameEdit.getText().toString().trim().length() > 0);
    }

    /**
     * Sends the new folder, or the changed name and visibility of the edited one.
     */
    public static void saveFolder(ResourceFolderEditorActivity activity) {
        String name = activity.nameEdit.getText().toString().trim();
        // The same trimmed check as onNameChanged, for a click that arrives while the field is
        // blank.
        if (StringUtils3.isEmpty(name)) {
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        Bundle args = new Bundle();
        int loaderId;
        if (activity.folder == null) {
            FolderInfo parentInfo = ResourceUtils2.getFolderInfo(activity.parent);
            // A parent without readable FolderInfo sends pid -1, and handleCreateResult uses the
            // same rule for the stored cfid.
            long pid = parentInfo != null ? parentInfo.getCfid() : -1;
            args.putString("apiUrl", ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/createResFolder",
                    "uid", account.getUid(), "puid", account.getPuid(), "pid", pid, "name", name, "shareType", activity.shareType()));
            loaderId = LOADER_CREATE;
        } else {
            // Update sends the folder's own cfid and key with the new name and share type; parent
            // plays no part.
            args.putString("apiUrl", ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/updateResFolder",
                    "uid", account.getUid(), "puid", account.getPuid(), "cfid", activity.folder.getCfid(),
                    "key", activity.folder.getKey(), "name", name, "shareType", activity.shareType()));
            loaderId = LOADER_UPDATE;
        }
        // Done stays disabled and the spinner shown until onSaved, which re-enables done only on
        // failure.
        activity.toolbar.getRightAction().setEnabled(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a new loader with these args. Otherwise an
        // existing loader with this id would be reused with its old URL and result.
        activity.getSupportLoaderManager().destroyLoader(loaderId);
        activity.getSupportLoaderManager().initLoader(loaderId, args, activity.new FolderLoaderCallbacks());
    }

    private FolderInfo editedInfo() {
        FolderInfo info = new FolderInfo();
        // Only cfid and uid carry over from the old info; no other FolderInfo field is copied into
        // the new content.
        FolderInfo old = folder != null ? ResourceUtils2.getFolderInfo(folder) : null;
        if (old != null) {
            info.setCfid(old.getCfid());
            info.setUid(old.getUid());
        }
        info.setFolderName(nameEdit.getText().toString().trim());
        info.setShareType(shareType());
        return info;
    }

    private static void readStatus(Result result) throws Exception {
        // Throws when rawData is not a JSON object; both handlers catch this and set status 0.
        JSONObject json = NBSJSONObjectInstrumentation.init(result.getRawData());
        // A missing "result" gives 0, which counts as failure.
        result.setStatus(json.optInt("result"));
        String msg = json.optString("errorMsg");
        // errorMsg is used unless StringUtils3 judges it empty; otherwise "msg" is used, which for
        // a reply holding an object gives that object's JSON text.
        result.setMessage(StringUtils3.isEmpty(msg) ? json.optString("msg") : msg);
        // Null when "msg" is not a JSON object, for example a plain error string.
        result.setData(json.optJSONObject("msg"));
    }

    /**
     * On the loader thread: a created folder ("msg" holds it) is stored under its parent.
     */
    public static void handleCreateResult(ResourceFolderEditorActivity activity, Context context, Result result) {
        // Only a result whose status is already 1 is read. readStatus then replaces status,
        // message and data from the reply.
        if (result.getStatus() != 1) {
            return;
        }
        try {
            readStatus(result);
            Object data = result.getData();
            if (result.getStatus() == 1 && data instanceof JSONObject) {
                // The reply's folder is serialised back to text and parsed as a Resource; if that
                // gives null, null is still stored as data.
                Resource created = ResourceParser.parseResourceJson(NBSJSONObjectInstrumentation.toString((JSONObject) data));
                if (created != null) {
                    Account account = AccountManager.getInstance().getCurrentAccount();
                    FolderInfo parentInfo = ResourceUtils2.getFolderInfo(activity.parent);
                    ResourceDatabase database = ResourceDatabase.getInstance(context);
                    created.setOwner(account.getUid());
                    created.setUnitId(account.getFid());
                    // The same parent cfid as the pid sent in saveFolder, or -1 when there is no
                    // parent info.
                    created.setCfid(parentInfo != null ? parentInfo.getCfid() : -1);
                    // Takes the next order from the database before inserting, replacing any order
                    // parsed from the reply.
                    created.setOrder(database.nextOrder());
                    database.insert(created);
                }
                result.setData(created);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, in parsing or in the database, becomes status 0, so onSaved shows
            // the error toast with whatever message was read.
            result.setStatus(0);
        }
    }

    /**
     * On the loader thread: the stored row of the edited folder takes the new name and visibility.
     */
    public static void handleUpdateResult(ResourceFolderEditorActivity activity, Context context, Result result) {
        if (result.getStatus() != 1) {
            return;
        }
        try {
            readStatus(result);
            if (result.getStatus() == 1) {
                // The stored row is rebuilt from the form, not from the reply: the edited name and
                // share type, with the old cfid and uid.
                Resource updated = activity.copyWithInfo(activity.editedInfo());
                ResourceDatabase.getInstance(context).update(updated);
                result.setData(updated);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
        }
    }

    private Resource copyWithInfo(FolderInfo info) {
        // A fresh Resource that carries only the folder's identity and placement fields; id,
        // counters and sub-resources stay at their defaults. It needs folder to be set, so only
        // the update path calls it.
        Resource copy = new Resource();
        copy.setCataid(folder.getCataid());
        copy.setKey(folder.getKey());
        copy.setOwner(folder.getOwner());
        copy.setUnitId(folder.getUnitId());
        copy.setCfid(folder.getCfid());
        copy.setOrder(folder.getOrder());
        copy.setTopsign(folder.getTopsign());
        // Content becomes the JSON of the new FolderInfo, and setContent also clears any cached
        // bean.
        copy.setContent(GsonHelper.getGson().toJson(info));
        return copy;
    }

    private void onSaved(int id, Result result) {
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() != 1) {
            toolbar.getRightAction().setEnabled(true);
            // A failed save leaves the screen open with done enabled, and the server's message is
            // shown in preference to the generic one.
            ToastUtils2.showToast(this, StringUtils3.isEmpty(result.getMessage()) ? getString(R.string.exception_data_get_error) : result.getMessage());
            return;
        }
        if (id == LOADER_CREATE) {
            // After a create the whole cache is refreshed, because handleCreateResult wrote the
            // new folder only to the database.
            ResourceCache.getInstance().refreshAll(getApplicationContext());
            finish();
        } else {
            // The tree in memory takes the change too; the callback closes the screen.
            if (ResourceCache.getInstance().findResourceByKey(folder.getCataid(), folder.getKey()) == null) {
                // A folder that is no longer in the cache has nothing to update in memory, so the
                // screen just closes.
                finish();
                return;
            }
            ResourceCache.getInstance().matchAndRefresh((Resource) result.getData(), new FolderEditCallback(this));
        }
    }

    private class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // args holds only the apiUrl built in saveFolder.
            DataLoader loader = new DataLoader(ResourceFolderEditorActivity.this, args);
            loader.setOnCompleteListener(new FolderEditorLoadListener(ResourceFolderEditorActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed before its result is handled, so the same result is not
            // delivered again, for example when the activity returns to the front.
            getSupportLoaderManager().destroyLoader(loader.getId());
            onSaved(loader.getId(), result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
