package com.elnoren.mobile.group.branch;

/**
 * GroupManager.
 */
public class GroupManager {

    public interface GroupLoadCallback {
    }

    public enum LoadMode {
    }

    public interface OperationCallback {
    }

    public static class AccountLoadListener {
    }

    public interface DataRefreshListener {
    }

    public interface GroupMatcher {
    }

    public interface GroupNameUpdater {
    }

    public interface GroupEventListener {
    }
}
