/*
 * Positive button of a download confirmation dialog. It calls CourseKnowledgeAdapter.setPaused
 * with true on the adapter held by the DownloadConfirmListener owner, then starts downloading that
 * owner's knowledge into its holder.
 */
package app.course.chapter;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

/**
 * 3G/4G网络 - 用户确认继续下载：the downloads are no longer stopped on the mobile network, and the
 * chapter of the confirm dialog starts downloading.
 */
public class EditorHost implements DialogInterface.OnClickListener {
    public final DownloadConfirmListener owner;

    public EditorHost(DownloadConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseKnowledgeAdapter.setPaused(owner.adapter, true);
        CourseKnowledgeAdapter.startDownload(owner.adapter, owner.knowledge, owner.holder);
    }
}
