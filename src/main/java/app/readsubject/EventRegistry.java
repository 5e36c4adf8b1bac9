/*
 * Gives each registered page fragment its own random id in one app-wide registry. register,
 * unregister and getWebId share one map and are synchronized on the singleton, so they can be
 * called from any thread.
 */
package app.readsubject;

import android.support.v4.app.Fragment;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * 记录已打开的网页页面，各给一个 webId；由网页打开的界面带着 webId，以便把事件送回打开它的页面。
 * 页面在 onAttach 时注册，onDestroyView 时注销。
 */
public class EventRegistry {

    private static final EventRegistry instance = new EventRegistry();

    /**
     * WeakHashMap holds pages weakly, so a page that is never unregistered drops out once it is
     * garbage collected. Registering again after unregister gives a new UUID, not the old one.
     */
    private final Map<Fragment, String> webIds = new WeakHashMap<>();

    public static EventRegistry getInstance() {
        return instance;
    }

    /** Gives the page a webId; a page registered already keeps its id. */
    public synchronized void register(Fragment page) {
        // A null page is ignored here. getWebId(null) returns null, because the map then has no
        // null key.
        if (page != null && !webIds.containsKey(page)) {
            webIds.put(page, UUID.randomUUID().toString());
        }
    }

    public synchronized void unregister(Fragment page) {
        webIds.remove(page);
    }

    /** The webId of the registered page, or null. */
    public synchronized String getWebId(Fragment page) {
        return webIds.get(page);
    }
}
