/*
 * Shared loader that takes the bbsid parameter from a topic link, builds the circle API address
 * for the current account and fetches it on a new thread, reporting through LoadCallback. Callers
 * get the single instance from getInstance. onStart fires only after the bbsid has been found, and
 * a link without one ends in onError. The loader also holds one loading dialog, shown by
 * showDialog and cleared by dismissDialog.
 */
package app.group.reply;

import android.app.Dialog;
import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.group.listener2.LoadingDialog;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TopicLoader {
    /**
     * Only one dialog is tracked: a second showDialog replaces the reference, and dismissDialog
     * acts on the latest one.
     */
    public Dialog loadingDialog;
    public interface LoadCallback {
        void onStart();
        void onSuccess(String string);
        void onError(String message);
    }
    /**
     * The nested holder creates the instance when it is first accessed, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class SingletonHolder{
        public static final TopicLoader instance = new TopicLoader();

        public static TopicLoader get() {
            return instance;
        }
    }

    public static TopicLoader getInstance() {
        return SingletonHolder.get();
    }

    public void fetchTopicData(Context context, String url, LoadCallback callback) {
        // A null context, a null callback or an empty url returns silently without any callback.
        if (context == null || StringUtils3.isEmpty(url) || callback == null) return;

        String bbsid = extractBbsid(url);
        if (bbsid == null || StringUtils3.isEmpty(bbsid)) {
            callback.onError("参数异常!!");
            return;
        }
        callback.onStart();
        // The application context is used so that the background task does not hold on to the
        // caller's Activity.
        Context appContext = context.getApplicationContext();
        String realUrl = ApiUrls.getCircleUrl((String) null, bbsid, AccountManager.getInstance().getCurrentAccount().getPuid(), 256);
        new Thread(new ExamFetchTask(this, realUrl, callback, appContext)).start();
    }

    public static ParameterizedType newParameterizedType(Class<?> rawType, Type... typeArguments) {
        return new ParameterizedTypeImpl3(typeArguments, rawType);
    }

    /**
     * Returns the text after "bbsid=" in the first query parameter that contains it, so
     * "p?a=1&bbsid=42" yields "42". A url without exactly one '?', with an empty query, or with no
     * bbsid parameter gives null.
     */
    private String extractBbsid(String url) {
        String bbsid = null;

        String[] addressSplit = url.split("\\?");
        if (addressSplit.length != 2) {
            return null;
        }

        if (StringUtils3.isEmpty(addressSplit[1])) {
            return null;
        }

        String[] parameters = addressSplit[1].split("&");
        for (int i = 0; i < parameters.length; i++) {
            int bbsidIndex = parameters[i].indexOf("bbsid=");
            if (bbsidIndex != -1) {
                bbsid = parameters[i].substring(bbsidIndex + "bbsid=".length());
                break;
            }
        }

        return bbsid;
    }

    public void showDialog(final Context context) {
        loadingDialog = new LoadingDialog(context, R.style.DialogTransparentWindowBg);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Clearing the reference makes a later dismissDialog do nothing until showDialog runs
            // again.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
