/*
 * Shows a screen built in code for naming a cloud-disk item: a toolbar with a save action, a
 * single-line name field and a hidden progress bar. Saving creates a folder when no item was
 * passed and renames that item otherwise. It sends one of six requests, chosen by whether the disk
 * is the unit or the personal one and whether the target is shared. The listener and observer
 * classes reach the private views and the result handlers through the public static methods. Every
 * create result ends in handleResult, and rename and share results end in finishWith.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.bean.CloudCreateShareResponse;
import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.listener.CreateFolderObserver;
import app.dalnetia.listener.CreateFolderObserver2;
import app.dalnetia.listener.CreateFolderResponseParser;
import app.dalnetia.listener.CreateFolderResponseParser2;
import app.dalnetia.listener.CreateFolderResultParser;
import app.dalnetia.listener.EditCreateResponseParser;
import app.dalnetia.listener.EditFolderResponseParser;
import app.dalnetia.listener.EditFolderStatusObserver;
import app.dalnetia.listener.FolderCreateBodyParser;
import app.dalnetia.listener.FolderCreateResultObserver;
import app.dalnetia.listener.FolderCreateStateObserver;
import app.dalnetia.listener.EditFolderResultObserver;
import app.dalnetia.listener.EditToolbarListener;
import app.net.resource.ClientBuilderFactory;
import app.net.livedata.TypeToken;
import app.net.resource.Resource2;
import okhttp3.Interceptor;

/**
 * 新建文件夹（"editItem" 为空，建在 "folder" 下）或重命名 "editItem"；成功后 RESULT_OK 返回。
 */
public class CloudEditActivity extends FragmentActivity {

