/*
 * Opens a notice's detail page from the page's JSON: NoticeID and ClazzId are read as ints and
 * passed to NoticeBodyActivity as noticeId and clazzId.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.readsubject.TargetNames;

import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开通知
 * 功能：
 * 根据通知 ID 打开通知详情页面
 * 参数格式：
 * {
 *   "NoticeID": 通知ID,
 *   "ClazzId": 班级ID
 * }
 */
@TargetNames(name = "CLIENT_OPEN_NOTICE_BYID")
public class OpenNoticeByIdExecutor extends BaseHandler {

    public OpenNoticeByIdExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
    }

    private void openNoticeById(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            // optInt returns 0 for a missing or non-numeric value and converts numeric strings, so
            // "NoticeID":"12" gives 12.
            int noticeId = jsonObject.optInt("NoticeID");
            int clazzId = jsonObject.optInt("ClazzId");

            // An id of 0 is treated as no notice and opens nothing; a clazzId of 0 is still sent.
            if (noticeId == 0) {
                return;
            }

            Intent intent = new Intent(activity, NoticeBodyActivity.class);
            intent.putExtra("noticeId", noticeId);
            intent.putExtra("clazzId", clazzId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String data) {
        openNoticeById(data);
    }
}
