/*
 * Screen fragment for creating a notice folder or renaming an existing one, decided by whether a
 * folder parcel arrives in the arguments. onCreateView reads the arguments, then initView wires
 * the views and sets the initial save-button state. Taps are routed through one onClick. Cancel
 * finishes the activity, the clear icon empties the name, and save sends either an update or an
 * add request. Both requests go through ApiLoaderTask with a FoldersResultTask callback. The
 * canSubmit flag blocks repeat sends once a request has gone out.
 */
package app.notice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.urls.ReaderUrls;
import app.search.BaseFragment;
import app.common.task.ApiLoaderTask;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for toasts, URL building and finishing; it is null until the
     * fragment is attached.
     */
    public Activity activity;
    public TextView titleView;
    public EditText nameEdit;
    public ImageView deleteButton;
    public Button leftButton;
    public Button rightButton;
    public View progressView;
    public TextView loadingText;
    public RadioGroup statusGroup;
    /**
     * Folder being renamed, or null when a new folder is being created.
     */
    public Folders folder;
    public Bundle arguments;
    /**
     * Single-submit guard. It is cleared only when a save request is actually sent. Nothing shown
     * here sets it back to true.
     */
    public boolean canSubmit = true;

    /**
     * Static bridges that let code outside the class reach this fragment's private save-button
     * refresh and its views.
     */
    public static void refreshSaveButton(FolderEditFragment fragment) {
        fragment.updateSaveButton();
    }

    public static EditText getNameEdit(FolderEditFragment fragment) {
        return fragment.nameEdit;
    }

    public static Activity getAttachedActivity(FolderEditFragment fragment) {
        return fragment.activity;
    }

    public static ImageView getDeleteButton(FolderEditFragment fragment) {
        return fragment.deleteButton;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_noticefolder_edit, viewGroup, false);
        // The "noticeFolder" parcel decides the mode, and it must be read before initView, which
        // branches on folder.
        arguments = getArguments();
        if (arguments != null) {
            folder = arguments.getParcelable("noticeFolder");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);

        nameEdit = (EditText) view.findViewById(R.id.editName);
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        // Rename title and prefilled text need a non-empty folder name; a folder with an empty
        // name still shows the new-folder title, yet onClick treats it as a rename because folder
        // is non-null.
        if (folder != null && !TextUtils.isEmpty(folder.getFolderName())) {
            titleView.setText(getString(com.fanzhou.R.string.note_Rename));
            nameEdit.setText(folder.getFolderName());
            // Puts the cursor after the last character of the prefilled name, e.g. at 4 for
            // "Work".
            nameEdit.setSelection(folder.getFolderName().length());
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(getString(R.string.menu_group_list_new_folder));
        }
        deleteButton.setOnClickListener(this);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setTextSize(15.0f);
        leftButton.setTextColor(getResources().getColor(com.fanzhou.R.color.account_gray));
        leftButton.setOnClickListener(this);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setText(getString(R.string.note_Save));
        rightButton.setTextSize(15.0f);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        progressView = view.findViewById(R.id.pbWait);
        progressView.setVisibility(View.GONE);
        loadingText = (TextView) view.findViewById(R.id.tvLoading);
        loadingText.setText("正在保存..");

        statusGroup = (RadioGroup) view.findViewById(R.id.rg_status);

        // The watcher gets this fragment, so it can reach the views through the static accessors
        // above.
        nameEdit.addTextChangedListener(new LimitTextWatcher(FolderEditFragment.this));

        // Sets the save button's first state from the name just loaded, before the user types.
        updateSaveButton();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.equals(leftButton)) {
            // Reports a cancelled result to the calling activity before closing it.
            getActivity().setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (view.equals(rightButton)) {
            // While canSubmit is false, taps on save are ignored. A non-null folder always means
            // rename, and only the create branch checks for an empty name.
            if (canSubmit) {
                if (folder != null) {
                    renameFolder(folder, nameEdit.getText().toString());
                } else {
                    if (TextUtils.isEmpty(nameEdit.getText())) {
                        ToastUtils2.showToast(activity, "文件名不能为空");
                    } else {
                        saveNewFolder(nameEdit.getText().toString());
                    }
                }
            }
        } else if (view.equals(deleteButton)) {
            // Clears the name; the selection is reset to 0 so the cursor matches the now-empty
            // text.
            nameEdit.setText("");
            nameEdit.setSelection(0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Computes one of three states: empty text gives gray and unclickable. Text equal to the
     * current folder name, e.g. "Work" unchanged, also gives gray and unclickable. Any other
     * non-empty text gives blue and clickable. The button stays visible in every case.
     */
    private void updateSaveButton() {
        rightButton.setText(getString(R.string.note_Save));
        if (nameEdit.getText().length() > 0) {
            if (folder != null && TextUtils.equals(folder.getFolderName(), nameEdit.getText())) {
                rightButton.setTextColor(Color.parseColor("#b3b3b3"));
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setClickable(false);
            } else {
                rightButton.setTextColor(Color.parseColor("#0099FF"));
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setClickable(true);
            }
        } else {
            rightButton.setTextColor(Color.parseColor("#b3b3b3"));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setClickable(false);
        }
    }

    /**
     * Returns before sending anything when offline or logged out; canSubmit is cleared only once
     * the request is sent.
     */
    private void renameFolder(Folders folder, String folderNameNew) {
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNetworkError(activity);

            return;
        }
        //检查是否登出
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        // The folder's uuid and the new name go into the update URL; the result goes to
        // FoldersResultTask with this fragment.
        String url = ReaderUrls.updateFolderUrl(activity, folder.getUuid(), folderNameNew);
        ApiLoaderTask<Folders> task = new ApiLoaderTask<Folders>(activity, url, Folders.class, new FoldersResultTask(this));
        // Cleared just before execute, so a second tap while the request is in flight is ignored.
        canSubmit = false;
        task.execute();
    }


    /**
     * Same offline and logged-out early returns as renameFolder, but it builds an add URL from the
     * name alone.
     */
    private void saveNewFolder(String folderName) {
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            ToastUtils2.showNetworkError(activity);

            return;
        }
        //检查是否登出
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        String url = ReaderUrls.addNoticeFolderUrl(activity, folderName);
        ApiLoaderTask<Folders> task = new ApiLoaderTask<Folders>(activity, url, Folders.class, new FoldersResultTask(this));
        canSubmit = false;
        task.execute();
    }

}
