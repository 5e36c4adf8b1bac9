package com.elnoren.mobile.main.ui;

/**
 * MySubDataSearchActivity.
 */
public class MySubDataSearchActivity {
}
