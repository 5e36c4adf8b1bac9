package com.elnoren.mobile.group;

/**
 * TopicReply.
 */
public class TopicReply {
}
