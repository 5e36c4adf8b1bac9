package com.elnoren.mobile.notify.bean;

/**
 * EditorDiscussionResult.
 */
public class EditorDiscussionResult {
}
