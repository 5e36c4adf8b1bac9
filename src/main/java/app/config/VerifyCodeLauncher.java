/*
 * Opens the verification-code screen from a JSON error response, or falls back to a toast. The
 * launch overloads hand the raw string to TaskRunner.runSafely inside a VerifyCodeTask. That task
 * parses the string and calls showVerifyCode.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.misavio.aphone.ui.VerifyCodeActivity;

import core.util.TaskRunner;

import org.json.JSONObject;

public class VerifyCodeLauncher {
    /**
     * Request code passed to startActivityForResult; the calling activity's result handler must
     * compare against this value.
     */
    public static final int REQUEST_VERIFY_CODE = 26744;

    public static void launch(Context context, String json) {
        launch(context, json, false);
    }

    public static void launch(Context context, String json, boolean startForResult) {
        TaskRunner.runSafely(new VerifyCodeTask(context, json, startForResult));
    }

    /**
     * Does nothing unless the JSON carries a non-empty error field; the other fields are copied
     * into intent extras.
     */
    public static void showVerifyCode(Context context, JSONObject json, boolean startForResult) {
        String error = json.optString("error");
        if (!StringUtils3.isEmpty(error)) {
            String message = json.optString("error_description");
            String path = json.optString("unlock_form_path");
            String name = json.optString("unlock_form_ucodename");
            String imgUrl = json.optString("verify_png_path");
            Intent intent = new Intent(context, VerifyCodeActivity.class);
            intent.putExtra("description", message);
            intent.putExtra("path", path);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("name", name);
            // Without an image URL the screen has nothing to show, so only the description is
            // toasted.
            if (!StringUtils3.isEmpty(imgUrl)) {
                if (context instanceof Activity) {
                    if (startForResult) {
                        ((Activity) context).startActivityForResult(
                                intent, REQUEST_VERIFY_CODE);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity,
                    // and startForResult has no effect in this branch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                ToastUtils2.show(context, message);
            }
        }
    }
}
