/*
 * Stores the fetched notice-send permission info in its NoticeSendAuthManager when the request
 * succeeds.
 */
package app.chat.group;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;

public class NoticeAuthCallback extends BaseAsyncTask {
    public final NoticeSendAuthManager notice;

    public NoticeAuthCallback(NoticeSendAuthManager notice) {
        this.notice = notice;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<NoticeSendAuthInfo> data = (TData<NoticeSendAuthInfo>) result;
        // Only result 1 overwrites the stored info; a failed request keeps whatever value was
        // there before.
        if (data.getResult() == 1) {
            NoticeSendAuthManager.setAuthInfo(notice, data.getData());
        }
    }
}
