package com.elnoren.mobile.group;

/**
 * Topic.
 */
public class Topic {
}
