/*
 * Opens the notice composer for CLIENT_OPEN_SEND_NOTICE, or the notice list when showType is 1.
 * For the composer, recipients from uids and subjects from subject are turned into
 * ContactPersonInfo items and attached as extras. The intent is created before parsing, so if
 * parsing fails part way, the composer still opens with whatever extras were already set.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.datalist.IntentExtras;
import app.readsubject.TargetNames;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeListActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打开发送通知页面，showType 为 1 时打开通知列表
 */
@TargetNames(name = "CLIENT_OPEN_SEND_NOTICE")
public class OpenSendNoticeExecutor extends BaseHandler {

	public OpenSendNoticeExecutor(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String protocalData) {
		Intent intent = new Intent(activity, CreateNoticeActivity2.class);
		try {
			JSONObject jsonObject = new JSONObject(protocalData);
			int showType = jsonObject.optInt("showType");
			int sendType = jsonObject.optInt("send_type");
			intent.putExtra("send_type", sendType);
			// The list branch replaces the intent, so the send_type set just above is dropped and
			// 0 is sent instead. It returns early so that the code at the end does not start a
			// second activity.
			if (showType == 1) {
				intent = new Intent(activity, NoticeListActivity.class);
				intent.putExtra(IntentExtras.extraFrom, IntentExtras.code32);
				intent.putExtra("showType", showType);
				intent.putExtra("send_type", 0);
				activity.startActivity(intent);
				return;
			}

			JSONArray uids = jsonObject.optJSONArray("uids");
			if (uids != null && uids.length() > 0) {
				SelPersonInfo selPersonInfo = new SelPersonInfo();
				// Every element must be an object with uid and name; otherwise the exception from
				// the null item ends parsing and the composer opens without these recipients.
				for (int i = 0; i < uids.length(); i++) {
					JSONObject uid = uids.optJSONObject(i);
					ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
					contactPersonInfo.setUid(uid.optString("uid"));
					contactPersonInfo.setName(uid.optString("name"));

					selPersonInfo.addItem(contactPersonInfo);
				}

				intent.putExtra("selPersonInfo", selPersonInfo);
			}

			// Subjects reuse ContactPersonInfo, with the subject id stored as the uid, and they
			// are passed as a parcelable list.
			JSONArray subjectJson = jsonObject.optJSONArray("subject");
			if (subjectJson != null && subjectJson.length() > 0) {
				ArrayList<ContactPersonInfo> infos = new ArrayList<ContactPersonInfo>();
				for (int i = 0; i < subjectJson.length(); i++) {

					JSONObject subject = subjectJson.optJSONObject(i);
					ContactPersonInfo info = new ContactPersonInfo();
					info.setUid(subject.optString("id"));
					info.setName(subject.optString("name"));
					infos.add(info);
				}

				intent.putParcelableArrayListExtra("selSubjectItems", infos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached both after a successful parse and after a caught exception.
		intent.putExtra(IntentExtras.extraFrom, IntentExtras.code32);
		activity.startActivity(intent);
	}

}
