package com.elnoren.mobile.dalnetia.ui;

/**
 * CloudFileListActivity.
 */
public class CloudFileListActivity {
}
