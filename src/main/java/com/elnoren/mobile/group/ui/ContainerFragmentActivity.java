package com.elnoren.mobile.group.ui;

/**
 * ContainerFragmentActivity.
 */
public class ContainerFragmentActivity {
}
