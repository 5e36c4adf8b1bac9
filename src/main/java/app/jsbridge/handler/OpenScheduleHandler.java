/*
 * Opens ScheduleListActivity when the CLIENT_OPEN_SCHEDULE bridge call arrives with non-empty
 * params.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.mobileoa.schedule.ScheduleListActivity;
import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_OPEN_SCHEDULE")
public class OpenScheduleHandler extends BaseHandler {

    public OpenScheduleHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        // Params must be non-empty, but their content is never read, and nothing goes into the
        // intent.
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        Intent intent = new Intent(activity,ScheduleListActivity.class);
       activity.startActivity(intent);

    }
}
