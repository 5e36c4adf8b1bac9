package com.elnoren.mobile.group;

/**
 * TopicReplyOrder.
 */
public class TopicReplyOrder {
}
