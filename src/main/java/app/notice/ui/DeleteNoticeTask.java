/*
 * Finishes a notice deletion request for a list fragment. Before the request it shows the
 * fragment's top loader, and afterwards it reads the TMsg result, shows a toast for success or
 * failure, and hides a header view. On success it also removes the notice from the fragment's list
 * and refreshes the adapter when the top list exists. It then broadcasts an unread-count update,
 * posts a NoticeEvent with code 1, and deletes the stored copy by its id as text.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.notice.model.NoticeEvent;

import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TMsg;

import org.greenrobot.eventbus.EventBus;

import app.common.task.BaseAsyncTask;

public class DeleteNoticeTask extends BaseAsyncTask {

	public final NoticeListFragment host;
	public final NoticeInfo notice;

	public DeleteNoticeTask(NoticeListFragment host, NoticeInfo notice) {
		this.host = host;
		this.notice = notice;
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		TMsg<String> tMsg = (TMsg<String>) result;
		if (tMsg != null) {
			String toastMsg;
			// A result of 1 counts as success. A blank server message falls back to a text chosen
			// by source type, for example 1000 gives the letter text and any other type gives the
			// notice text.
			if (tMsg.getResult() == 1) {
				toastMsg = tMsg.getMsg();
				if (StringUtils3.isBlank(toastMsg)) {
					// 1000：信件，4000：审批
					if(notice.getSourceType() == 1000) {
						toastMsg = "删除信件成功";
					}else if(notice.getSourceType() == 4000){
						toastMsg = "删除审批成功";
					}else{
						toastMsg = "删除通知成功";
					}
				}
				if( host.getListForTop() != null ) {
					host.getNoticeList().remove(notice);
					host.getAdapterForFilter().notifyDataSetChanged();
				}
				host.getActivityForSend().sendBroadcast(new Intent(StudyBuildConfig.APPLICATION_ID + "updateUnreadMsg"));
				EventBus.getDefault().post(new NoticeEvent(notice, 1));
				host.getNoticeStoreAccess().delete( "" + notice.getId() );
			}else{
				toastMsg = tMsg.getErrorMsg();
				if (StringUtils3.isBlank(toastMsg)) {
					if(notice.getSourceType() == 1000) {
						toastMsg = "删除信件失败";
					}else if(notice.getSourceType() == 4000){
						toastMsg = "删除审批失败";
					}else{
						toastMsg = "删除通知失败";
					}
				}
			}
			ToastUtils2.show(host.getActivityForHeader(), toastMsg);
		}
		// This also runs for a null result, which shows no toast but still hides the view.
		host.getRootViewForHeader().setVisibility(View.GONE);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		host.getRootViewForTopLoader().setVisibility(View.VISIBLE);
	}
}
