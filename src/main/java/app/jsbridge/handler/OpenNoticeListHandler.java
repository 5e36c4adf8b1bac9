/*
 * Bridge handler that opens NoticeEmitListActivity from the page's JSON. It passes notice_type,
 * noticelist_type and a course id as extras, plus IntentExtras.code32 under
 * IntentExtras.extraFrom.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.datalist.IntentExtras;
import app.readsubject.TargetNames;
import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 专题功能：跳转到资讯(待办)功能列表页面。
 */
@TargetNames(name = "CLIENT_OPEN_NOTICE_LIST")
public class OpenNoticeListHandler extends BaseHandler {

    /**
     * Holds the same activity given to the superclass; it is used here to build and start the
     * intent.
     */
    public Activity hostActivity;

    public OpenNoticeListHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.hostActivity = activity;
    }

    @Override
    public void execute(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric value, so both types default to 0.
            int notice_type = object.optInt("notice_type");
            int noticelist_type = object.optInt("noticelist_type");
            String courseId = object.optString("couseId");//"couseId"参数为错误拼写
            // The misspelled key takes precedence when both keys are present; courseId is read
            // only when couseId is empty or missing.
            if (TextUtils.isEmpty(courseId)) {
                courseId = object.optString("courseId");
            }

            Bundle bundle = new Bundle();
            bundle.putInt("notice_type", notice_type);
            bundle.putInt("noticelist_type", noticelist_type);
            bundle.putString("courseId", courseId);
            Intent intent = new Intent(hostActivity, NoticeEmitListActivity.class);
            intent.putExtras(bundle);
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.code32);
            hostActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
