/*
 * Bridge handler that asks for confirmation before deleting the recent-file record described by
 * the page's JSON. execute builds a SaveCataTask for the JSON and shows a non-cancelable dialog.
 * The dialog's delete button runs that task through ExecuteTaskListener, and its cancel button
 * goes to NegativeResultListener with the same JSON.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.datalist.ExecutorFactory;
import app.readsubject.TargetNames;
import com.fanzhou.ui.WebClient;

import java.util.concurrent.Executor;

/**
 * 功能：根据协议执行删除。选择本地文件最近使用的记录删除。
 */
@TargetNames(name = "CLIENT_DEL_RECENTLY")
public class DeleteRecentlyHandler extends BaseHandler {

    /**
     * One static executor, created from ExecutorFactory and exposed through getExecutor.
     */
    public static final Executor executor = ExecutorFactory.createDefaultExecutor();
    public static Executor getExecutor() {
        return executor;
    }

    public DeleteRecentlyHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        // Blank input shows no dialog and sends no reply.
        if (StringUtils3.isBlank(json)) return;
        SaveCataTask saveCataTask = new SaveCataTask(this, json);
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText("确认删除？");
        dialog.setCancelable(false);
        dialog.setOkButton(com.elnoren.email.R.string.delete, new ExecuteTaskListener(this, saveCataTask))
                .setCancelButton(com.elnoren.mobile.R.string.cancel, new NegativeResultListener(this, json));
        dialog.show();
    }

}
