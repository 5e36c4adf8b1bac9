package com.elnoren.study.contacts.ui;

/**
 * MyFollowToFollowMeActivity.
 */
public class MyFollowToFollowMeActivity {
}
