/*
 * Keeps a single shared copy of the latest at-me message data and refreshes it through a
 * support-library loader. loadAtMeMessages reads the current account's puid, builds the request
 * URL into a bundle and starts a loader. The loader's callbacks store a successful result in
 * atMeMessage and then notify the registered listener. getCount, getAtMeMessage, setCount and
 * clearAtMeMessage all read or edit that one field, so every caller sees whatever the last
 * successful load left there.
 */
package app.group.reply;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;

import com.elnoren.mobile.group.AtMeMessage;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

public class AtMeManager {

    /**
     * One id is used by initLoader, destroyLoader and the onCreateLoader check, so all three act
     * on the same loader slot.
     */
    public static final int LOADER_ID = 65424;

    /**
     * Null until a load returns result 1, and null again after clearAtMeMessage; getCount then
     * reports 0.
     */
    public AtMeMessage atMeMessage;

    public static AtMeManager instance;

    public LoadCompleteListener listener;

    public interface LoadCompleteListener {

        void onLoadComplete();
    }

    public static AtMeManager getInstance() {
        if (instance == null) {
            synchronized (AtMeManager.class) {
                if (instance == null) {
                    instance = new AtMeManager();
                }
            }
        }
        return instance;
    }

    public LoadCompleteListener getListener() {
        return listener;
    }

    private final class AtMeLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<AtMeMessage>> {

        public Context context;

        public LoaderManager manager;

        public AtMeLoaderCallbacks(Context context, LoaderManager manager) {
            this.context = context;
            this.manager = manager;
        }

        @Override
        public Loader<TData<AtMeMessage>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID) {
                return new DepDataLoader<AtMeMessage>(context, args, AtMeMessage.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TData<AtMeMessage>> loader, TData<AtMeMessage> data) {
            // Destroying the loader as soon as it delivers means a later initLoader with this id
            // creates a new loader instead of redelivering this result.
            manager.destroyLoader(LOADER_ID);
            // Only result code 1 replaces the stored message; any other code keeps the previous
            // value, but the listener is still told that loading finished.
            if (data.getResult() == 1) {
                atMeMessage = data.getData();
            }
            if (listener != null) {
                listener.onLoadComplete();
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<AtMeMessage>> loader) {
        }
    }

    public void loadAtMeMessages(Context context, LoaderManager manager) {
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // Without a puid no loader starts, so the listener is not called for this attempt.
        if (StringUtils3.isEmpty(puid)) return;

        // initLoader reuses an existing loader with the same id and ignores the new bundle, so the
        // old loader is dropped first to make the new URL take effect.
        manager.destroyLoader(LOADER_ID);
        String url = ApiUrls.buildAtToMesUrl(puid);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        manager.initLoader(LOADER_ID, bundle, new AtMeLoaderCallbacks(context, manager));
    }

    public int getCount(Context context) {
        if (atMeMessage == null) {
            return 0;
        } else {
            return atMeMessage.getCount();
        }
    }

    public AtMeMessage getAtMeMessage(Context context) {
        return atMeMessage;
    }

    public void setCount(int count) {
        if (atMeMessage != null) {
            atMeMessage.setCount(count);
        }
    }

    public void clearAtMeMessage() {
        this.atMeMessage = null;
    }

    public void setListener(LoadCompleteListener listener) {
        this.listener = listener;
    }
}
