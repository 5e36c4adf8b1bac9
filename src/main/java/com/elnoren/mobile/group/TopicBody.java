package com.elnoren.mobile.group;

/**
 * TopicBody.
 */
public class TopicBody {
}
