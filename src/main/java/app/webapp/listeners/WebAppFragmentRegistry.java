/*
 * Process-wide set of fragments that can be told to refresh or to sync recent use. Fragments are
 * added and removed through register and unregister. refreshFragments and syncRecentUse walk the
 * set, act on each entry that is a WebAppViewerFragment still added and not detached, and drop
 * every other entry. A dropped fragment comes back only if it registers again.
 */
package app.webapp.listeners;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 记录当前已经打开的WebAppViewerFragment，用于通知它们刷新或同步最近使用。
 * 已失效或不是WebAppViewerFragment的记录在遍历时被移除。
 */
public class WebAppFragmentRegistry {

    /**
     * Shared instance, created when the class loads and returned by getInstance.
     */
    public static WebAppFragmentRegistry instance = new WebAppFragmentRegistry();

    /**
     * A HashSet, so registering the same fragment twice keeps one entry, and the walk order is
     * undefined.
     */
    public Set<Fragment> fragments;

    public static WebAppFragmentRegistry getInstance() {
        return instance;
    }

    public WebAppFragmentRegistry() {

        fragments = new HashSet<>();
    }

    /**
     * Builds the payload {"status":1} sent with each sync event.
     */
    private String buildStatusJson() {
        JSONObject jo = new JSONObject();
        jo.put("status", 1);
        return jo.toString();
    }

    /**
     * 注册WebAppViewerFragment。
     * @param f 待注册的WebAppViewerFragment。
     */
    public void register(Fragment f) {
        // Accepts any Fragment; the type check happens only when the set is walked.
        fragments.add(f);
    }

    /**
     * 解除注册WebAppViewerFragment。
     * @param f 待解除注册的WebAppViewerFragment。
     */
    public void unregister(Fragment f) {
        fragments.remove(f);
    }

    /**
     * 刷新已注册的WebAppViewerFragment。
     * @param mode 刷新的模式。
     */
    public void refreshFragments(int mode) {
        // it.remove() lets the loop drop entries while iterating without a
        // ConcurrentModificationException.
        Iterator<Fragment> it = fragments.iterator();
        while (it.hasNext()) {
            Fragment f = it.next();
            if (f != null && f.isAdded() && !f.isDetached()
                    && WebAppViewerFragment.class.isInstance(f)) {
                WebAppViewerFragment waf = (WebAppViewerFragment)f;
                // Only passes a refresh request with this mode to the fragment; nothing is
                // reloaded here.
                waf.setRefreshRequest(true, mode);
            } else {
                it.remove();
            }
        }
    }

    public void refreshAll() {
        // Sends mode 0 to every live registered fragment.
        refreshFragments(0);
    }

    public void syncRecentUse() {
        Iterator<Fragment> it = fragments.iterator();
        while (it.hasNext()) {
            Fragment f = it.next();
            if (f != null && f.isAdded() && !f.isDetached()
                    && WebAppViewerFragment.class.isInstance(f)) {
                WebAppViewerFragment waf = (WebAppViewerFragment)f;
                // Each live fragment gets the CLIENT_SYNC_RECENT_USE event with a freshly built
                // status JSON.
                waf.dispatchEvent("CLIENT_SYNC_RECENT_USE", buildStatusJson());
            } else {
                it.remove();
            }
        }
    }
}
