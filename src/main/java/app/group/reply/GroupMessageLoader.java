/*
 * Fetches the current account's GroupMessage through a support LoaderManager and caches it in a
 * process-wide singleton. loadGroupMessage builds a URL from the account uid and starts a
 * DepDataLoader under a fixed id. When that load finishes, the loader is destroyed and the result
 * is stored only when its code is 1. The registered listener is told either way. Other screens
 * then read or change the cached count through the getters, which give null or 0 before any
 * successful load.
 */
package app.group.reply;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.group.GroupMessage;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import app.common.util.StringUtils3;

public class GroupMessageLoader {
    /**
     * This is the only id that onCreateLoader accepts, and each new load first destroys any loader
     * held under it.
     */
    public static final int LOADER_ID = 65408;
    public static GroupMessageLoader instance;
    public GroupMessage groupMessage;
    public LoadCompleteListener listener;

    public interface LoadCompleteListener {
        void onLoadComplete();
    }

    private final class GroupMessageLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<GroupMessage>> {
        public Context context;
        public LoaderManager loaderManager;

        public GroupMessageLoaderCallbacks(Context context, LoaderManager loaderManager) {
            this.context = context;
            this.loaderManager = loaderManager;
        }

        @Override
        public Loader<TData<GroupMessage>> onCreateLoader(int id, Bundle args) {
            if (id != LOADER_ID) {
                return null;
            }
            return new DepDataLoader(this.context, args, GroupMessage.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TData<GroupMessage>> loader, TData<GroupMessage> data) {
            // Destroying the loader makes each fetch one-shot, so a later initLoader starts a
            // fresh request and does not redeliver this result.
            this.loaderManager.destroyLoader(LOADER_ID);
            // On a failed result the previously cached message stays in place, yet the listener
            // below is still notified.
            if (data.getResult() == 1) {
                GroupMessageLoader.this.groupMessage = data.getData();
            }
            if (GroupMessageLoader.this.listener != null) {
                GroupMessageLoader.this.listener.onLoadComplete();
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<GroupMessage>> loader) {
        }
    }

    public static GroupMessageLoader getInstance() {
        if (instance == null) {
            synchronized (GroupMessageLoader.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new GroupMessageLoader();
                }
            }
        }
        return instance;
    }

    public LoadCompleteListener getListener() {
        return this.listener;
    }

    public void loadGroupMessage(Context context, LoaderManager loaderManager) {
        String puid = AccountManager.getInstance().getCurrentAccount().getUid();
        // An empty uid skips the request, so nothing loads and the listener is never called.
        if (!StringUtils3.isEmpty(puid)) {
            // Without this removal, initLoader would reuse an existing loader and ignore the new
            // bundle.
            loaderManager.destroyLoader(LOADER_ID);
            String url = ApiUrls.imageGestureUrl(puid);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            loaderManager.initLoader(LOADER_ID, bundle, new GroupMessageLoaderCallbacks(context, loaderManager));
        }
    }

    public GroupMessage getGroupMessage(Context context) {
        return this.groupMessage;
    }

    public int getCount(Context context) {
        // This stays 0 until a load succeeds and again after clearGroupGroupMessage.
        return this.groupMessage == null ? 0 : this.groupMessage.getCount();
    }

    public void setCount(int count) {
        // When nothing is cached, the new count is silently dropped.
        if (this.groupMessage != null) {
            this.groupMessage.setCount(count);
        }
    }

    public void clearGroupGroupMessage() {
        this.groupMessage = null;
    }

    public void setListener(LoadCompleteListener listener) {
        this.listener = listener;
    }
}
