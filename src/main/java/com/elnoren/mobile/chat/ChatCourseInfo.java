package com.elnoren.mobile.chat;

/**
 * ChatCourseInfo.
 */
public class ChatCourseInfo {
}
