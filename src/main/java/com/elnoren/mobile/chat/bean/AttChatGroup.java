package com.elnoren.mobile.chat.bean;

/**
 * AttChatGroup.
 */
public class AttChatGroup {
}
