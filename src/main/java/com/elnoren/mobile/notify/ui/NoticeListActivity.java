package com.elnoren.mobile.notify.ui;

/**
 * NoticeListActivity.
 */
public class NoticeListActivity {
}
