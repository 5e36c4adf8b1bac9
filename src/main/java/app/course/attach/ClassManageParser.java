/*
 * Turns raw JSON responses from class-management requests into the status, message and data of a
 * Result. Each parse method reads result.getRawData(), writes back into that same Result and
 * returns nothing, so callers read the outcome from the object they passed in. parseStatus and
 * parseGroup treat a boolean "status" field as success, while parseClassInfo treats an integer
 * "result" equal to 1 as success. An exception during parsing sets status 0 and a fixed
 * parse-failure message.
 */
package app.course.attach;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.StringUtils3;

@NBSInstrumented
public class ClassManageParser {
	/**
	 * 实现单例模式
	 */
	private static class SingletonHolder {
		/**
		 * The holder class is loaded only on the first getInstance call, so this instance is
		 * created lazily rather than when ClassManageParser itself loads.
		 */
		public static ClassManageParser INSTANCE = new ClassManageParser();

		public static ClassManageParser getInstance() {
			return INSTANCE;
		}
	}

	public static ClassManageParser getInstance() {
		return SingletonHolder.getInstance();
	}

	public ClassManageParser() {
	}

	/**
	 * Maps "status": true to Result status 1 and anything else, including a missing field, to 0.
	 * The server "msg" becomes the message, and it is replaced by a default success text only when
	 * success comes with a blank msg.
	 */
	public void parseStatus(Result result) {
		String rawData = result.getRawData();
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
			boolean status = jsonObject.optBoolean("status");
			String msg = jsonObject.optString("msg");

			result.setMessage(msg);
			if (status) {
				result.setStatus(1);
				if (StringUtils3.isBlank(msg)) {
					result.setMessage("操作成功");
				}
			} else {
				result.setStatus(0);
			}
		} catch (Exception e) {
			result.setStatus(0);
			result.setMessage("数据解析失败");
			e.printStackTrace();
		}
	}

	/**
	 * On success builds a ClassManageGroup whose id comes from the response's "id" but whose name
	 * is the caller's groupName, not read from the response. Example: {"status":true,"id":12} with
	 * groupName "A" gives a group 12 named "A", status 1 and the default success message.
	 */
	public void parseGroup(Result result, String groupName) {
		String rawData = result.getRawData();
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
			boolean status = jsonObject.optBoolean("status");
			String msg = jsonObject.optString("msg");

			result.setMessage(msg);
			if (status) {
				ClassManageGroup group = new ClassManageGroup();

				group.setGroupId(jsonObject.optLong("id"));

				group.setGroupName(groupName);

				result.setData(group);
				result.setStatus(1);

				if (StringUtils3.isBlank(msg)) {
					result.setMessage("操作成功");
				}
			} else {
				result.setStatus(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(0);
			result.setMessage("数据解析失败");
		}
	}

	public void parseClassInfo(Result result) {
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getRawData());
			int resultCode = jsonObject.optInt("result");
			// Only result == 1 counts as success; otherwise only the message is set, and the
			// Result's status keeps whatever value it had before this call.
			if (resultCode == 1) {
				result.setStatus(resultCode);
				ClassManageInfo classInfo = new ClassManageInfo();
				classInfo.setStudentCount(jsonObject.optInt("studentCount"));

				classInfo.setReview(jsonObject.optInt("review"));

				classInfo.setAlertClazzDetail(jsonObject.optInt("alertClazzDetail"));

				classInfo.setClsInviteCodeImg(jsonObject.optString("clsInviteCodeImg"));

				classInfo.setAddStudentBycouseSet(jsonObject.optInt("addStudentBycouseSet"));

				classInfo.setEnableInvitecode(jsonObject.optInt("enableInvitecode"));

				classInfo.setIsMoreStudet(jsonObject.optInt("isMoreStudet"));

				classInfo.setClsInviteCode(jsonObject.optString("clsInviteCode"));

				classInfo.setClazzName(jsonObject.optString("clazzName"));

				classInfo.setGroupPower(jsonObject.optInt("groupPower"));
				classInfo.setIsretire(jsonObject.optInt("isretire"));
				JSONArray groupArray = jsonObject.optJSONArray("group");

				// A missing or empty "group" array yields an empty list, so setGroup never
				// receives null.
				List<ClassManageGroup> groups = new ArrayList<>();
				if (groupArray != null && groupArray.length() > 0) {
					for (int i = 0; i < groupArray.length(); i++) {
						Object obj = groupArray.get(i);
						// An element that is not a JSON object throws ClassCastException here, and
						// the outer catch turns that into a parse failure for the whole response.
						JSONObject groupJson = (JSONObject) obj;

						if (groupJson != null) {
							ClassManageGroup group = new ClassManageGroup();

							// Read with optInt, so an element without groupId gets id 0.
							group.setGroupId(groupJson.optInt("groupId"));

							group.setGroupName(groupJson.optString("groupName"));

							group.setGroupStudentCount(groupJson.optInt("groupStudentCount"));

							groups.add(group);
						}
					}
				}
				classInfo.setGroup(groups);

				result.setData(classInfo);
				result.setMessage(jsonObject.optString("msg"));
			} else {
				result.setMessage(jsonObject.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(0);
			result.setMessage("解析数据失败");
		}

	}
}
