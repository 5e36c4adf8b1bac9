/*
 * Names the screen a change notice came from: topic list, topic body or group info.
 */
package com.elnoren.mobile.group;

/**
 * Which screen sent a group/topic change notice, so the sender can ignore its own notice.
 */
public enum NotifyFrom {
    TOPICLIST, TOPICBODY, GROUPINFO
}
