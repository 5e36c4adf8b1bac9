/*
 * Lazily created singleton that loads notice-send permission info from the server on a shared
 * executor and caches it in authInfo. NoticeAuthCallback writes the result back through
 * setAuthInfo when the request finishes.
 */
package app.chat.group;

import android.content.Context;

import app.common.task.ApiLoaderTask;
import app.core.mobile.ReaderUrls;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;

import java.util.concurrent.Executor;

public class NoticeSendAuthManager extends ContextHolder {
    public static NoticeSendAuthManager instance;
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    public NoticeSendAuthInfo authInfo;

    public NoticeSendAuthManager(Context context) {
        super(context);
    }

    public void fetchAuthInfo() {
        // The remind-auth URL is built with the argument 1 and the context held by ContextHolder.
        String url = ReaderUrls.buildRemindAuthUrl(context, 1);

        ApiLoaderTask<NoticeSendAuthInfo> loader = new ApiLoaderTask(
                context,
                url,
                NoticeSendAuthInfo.class,
                new NoticeAuthCallback(this)
        );
        loader.executeOnExecutor(executor);
    }

    public static NoticeSendAuthManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton does not keep the caller's
            // Activity alive; creating the instance is not synchronized.
            instance = new NoticeSendAuthManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This returns the cached value at once; while it is null, each call starts another background
     * fetch and still returns null.
     */
    public NoticeSendAuthInfo getAuthInfo() {
        if (authInfo == null) {
            fetchAuthInfo();
        }

        return authInfo;
    }

    /**
     * Static setter used by NoticeAuthCallback; it returns the value it stored.
     */
    public static NoticeSendAuthInfo setAuthInfo(NoticeSendAuthManager notice, NoticeSendAuthInfo data) {
        notice.authInfo = data;
        return data;
    }
}
