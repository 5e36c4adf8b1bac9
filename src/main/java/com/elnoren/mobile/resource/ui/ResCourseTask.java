package com.elnoren.mobile.resource.ui;

/**
 * ResCourseTask.
 */
public class ResCourseTask {
}
