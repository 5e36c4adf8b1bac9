package com.elnoren.mobile.chat.ui;

/**
 * CreateChatOrAddMemberActivity.
 */
public class CreateChatOrAddMemberActivity {
}