    /**
     * Parent folder for a new item; when it is null the parent id sent is "0" on the unit disk and
     * "" on the personal disk.
     */
    private DalneTiaFile1 folder;
    /**
     * Null puts the screen in create mode; non-null means rename, and the field starts with this
     * item's current name.
     */
    private DalneTiaFile1 editItem;
    private EditText nameEdit;
    private CToolbar toolbar;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read once here; an extra that is absent leaves its field null.
        folder = getIntent().getParcelableExtra("folder");
        editItem = getIntent().getParcelableExtra("editItem");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new CToolbar(this);
        toolbar.getRightAction().setText(R.string.cloud_edit_save);
        toolbar.setOnActionClickListener(new EditToolbarListener(this));
        root.addView(toolbar);
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.cloud_edit_name_hint);
        if (editItem != null) {
            nameEdit.setText(editItem.getName());
        }
        root.addView(nameEdit);
        loadingView = new ProgressBar(this);
        // GONE, so the bar takes no space until a caller shows it through getLoadingView or
        // getProgressView, which return the same view.
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        setContentView(root);
    }

    public static CToolbar getToolbar(CloudEditActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(CloudEditActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(CloudEditActivity activity) {
        return activity.loadingView;
    }

    /** Drops the typed name, so leaving keeps nothing of the edit. */
    public static void resetEdit(CloudEditActivity activity) {
        // Puts the field back to the item's stored name in rename mode, or to empty in create
        // mode.
        activity.nameEdit.setText(activity.editItem != null ? activity.editItem.getName() : "");
    }

    public static void createFolder(CloudEditActivity activity) {
        // Delegates to save, which also handles renames, so the toolbar path is the same in both
        // modes.
        activity.save();
    }

    private void save() {
        // Trimming makes a name of only spaces count as empty, so it shows the hint as a toast and
        // sends no request.
        String name = nameEdit.getText().toString().trim();
        if (StringUtils3.isEmpty(name)) {
            ToastUtils2.showToast(this, R.string.cloud_edit_name_hint);
            return;
        }
        // Needs a signed-in account, because the account's puid goes with every create and rename
        // call.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The disk type is compared by enum ordinal, and a missing extra defaults to the personal
        // disk, so unit is false unless the caller passed TYPE_UNIT_CLOUD.
        boolean unit = getIntent().getIntExtra(CloudFragment.YUN_PAN_TYPE_KEY, CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal())
                == CloudFragment.CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal();
        // Create and rename each check the unit disk before the shared check, so a shared item on
        // the unit disk still takes the unit request.
        if (editItem == null) {
            if (unit) {
                // 单位云盘（专属空间）下新建，顶层文件夹 id 为 "0"
                api(new FolderCreateBodyParser(this)).createSarepanFolder(puid, name, folder == null ? "0" : folder.getResid())
                        .observe(this, new FolderCreateResultObserver(this));
            } else if (DalneTiaUtils.isShared(folder)) {
                // The shared branch also sends the parent's share id from its share info, next to
                // the parent's resid.
                api(new CreateFolderResponseParser2(this)).createShareFolderIn(puid, name, folder.getResid(), folder.getShareInfo().getShareid())
                        .observe(this, new CreateFolderObserver2(this));
            } else {
                api(new CreateFolderResponseParser(this)).createFolder(puid, name, folder == null ? "" : folder.getResid())
                        .observe(this, new CreateFolderObserver(this, name));
            }
        } else if (unit) {
            // Renames on the unit disk go by resid alone; the shared and personal branches below
            // use their own requests.
            api(new CreateFolderResultParser(this)).renameSarepanFile(puid, name, editItem.getResid())
                    .observe(this, new FolderCreateStateObserver(this));
        } else if (DalneTiaUtils.isShared(editItem)) {
            api(new EditCreateResponseParser(this)).renameShareFile(puid, name, editItem.getResid(), editItem.getShareInfo().getShareid())
                    .observe(this, new EditFolderStatusObserver(this));
        } else {
            api(new EditFolderResponseParser(this)).renameFile(puid, name, editItem.getResid())
                    .observe(this, new EditFolderResultObserver(this));
        }
    }

    /**
     * Builds a new client for each request, with the token interceptor, the cloud base URL and the
     * given parser as converter; each call site pairs a parser with the observer that reads what
     * it produces.
     */
    private CloudApi api(TypeToken<?> parser) {
        return ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(parser)
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
    }

    /**
     * The folder name is accepted but not used; this handles the result in the same way as the
     * overloads below.
     */
    public static void onFolderCreated(CloudEditActivity activity, CloudCreateFolderResponse response, String folderName) {
        activity.handleResult(response);
    }

    public static void onFolderCreated(CloudEditActivity activity, CloudCreateFolderResponse response) {
        activity.handleResult(response);
    }

    public static void handleCreateResult(CloudEditActivity activity, CloudCreateFolderResponse response) {
        activity.handleResult(response);
    }

    public static void handleCreateFolderResult(CloudEditActivity activity, CloudCreateFolderResponse response) {
        activity.handleResult(response);
    }

    public static void onCreateFolderResult(CloudEditActivity activity, CloudCreateFolderResponse response) {
        activity.handleResult(response);
    }

    /**
     * Only the file is used: the share response does not change the result.
     */
    public static void onShareCreated(CloudEditActivity activity, DalneTiaFile1 file, CloudCreateShareResponse response) {
        activity.finishWith(file);
    }

    public static void onFileUpdated(CloudEditActivity activity, DalneTiaFile1 file) {
        activity.finishWith(file);
    }

    /**
     * Writes the updated file back into the launching intent under the same "editItem" key and
     * returns that intent, so the caller reads the result with the key it used to send the item.
     */
    private void finishWith(DalneTiaFile1 file) {
        getIntent().putExtra("editItem", file);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void handleResult(CloudCreateFolderResponse response) {
        // Only a non-null response whose result is true closes the screen; any other outcome keeps
        // it open so the user can edit and save again.
        if (response != null && response.getResult()) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            // Shows the server's message when there is one, and the generic failure text when the
            // response or its message is null or empty.
            String msg = response != null ? response.getMsg() : null;
            if (StringUtils3.isEmpty(msg)) {
                ToastUtils2.showToast(this, R.string.cloud_edit_failed);
            } else {
                ToastUtils2.showToast(this, msg);
            }
        }
    }
}
