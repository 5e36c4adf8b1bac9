/*
 * Carries only the long topicId, which stays 0 until a parser fills it.
 */
package com.elnoren.mobile.group;

/**
 * The answer to creating or editing a topic: the id of the topic.
 */
public class TopicEditResult {

    private long topicId;

    public long getTopicId() {
        return topicId;
    }
}
