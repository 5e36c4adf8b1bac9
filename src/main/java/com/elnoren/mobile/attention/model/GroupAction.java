package com.elnoren.mobile.attention.model;

/**
 * A group action of the feed (a SelfAction of type 5): action 1 created a group, 5 posted a
 * topic, 8 replied to a topic, 9 commented on a reply; the group, topic and invitation it names
 * come with it.
 */
public class GroupAction extends SelfAction {
}
