package com.elnoren.mobile.app;

/**
 * SwipeBackFragmentContainerActivity.
 */
public class SwipeBackFragmentContainerActivity {
}
