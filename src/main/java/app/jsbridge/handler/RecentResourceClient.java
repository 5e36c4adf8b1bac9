/*
 * Adds a resource described by the page to the recently viewed folder and replies with the
 * outcome. The params are parsed into a Resource, saved through FolderHelper, and echoed back with
 * a status field added.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;

import app.readsubject.TargetNames;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceParser;
import app.common.util.StringUtil;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 保存到最近浏览文件夹
 */
@TargetNames(name = "CLIENT_RES_RECENTLY")
public class RecentResourceClient extends BaseHandler {
    public Context context;

    public RecentResourceClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
        // The application context is kept, not the activity itself.
        context = activity.getApplicationContext();
    }

    @Override
    public void execute(String params) {
        if (StringUtil.isBlank(params)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(params);
            Resource resource = ResourceParser.parseResource(jsonObj);
            // If the params do not parse into a resource, nothing is saved and no reply is sent.
            if (resource != null) {
                int result = FolderHelper.saveRecent(context, resource);
                // The params are parsed a second time so that the reply carries every field the
                // page sent, plus "status" holding saveRecent's result.
                JSONObject retObj = new JSONObject(params);
                retObj.put("status", result);
                replyToPage(retObj.toString());
            }
        } catch (Exception e) {
            // Any failure, such as invalid JSON or a failed put, is only printed, and the page
            // gets no reply.
            e.printStackTrace();
        }
    }
}
