/*
 * Runs the AccountManager login check as a task and passes the true or false answer to the
 * LoginCallback when the task completes; the string parameters are never read.
 */
package app.subscription;

import android.content.Context;

import app.search.JsCallback;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;

/**
 * Checks, before the app list of a catalogue type is read, that the user is logged in, and
 * tells the LoginCallback the answer.
 */
public class AppListLoadTask extends MyAsyncTask<String, Void, Boolean> {
    public final Context context;
    public JsCallback.LoginCallback loginCallback;

    public AppListLoadTask(Context context) {
        this.context = context;
    }

    public void setCallback(JsCallback.LoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    protected void onPostExecute(Boolean isLogin) {
        super.onPostExecute(isLogin);
        // loginCallback is read only at completion, so a callback set after execute but before the
        // task ends still gets the answer; with none set, the answer is dropped.
        if (loginCallback != null) {
            loginCallback.onLoginResult(isLogin);
        }
    }
}
