/*
 * Forwards subscription adds and removals to the server in the background. Bound screens call
 * through RssBinder; the public methods read the current account on the caller's thread, and a
 * single-thread executor then sends the requests in the order they arrived. Responses are ignored
 * and nothing is retried.
 */
package com.elnoren.mobile.rss;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the user's subscriptions on the server in step with the ones made on the device: the
 * screens bound to it hand it each subscription added or removed, and it sends them to the
 * server one after another on its own thread.
 */
public class RssCloudService extends Service {

    /** The service's name: the action it is started by and the name the app stops it by. */
    public static final String ACTION = "com.elnoren.mobile.rss.RssCloudService";

    /**
     * One thread, so requests never overlap and an add followed by a remove for the same channel
     * reaches the server in that order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new RssBinder whose methods call straight back into this service.
        return new RssBinder();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** Sends the subscription of the resource uuid of catalogue cataId for the current user. */
    public void sendAdd(final String cataId, final String uuid, final String channel, final int resourceType) {
        // Read now rather than inside the task, so the request goes out for the account that was
        // current when it was made; with no account the request is dropped.
        final Account account = AccountManager.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The uuid goes out as the key parameter and the channel as content.
                NetworkUtils2.post(ApiUrls.addSubscribeUrl(), ApiUrls.toNameValuePairs(
                        new String[]{"uid", "cataid", "key", "content", "resourceType"},
                        new Object[]{account.getUid(), cataId, uuid, channel, resourceType}));
            }
        });
    }

    /** Takes the subscription of the resource uuid of catalogue cataId back on the server. */
    public void sendRemove(final String cataId, final String uuid, final int resourceType) {
        final Account account = AccountManager.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Removal is a GET with the uid, uuid and cataId in the URL; resourceType is
                // accepted but not sent.
                NetworkUtils2.get(ApiUrls.cancelSubscribeUrl(account.getUid(), uuid, cataId));
            }
        });
    }

    /** What a bound screen calls. */
    public class CloudBinder extends Binder {
        public void addSubscription(String cataId, String uuid, String channel, int resourceType) {
            sendAdd(cataId, uuid, channel, resourceType);
        }

        public void removeSubscription(String cataId, String uuid, int resourceType) {
            sendRemove(cataId, uuid, resourceType);
        }
    }

    /** The binder under the name the subscription grid uses. */
    public class RssBinder extends CloudBinder {
        public void unsubscribe(String cataId, String aid, int resourceType) {
            removeSubscription(cataId, aid, resourceType);
        }
    }
}
