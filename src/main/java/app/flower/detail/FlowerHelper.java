/*
 * Sends one request for a batch of uids, joined by commas, together with the current user's uid,
 * and receives the answer itself as the callback. onSuccess files each flower under both its uid
 * and its puid in one shared map, so a later lookup by either id finds it. It then notifies the
 * group listener and the list listener. The several loaders, getters and setters with the same
 * body all lead to loadFlowers, getFlower and the two listener fields.
 */
package app.flower.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the flowers (activity scores) of the users shown on a page, through FlowerManager, keeps
 * them by uid and puid, and tells the page when they are there.
 */
public class FlowerHelper implements FlowerManager.UserFlowerCallback {

    public final Context context;
    public final LoaderManager loaderManager;
    /**
     * Entries are only added or overwritten, never removed, so flowers from earlier requests stay
     * available. A newer answer for the same id replaces the old one.
     */
    public final Map<String, UserFlower> flowers = new HashMap<String, UserFlower>();
    public GroupLoadListener groupLoadListener;
    public LoadListener loadListener;

    public FlowerHelper(Activity activity, LoaderManager loaderManager) {
        this.context = activity;
        this.loaderManager = loaderManager;
    }

    /**
     * Loads the flowers of the users (uids); users already loaded are asked again.
     */
    public void loadFlowers(List<String> uids) {
        if (uids == null || uids.isEmpty() || context == null) {
            return;
        }
        // Needs a current account to take the uid from.
        String me = AccountManager.getInstance().getCurrentAccount().getUid();
        // Example: uids ["a", "b"] are sent as the single string "a,b".
        FlowerManager.getInstance().fetchUserFlowers(context, loaderManager, me, TextUtils.join(",", uids), "", this);
    }

    public void requestFlowers(List<String> uids) {
        loadFlowers(uids);
    }

    public void loadUserFlowers(List<String> uids) {
        loadFlowers(uids);
    }

    @Override
    public void onSuccess(List<UserFlower> datas) {
        if (datas != null) {
            for (UserFlower flower : datas) {
                if (flower == null) {
                    continue;
                }
                if (flower.getUid() != null) {
                    // When uid and puid are equal, the second put stores the same object under the
                    // same key again.
                    flowers.put(flower.getUid(), flower);
                }
                if (flower.getPuid() != null) {
                    flowers.put(flower.getPuid(), flower);
                }
            }
        }
        // Runs even when the answer is null, so the page can update after an empty result.
        if (groupLoadListener != null) {
            groupLoadListener.onLoadComplete();
        }
        if (loadListener != null) {
            // A null answer becomes an empty list, so this listener never receives null.
            loadListener.onLoadComplete(datas == null ? new ArrayList<UserFlower>() : datas);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // On error only the list listener hears, with an empty list; the group listener is not
        // called.
        if (loadListener != null) {
            loadListener.onLoadComplete(new ArrayList<UserFlower>());
        }
    }

    /**
     * The flowers of the user (by uid or puid), null when not loaded.
     */
    public UserFlower getFlower(String id) {
        // A null id returns null without touching the map.
        return id == null ? null : flowers.get(id);
    }

    public UserFlower getUserFlower(String id) {
        return getFlower(id);
    }

    public UserFlower findFlower(String id) {
        return getFlower(id);
    }

    public void setGroupLoadListener(GroupLoadListener listener) {
        this.groupLoadListener = listener;
    }

    public void setOnLoadListener(GroupLoadListener listener) {
        this.groupLoadListener = listener;
    }

    public void setFlowerListener(GroupLoadListener listener) {
        this.groupLoadListener = listener;
    }

    /**
     * This overload takes a GroupLoadListener and sets the group listener. Only the LoadListener
     * overload below sets loadListener.
     */
    public void setLoadListener(GroupLoadListener listener) {
        this.groupLoadListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public interface GroupLoadListener {

        /** The flowers of the requested users are loaded. */
        void onLoadComplete();
    }

    public interface LoadListener {

        void onLoadComplete(List<UserFlower> flowers);
    }
}
