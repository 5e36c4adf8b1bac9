/*
 * Keeps a process-wide map from group id to GroupWrapper, built from the groups the chat SDK holds
 * locally. The map is created lazily: each accessor rebuilds it through reloadGroupMap while it is
 * still null. Single groups are added by cacheGroup and refreshGroup, or are fetched from the SDK
 * when a lookup misses.
 */
package app.chat.group;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.chat.model.GroupWrapper;

public class GroupCache {
    public ConcurrentMap<String, GroupWrapper> groupMap;
    public static GroupCache instance;

    public static GroupCache getInstance() {
        if (instance == null) {
            instance = new GroupCache();
        }
        return instance;
    }

    /**
     * Rebuilds the map first, then replaces in place each list element whose group id matches a
     * cached wrapper, so callers get the cached object. For example, the list [A', B] with A
     * cached becomes [A, B]; B, having no match, stays as it was.
     */
    public void mergeCachedGroups(List<GroupWrapper> list) {
        reloadGroupMap();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            GroupWrapper wrapper = list.get(i);
            // This is a linear scan over the cached values for every list element, matched by id
            // with TextUtils.equals, which also counts two null ids as equal.
            for (GroupWrapper cached : groupMap.values()) {
                if (TextUtils.equals(wrapper.getGroupId(), cached.getGroupId())) {
                    list.remove(i);
                    list.add(i, cached);
                    break;
                }
            }
        }
    }

    /**
     * The new map is filled in a local variable and assigned only at the end, so readers of
     * groupMap never see a half-built map. A null group list from the SDK yields an empty map.
     */
    public void reloadGroupMap() {
        ConcurrentMap<String, GroupWrapper> groupMap = new ConcurrentHashMap<>();
        List<EMGroup> groups;
        groups = EMClient.getInstance().groupManager().getAllGroups();
        if (groups != null) {
            for (EMGroup group : groups) {
                GroupWrapper wrapper = new GroupWrapper(group);
                groupMap.put(wrapper.getGroupId(), wrapper);
            }
        }
        this.groupMap = groupMap;
    }

    public void refreshGroup(String hxGroupId) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(hxGroupId);
        if (group != null) {
            cacheGroup(group);
        }
    }

    public void cacheGroup(EMGroup group) {
        if (group == null) {
            return;
        }
        putGroupItem(new GroupWrapper(group));
    }

    public void putGroupItem(GroupWrapper wrapper) {
        // When no map exists yet, the whole map is rebuilt from the SDK and the passed wrapper
        // itself is not inserted.
        if (this.groupMap == null) {
            reloadGroupMap();
            return;
        }
        if (wrapper != null && wrapper.getGroup() != null) {
            groupMap.put(wrapper.getGroupId(), wrapper);
        }
    }

    public List<GroupWrapper> getAllGroupItems() {
        if (this.groupMap == null) {
            reloadGroupMap();
        }
        return new ArrayList<>(groupMap.values());
    }

    public GroupWrapper getGroupItem(String hxGroupId) {
        if (this.groupMap == null) {
            reloadGroupMap();
        }
        GroupWrapper item = groupMap.get(hxGroupId);
        // On a cache miss it falls back to the SDK's local group and caches it; the result is null
        // only when the SDK has no such group either.
        if (item == null) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(hxGroupId);
            if (group != null) {
                item = new GroupWrapper(group);
                groupMap.put(item.getGroupId(), item);
            }
        }
        return item;
    }
}
