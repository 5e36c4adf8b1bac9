package com.elnoren.mobile.search.widget;

/**
 * SearchBar.
 */
public class SearchBar {
}
