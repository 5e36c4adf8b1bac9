package com.elnoren.mobile.group.ui;

/**
 * TopicBodyActivity.
 */
public class TopicBodyActivity {
}
