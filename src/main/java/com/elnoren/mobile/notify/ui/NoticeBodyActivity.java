package com.elnoren.mobile.notify.ui;

/**
 * NoticeBodyActivity.
 */
public class NoticeBodyActivity {
}
