/*
 * Builds a CommonLogList describing the shared log list screen and starts
 * ShareCommonLogListActivity with it as an intent extra. The list holds three request endpoints,
 * three filter groups and a type value.
 */
package app.note;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.note.CommonLog;
import com.elnoren.mobile.note.CommonLogList;
import com.elnoren.mobile.note.ui.ShareCommonLogListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility to launch the shared common log list screen.
 */
public class CommonLogLauncher {

    // Open the share common log list page
    public static void openShareLogList(Context context) {
        CommonLogList commonLogList = new CommonLogList();
        commonLogList.setLogListMethod("https://log.example/interface/backnoteids");
        commonLogList.setManagerMethod("https://log.example/usercontact/touserpage?proId=1");
        commonLogList.setNoteSyncMethod("https://log.example/interface/addnote");
        List<CommonLog> groups = new ArrayList<>();
        // Each group pairs a display label with an id string, and the ids here are 1, 2 and 3.
        groups.add(new CommonLog("全部", "1"));
        groups.add(new CommonLog("我的", "2"));
        groups.add(new CommonLog("我能看的", "3"));
        commonLogList.setGroupList(groups);
        commonLogList.setType(9);
        Intent logList = new Intent(context, ShareCommonLogListActivity.class);
        // The extra is stored under the key commonLogList. Passing an object to putExtra compiles
        // only if CommonLogList is Serializable or Parcelable.
        logList.putExtra("commonLogList", commonLogList);
        context.startActivity(logList);
    }
}
