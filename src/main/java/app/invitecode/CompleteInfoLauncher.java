/*
 * Opens the screen where the user completes a missing value for an invite code. It fills the
 * Intent extras from an InviteCodeResultData and starts the activity for a result;
 * InviteCodeManager.showCompleteInfo runs it through TaskRunner.runSafely.
 */
package app.invitecode;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import core.util.ThrowingRunnable;

import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.mobile.study.home.InviteCodeResultData;

public class CompleteInfoLauncher implements ThrowingRunnable {
    public final InviteCodeManager manager;
    public final InviteCodeResultData resultData;
    public final Activity activity;

    public CompleteInfoLauncher(InviteCodeManager manager, InviteCodeResultData data, Activity activity) {
        this.manager = manager;
        this.resultData = data;
        this.activity = activity;
    }

    @Override
    public void run() throws Throwable {
        String title = resultData.getDes();
        // When the server gives no description, a fixed fallback title is shown instead.
        if (StringUtils3.isEmpty(title)) {
            title = "请完善信息";
        }
        String hint = resultData.getField();
        Intent intent = new Intent(activity, CompleteValueActivity.class);
        // accountType is always 0 here; inviteCode and hint come straight from the result data and
        // may be null.
        intent.putExtra("title", title).putExtra("hint", hint).putExtra("inviteCode", resultData.getInvitecode())
                .putExtra("accountType", 0);
        // The calling activity's onActivityResult must match this request code to pick up the
        // outcome.
        activity.startActivityForResult(intent, 885);
    }
}
