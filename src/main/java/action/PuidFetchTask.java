/*
 * Fetches user info for an account's puid on a worker thread, keeps the raw reply in the shared
 * Result, runs it through the loader's parser, and then posts a ShareDelayedCallbackTask to the
 * loader's handler.
 */
package action;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;

public class PuidFetchTask implements Runnable {
    public final DataLoader2 loader;
    public final Account account;
    public final Result result;
    public final Context context;

    public PuidFetchTask(DataLoader2 loader, Account account, Result result, Context context) {
        this.loader = loader;
        this.account = account;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        String url = ApiUrls.imUserInfoUrl(account.getPuid());
        try {
            // Any failure here, network or otherwise, is printed and the callback task is still
            // posted, so the listener hears the result.
            String response = NetworkUtils2.get(url);
            // The raw reply is kept on the result before parsing, so it survives a parse failure.
            result.setRawData(response);
            DataLoader2.dispatchResponse(loader, context, account, response, result);
            // Posting after dispatchResponse means the callback sees whatever status the parser
            // set.
            DataLoader2.getHandler(loader).post(new ShareDelayedCallbackTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            DataLoader2.getHandler(loader).post(new ShareDelayedCallbackTask(this));
        }
    }
}
