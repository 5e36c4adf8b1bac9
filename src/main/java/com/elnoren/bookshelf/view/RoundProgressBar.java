package com.elnoren.bookshelf.view;

/**
 * RoundProgressBar.
 */
public class RoundProgressBar {
}
