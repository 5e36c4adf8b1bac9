package com.elnoren.study.contacts.ui;

/**
 * ValidateFriendActivity.
 */
public class ValidateFriendActivity {
}
