/*
 * Loads every stored resource of the current account from the local resource database and posts
 * them, wrapped in a SearchResultUpdater, to the search fragment's handler, so the result is
 * delivered on that handler's thread while the reading happens wherever run() is executed.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.List;

import app.resource.cache.db.ResourceDatabase;

/**
 * Reads the user's stored subscriptions off the main thread and hands them to the search page,
 * which searches them.
 */
public class OperationHost implements Runnable {
    public final SubscriptSearchFragment fragment;

    public OperationHost(SubscriptSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getActivity();
        // A fragment that is no longer attached has no activity; in that case nothing is read or
        // posted.
        if (context == null) {
            return;
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        List<Resource> resources = ResourceDatabase.getInstance(context).getAllResources(uid);
        SubscriptSearchFragment.getHandler(fragment).post(new SearchResultUpdater(this, resources));
    }
}
