/*
 * Loads the signed-in user's profile through the support LoaderManager and reports the outcome to
 * a UserProfileCallback. loadUserProfile builds the request URL from the current account, puts it
 * in a Bundle under "url", and starts a loader with USER_PROFILE_LOADER_ID. The callbacks for that
 * loader create a MsgLoader for UserProfile. When loading ends, the callbacks destroy the loader
 * and pass either the profile or the error message to the callback.
 */
package action;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TMsg;

public class UserProfileLoader {

    public final static int USER_PROFILE_LOADER_ID = 65315;

    public interface UserProfileCallback {
        void onProfileLoaded(UserProfile aUserProfile);
        void onLoadFailed(String msg);
    }

    /**
     * Non-static inner class, so each instance holds its enclosing UserProfileLoader.
     * loadUserProfile creates a new instance on every call.
     */
    private class UserProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks<TMsg<UserProfile>> {

        public Context aContext;
        public LoaderManager aLoaderManager;
        public UserProfileCallback aResultCallback;

        public UserProfileLoaderCallbacks(
                Context context, LoaderManager loaderManager, UserProfileCallback callback) {
            this.aContext = context;
            this.aLoaderManager = loaderManager;
            this.aResultCallback = callback;
        }

        @Override
        public Loader<TMsg<UserProfile>> onCreateLoader(int type, Bundle args) {
            Loader<TMsg<UserProfile>> loader = null;
            switch (type) {
                // Only this id creates a loader; any other id returns null. The "url" bundle
                // reaches MsgLoader as args.
                case USER_PROFILE_LOADER_ID:
                    loader = new MsgLoader<UserProfile>(aContext, args, UserProfile.class, false);
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(
                Loader<TMsg<UserProfile>> loader, TMsg<UserProfile> data) {
            // Destroys the loader before reporting, so this finished result is not delivered again
            // and the next load starts fresh.
            aLoaderManager.destroyLoader(USER_PROFILE_LOADER_ID);
            // A result of 1 means success. Any other value sends the error text to onLoadFailed. A
            // null callback drops the outcome either way.
            if (data.getResult() == 1) {
                UserProfile userProfile = data.getMsg();

                if (aResultCallback != null) {
                    aResultCallback.onProfileLoaded(userProfile);
                }
            } else if (aResultCallback != null) {
                aResultCallback.onLoadFailed(data.getErrorMsg());
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<UserProfile>> arg0) {
        }

    }

    public void loadUserProfile(Context context, LoaderManager loaderManager, UserProfileCallback callback) {

        // Destroying first makes initLoader below create a new loader with this bundle, instead of
        // reusing one already registered under the same id. A logged-out call therefore also
        // leaves no loader running.
        loaderManager.destroyLoader(USER_PROFILE_LOADER_ID);
        // When logged out, returns without calling the callback at all.
        if (AccountManager.getInstance().isLoggedOut()) return;

        // The current account's puid is passed as both the second and the third argument.
        String url = ApiUrls.getUserByMyPuidUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                AccountManager.getInstance().getCurrentAccount().getPuid()
        );

        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        loaderManager.initLoader(USER_PROFILE_LOADER_ID,
                bundle, new UserProfileLoaderCallbacks(context, loaderManager, callback));
    }

}
