/*
 * Sends an update request for the current account's puid and the given query on a new thread. The
 * response is discarded, and failures are only printed.
 */
package app.group.listener;

import android.content.Context;

import app.api.urls.ApiUrls;

import com.elnoren.study.account.AccountManager;

public class UrlRequester {

public static void fetchInBackground(Context context, String query) {
String updateCircleUrl = ApiUrls.updateCircleExtendUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), query, 0);
new Thread(new UrlRequestTask(updateCircleUrl)).start();
}

}
