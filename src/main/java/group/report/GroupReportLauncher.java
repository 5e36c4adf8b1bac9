/*
 * Builds the report screen's intent with every value in one Bundle under the extra "args", adding
 * the current account's uid to the values passed in.
 */
package group.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.study.account.AccountManager;

/**
 * Opens the report screen for something shown in the app: its type, its id (as text) and the
 * content reported (e.g. a web page's host and URL).
 */
public class GroupReportLauncher {

    public static void launch(Context context, String puid, String type, String sourceId, String sourceContent) {
        Intent intent = new Intent(context, GroupReportActivity.class);
        Bundle args = new Bundle();
        // Needs a current account, since getCurrentAccount() is used here without a null check.
        args.putString("uid", AccountManager.getInstance().getCurrentAccount().getUid());
        args.putString("puid", puid);
        args.putString("type", type);
        args.putString("sourceIdstr", sourceId);
        args.putString("sourceContent", sourceContent);
        intent.putExtra("args", args);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
