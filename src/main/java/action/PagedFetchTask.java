/*
 * Fetches one page of notification style data for an account on a worker thread, stores the raw
 * and parsed outcome in the shared Result, and then posts a CallbackTask to the loader's handler
 * so that the listener is called on that thread.
 */
package action;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;

public class PagedFetchTask implements Runnable {
    public final DataLoader2 loader;
    public final Account account;
    public final int page;
    /**
     * The same instance is read by CallbackTask after the post, so it carries the outcome back.
     */
    public final Result result;
    public final Context context;

    public PagedFetchTask(DataLoader2 loader, Account account, int page, Result result, Context context) {
        this.loader = loader;
        this.account = account;
        this.page = page;
        this.result = result;
        this.context = context;
    }

    @Override public void run() {
        String url = ApiUrls.buildNotificationStyleUrl(account.getPuid(), page);
        try {
            // On an exception the callback is still posted, with the result left as it was, so the
            // listener is not left waiting.
            String response = NetworkUtils2.get(url);
            // The raw text is stored before parsing so it stays on the result even if parsing
            // fails.
            result.setRawData(response);
            DataLoader2.dispatchResponse(loader, context, account, response, result);
            // Posted only after dispatchResponse returns, so the listener sees the status the
            // parser set.
            DataLoader2.getHandler(loader).post(new CallbackTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            DataLoader2.getHandler(loader).post(new CallbackTask(this));
        }
    }
}
