/*
 * onCreate reads the item and shows a confirm dialog; listener objects get this activity and reach
 * its state and steps through the static helpers. submit runs createGroup, which starts a loader,
 * and onLoadFinished stores the group JSON in resultMsg and ends through finishWithResult. The
 * submitting flag and resultMsg are the state shared between the dialog listeners and the loader.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.group.listener2.OneKeyDialogListener;
import app.group.listener2.OneKeyDismissListener;
import app.group.listener2.OneKeyLoadListener;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.OneKeyOptCreateGroupItem;
import com.elnoren.mobile.webapp.bean.OneKeyOperationItem;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * 一键创群: a page hands over the group to create ("oneKeyOperationItem"). The user confirms in a
 * dialog, the group is created, and the created group goes back to the page as JSON under "msg".
 * Closing the dialog without confirming finishes with no "msg".
 */
public class OneKeyOperationActivity extends FragmentActivity {

    /**
     * Loader id for the create request; the same id is used both to start the loader and to
     * destroy it.
     */
    public static final int LOADER_CREATE_GROUP = 241;

    public OneKeyOperationItem<OneKeyOptCreateGroupItem> operationItem;
    /**
     * True from the confirm until the load finishes; isDismissHandled reads it.
     */
    public boolean submitting;
    /**
     * Set only after a successful load; finishWithResult sends it back when it is not empty.
     */
    public String resultMsg;
    public View loadingView;

    public static void start(Fragment fragment, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), OneKeyOperationActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_operation);
        loadingView = findViewById(R.id.pbLoading);
        operationItem = getIntent().getParcelableExtra("oneKeyOperationItem");
        // Without an item or its data there is nothing to create, so the activity ends before any
        // dialog is shown.
        if (operationItem == null || operationItem.getData() == null) {
            finish();
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("是否确认创建小组?");
        dialog.setPositiveButton("确认", new OneKeyDialogListener(this))
                .setNegativeButton("取消", null);
        dialog.setOnDismissListener(new OneKeyDismissListener(this));
        dialog.show();
    }

    /**
     * Once the user has confirmed, closing the dialog must not end the screen before the group is
     * made.
     */
    public static boolean isDismissHandled(OneKeyOperationActivity activity) {
        return activity.submitting;
    }

    public static void setSubmitting(OneKeyOperationActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    public static void submit(OneKeyOperationActivity activity) {
        activity.createGroup();
    }

    /**
     * The result carries the created group as JSON under "msg" when there is one.
     */
    public static void finishWithResult(OneKeyOperationActivity activity, int resultCode) {
        Intent data = new Intent();
        if (!StringUtils3.isEmpty(activity.resultMsg)) {
            data.putExtra("msg", activity.resultMsg);
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }

    private void createGroup() {
        OneKeyOptCreateGroupItem item = operationItem.getData();
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.createOneKeyGroupUrl(item.getId(), item.getName()));
        loadingView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a new loader with these args instead of handing
        // back an earlier loader under the same id.
        getSupportLoaderManager().destroyLoader(LOADER_CREATE_GROUP);
        getSupportLoaderManager().initLoader(LOADER_CREATE_GROUP, args, new CreateGroupCallbacks());
    }

    private class CreateGroupCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(OneKeyOperationActivity.this, args);
            loader.setOnCompleteListener(new OneKeyLoadListener(OneKeyOperationActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed once done so the result is not delivered to this callback again.
            getSupportLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            submitting = false;
            // Success needs both status 1 and a Group as data; anything else ends with
            // RESULT_CANCELED and no "msg".
            if (result.getStatus() == 1 && result.getData() instanceof Group) {
                resultMsg = GsonHelper.getGson().toJson(result.getData());
                finishWithResult(OneKeyOperationActivity.this, RESULT_OK);
            } else {
                // A toast is only shown when the server gave a message.
                if (!StringUtils3.isEmpty(result.getMessage())) {
                    ToastUtils2.showText(OneKeyOperationActivity.this, result.getMessage());
                }
                finishWithResult(OneKeyOperationActivity.this, RESULT_CANCELED);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
