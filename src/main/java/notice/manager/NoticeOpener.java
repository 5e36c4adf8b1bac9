/*
 * Decides which screen opens a notice and what title it gets, based on the notice's source type
 * and source URL.
 */
package notice.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.ApprovalBodyActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class NoticeOpener {
    /**
     * Open detail of a notice
     * @param activity parent activity
     */
    public static boolean open(NoticeInfo notice, Activity activity, int requestCode) {
        String noticeTitle;
        // Source type 1000 uses the letter string resource. Types 4000, 4001 and 4002 get the
        // approval title, and all others get the notice title.
        if (notice.getSourceType() == 1000) {
            noticeTitle = activity.getString(R.string.pcenter_letter);
        } else if (notice.getSourceType() == 4000 || notice.getSourceType() == 4001 ||notice.getSourceType() == 4002){
            noticeTitle = "审批";
        } else {
            noticeTitle = "通知";
        }
        // Only 4001 and 4002 open the approval screen. Type 4000 shares its title but falls
        // through to the URL and body checks.
        if (notice.getSourceType() == 4001 || notice.getSourceType() == 4002) {
            Intent intent = new Intent(activity, ApprovalBodyActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("noticeId", notice.getId());
            extras.putString("noticetitle", noticeTitle);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
        } else if (!StringUtils2.isEmpty(notice.getSourceUrl())) {
            notice.setIsread(1);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            WebViewerParams params = new WebViewerParams();
            // The empty title and client tool flag 1 are fixed for every web-opened notice.
            params.setTitle("");
            params.setUseClientTool(1);
            params.setUrl(notice.getSourceUrl());
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
        } else {
            // Otherwise the whole notice goes as a parcelable, along with its id, folder id and
            // chosen title, and the caller gets a result back.
            Intent intent = new Intent(activity, NoticeBodyActivity.class);
            Bundle extras = new Bundle();
            extras.putParcelable("notice", notice);
            extras.putString("noticetitle", noticeTitle);
            extras.putInt("noticeId", notice.getId());
            extras.putInt("folderId", notice.getFolderId());
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
        }
        // Always returns true, since every branch starts an activity.
        return true;
    }
}
