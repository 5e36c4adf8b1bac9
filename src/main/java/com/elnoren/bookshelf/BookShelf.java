package com.elnoren.bookshelf;

/**
 * BookShelf.
 */
public class BookShelf {
}
