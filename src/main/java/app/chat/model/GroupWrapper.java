/*
 * Wraps an EMGroup and, on first request, caches its id, name, description, owner, member count,
 * member list and a GroupExtInfo built from it. getGroupName and getMembers fetch again while
 * their cached value is empty, whereas getMaxUserCount always reads straight from the group.
 * getMembers returns a new list each time, so callers can change it without touching the cache.
 */
package app.chat.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupWrapper {

    public String groupId;
    /**
     * -1 means not yet loaded; getMemberCount fetches again while the value is negative.
     */
    public int memberCount = -1;
    public GroupExtInfo groupExtra;
    public String description;
    public String groupName;
    public List<String> members;
    public String owner;
    public EMGroup group;

    public GroupWrapper(EMGroup group) {
        this.group = group;
    }

    public GroupExtInfo getGroupExtra() {
        // The GroupExtInfo is built once with loadFromGroup, and later calls return the same
        // object.
        if (groupExtra == null) {
            groupExtra = new GroupExtInfo();
            groupExtra.loadFromGroup(group);
        }
        return groupExtra;
    }

    public String getDescription() {
        if (description == null) {
            description = group.getDescription();
        }
        return description;
    }

    public EMGroup getGroup() {
        return group;
    }

    public String getGroupId() {
        if (groupId == null) {
            groupId = group.getGroupId();
        }
        return groupId;
    }

    public String getGroupName() {
        // Checks for empty rather than null, so an empty name is fetched from the group again on
        // every call.
        if(TextUtils.isEmpty(groupName)){
            groupName = group.getGroupName();
        }
        return groupName;
    }

    public int getMaxUserCount() {
        return group.getMaxUserCount();
    }

    public int getMemberCount() {
        if (memberCount < 0) {
            memberCount = group.getMemberCount();
        }
        return memberCount;
    }

    public List<String> getMembers() {
        // An empty cached list also triggers a fetch, so a group with no members is asked again on
        // every call.
        if(members == null || members.isEmpty()){
            members = group.getMembers();
        }
        // Copying keeps changes made by the caller out of the cached list.
        return new ArrayList<>(members);
    }

    public String getOwner(){
        if(owner == null){
            owner = group.getOwner();
        }
        return owner;
    }
}
