/*
 * Runs the one-key operation flow. execute turns the page's JSON into a OneKeyOperationItem and
 * opens OneKeyOperationActivity for a result through the viewer fragment. When that screen returns
 * RESULT_OK with a non-empty "msg" string, onActivityResult sends it back to the page under this
 * bridge name, tagged as a group chat. The confirmation dialogs reach the same launch through
 * their OK listeners.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.dialog.ConfirmDialogBuilder;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.group.bean.OneKeyOptCreateGroupItem;
import com.elnoren.mobile.group.ui.OneKeyOperationActivity;
import com.elnoren.mobile.webapp.bean.OneKeyOperationItem;
import com.fanzhou.loader.DataParser;
import com.fanzhou.ui.WebClient;

import java.lang.reflect.ParameterizedType;

import ui.popup.GsonHelper;

/**
 * 一键创群
 */
@TargetNames(name = "CLIENT_OPEN_ONEKEYOPERATION")
public class OneKeyOperationExecutor extends BaseHandler {

    /**
     * Request code used for the launch and matched in onActivityResult.
     */
    public static final int REQUEST_ONEKEY = 0;

    public OneKeyOperationExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
    }

    /**
     * Static entry point so that OneKeyConfirmListener, a separate class, can reach the private
     * launch method.
     */
    public static void performOperation(OneKeyOperationExecutor executor, OneKeyOperationItem item) {
        executor.launchOneKeyActivity(item);
    }

    /**
     * OK hands the item to OneKeyConfirmListener, which launches the screen; cancel has no
     * listener and only closes the dialog.
     */
    private void confirmGroupChat(final OneKeyOperationItem oneKeyOperationItem) {
        ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(activity);
        confirmDialog.setMessageText("是否确认创建群聊?");
        confirmDialog.setOkButton("确认", new OneKeyConfirmListener(this, oneKeyOperationItem))
                .setCancelButton("取消", null);
        confirmDialog.show();
    }

    /**
     * Same dialog shape as confirmGroupChat, but with the small-group text and a
     * OneKeyClickListener on OK.
     */
    private void confirmSmallGroup(final OneKeyOperationItem oneKeyOperationItem) {
        ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(activity);
        confirmDialog.setMessageText("是否确认创建小组?");
        confirmDialog.setOkButton("确认", new OneKeyClickListener(this, oneKeyOperationItem))
                .setCancelButton("取消", null);
        confirmDialog.show();
    }

    @Override
    public void execute(String data) {
        if (StringUtils3.isBlank(data)) {
            return;
        }

        // A parameterized type lets Gson resolve the item's type argument as
        // OneKeyOptCreateGroupItem rather than a generic map.
        ParameterizedType type = DataParser.type(OneKeyOperationItem.class, OneKeyOptCreateGroupItem.class);
        OneKeyOperationItem oneKeyOperationItem = GsonHelper.getGson().fromJson(data, type);
        // Gson yields null for JSON null input, and nothing opens in that case.
        if (oneKeyOperationItem == null) {
            return;
        }
        launchOneKeyActivity(oneKeyOperationItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in order: request code, non-null Intent, RESULT_OK, extras, then a
        // non-empty msg. Any failure returns silently.
        if (requestCode != REQUEST_ONEKEY) {
            return;
        }

        if (data == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        String msg = bundle.getString("msg");
        if (StringUtils3.isEmpty(msg)) {
            return;
        }
        // msg is spliced in unquoted, so it must already be JSON text: a msg of {"id":5} produces
        // {"type":"groupchat","msg":{"id":5}}.
        triggerJs("CLIENT_OPEN_ONEKEYOPERATION", "{\"type\":\"groupchat\",\"msg\":" + msg + "}");
    }

    private void launchOneKeyActivity(OneKeyOperationItem oneKeyOperationItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("oneKeyOperationItem", oneKeyOperationItem);
        OneKeyOperationActivity.start(getViewerFragment(), bundle, REQUEST_ONEKEY);
    }
}
