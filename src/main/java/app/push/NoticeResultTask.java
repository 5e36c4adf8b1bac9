/*
 * Completion step for a notice detail request. On success it opens the notice in
 * NoticeBodyActivity when the notice has no source URL, or in WebAppViewerActivity pointed at that
 * URL when it has one. On failure it shows the returned error message as a toast.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.to.TMsg;

public final class NoticeResultTask extends BaseAsyncTask {

    public final Context context;
    public final MessageProfile profile;

    public NoticeResultTask(Context context, MessageProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void onPostExecute(Object o) {
        // The request result must be a non-null TMsg. A result code of 1 means success, and the
        // payload is then a NoticeInfo.
        TMsg tMsg = (TMsg) o;
        if (tMsg.getResult() == 1) {
            NoticeInfo noticeInfo = (NoticeInfo) tMsg.getMsg();
            // A successful reply without a notice opens nothing.
            if (null == noticeInfo) {
                return;
            }
            if (StringUtils2.isEmpty(noticeInfo.getSourceUrl())) {
                Intent intent = new Intent(context, NoticeBodyActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // profile.getSid() must hold a decimal integer, the same rule as in
                // openNoticeDetail; otherwise parseInt throws.
                intent.putExtra("noticeId", Integer.parseInt(profile.getSid()));
                intent.putExtra("noticetitle", profile.getCataname());
                context.startActivity(intent);
            } else {
                // The notice object is marked read before the web page opens.
                noticeInfo.setIsread(1);
                Intent intent = new Intent(context, WebAppViewerActivity.class);
                WebViewerParams params = new WebViewerParams();
                params.setTitle("");
                params.setUseClientTool(1);
                params.setUrl(noticeInfo.getSourceUrl());
                // The cast selects the Parcelable overload of putExtra.
                intent.putExtra("webViewerParams", (android.os.Parcelable) params);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ToastUtils2.showText(context, tMsg.getErrorMsg());
        }
    }
}
