package com.elnoren.mobile.group;

/**
 * AttTopic.
 */
public class AttTopic {
}
