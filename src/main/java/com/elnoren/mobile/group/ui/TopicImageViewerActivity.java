package com.elnoren.mobile.group.ui;

/**
 * TopicImageViewerActivity.
 */
public class TopicImageViewerActivity {
}
