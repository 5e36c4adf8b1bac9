/*
 * Runs when the user confirms a chapter download. With no network it only shows a toast. On a
 * non-Wi-Fi connection with auto-download off, it shows a second dialog whose confirm button goes
 * to ConfirmClickListener. Otherwise it starts the download through ChapterAdapter2 with the
 * stored knowledge and view holder.
 */
package app.course.chapter;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;

public class DownloadConfirmListener2 implements DialogInterface.OnClickListener {
    public final ChapterAdapter2 owner;
    public final Knowledge knowledge;
    public final ChapterAdapter2.SubItemViewHolder callback;

    public DownloadConfirmListener2(ChapterAdapter2 owner, Knowledge knowledge, ChapterAdapter2.SubItemViewHolder callback) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils2.isNetworkAvailable(ChapterAdapter2.getContext(owner))) {    //网络无法连接
            ToastUtils2.showTextToast(ChapterAdapter2.getContext(owner), "当前无网络！");
            return;
        }

        if (!NetworkUtils2.isWifi(ChapterAdapter2.getContext(owner))
                && !ChapterAdapter2.isAutoDownload(owner)) { //非wifi并且非自动下载
            CustomDialog downloadDlg = new CustomDialog(ChapterAdapter2.getContext(owner));
            downloadDlg.setMessageText("当前为3G/4G网络，要继续吗？");
            // The cancel button has no listener, so it just closes the dialog.
            downloadDlg.setOkButton(com.elnoren.mobile.R.string.dialog_down_course_chapter, new ConfirmClickListener(this))
                    .setCancelButton(R.string.dialog_cancel_button, null);
            downloadDlg.show();
        } else {
            ChapterAdapter2.startDownload(owner, knowledge, callback);
        }
    }
}
