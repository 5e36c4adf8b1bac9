package com.elnoren.mobile.widget;

/**
 * StiffSearchBar.
 */
public class StiffSearchBar {
}
