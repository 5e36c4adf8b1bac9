package com.elnoren.mobile.chat;

/**
 * AttChatCourse.
 */
public class AttChatCourse {
}
