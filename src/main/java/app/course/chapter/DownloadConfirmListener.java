/*
 * Dialog handler that starts downloading a knowledge item's videos once network conditions allow.
 * With no network it only shows a toast. On a non-Wi-Fi network it asks again through a second
 * dialog, unless the adapter's paused check returns true. Otherwise it calls the adapter's
 * start-download routine directly.
 */
package app.course.chapter;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.SubViewHolder holder;
    
    public DownloadConfirmListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.SubViewHolder holder) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.holder = holder;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtils2.isNetworkAvailable(CourseKnowledgeAdapter.getContext(adapter))) {
            // Both checks must hold for the cellular prompt; on Wi-Fi, or when isPaused returns
            // true, the download starts at once.
            if (!NetworkUtils2.isWifi(CourseKnowledgeAdapter.getContext(adapter)) && !CourseKnowledgeAdapter.isPaused(adapter)) {
                CustomDialog customDialog = new CustomDialog(CourseKnowledgeAdapter.getContext(adapter));
                // Only the OK button gets a handler, built from this listener; cancel just closes
                // the dialog.
                customDialog.setMessageText("当前为3G/4G网络，要继续吗？").setOkButton(com.elnoren.mobile.R.string.dialog_down_course_chapter, new EditorHost (this))
                        .setCancelButton(R.string.dialog_cancel_button, null);
                customDialog.show();
            } else {
                CourseKnowledgeAdapter.startDownload(adapter, knowledge, holder);
            }
        } else {
            ToastUtils2.show(CourseKnowledgeAdapter.getContext(adapter), "当前无网络！");
        }
        
    }
}
