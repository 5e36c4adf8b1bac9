/*
 * Bridge handler for CLIENT_OPEN_CLOUD_DISK. It parses the page's JSON, reads cloudType and, for
 * type 0, opens the cloud file list screen in unit-cloud mode. Empty input, unparsable input and
 * any other cloudType open nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

/**
 * 打开组织云盘
 */
@TargetNames(name = "CLIENT_OPEN_CLOUD_DISK")
@NBSInstrumented
public class DalneTiaHandler extends BaseHandler {

    public DalneTiaHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openCloudFileList(int cloudType) {
        // Only 0 has a case, so cloudType 1 falls through the switch and nothing opens.
        switch (cloudType) {
            case 0:

                Bundle bundle = new Bundle();
                // The screen receives the enum's ordinal under yunPanType, so reordering the
                // CLOUD_TYPE constants changes the value it gets.
                bundle.putInt("yunPanType", CloudFragment.CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal());
                activity.startActivity(new Intent(activity, CloudFileListActivity.class).putExtras(bundle));
                break;
        }
    }
    //云盘类型: 0: 组织云盘

    private void parseAndOpen(String json) {
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
            if (jsonObj == null) {
                return;
            }
            // A missing cloudType reads as 0, so "{}" still opens the cloud disk.
            int cloudType = jsonObj.optInt("cloudType", 0);
            openCloudFileList(cloudType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String json) {
        parseAndOpen(json);
    }
}
