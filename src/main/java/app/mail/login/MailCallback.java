package app.mail.login;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;

/**
 * 邮箱回调
 */
public interface MailCallback {

    /**
     * Called from RecipientCache.reset when this callback is installed as its source.
     */
    void reset();

    /**
     * @param activity 上下文
     * @param requestCode 请求码
     */
    void startPicker(Activity activity, int requestCode);

    /**
     * @param context 上下文
     */
    void saveAccount(Context context, String account);

    /**
     * @param context 上下文
     */
    String getAccountName(Context context);

    /**
     * @param context 上下文
     */
    JSONArray loadRecipients(Context context);
}
