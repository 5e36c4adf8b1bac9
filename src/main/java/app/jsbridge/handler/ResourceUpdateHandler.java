/*
 * Stores a resource sent by the web page for the current account. execute parses the JSON into a
 * Resource and stamps it with the account's uid as owner and fid as unit id. If cataid is
 * 100000002 it refetches the course list; otherwise it saves the resource on a new thread through
 * SaveResourceTask. The main-looper Handler field lets that task post its completion notice to the
 * UI thread.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.ui.MyCourseManager;
import app.resource.ui.ResourceParser;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * Description: 更新资源
 */
@TargetNames(name = "CLIENT_UPDATE_RESOURCE")
@NBSInstrumented
public class ResourceUpdateHandler extends BaseHandler {

    public Handler handler = new Handler(Looper.getMainLooper());

    public ResourceUpdateHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String param) {
        try {
            if (StringUtils3.isBlank(param)) {
                return;
            }
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
            Resource resource = ResourceParser.parseResource(jsonObject);
            resource.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
            resource.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
            // Resources with this cataid are not saved here. The course list is fetched again
            // instead.
            if (StringUtils3.isEqual(resource.getCataid(), "100000002")) {
                MyCourseManager.getInstance().fetchMyCourses(activity);
            } else {
                // 保存结果
                Context context = activity.getApplicationContext();
                Runnable saveTask = new SaveResourceTask(this, context, resource);
                // A plain thread keeps the database writes in SaveResourceTask off the UI thread.
                new Thread(saveTask).start();
            }
        } catch (Exception e) {
            // Parse and account errors are only printed, and the page gets no reply either way.
            e.printStackTrace();
        }
    }

}
