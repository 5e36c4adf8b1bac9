package com.elnoren.study.contacts.widget;

/**
 * FriendItemView.
 */
public class FriendItemView {
}
