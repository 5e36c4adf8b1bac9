/*
 * Handles a page request to send content to chat. The JSON may carry extraInfo, which posts
 * live-state and group-refresh events and can stop processing; a message array decoded into
 * attachments; and a chatid or courseChatInfo naming the target. The attachments either go back to
 * a calling ChattingActivity as the activity result, open the target chat screen, or are sent
 * directly with MessageSender. Failures anywhere are printed and swallowed.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import chat.info.event.LiveStateEvent;
import app.group.event.GroupRefreshEvent2;

import app.chat.group.ChatCmdHandler;
import app.chat.group.MessageSender;
import app.common.util.StringUtils3;
import app.datalist.IntentExtras;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_SEND_AFFAIR")
@NBSInstrumented
public class SendAffairHandler extends BaseHandler {
	public SendAffairHandler(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(String params) {
		if (StringUtils3.isEmpty(params)) {
			return;
		}
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
			Gson gson = GsonHelper.getGson();
			ArrayList<Attachment> attachmentArrayList;
			// Type describing the attachment list, which Gson uses below to decode the message
			// array.
			Type type = new AttachmentListCallback(this).getType();
			JSONObject extraInfo = jsonObject.optJSONObject("extraInfo");
			if (extraInfo != null) {
				// optInt yields 0 for a missing key, so an extraInfo without status counts as
				// status 0 and ends processing after the LiveStateEvent.
				int status = extraInfo.optInt("status");
				int sendMessage = extraInfo.optInt("sendMessage");
				EventBus.getDefault().post(new LiveStateEvent(status));
				if (status == 1 || status == 2) {
					EventBus.getDefault().post(new GroupRefreshEvent2());
				}
				// 这些状态下只发送事件，不再继续处理
				if (status == 0 || status == 2 || sendMessage == 1) {
					return;
				}
			}
			JSONArray messageArray = jsonObject.optJSONArray("message");
			String messageStr = messageArray == null ? null : (messageArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(messageArray) : messageArray.toString());
			// A missing message array leaves the attachments null, and that later forces the chat
			// screen to open even when openChatView is false.
			attachmentArrayList = messageStr == null ? null : (gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, messageStr, type) : gson.fromJson(messageStr, type));
			// openChatView defaults to true when it is absent.
			final boolean openChatView = jsonObject.optBoolean("openChatView", true);
			if (openChatView) {
				// getCallingActivity is non-null only when this activity was started for a result.
				// If that caller is ChattingActivity or a subclass, the attachments are returned
				// to it and this activity finishes without opening anything; an unknown class name
				// throws and is caught below.
				ComponentName componentName = activity.getCallingActivity();
				if (componentName != null) {
					Class<?> clss = Class.forName(componentName.getClassName());
					if (ChattingActivity.class.isAssignableFrom(clss)) {
						Intent intent = new Intent();
						if (attachmentArrayList != null) {
							intent.putParcelableArrayListExtra("attachmentList",
									attachmentArrayList);
						}
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
						return;
					}
				}
			}

			int from = activity.getIntent().getIntExtra(IntentExtras.extraFrom, 0);
			String chatid = jsonObject.optString("chatid");
			JSONObject dataObject = jsonObject.optJSONObject("courseChatInfo");
			ChatCourseInfo courseInfo = null;
			Intent intent = null;

			if (dataObject != null) {
				String json = dataObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(dataObject) : dataObject.toString();
				courseInfo = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, ChatCourseInfo.class) : gson.fromJson(json, ChatCourseInfo.class);
			}

			// A courseChatInfo with its own chat id takes precedence: CourseChatActivity opens,
			// and an empty top-level chatid is filled from it.
			if (courseInfo != null && !StringUtils3.isEmpty(courseInfo.getChatid())) {
				Activity a = getActivity();
				intent = new Intent(a, CourseChatActivity.class);
				intent.putExtra("chatCourseInfo", courseInfo);
				if (StringUtils3.isEmpty(chatid)) {
					chatid = courseInfo.getChatid();
				}
				intent.putExtra("imGroupName", chatid);
			} else {
				if (StringUtils3.isEmpty(chatid)) {
					return;
				}

				Activity a = getActivity();
				intent = new Intent(a, ChattingActivity.class);
				// Ids shorter than 13 characters go as a user name and longer ones as a group
				// name, so "12345" opens a one-to-one chat.
				if (chatid.length() < 13) {
					intent.putExtra("imUsername", chatid);
				} else {
					intent.putExtra("imGroupName", chatid);
				}
			}

			if (attachmentArrayList != null) {
				// The open-chat command is sent once for each attachment whose course attachment
				// has type 5, so two such attachments send it twice.
				for (Attachment att : attachmentArrayList) {
					AttChatCourse attChatCourse = att.getAtt_chat_course();
					if (attChatCourse != null && attChatCourse.getType() == 5) {
						ChatCmdHandler.getInstance(getActivity()).sendOpenChatCmd(chatid, true, courseInfo);
					}
				}
			}

			// The screen opens when openChatView is true or there is nothing to send. Only
			// openChatView false with attachments present sends them in the background without
			// navigation.
			if (openChatView || attachmentArrayList == null) {
				intent.putExtra(IntentExtras.extraFrom, from);
				intent.putExtra(IntentExtras.extraFrom2, IntentExtras.code16);
				if (attachmentArrayList != null) {
					intent.putParcelableArrayListExtra("attachmentList",
							attachmentArrayList);
				}
				activity.startActivity(intent);
			} else {
				Activity a = this.activity;
				MessageSender sender = new MessageSender(a);
				sender.sendAttachments(chatid, true, attachmentArrayList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
