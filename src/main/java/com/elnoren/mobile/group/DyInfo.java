/*
 * Holds two lists, folder counts and group counts, as public fields with getters; it is neither
 * Parcelable nor Serializable.
 */
package com.elnoren.mobile.group;

import java.util.List;

/**
 * The changing part of the group list reply: the order of each folder and the order, member count
 * and topic count of each group.
 */
public class DyInfo {
    public List<FolderCounts> folder;
    public List<GroupCounts> circle;

    public List<FolderCounts> getFolder() {
        return folder;
    }

    public List<GroupCounts> getCircle() {
        return circle;
    }
}
