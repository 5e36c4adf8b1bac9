package com.elnoren.mobile.group;

/**
 * TopicImage.
 */
public class TopicImage {
}
